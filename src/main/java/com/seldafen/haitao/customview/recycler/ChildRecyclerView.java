/*
 * Plain RecyclerView subclass. ParentRecyclerView searches its last attached child for a view of
 * this type to decide which list handles a vertical drag.
 */
package com.seldafen.haitao.customview.recycler;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

/**
 * ParentRecyclerView 最后一项里的列表; 父列表滚到底后, 由它继续滚动
 */
public class ChildRecyclerView extends RecyclerView {

    public ChildRecyclerView(Context context) {
        super(context);
    }

    public ChildRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
