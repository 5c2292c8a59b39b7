/*
 * Shows a sectioned list where header rows display a title string and other rows display a title
 * plus an image loaded through HttpUtil. The base adapter picks the header or item layout per row,
 * and each convert callback forwards to an overridable render method.
 */
package com.seldafen.haitao.tab.category.sort;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.SectionEntity;
import com.seldafen.haitao.R;
import com.seldafen.haitao.network.HttpUtil;
import com.seldafen.haitao.tab.category.model.SortSection;

public class SortAdapter extends BaseSectionQuickAdapter<SortSection, BaseViewHolder> {

    @Override
    protected void convert(BaseViewHolder helper, SortSection item) {
        renderItem(helper,item);
    }

    @Override
    protected void convertHead(BaseViewHolder helper, SortSection item) {
        renderHeader(helper, item);
    }

    public SortAdapter() {
        super(R.layout.item_sort, R.layout.item_sort_header, null);
    }

    protected void renderHeader(BaseViewHolder helper, SortSection item) {
        helper.setText(R.id.tv_title, item.header);
    }

    /**
     * Runs only for non-header rows, whose item.t supplies both the title and the image URL.
     */
    protected void renderItem(BaseViewHolder helper, SortSection item) {
        helper.setText(R.id.tv_name, item.t.getTitle());
        HttpUtil.getImage(item.t.getImageUrl(), helper.getView(R.id.iv_img), 0);
    }
}
