/*
 * Dims the screen and shows a prompt text with a change-address link, filled from either an
 * address check result or a platform's cancel-order help text. Setup, including the dim, happens
 * in the constructor, and DialogTools builds and shows it through the package-private constructor
 * and listener setter.
 */
package com.seldafen.haitao.customview.dialog;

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
        // The dim amount runs from 0 for no dimming to 1 for fully dark; 0.8 darkens most of the
        // screen behind the dialog.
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

    /**
     * A null entity or a missing forced prompt leaves both texts as the layout defines them.
     */
    public void setData(VerifyAddressEntity addressEntity) {
        if (null == addressEntity) {
            return;
        }
        VerifyAddressEntity.ForcedPromptBean forcedPromptBean = addressEntity.getForcedPrompt();
        if (null != forcedPromptBean) {
            tvChangeAddress.setText(forcedPromptBean.getSubTitle());
            tvContent.setText(forcedPromptBean.getTitle());
        }
    }

    /**
     * When Utils.isNull returns false for the help text, that text replaces the content and the
     * change-address link is hidden.
     */
    public void setData(Platform platform) {
        if (null == platform) {
            return;
        }
        String splicingMessage = platform.getCancelOrderHelp();
        if (!Utils.isNull(splicingMessage)) {
            tvChangeAddress.setVisibility(View.GONE);
            tvContent.setText(splicingMessage);
        }
    }

    void setChangeAddressListener(View.OnClickListener listener) {
        tvChangeAddress.setOnClickListener(listener);
    }

}
