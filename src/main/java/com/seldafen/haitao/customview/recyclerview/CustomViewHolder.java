/*
 * Holds one item view for RecyclerView adapters and adds nothing to the base ViewHolder beyond a
 * public constructor that passes the view through.
 */
package com.seldafen.haitao.customview.recyclerview;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 项目通用的 ViewHolder
 */
public class CustomViewHolder extends RecyclerView.ViewHolder {

    public CustomViewHolder(@NonNull View itemView) {
        super(itemView);
    }
}
