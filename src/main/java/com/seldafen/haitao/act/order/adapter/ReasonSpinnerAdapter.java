/*
 * Feeds a Spinner with plain reason strings, using the platform's simple spinner layouts for the
 * closed view and for the drop-down. getCount covers only the real reasons, while getItem returns
 * the hint for any position at or past the end.
 */
package com.seldafen.haitao.act.order.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 原因下拉框：列表只有传入的文字；选中 getCount()（最后一项之后）时显示提示语，表示还没有选
 */
public class ReasonSpinnerAdapter extends BaseAdapter {

    /**
     * Never null, because setData swaps a null argument for a new empty list.
     */
    private List<String> dataList = new ArrayList<>();

    public void setData(List<String> list) {
        dataList = list == null ? new ArrayList<String>() : list;
        notifyDataSetChanged();
    }

    /**
     * Protected so that a subclass can supply a different prompt.
     */
    protected String getHint() {
        return "请选择原因";
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public String getItem(int position) {
        // For example, with three reasons, getItem(3) returns the hint while getCount() stays 3,
        // so the hint never appears as a drop-down entry.
        return position < dataList.size() ? dataList.get(position) : getHint();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return bindText(android.R.layout.simple_spinner_item, position, convertView, parent);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return bindText(android.R.layout.simple_spinner_dropdown_item, position, convertView, parent);
    }

    private View bindText(int layout, int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Recycled views are reused as they are. Both platform layouts have a TextView as
            // their root view, which the cast below depends on.
            convertView = LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
        }
        ((TextView) convertView).setText(getItem(position));
        return convertView;
    }
}
