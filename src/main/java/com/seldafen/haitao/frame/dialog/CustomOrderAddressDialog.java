/*
 * Shows a dimmed notice with a text body and a tappable change-address line, filled from either an
 * address-check result or a platform's cancel-order help. For an address result, the forced
 * prompt's title fills the body and its subtitle the tappable line; for platform help, the
 * tappable line is hidden and the help text fills the body. Callers set the tap action through
 * setChangeAddressListener.
 */
package com.seldafen.haitao.frame.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.seldafen.haitao.R;
import com.seldafen.haitao.act.order.model.entity.VerifyAddressEntity;
import com.seldafen.haitao.act.product.model.Platform;
import com.seldafen.haitao.util.Utils;

public class CustomOrderAddressDialog extends Dialog {
    private TextView tvContent;
    private TextView tvChangeAddress;

    /**
     * Package-private, so only this package builds the dialog; the theme is fixed to
     * R.style.CustomUpdateDialog.
     */
    CustomOrderAddressDialog(Context context) {
        this(context, R.style.CustomUpdateDialog);
    }

    private CustomOrderAddressDialog(Context context, int themeResId) {
        super(context, themeResId);
        setContentView(R.layout.app_order_address);
        findViews();
    }

    private void findViews() {
        tvContent = findViewById(R.id.tv_content);
        tvChangeAddress = findViewById(R.id.tv_change_address);
        // dimAmount 0.8 darkens the screen behind the dialog and works only with FLAG_DIM_BEHIND;
        // a missing window skips both.
        if (getWindow() != null) {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.dimAmount = 0.8f;
            getWindow().setAttributes(lp);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public void setData(VerifyAddressEntity entity) {
        // A null entity or a missing forced prompt leaves both views as the layout defines them.
        if (entity != null) {
            VerifyAddressEntity.ForcedPromptBean forcedPromptBean = entity.getForcedPrompt();
            if (forcedPromptBean != null) {
                tvChangeAddress.setText(forcedPromptBean.getSubTitle());
                tvContent.setText(forcedPromptBean.getTitle());
            }
        }
    }

    public void setData(Platform platform) {
        if (platform != null) {
            String cancelOrderHelp = platform.getCancelOrderHelp();
            // When help text is present the change-address line goes GONE, and nothing here makes
            // it visible again.
            if (!Utils.isNull(cancelOrderHelp)) {
                tvChangeAddress.setVisibility(View.GONE);
                tvContent.setText(cancelOrderHelp);
            }
        }
    }

    /**
     * Only the change-address line reacts to the listener; the body text gets none.
     */
    void setChangeAddressListener(View.OnClickListener listener) {
        tvChangeAddress.setOnClickListener(listener);
    }

}
