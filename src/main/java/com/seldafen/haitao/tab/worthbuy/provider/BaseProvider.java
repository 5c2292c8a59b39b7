/*
 * Base for the list's item providers: it gives empty defaults for binding, row clicks and plain
 * view clicks, and its long-click returns false so the event is not consumed. Subclasses override
 * only what they need.
 */
package com.seldafen.haitao.tab.worthbuy.provider;

import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.provider.BaseItemProvider;

public abstract class BaseProvider<T> extends BaseItemProvider<T, BaseViewHolder> implements View.OnClickListener {

    @Override
    public void onClick(View v) {

    }

    @Override
    public void convert(BaseViewHolder helper, T data, int position) {

    }

    @Override
    public void onClick(BaseViewHolder helper, T data, int position) {

    }

    @Override
    public boolean onLongClick(BaseViewHolder helper, T data, int position) {
        return false;
    }

}
