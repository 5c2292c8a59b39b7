/*
 * Adapter for the home feed list that maps each entity's type number to a custom view class.
 * onCreateMyViewHolder builds the view for a type, and onBindMyViewHolder casts holder.itemView
 * back to that class and calls setData. The two switches must therefore match case for case, or
 * the cast fails. Types 1, 5, 6, 10 and any unlisted number use HomeWorthBuyView configured with
 * the adapter's type field. setData drops hidden ads before showing the list, and removeItem
 * deletes entries by ad id.
 */
package com.seldafen.haitao.tab.home.view.explosivegoods.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.seldafen.haitao.customview.recyclerview.CustomRecyclerAdapter;
import com.seldafen.haitao.customview.recyclerview.CustomViewHolder;
import com.seldafen.haitao.tab.home.model.AdBean;
import com.seldafen.haitao.tab.home.model.MHomeItemEntity;
import com.seldafen.haitao.tab.home.view.explosivegoods.CVArticleItemView;
import com.seldafen.haitao.tab.home.view.explosivegoods.CVArticleThreeView;
import com.seldafen.haitao.tab.home.view.explosivegoods.CVProductThreeView;
import com.seldafen.haitao.tab.home.view.presidentRecommend.HomeWorthBuyView;
import com.seldafen.haitao.tab.home.view.presidentRecommend.Type11View;
import com.seldafen.haitao.tab.home.view.presidentRecommend.Type9View;
import com.seldafen.haitao.util.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页列表样式
 */
public class HomeArticleAdapter extends CustomRecyclerAdapter {

    private List<MHomeItemEntity> dataList = new ArrayList<>();
    /**
     * Only passed to HomeWorthBuyView when a view is created, so views created before a setType
     * call keep the old value. setType returns the adapter for chaining.
     */
    private int type;


    public HomeArticleAdapter setType(int type) {
        this.type = type;
        return this;
    }


    @Override
    public CustomViewHolder onCreateMyViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        ViewGroup viewGroup;
        switch (viewType) {
            case 2://产品三列
                viewGroup = new CVProductThreeView(context);
                break;
            case 3://首页类型3
                viewGroup = new CVArticleItemView(context);
                break;
            case 4:
                viewGroup = new CVArticleThreeView(context);
                break;
            case 9:
                viewGroup = new Type9View(context);
                break;
            case 11:
                viewGroup = new Type11View(context);
                break;

            case 1:
            case 5:
            case 6:
            case 10:
            default:
                // Null entries report view type 0 and also land here.
                viewGroup = new HomeWorthBuyView(context).setType(type);
                break;
        }

        return new CustomViewHolder(viewGroup);
    }

    @Override
    public void onBindMyViewHolder(CustomViewHolder holder, int position) {
        MHomeItemEntity itemEntity = dataList.get(position);
        // This local shadows the type field. It is the entity's type, not the adapter setting.
        int type = getMyItemViewType(position);
        switch (type) {
            case 2://产品三列
                ((CVProductThreeView) holder.itemView).setData(itemEntity);
                break;
            case 3://首页类型3
                ((CVArticleItemView) holder.itemView).setData(itemEntity);
                break;
            case 4:
                ((CVArticleThreeView) holder.itemView).setData(itemEntity);
                break;
            case 9:
                ((Type9View) holder.itemView).setData(itemEntity);
                break;
            case 11:
                ((Type11View) holder.itemView).setData(itemEntity);
                break;

            case 1:
            case 5:
            case 6:
            case 10:
            default:
                ((HomeWorthBuyView) holder.itemView).setData(itemEntity);
                break;
        }
    }

    @Override
    public int getMyItemViewType(int position) {
        // A null entry yields 0, which both switches treat as the default case.
        if (dataList.get(position) != null)
            return dataList.get(position).getType();

        return 0;
    }

    @Override
    public int getMyItemCount() {
        return dataList == null ? 0 : dataList.size();
    }

    public void setData(List<MHomeItemEntity> dataList) {

        // Walks backwards so each remove(i) shifts only indexes already visited. The caller's list
        // itself is filtered and then kept by reference. A null argument throws at size().
        for (int i = dataList.size() - 1; i >= 0; i--) {
            if (Utils.isAdHide(dataList.get(i).getId())) dataList.remove(i);
        }

        this.dataList = dataList;
        notifyDataSetChanged();
    }


    /**
     * 移除条目
     */
    public void removeItem(AdBean bean) {
        // A null or empty list returns without notifying.
        if (dataList == null || dataList.size() == 0) return;
        for (int j = 0; j < dataList.size(); j++) {
            // Matching entries are removed and announced to the view with notifyItemRemoved at the
            // index where each one sat.
            if (TextUtils.equals(dataList.get(j).getId(), bean.getAdId())) {
                dataList.remove(j);
                notifyItemRemoved(j);
            }

        }

    }

}
