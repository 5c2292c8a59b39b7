/*
 * Binds SortSection entries into a sectioned list. Header entries show their title, and the other
 * entries show a name styled by its selected state.
 */
package com.seldafen.haitao.tab.sort.list.adapter;

import android.graphics.Color;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.SectionEntity;
import com.seldafen.haitao.R;
import com.seldafen.haitao.tab.sort.model.SortSection;

/**
 * category section adapter
 *
 */
public class CategoryAdapter extends BaseSectionQuickAdapter {
	@Override
	protected void convert(BaseViewHolder helper, Object o) {
		// The raw adapter type forces casts here, so every data entry must be a SortSection or
		// binding throws ClassCastException.
		bindItem(helper, (SortSection) o);
	}

	@Override
	protected void convertHead(BaseViewHolder helper, SectionEntity item) {
		bindHeader(helper, (SortSection) item);
	}

	public CategoryAdapter() {
		// Item layout, header layout, and no initial data; data is supplied later.
		super(R.layout.item_category, R.layout.item_category_header, null);
	}

	protected void bindHeader(BaseViewHolder helper, SortSection item) {
		helper.setText(R.id.tv_title, item.header);
	}

	protected void bindItem(BaseViewHolder helper, SortSection item) {
		// Selected entries get the highlight color and category_text_bg2, and the rest get gray
		// text and category_text_bg1.
		helper.setText(R.id.tv_name, item.t.getTitle())
				.setTextColor(R.id.tv_name, Color.parseColor(item.t.isSelected() ? "#FF27c3dc" : "#FF333333"))
				.setBackgroundRes(R.id.tv_name, item.t.isSelected() ? R.drawable.category_text_bg2 : R.drawable.category_text_bg1);
	}
}
