/*
 * Multi-type list adapter that binds SearchItem rows by view type. Types 1 and 2 show a title,
 * type 3 shows a selectable website with its name, a selection mark and a country logo, and type 0
 * uses an empty-state layout.
 */
package com.seldafen.haitao.haowuquanshu.search.act;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.seldafen.haitao.R;
import com.seldafen.haitao.net.request.HttpUtil;
import com.seldafen.haitao.tab.sort.website.model.MWebSiteEntity;

public class SearchAdapter extends BaseMultiItemQuickAdapter<SearchItem, BaseViewHolder> {


    public SearchAdapter() {
        // Starts with no data. Items are supplied later, and each item's type picks one of the
        // layouts registered below.
        super(null);
        addItemType(1, R.layout.item_search_golbal1);
        addItemType(2, R.layout.item_search_golbal2);
        addItemType(3, R.layout.item_search_golbal3);
        addItemType(0, R.layout.item_home_empty);
    }

    @Override
    protected void convert(BaseViewHolder helper, SearchItem item) {
        convertItem(helper, item);
    }

    protected void convertItem(BaseViewHolder helper, SearchItem item) {

        switch (helper.getItemViewType()) {
            case 1: {
                helper.setText(R.id.tv_title1, item.getTitle());
                break;
            }
            case 2: {
                helper.setText(R.id.tv_title1, item.getTitle());
                break;
            }
            case 3: {
                MWebSiteEntity entity = item.getEntity();
                TextView textView = helper.getView(R.id.tv_title1);
                // The entity's selected flag drives both the title's selected state and the
                // iv_select visibility through setGone.
                textView.setSelected(entity.isSelected());
                helper.setText(R.id.tv_title1, entity.getName())
                        .setGone(R.id.iv_select, entity.isSelected());

                // The country logo is loaded into iv_logo through HttpUtil.
                HttpUtil.getImage(entity.getCountryLogo(), helper.getView(R.id.iv_logo), -1);
                break;
            }
            // Type 0 and any unregistered type bind nothing.
            default:
                break;
        }
    }
}
