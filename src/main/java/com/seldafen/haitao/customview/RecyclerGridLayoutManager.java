/*
 * GridLayoutManager subclass that adds nothing. One constructor takes a span count in code; the
 * other serves layouts that declare it by attribute.
 */
package com.seldafen.haitao.customview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.GridLayoutManager;

/**
 * 项目通用的网格布局
 */
public class RecyclerGridLayoutManager extends GridLayoutManager {

    public RecyclerGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    /**
     * 布局里用 app:layoutManager 声明时由 RecyclerView 调用
     */
    public RecyclerGridLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }
}
