/*
 * Pads every item by space on both sides, so neighbours sit 2 × space apart while the two ends
 * keep a single space.
 */
package com.seldafen.haitao.huodong.common;

import android.graphics.Rect;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

/**
 * 横向左右 间隔
 */
public class ImgListDecoration extends RecyclerView.ItemDecoration {
    private int space;

    public ImgListDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.left = outRect.right = space;
    }
}
