/*
 * A popup menu of four shortcuts; each one calls ActManager to open home, discovery, cart or the
 * "me" page. show() places the popup just below its anchor, aligned near the anchor's right edge,
 * and dims the host window to 0.9 alpha. The dismiss listener restores the alpha to 1.0. The
 * context must be an Activity, because the dimming casts it to get the window.
 */
package com.seldafen.haitao.frame.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.seldafen.haitao.R;
import com.seldafen.haitao.frame.act.ActManager;
import com.seldafen.haitao.frame.app.AppConfig;
import com.seldafen.haitao.frame.view.text.CustomTextView;

public class ShortCutPopup extends PopupWindow{

	private Context context;

	
	/**
	 * Package-private; other code obtains an instance through DialogTools.getShortCutPopup.
	 */
	ShortCutPopup(Context context){
		this.context=context;
		initViews(context);
	}

	
	private void initViews(Context context) {

		View view = LayoutInflater.from(context).inflate(R.layout.shortcut_popup, null);
		setContentView(view);
		
		setWidth(AppConfig.dp2px(140));
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		// A background drawable is set along with the focusable and outside-touchable flags so
		// that a tap outside closes the popup.
		setBackgroundDrawable(new ColorDrawable());
		
		setFocusable(true);
		setOutsideTouchable(true);
		
		CustomTextView tv_home = (CustomTextView) view.findViewById(R.id.tv_home);
		CustomTextView tv_found = (CustomTextView) view.findViewById(R.id.tv_found);
		CustomTextView tv_cart = (CustomTextView) view.findViewById(R.id.tv_cart);
		CustomTextView tv_my = (CustomTextView) view.findViewById(R.id.tv_my);
		
		tv_home.setOnClickListener(onClickListener);
		tv_found.setOnClickListener(onClickListener);
		tv_cart.setOnClickListener(onClickListener);
		tv_my.setOnClickListener(onClickListener);
		
		setOnDismissListener(new OnDismissListener() {
			@Override
			public void onDismiss() {
				backgroundAlpha(1.0f);
			}
		});
	}
	
	public void show(View anchor) {
		if (anchor != null) {
			if (!isShowing()) {
				int[] loc = new int[2];
				anchor.getLocationOnScreen(loc);
				// Example: with the anchor at x=600 and 120 px wide, a popup 280 px wide and a 10
				// dp margin of 20 px, x = 600+120-280-20 = 420. The popup's right edge therefore
				// sits 20 px inside the anchor's right edge, and y is the anchor's bottom.
				showAtLocation(
						anchor,
						Gravity.NO_GRAVITY,
						loc[0] + anchor.getWidth() - getWidth() - AppConfig.dp2px(10),
						loc[1] +anchor.getHeight());
				backgroundAlpha(0.9f);
			}
		}
	}
	
	@Override
	public void dismiss() {
		super.dismiss();
	}
	
	/**
	 * Clicking a shortcut navigates but does not dismiss the popup itself.
	 */
	private View.OnClickListener onClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.tv_home:
				ActManager.instance().goHome();
				break;
			case R.id.tv_found:
				ActManager.instance().goDiscovery();
				break;
			case R.id.tv_cart:
				ActManager.instance().goShoppingCart();
				break;
			case R.id.tv_my:
				ActManager.instance().goMe();
				break;
			default:
				break;
			}
		}
	};
	
    /**
     * 设置添加屏幕的背景透明度
     * @param bgAlpha
     * */
    private void backgroundAlpha(float bgAlpha) {
        // The cast throws ClassCastException if the popup was built with a context that is not an
        // Activity.
        Activity act = (Activity) context;
        WindowManager.LayoutParams lp = act.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        act.getWindow().setAttributes(lp);
    }
}
