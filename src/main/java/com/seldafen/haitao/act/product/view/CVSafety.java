/*
 * Shows a horizontal row of four guarantee icons; tapping any of them opens the same introduction
 * popup, anchored to this view. All four icons share safetyClickListener, which sends each listed
 * id to showSafetyPoP. The popup field keeps the last popup shown, so a tap while it is still open
 * does nothing.
 */
package com.seldafen.haitao.act.product.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.seldafen.haitao.R;
import com.seldafen.haitao.frame.app.AppConfig;

/**
 * 安全保障
 */

public class CVSafety extends LinearLayout {
    ImageView securityIcon;
    ImageView paymentShortcutIcon;
    ImageView logisticsTrackingIcon;
    ImageView payReparationsIcon;

	/**
	 * Holds the most recent popup so showSafetyPoP can tell whether one is already open.
	 */
	private SafetyIntroducePopup popup = null;

    public CVSafety(Context context) {
        super(context);
        initViews(context);
    }

    public CVSafety(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    private void initViews(Context context) {
        LayoutInflater.from(context).inflate(R.layout.product_safety_view, this, true);
        setOrientation(LinearLayout.HORIZONTAL);
        setPadding(AppConfig.dp2px(10), 0, AppConfig.dp2px(10), 0);
        securityIcon = (ImageView) findViewById(R.id.iv_security);
        paymentShortcutIcon = (ImageView) findViewById(R.id.iv_payment_shortcut);
        logisticsTrackingIcon = (ImageView) findViewById(R.id.iv_logistics_tracking);
        payReparationsIcon = (ImageView) findViewById(R.id.iv_pay_reparations);

		// safetyClickListener is a field initializer, which runs before the constructor body, so
		// it is already non-null when initViews is called.
		securityIcon.setOnClickListener(safetyClickListener);
        paymentShortcutIcon.setOnClickListener(safetyClickListener);
        logisticsTrackingIcon.setOnClickListener(safetyClickListener);
        payReparationsIcon.setOnClickListener(safetyClickListener);
    }


    View.OnClickListener safetyClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Every listed icon opens the same popup; clicks from any other id are ignored.
            switch (v.getId()) {
            case R.id.iv_security:
            case R.id.iv_payment_shortcut:
            case R.id.iv_logistics_tracking:
            case R.id.iv_pay_reparations:
                CVSafety.this.showSafetyPoP();
                break;
            }
        }
    };

    /**
     * 安全保障介绍POP
     *
     */
    private void showSafetyPoP() {
		// A popup that was closed is not reused; a new SafetyIntroducePopup is built and shown
		// each time.
		if (popup != null && popup.isShow()) {
			return;
		}
		popup = new SafetyIntroducePopup(getContext());
		popup.show(this);
    }
}
