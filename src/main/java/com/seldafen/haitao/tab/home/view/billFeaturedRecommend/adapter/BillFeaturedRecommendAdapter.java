/*
 * Feeds a list of home module entities into a recycler, one row per module, and each module's type
 * code picks the row view. 1000 builds a big-image view, 1001 builds a horizontally scrolling
 * product row, and any other code builds an empty placeholder View. getItemViewType reads the type
 * straight from the module, so onCreateMyViewHolder and onBindMyViewHolder switch on the same
 * codes and must be kept in step. setData swaps the whole list and redraws every row.
 */
package com.seldafen.haitao.tab.home.view.billFeaturedRecommend.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.seldafen.haitao.act.common.view.CVBigImageView;
import com.seldafen.haitao.act.common.view.CVHomeHorizontalScrollProductView;
import com.seldafen.haitao.frame.view.recyclerview.CustomRecyclerAdapter;
import com.seldafen.haitao.frame.view.recyclerview.CustomViewHolder;
import com.seldafen.haitao.tab.home.model.MHomeItemEntity;
import com.seldafen.haitao.tab.home.model.MHomeModelEntity;
import com.seldafen.haitao.tab.home.model.MMoreEntity;

import java.util.ArrayList;
import java.util.List;

/*******************************************************************************
 * Description: 单品推荐
 *******************************************************************************/
public class BillFeaturedRecommendAdapter extends CustomRecyclerAdapter {

    /**
     * Starts empty so counting and binding work before setData is called; setData may replace it
     * with null, which getMyItemCount reports as zero rows.
     */
    private List<MHomeModelEntity> modelEntities = new ArrayList<>();

    @Override
    public CustomViewHolder onCreateMyViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        View view;

        switch (viewType) {
            case 1000:
                view = new CVBigImageView(context);
                break;

            case 1001:
                view = new CVHomeHorizontalScrollProductView(context);
                break;

            default:
                view = new View(context);
                break;
        }

        return new CustomViewHolder(view);
    }

    @Override
    public void onBindMyViewHolder(CustomViewHolder holder, int position) {
        int type = getItemViewType(position);
        List<MHomeItemEntity> entityList = modelEntities.get(position).getData();
        MMoreEntity moreEntity  = modelEntities.get(position).getMore();
        // The splitter flag is on only when the module's splitter string is exactly "1"; null or
        // any other value means no splitter.
        boolean needSplitter    = TextUtils.equals(modelEntities.get(position).getSplitter(), "1");

        switch (type) {
            case 1000:
                ((CVBigImageView) holder.itemView).setData(needSplitter, entityList);
                break;

            case 1001:
                ((CVHomeHorizontalScrollProductView) holder.itemView).setData(needSplitter, entityList, moreEntity);
                break;

            // Rows of an unknown type hold a bare View and get no data.
            default:
                break;
        }
    }

    @Override
    public int getMyItemCount() {
        return modelEntities == null ? 0 : modelEntities.size();
    }

    @Override
    public int getItemViewType(int position) {
        return modelEntities.get(position).getType();
    }

    /**
     * Stores a reference to the caller's list, not a copy, so later changes to that list appear on
     * the next redraw.
     */
    public void setData(List<MHomeModelEntity> entityList) {
        this.modelEntities = entityList;
        notifyDataSetChanged();
    }
}
