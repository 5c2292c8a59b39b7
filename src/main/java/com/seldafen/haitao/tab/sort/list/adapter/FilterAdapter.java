/*
 * Renders a filter list whose rows are chosen by FilterEntity item type: header, selectable
 * option, text input, or empty placeholder. Selection and typed values are kept in the entities
 * themselves, so the caller reads the result back from the same list.
 */
package com.seldafen.haitao.tab.sort.list.adapter;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.seldafen.haitao.R;
import com.seldafen.haitao.tab.sort.list.model.FilterEntity;

import java.util.List;

/**
 * filter adapter
 *
 */
public class FilterAdapter extends BaseMultiItemQuickAdapter {

	// item types: 1 header, 2 content, 3 input, 0 empty
	public FilterAdapter(List data) {
		super(data);
		addItemType(1, R.layout.item_filter_header);
		addItemType(2, R.layout.item_filter_content);
		addItemType(3, R.layout.item_filter_edit);
		addItemType(0, R.layout.item_home_empty);
	}

	@Override
	protected void convert(BaseViewHolder helper, Object o) {
		bindItem(helper, (FilterEntity) o);
	}

	protected void bindItem(BaseViewHolder helper, final FilterEntity item) {
		// Type 0 has a layout but nothing to bind, so it falls through the switch.
		switch (item.getItemType()) {
			case 1:
				helper.setText(R.id.tv_title, item.getDescr());
				break;
			case 2:
				helper.setText(R.id.tv_content, item.getDescr())
						.setTextColor(R.id.tv_content, Color.parseColor(item.isSelected() ? "#FF27c3dc" : "#FF333333"))
						.setBackgroundRes(R.id.tv_content, item.isSelected() ? R.drawable.category_text_bg2 : R.drawable.category_text_bg1);
				break;
			case 3:
				EditText et = helper.getView(R.id.et_content);
				// The last watcher is kept as a tag on the view. Removing it first stops a
				// recycled EditText from writing into the item it showed before, and stops setText
				// below from overwriting that item.
				Object oldWatcher = et.getTag(R.id.et_content);
				if (oldWatcher instanceof TextWatcher) {
					et.removeTextChangedListener((TextWatcher) oldWatcher);
				}
				// No watcher is attached at this point, so filling the field does not write back
				// into item.
				et.setText(item.getValue());
				et.setHint(item.getDescr());
				// Each bind replaces the watcher on a reused EditText; the attached watcher writes
				// back trimmed text into the item it captured.
				TextWatcher watcher = new TextWatcher() {
					@Override
					public void beforeTextChanged(CharSequence s, int start, int count, int after) {

					}

					@Override
					public void onTextChanged(CharSequence s, int start, int before, int count) {

					}

					@Override
					public void afterTextChanged(Editable s) {
						item.setValue(s.toString().trim());
					}
				};
				et.addTextChangedListener(watcher);
				// Tagging the watcher under the view id lets the next bind of this holder find it
				// and remove it.
				et.setTag(R.id.et_content, watcher);
				break;
		}
	}
}
