/*
 * Provides a 140dp-wide popup with four shortcut entries (home, category, cart, my) that navigate
 * through ActManager. show() places it just below an anchor view, with its right edge 10dp inside
 * the anchor's right edge. The popup is focusable and outside-touchable and has a semi-transparent
 * black background.
 */
package com.seldafen.haitao.customview.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.seldafen.haitao.R;
import com.seldafen.haitao.base.ActManager;
import com.seldafen.haitao.base.AppConfig;
import com.seldafen.haitao.customview.CustomTextView;

/**
 * 4个快捷入口的弹窗
 */

public class ShortCutPopup extends PopupWindow {

    /**
     * This is used only by backgroundAlpha, which casts it to Activity.
     */
    private Context context;

    /**
     * The constructor is package-private, so only classes in this package can create the popup.
     */
    ShortCutPopup(Context context) {
        this.context = context;
        initViews(context);
    }

    private void initViews(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.shortcut_popup, null);
        setContentView(view);
        setWidth(AppConfig.dp2px(140));
        setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
        // The alpha byte 0xb0 is 176 of 255, which makes the background about 69% opaque black.
        setBackgroundDrawable(new ColorDrawable(0xb0000000));
        setFocusable(true);
        setOutsideTouchable(true);

        CustomTextView tvHome = view.findViewById(R.id.tv_home);
        CustomTextView tvFound = view.findViewById(R.id.tv_found);
        CustomTextView tvCart = view.findViewById(R.id.tv_cart);
        CustomTextView tvMy = view.findViewById(R.id.tv_my);
        // onClickListener is a field initializer, so it has already been assigned before the
        // constructor body calls initViews.
        tvHome.setOnClickListener(onClickListener);
        tvFound.setOnClickListener(onClickListener);
        tvCart.setOnClickListener(onClickListener);
        tvMy.setOnClickListener(onClickListener);
    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Navigation does not dismiss the popup, and ids other than these four do nothing.
            switch (v.getId()) {
                case R.id.tv_home:
                    ActManager.instance().goHome();
                    break;
                case R.id.tv_found:
                    ActManager.instance().goCategory(0, "");
                    break;
                case R.id.tv_cart:
                    ActManager.instance().goShoppingCart();
                    break;
                case R.id.tv_my:
                    ActManager.instance().goMe();
                    break;
            }
        }
    };

    public void show(View anchorView) {
        // A null anchor, or a call while the popup is already showing, is ignored.
        if (anchorView == null || isShowing()) {
            return;
        }
        int[] array = new int[2];
        anchorView.getLocationOnScreen(array);
        // x = anchor left + anchor width - popup width - 10dp, and y = anchor bottom. For example,
        // an anchor at x 900 that is 180 wide, with a 420px popup and 10dp = 30px, gives x = 630.
        showAtLocation(anchorView, Gravity.NO_GRAVITY, array[0] + anchorView.getWidth() - this.getWidth() -
                AppConfig.dp2px(10), array[1] + anchorView.getHeight());
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    /**
     * 设置添加屏幕的背景透明度
     */
    private void backgroundAlpha(float bgAlpha) {
        // The cast requires context to be an Activity, and the alpha change applies to that
        // activity's whole window.
        Activity activity = (Activity) context;
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        activity.getWindow().setAttributes(lp);
    }
}
