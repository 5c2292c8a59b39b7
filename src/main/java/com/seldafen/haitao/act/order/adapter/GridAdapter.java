/*
 * Adapter for a grid of square images: setData swaps the URL list, and getView reuses or creates
 * an ImageView and loads each URL into it through HttpUtil.getImage.
 */
package com.seldafen.haitao.act.order.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.seldafen.haitao.network.HttpUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片网格：每格是一张边长为 itemSize 的方图
 */
public class GridAdapter extends BaseAdapter {

    private final Context context;
    private List<String> dataList = new ArrayList<>();
    private int itemSize = ViewGroup.LayoutParams.WRAP_CONTENT;

    public GridAdapter(Context context) {
        this.context = context;
    }

    /**
     * Call before the grid creates its views. The size is applied only when a new ImageView is
     * made, so recycled cells keep their old size.
     */
    public void setItemSize(int itemSize) {
        this.itemSize = itemSize;
    }

    public void setData(List<String> list) {
        // Null becomes an empty list, so getCount never sees null; any other list is kept by
        // reference.
        dataList = list == null ? new ArrayList<String>() : list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public String getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so they change whenever the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView imageView = (ImageView) convertView;
        if (imageView == null) {
            imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setLayoutParams(new AbsListView.LayoutParams(itemSize, itemSize));
        }
        HttpUtil.getImage(getItem(position), imageView, 0);
        return imageView;
    }
}
