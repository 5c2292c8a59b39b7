/*
 * Supplies the wheel with an item count and a display string per index taken from a list, treating
 * a null list as empty.
 */
package com.seldafen.haitao.frame.view.wheel.adapters;

import android.content.Context;

import java.util.List;

/**
 * 滚轮的数据: 每一行显示对应项的 toString()
 */
public class ArrayWheelAdapter<T> {

    private final Context context;
    private final List<T> items;

    public ArrayWheelAdapter(Context context, List<T> items) {
        this.context = context;
        this.items = items;
    }

    public int getItemsCount() {
        return items == null ? 0 : items.size();
    }

    public CharSequence getItemText(int index) {
        // Out-of-range indices and null elements show as empty text instead of throwing.
        if (index < 0 || index >= getItemsCount() || items.get(index) == null) {
            return "";
        }
        return items.get(index).toString();
    }

    public Context getContext() {
        return context;
    }
}
