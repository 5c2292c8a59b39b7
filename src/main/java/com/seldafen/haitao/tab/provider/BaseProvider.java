/*
 * Gives the item providers empty defaults for binding, row clicks, view clicks and long clicks, so
 * a subclass overrides only what it uses. Implementing View.OnClickListener lets subclasses
 * register this as the listener on views inside a row.
 */
package com.seldafen.haitao.tab.provider;

import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.provider.BaseItemProvider;

public abstract class BaseProvider<T> extends BaseItemProvider<T, BaseViewHolder> implements View.OnClickListener {
    @Override
    public void convert(BaseViewHolder helper, T data, int position) {}

    @Override
    public void onClick(BaseViewHolder helper, T data, int position) {}

    @Override
    public void onClick(View v) {}

    @Override
    public boolean onLongClick(BaseViewHolder helper, T data, int position) {
        return false;
    }
}
