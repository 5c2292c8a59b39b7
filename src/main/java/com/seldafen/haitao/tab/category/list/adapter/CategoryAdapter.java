/*
 * Renders a sectioned category list. Header rows show the section's header text, and item rows
 * show the wrapped entry's title, highlighted when that entry is selected.
 */
package com.seldafen.haitao.tab.category.list.adapter;

import android.graphics.Color;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.seldafen.haitao.R;
import com.seldafen.haitao.tab.category.model.SortSection;

public class CategoryAdapter extends BaseSectionQuickAdapter<SortSection, BaseViewHolder> {


    public CategoryAdapter() {
        // Arguments are the item layout, the header layout and null initial data, so rows appear
        // only after data is set.
        super(R.layout.item_category, R.layout.item_category_header, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, SortSection item) {
        convertItem(helper, item);
    }

    @Override
    protected void convertHead(BaseViewHolder helper, SortSection item) {
        convertHeader(helper, item);
    }

    protected void convertHeader(BaseViewHolder helper, SortSection section) {
        helper.setText(R.id.tv_title, section.header);
    }

    protected void convertItem(BaseViewHolder helper, SortSection item) {
        // item.t must be non-null. A selected entry gets the accent colour and category_text_bg2;
        // any other entry gets grey text and category_text_bg1.
        helper.setText(R.id.tv_name, item.t.getTitle())
                .setTextColor(R.id.tv_name, Color.parseColor(item.t.isSelected() ? "#FF27c3dc" : "#FF333333"))
                .setBackgroundRes(R.id.tv_name, item.t.isSelected() ? R.drawable.category_text_bg2 : R.drawable.category_text_bg1);
    }
}
