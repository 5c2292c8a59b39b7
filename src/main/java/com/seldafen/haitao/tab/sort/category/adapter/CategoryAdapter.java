/*
 * Binds the category list's two row kinds: title rows use item_sort_header and show only the
 * header text, while entry rows use item_sort and show the entry's title and load its image.
 */
package com.seldafen.haitao.tab.sort.category.adapter;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.seldafen.haitao.R;
import com.seldafen.haitao.net.request.HttpUtil;
import com.seldafen.haitao.tab.sort.model.SortSection;

public class CategoryAdapter extends BaseSectionQuickAdapter<SortSection, BaseViewHolder> {

    public CategoryAdapter() {
        // Starts with no data; CategoryFragment supplies each list through setNewData.
        super(R.layout.item_sort, R.layout.item_sort_header, null);
    }

    @Override
    protected void convertHead(BaseViewHolder holder, SortSection sortSection) {
        bindHeader(holder, sortSection);
    }

    @Override
    protected void convert(BaseViewHolder holder, SortSection sortSection) {
        bindItem(holder, sortSection);
    }

    protected void bindHeader(BaseViewHolder holder, SortSection data) {
        holder.setText(R.id.tv_title, data.header);
    }

    protected void bindItem(BaseViewHolder holder, SortSection data) {
        holder.setText(R.id.tv_name, data.t.getTitle());
        HttpUtil.getImage(data.t.getImageUrl(), holder.getView(R.id.iv_img), 0);
    }
}
