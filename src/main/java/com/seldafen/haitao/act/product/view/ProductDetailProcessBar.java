/*
 * A compound progress row: it inflates a layout holding a horizontal ProgressBar and a percent
 * label, then setProgressBar turns a numeric string into an int and shows it on both views.
 */
package com.seldafen.haitao.act.product.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.core.content.ContextCompat;

import com.seldafen.haitao.R;
import com.seldafen.haitao.customview.CustomTextView;

public class ProductDetailProcessBar extends LinearLayout {
    private ProgressBar mProgressBar;
    private CustomTextView tvProgress;

    public ProductDetailProcessBar(Context context) {
        super(context);
        initViews(context);
    }

    public ProductDetailProcessBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    /**
     * Both constructors call this. The layout is inflated with attachToRoot true, so the two
     * findViewById lookups find children inside this LinearLayout; they depend on the progressBar
     * and progressPercent ids in that layout.
     */
    private void initViews(Context context) {
        LayoutInflater.from(context).inflate(R.layout.product_detail_processbar_layout, this, true);
        mProgressBar = (ProgressBar) findViewById(R.id.progressBar);
        tvProgress = (CustomTextView) findViewById(R.id.progressPercent);
        mProgressBar.setIndeterminate(false);
        mProgressBar.setProgressDrawable(ContextCompat.getDrawable(getContext(), R.drawable.product_detail_progressbar_horizontal));
    }

    public void setProgressDrawable(Drawable drawable) {
        mProgressBar.setProgressDrawable(drawable);
    }

    /**
     * Null, empty or non-numeric input falls back to 0. For example, "35" shows "35%" and sets
     * progress 35, while "abc" prints the exception and shows "0%".
     */
    public void setProgressBar(String progressBarWidth) {
        int width = 0;
        try {
            if (!TextUtils.isEmpty(progressBarWidth)){
               width = Integer.parseInt(progressBarWidth);
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        tvProgress.setCustomText(width + "%");
        mProgressBar.setProgress(width);
    }
}
