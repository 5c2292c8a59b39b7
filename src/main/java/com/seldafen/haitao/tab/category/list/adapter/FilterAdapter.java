/*
 * Binds a mixed filter list in which each entity's getItemType picks both the row layout and the
 * binding. Type 1 shows a section title, type 2 a selectable option, and type 3 a text field whose
 * typed text is written back into its entity. Type 0 gets the empty layout, and nothing is bound
 * for it.
 */
package com.seldafen.haitao.tab.category.list.adapter;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.seldafen.haitao.R;
import com.seldafen.haitao.tab.category.model.FilterEntity;

import java.util.List;

public class FilterAdapter extends BaseMultiItemQuickAdapter<FilterEntity, BaseViewHolder> {

    public FilterAdapter(List<FilterEntity> data) {
        super(data);
        addItemType(1, R.layout.item_filter_header);
        addItemType(2, R.layout.item_filter_content);
        addItemType(3, R.layout.item_filter_edit);
        addItemType(0, R.layout.item_home_empty);
    }

    @Override
    protected void convert(BaseViewHolder helper, FilterEntity item) {
        convertFilter(helper, item);
    }

    protected void convertFilter(BaseViewHolder helper, FilterEntity item) {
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
                EditText editText = helper.getView(R.id.et_content);
                // The previous watcher is kept in the view's tag under R.id.et_content, set at the
                // end of this case.
                Object oldWatcher = editText.getTag(R.id.et_content);
                if (oldWatcher instanceof TextWatcher) {
                    editText.removeTextChangedListener((TextWatcher) oldWatcher);
                }
                // setText runs after the old watcher is removed and before the new one is added.
                // Loading this entity's value therefore writes to neither the old entity nor the
                // new one.
                editText.setText(item.getValue());
                editText.setHint(item.getDescr());
                // Recycled holders drop the watcher of the previous entity before rebinding,
                // so each EditText only writes to the entity it currently shows.
                TextWatcher watcher = new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        // The stored value is trimmed. Typing " 100 " stores "100", while the
                        // field still shows the spaces.
                        item.setValue(s.toString().trim());
                    }
                };
                editText.addTextChangedListener(watcher);
                editText.setTag(R.id.et_content, watcher);
                break;
            default:
                break;
        }
    }



}
