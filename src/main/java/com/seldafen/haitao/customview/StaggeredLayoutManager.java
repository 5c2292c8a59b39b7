/*
 * StaggeredGridLayoutManager subclass with one pass-through constructor for span count and
 * orientation.
 */
package com.seldafen.haitao.customview;

import androidx.recyclerview.widget.StaggeredGridLayoutManager;

/**
 * 项目通用的瀑布流布局
 */
public class StaggeredLayoutManager extends StaggeredGridLayoutManager {

    public StaggeredLayoutManager(int spanCount, int orientation) {
        super(spanCount, orientation);
    }
}
