/*
 * Turns a list of home item entities into recycler rows of two kinds, picking the kind from each
 * entity's own type value. Type 2 rows show a recommend image view. Every other type, including
 * the 0 returned for a null entry, shows a worth-buy view that gets the adapter's stored mode when
 * it is built. setData swaps in a whole list and redraws, and removeItem drops one row found by
 * matching an ad bean against item titles.
 */
package com.seldafen.haitao.tab.home.view.presidentRecommend.adapter;

import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.seldafen.haitao.customview.recyclerview.CustomRecyclerAdapter;
import com.seldafen.haitao.customview.recyclerview.CustomViewHolder;
import com.seldafen.haitao.tab.home.model.AdBean;
import com.seldafen.haitao.tab.home.model.MHomeItemEntity;
import com.seldafen.haitao.tab.home.view.presidentRecommend.CVPresidentRecommendImageView;
import com.seldafen.haitao.tab.home.view.presidentRecommend.HomeWorthBuyView;

import java.util.ArrayList;
import java.util.List;

public class PresidentRecommendAdapter extends CustomRecyclerAdapter {

    private List<MHomeItemEntity> dataList = new ArrayList<>();

    /**
     * Mode handed to each HomeWorthBuyView when it is created, so a later change does not reach
     * rows already built.
     */
    private int type;

    /**
     * Returns this so the call can be chained after construction.
     */
    public PresidentRecommendAdapter setType(int type) {
        this.type = type;
        return this;
    }

    @Override
    public CustomViewHolder onCreateMyViewHolder(ViewGroup parent, int viewType) {

        FrameLayout customView;
        if (viewType == 2) {
            customView = new CVPresidentRecommendImageView(parent.getContext());
        } else {
            customView = new HomeWorthBuyView(parent.getContext()).setType(type);
        }
        return new CustomViewHolder(customView);
    }

    @Override
    public void onBindMyViewHolder(CustomViewHolder holder, int position) {
        MHomeItemEntity item = dataList.get(position);
        // Branches on the same type as onCreateMyViewHolder, so the cast matches the view built
        // for this row.
        if (getMyItemViewType(position) == 2) {
            ((CVPresidentRecommendImageView) holder.itemView).setData(item);
        } else {
            ((HomeWorthBuyView) holder.itemView).setData(item);
        }
    }

    @Override
    public int getMyItemViewType(int position) {
        //每个Item都在各自的model中包含了其类型
        if (dataList.get(position) != null) {
            return dataList.get(position).getType();
        }
        return 0;
    }

    @Override
    public int getMyItemCount() {
        return dataList == null ? 0 : dataList.size();
    }

    public void setData(List<MHomeItemEntity> dataList) {
        // Keeps the caller's list itself, and removeItem later changes that same list.
        this.dataList = dataList;
        notifyDataSetChanged();
    }

    public void removeItem(AdBean bean) {
        if(null==dataList||dataList.size()==0)return;
        int index=-1;
        // Stops at the first match, so for titles "a", "b", "b" and ad id "b" only index 1 is
        // removed.
        for (int i=0;i<dataList.size();i++)
            if(dataList.get(i)!=null&&TextUtils.equals(dataList.get(i).getTitle(), bean.getAdId())){
                index=i;
                break;
            }
        if(index!=-1){
            dataList.remove(index);
            // Notifies only the removed position instead of redrawing every row.
            notifyItemRemoved(index);
        }
    }

}
