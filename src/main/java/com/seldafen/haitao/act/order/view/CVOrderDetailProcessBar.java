/*
 * Draws a bill order's progress as a horizontal bar with a percent label and three evenly weighted
 * amount labels beneath it. setData applies the drawable, turns the progress string into the bar
 * value through setProcess, and rebuilds the labels through getProgressIntroView.
 */
package com.seldafen.haitao.act.order.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.core.content.ContextCompat;

import com.seldafen.haitao.R;
import com.seldafen.haitao.act.order.model.MBillGroupOrderEntity;
import com.seldafen.haitao.customview.CustomTextView;
import com.seldafen.haitao.util.Utils;

import java.text.NumberFormat;

public class CVOrderDetailProcessBar extends LinearLayout {

    private ProgressBar progressBar;
    private LinearLayout layoutProgressIntro;
    private CustomTextView progressPercent;

    public CVOrderDetailProcessBar(Context context) {
        super(context);
        initViews();
    }

    public CVOrderDetailProcessBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.order_detail_processbar_layout, this, true);
        progressBar = findViewById(R.id.progressBar);
        progressPercent = findViewById(R.id.progressPercent);
        layoutProgressIntro = findViewById(R.id.layout_progress_intro);
        progressBar.setIndeterminate(false);
    }

    public void setProgressDrawable(Drawable drawable) {
        progressBar.setProgressDrawable(drawable);
    }

    /**
     * Progress is read as a percent of 100. For example, 45 gives 45 / 100 = 0.45, which the
     * percent formatter with no fraction digits prints as 45% in the device locale's style.
     */
    private void setProcess(int progress) {
        progressBar.setProgress(progress);
        progressBar.setMax(100);
        //将百分数转化为字符串
        NumberFormat format = NumberFormat.getPercentInstance();
        format.setMaximumFractionDigits(0);
        // The value read back is the one the bar kept after clamping to its range, so out-of-range
        // input such as 150 shows as the bar's limit.
        String s = format.format((double) progressBar.getProgress() / 100);
        if (s != null) {
            progressPercent.setCustomText(s);
        } else {
            progressPercent.setCustomText("");
        }
    }

    public void setData(MBillGroupOrderEntity data) {
        if (data == null) {
            return;
        }

        setProgressDrawable(ContextCompat.getDrawable(getContext(), R.drawable.progressbar_horizontal));
        // Integer.parseInt throws NumberFormatException for a null, empty or decimal progress
        // string such as "45.5".
        setProcess(Integer.parseInt(data.getProgress()));

        // Labels are cleared first so that repeated calls do not stack them.
        layoutProgressIntro.removeAllViews();

        long showItemType = data.getShowItemType();

        // The labels mark zero, the midpoint (the success amount divided by "2" through
        // Utils.division) and the full success amount.
        layoutProgressIntro.addView(getProgressIntroView(showItemType,"0"));
        layoutProgressIntro.addView(getProgressIntroView(showItemType, Utils.division(data.getSuccessAmount(),"2")));
        layoutProgressIntro.addView(getProgressIntroView(showItemType,data.getSuccessAmount()));
    }

    private CustomTextView getProgressIntroView(long showItemType, String text) {
        CustomTextView tv = new CustomTextView(getContext());
        // A showItemType of 0 picks one unit suffix; any other value picks the other.
        tv.setCustomText(text + (showItemType == 0 ? "元" : "件"));
        tv.setGravity(Gravity.CENTER);
        tv.setTextSize(14);
        tv.setTextColor(ContextCompat.getColor(getContext(), R.color.light_blue));
        // A weight of 1 on each of the three labels gives them equal shares of the row's spare
        // width.
        LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT,1);
        tv.setLayoutParams(layoutParams);
        return tv;
    }

}
