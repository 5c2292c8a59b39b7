/*
 * Vertical LinearLayoutManager subclass with a single pass-through constructor and no added
 * behaviour.
 */
package com.seldafen.haitao.customview;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * 项目通用的纵向列表布局
 */
public class RecyclerLayoutManager extends LinearLayoutManager {

    public RecyclerLayoutManager(Context context) {
        super(context);
    }
}
