/*
 * Shows the current user's VIP purchase history, with a close button and a buy button. The
 * constructor does all the setup. It inflates the layout, sets rounded backgrounds, wires the
 * clicks and fills a vertical list. The list data comes from the user info held by AppGlobal at
 * construction time. Buy opens the purchase page in the web activity and closes the dialog. Escape
 * acts as Back.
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
import com.seldafen.haitao.act.usercenter.model.MUserInfo;
import com.seldafen.haitao.act.vipCenter.adapter.VipRecordAdapter;
import com.seldafen.haitao.base.ActManager;
import com.seldafen.haitao.base.AppConfig;
import com.seldafen.haitao.base.AppGlobal;
import com.seldafen.haitao.customview.recyclerview.CustomRecyclerView;
import com.seldafen.haitao.customview.CustomTextView;
import com.seldafen.haitao.network.IDs;

public class CustomVipRecordDialog extends Dialog implements View.OnClickListener {

    /**
     * Styled with the update dialog theme; shown through DialogTools.showVipRecordDialog.
     */
    public CustomVipRecordDialog(@NonNull Context context) {
        this(context, R.style.CustomUpdateDialog);
    }

    /**
     * Private, so every instance uses the CustomUpdateDialog theme from the public constructor.
     */
    private CustomVipRecordDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        setContentView(R.layout.app_vip_record_dialog_view);
        findView();
    }

    private void findView() {
        ImageView ivClose = (ImageView) findViewById(R.id.iv_close);
        CustomTextView tvBuyVip = (CustomTextView) findViewById(R.id.tv_buy_vip);
        ivClose.setOnClickListener(this);
        tvBuyVip.setOnClickListener(this);
        // Rounded backgrounds with radius 3 in opaque ARGB colors, set in code rather than in the
        // layout.
        findViewById(R.id.ll1).setBackground(AppConfig.getRoundShape(3, 0xffffffff));
        tvBuyVip.setBackground(AppConfig.getRoundShape(3, 0xffcd9036));

        CustomRecyclerView recyclerView = (CustomRecyclerView) findViewById(R.id.recyclerView);
        recyclerView.initLinearViews(LinearLayoutManager.VERTICAL);
        VipRecordAdapter adapter = new VipRecordAdapter();
        recyclerView.setAdapter(adapter);
        // Reads the user's history once. Without user info the list stays empty, and later changes
        // to the history are not reflected.
        MUserInfo userInfo = AppGlobal.getInstance().getUserInfo();
        if (userInfo != null) {
            adapter.setData(userInfo.getBuyHistory());
        }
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
        // Dispatches by view id; clicks from any other view are ignored.
        switch (v.getId()) {
            case R.id.iv_close:
                dismiss();
                break;
            case R.id.tv_buy_vip:
                String url = IDs.M_BUY_VIP;
                // Opens the buy page before dismissing, using the clicked view's context.
                ActManager.instance().forwardHaitaoWebActivity(v.getContext(), url, null, null);
                dismiss();
                break;
        }
    }

}
