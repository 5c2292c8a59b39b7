/*
 * RecyclerView that falls back to a horizontal, non-reversed LinearLayoutManager when construction
 * leaves it without one.
 */
package com.seldafen.haitao.customview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 横向滑动的列表; 布局里没给 layoutManager 时用横向的 LinearLayoutManager
 */
public class SlideRecyclerView extends RecyclerView {

    public SlideRecyclerView(Context context) {
        this(context, null);
    }

    public SlideRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The super constructor applies any layoutManager attribute first, so this only fills the
        // gap.
        if (getLayoutManager() == null) {
            setLayoutManager(new LinearLayoutManager(context, HORIZONTAL, false));
        }
    }
}
