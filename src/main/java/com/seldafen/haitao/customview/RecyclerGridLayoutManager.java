package com.seldafen.haitao.customview;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;

/**
 * 项目通用的网格布局
 */
public class RecyclerGridLayoutManager extends GridLayoutManager {

    public RecyclerGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }
}
