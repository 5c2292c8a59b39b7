/*
 * Shows a VIP purchase prompt that closes on an outside touch; its only button dismisses the
 * prompt and then opens the VIP introduction page in the in-app web activity titled "购买VIP".
 */
package com.seldafen.haitao.frame.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ImageButton;

import com.seldafen.haitao.R;
import com.seldafen.haitao.frame.act.ActManager;
import com.seldafen.haitao.frame.dialog.model.AlertParams;
import com.seldafen.haitao.net.IDs;

public class CustomBuyVipDialog extends Dialog {
    public AlertParams P;

    public CustomBuyVipDialog(Context context) {
        this(context, R.style.CustomBlueDialog);
    }

    /**
     * Reuses the blue dialog theme; the constructor both inflates and wires the button, so the
     * dialog is ready once built.
     */
    private CustomBuyVipDialog(Context context, int themeResId) {
        super(context, themeResId);
        setContentView(R.layout.app_buy_vip_dialog_view);
        setCanceledOnTouchOutside(true);
        initViews();
    }

    private void initViews() {
        ImageButton btnBuyVip = findViewById(R.id.btn_buy_vip);
        btnBuyVip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The prompt is closed before navigating, and the dialog's own context is handed
                // to ActManager for the launch.
                dismiss();
                ActManager.instance().forwardHaitaoWebActivity(getContext(), IDs.M_VIP_CENTER_INTRO, "购买VIP", null);
            }
        });
    }

}
