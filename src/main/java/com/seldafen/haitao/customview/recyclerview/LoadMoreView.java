/*
 * Builds a centred row holding a small spinner and a grey caption in code, with no layout file.
 * setStatus switches both between four load states.
 */
package com.seldafen.haitao.customview.recyclerview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 列表底部的加载更多视图, 状态见 CustomRecyclerAdapter.setStatus
 */
public class LoadMoreView extends LinearLayout {

    private final ProgressBar progressBar;
    private final TextView textView;

    public LoadMoreView(Context context) {
        this(context, null);
    }

    public LoadMoreView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        // 12dp converted to pixels, e.g. 36 px at density 3. Half of it separates the caption from
        // the spinner.
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        setPadding(0, padding, 0, padding);
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        addView(progressBar);
        textView = new TextView(context);
        textView.setTextColor(Color.parseColor("#999999"));
        // TextView.setTextSize with no unit takes sp.
        textView.setTextSize(13);
        textView.setPadding(padding / 2, 0, 0, 0);
        addView(textView);
        // Must run after both children exist, because setStatus touches them. The view starts in
        // the idle state.
        setStatus(1);
    }

    /**
     * 1, and any unknown value, means idle; 2 means loading, 3 failed and 4 nothing more. Only
     * state 2 shows the spinner.
     */
    public void setStatus(int status) {
        progressBar.setVisibility(status == 2 ? VISIBLE : GONE);
        switch (status) {
            case 2:
                textView.setText("正在加载...");
                break;
            case 3:
                textView.setText("加载失败");
                break;
            case 4:
                textView.setText("没有更多了");
                break;
            default:
                textView.setText("上拉加载更多");
                break;
        }
    }
}
