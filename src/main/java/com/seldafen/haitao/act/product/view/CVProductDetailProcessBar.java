/*
 * Shows a determinate progress bar with a percentage label, both set from one numeric string by
 * setProgressBar. The bar's drawable defaults to a bundled horizontal style and can be replaced
 * through setProgressDrawable.
 */
package com.seldafen.haitao.act.product.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.seldafen.haitao.R;
import com.seldafen.haitao.frame.view.text.CustomTextView;

/**
 * 拼单详情进度
 */
public class CVProductDetailProcessBar extends LinearLayout {

    private ProgressBar mProgressBar;
    private CustomTextView tvProgress;

    public CVProductDetailProcessBar(Context context) {
        super(context);
        initViews(context);
    }

    public CVProductDetailProcessBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    private void initViews(Context context) {
        LayoutInflater.from(context).inflate(R.layout.product_detail_processbar_layout, this, true);
        mProgressBar = (ProgressBar) findViewById(R.id.progressBar);
        tvProgress = (CustomTextView) findViewById(R.id.progressPercent);
        mProgressBar.setIndeterminate(false);
        // Default bar drawable; setProgressDrawable replaces it for the bar only and leaves the
        // label unchanged.
        mProgressBar.setProgressDrawable(ContextCompat.getDrawable(getContext(), R.drawable.product_detail_progressbar_horizontal));
    }

    public void setProgressDrawable(Drawable drawable) {
        mProgressBar.setProgressDrawable(drawable);
    }

    /**
     * Null, empty or non-numeric input shows 0%, and "45" shows 45% with progress 45. The value is
     * not clamped here, so the label prints it as given while the bar applies its own limits.
     */
    public void setProgressBar(String progress) {
        int value = 0;
        try {
            if (!TextUtils.isEmpty(progress)) {
                value = Integer.parseInt(progress);
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        tvProgress.setCustomText(value + "%");
        mProgressBar.setProgress(value);
    }
}
