/*
 * Shows VIP savings statistics loaded from the server. The constructor builds the views and at
 * once sends a GET request with this dialog as its listener. On success, the JSON is parsed into
 * VipSaveModule, the title gets the formatted total amount and the list gets the statistics. If
 * the request fails or the response cannot be parsed, the dialog dismisses itself. The close and
 * buy buttons and the Escape-to-Back handling match the VIP record dialog.
 */
package com.seldafen.haitao.frame.dialog;

import android.app.Dialog;
import android.content.Context;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import com.seldafen.haitao.R;
import com.seldafen.haitao.act.vipCenter.adapter.VipSaveDialogAdapter;
import com.seldafen.haitao.act.vipCenter.module.VipSaveModule;
import com.seldafen.haitao.base.ActManager;
import com.seldafen.haitao.base.AppConfig;
import com.seldafen.haitao.util.FormatTools;
import com.seldafen.haitao.customview.recyclerview.CustomRecyclerView;
import com.seldafen.haitao.customview.CustomTextView;
import com.seldafen.haitao.network.IDs;
import com.seldafen.haitao.network.HttpUtil;
import com.seldafen.haitao.network.IRequestListener;
import com.seldafen.haitao.util.Utils;

public class CustomVipSaveDialog extends Dialog implements View.OnClickListener, IRequestListener {

    private CustomTextView tvTitle;
    private VipSaveDialogAdapter adapter;

    public CustomVipSaveDialog(@NonNull Context context) {
        this(context, R.style.CustomUpdateDialog);
    }

    private CustomVipSaveDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        setContentView(R.layout.app_vip_save_dialog_view);
        findView();
    }

    private void findView() {
        tvTitle = (CustomTextView) findViewById(R.id.tv_title);
        CustomRecyclerView recyclerView = (CustomRecyclerView) findViewById(R.id.recyclerView);
        recyclerView.initLinearViews(LinearLayoutManager.VERTICAL);
        adapter = new VipSaveDialogAdapter();
        recyclerView.setAdapter(adapter);

        ((ImageView) findViewById(R.id.iv_close)).setOnClickListener(this);
        CustomTextView tvBuyVip = (CustomTextView) findViewById(R.id.tv_buy_vip);
        findViewById(R.id.ll1).setBackground(AppConfig.getRoundShape(3, 0xffffffff));
        tvBuyVip.setBackground(AppConfig.getRoundShape(3, 0xffcd9036));
        tvBuyVip.setOnClickListener(this);
        // The request starts in the constructor, before show, so the response can come back before
        // or after the dialog appears.
        HttpUtil.get(IDs.M_VIP_MONTH_STATISTICS, null, this);
    }

    @Override
    public void onSuccess(String content) {
        // A null result from parsing is treated as a failure and closes the dialog instead of
        // showing empty data.
        VipSaveModule vipSaveModule = Utils.parseJson(content, VipSaveModule.class);
        if (vipSaveModule == null) {
            dismiss();
            return;
        }
        // The string resource VIP_CENTER_19 takes the total amount, formatted by FormatTools, as
        // its argument.
        tvTitle.setCustomText(getContext().getString(R.string.VIP_CENTER_19,
                FormatTools.formatDouble(vipSaveModule.getTotalAmount())));
        adapter.setData(vipSaveModule.getStatistics());
    }

    @Override
    public void onFailure(int code, Throwable throwable, String message) {
        // The error code and message are ignored; any failure just closes the dialog.
        dismiss();
    }

    @Override
    public boolean dispatchKeyEvent(@NonNull KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_ESCAPE) {
            KeyEvent e = new KeyEvent(event.getDownTime(), event.getEventTime(), event
                    .getAction(), KeyEvent.KEYCODE_BACK, event.getRepeatCount());
            return super.dispatchKeyEvent(e);
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public void onClick(View v) {
        // Both buttons dismiss the dialog. Buy first opens the purchase page with the clicked
        // view's context.
        switch (v.getId()) {
            case R.id.iv_close:
                dismiss();
                break;
            case R.id.tv_buy_vip:
                String url = IDs.M_BUY_VIP;
                ActManager.instance().forwardHaitaoWebActivity(v.getContext(), url, null, null);
                dismiss();
                break;
        }
    }

}
