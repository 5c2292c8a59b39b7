/*
 * Dialog offering a VIP purchase: its single buy button dismisses the dialog and opens the VIP
 * intro page in the app's web activity titled "购买VIP". Touches outside the dialog cancel it.
 */
package com.seldafen.haitao.customview.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ImageButton;

import com.seldafen.haitao.R;
import com.seldafen.haitao.base.ActManager;
import com.seldafen.haitao.network.IDs;

/**
 * 购买VIP弹出提示框
 */
public class CustomBuyVipDialog extends Dialog {
    public AlertParams P;

    public CustomBuyVipDialog(Context context) {
        this(context, R.style.CustomBlueDialog);
    }

    private CustomBuyVipDialog(Context context, int theme) {
        super(context, theme);
        setContentView(R.layout.app_buy_vip_dialog_view);
        setCanceledOnTouchOutside(true);
        initViews();
    }

    private void initViews() {
        ImageButton btnBuyVip = (ImageButton) findViewById(R.id.btn_buy_vip);
        btnBuyVip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before navigation starts.
                dismiss();
                ActManager.instance().forwardHaitaoWebActivity(getContext(), IDs.M_VIP_CENTER_INTRO, "购买VIP", null);
            }
        });
    }
}
