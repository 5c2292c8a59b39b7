/*
 * Binds favourites items to RecyclerView rows. Each item's type string is parsed as an int and
 * compared with UserBehaviourIDs to choose the row view. Single goods rows receive the edit mode,
 * their position and a check callback that is forwarded to this adapter's listener. The other
 * kinds only get setCollectionData. setData replaces the list reference, marks every item selected
 * when allSelect is set, and redraws the list.
 */
package com.seldafen.haitao.act.userbehaviour.collection.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.seldafen.haitao.act.userbehaviour.UserBehaviourIDs;
import com.seldafen.haitao.act.userbehaviour.collection.model.CollectionListEntity;
import com.seldafen.haitao.act.userbehaviour.collection.view.CVCollectionItemView;
import com.seldafen.haitao.frame.view.recyclerview.CustomRecyclerAdapter;
import com.seldafen.haitao.frame.view.recyclerview.CustomViewHolder;
import com.seldafen.haitao.haowuquanshu.view.CVDisGrassView;
import com.seldafen.haitao.haowuquanshu.view.CVDisImageView;
import com.seldafen.haitao.haowuquanshu.view.CVDisProductView;
import com.seldafen.haitao.tab.home.view.presidentRecommend.CVPresidentRecommendProductView;

import java.util.ArrayList;
import java.util.List;

public class CollectionListAdapter extends CustomRecyclerAdapter {
    /**
     * Holds the caller's own list; setData swaps the reference instead of copying the items.
     */
    private List<CollectionListEntity.DataBean> dataList = new ArrayList<>();
    private boolean isEditor = false;
    private boolean allSelect;
    private ICheckListener mICheckListener;

    @Override
    public CustomViewHolder onCreateMyViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        View view = null;
        // Any other code, including the 0 returned for a null type, gets a
        // CVPresidentRecommendProductView; onBindMyViewHolder has no branch for that case, so it
        // sets no data on that view.
        switch (viewType) {
            case UserBehaviourIDs.SINGLE:
                view = new CVCollectionItemView(context);
                break;
            case UserBehaviourIDs.TOPIC_ACT:
            case UserBehaviourIDs.WORTH_BUY_ACT:
                view = new CVDisImageView(context);
                break;
            case UserBehaviourIDs.WORTH_BUY_SINGLE:
                view = new CVDisProductView(context);
                break;
            case UserBehaviourIDs.GRASS:
                view = new CVDisGrassView(context);
                break;
            default:
                view = new CVPresidentRecommendProductView(context);
                break;
        }
        return new CustomViewHolder(view);
    }

    @Override
    public void onBindMyViewHolder(CustomViewHolder holder, final int position) {
        final CollectionListEntity.DataBean dataBean = dataList.get(position);

        // The type is read the same way as in onCreateMyViewHolder, so the cast matches the view
        // created for this position.
        switch (getMyItemViewType(position)) {
            case UserBehaviourIDs.SINGLE:
                ((CVCollectionItemView) holder.itemView).setData(dataBean, isEditor, position);
                ((CVCollectionItemView) holder.itemView).setCheckChangeListener(new CVCollectionItemView.ICheckListener() {
                    @Override
                    public void onCheck(int position) {
                        if (mICheckListener != null) {
                            mICheckListener.onCheck(position);
                        }
                    }
                });
                break;
            case UserBehaviourIDs.TOPIC_ACT:
            case UserBehaviourIDs.WORTH_BUY_ACT:
                ((CVDisImageView) holder.itemView).setCollectionData(dataBean);
                break;
            case UserBehaviourIDs.WORTH_BUY_SINGLE:
                ((CVDisProductView) holder.itemView).setCollectionData(dataBean);
                break;
            case UserBehaviourIDs.GRASS:
                ((CVDisGrassView) holder.itemView).setCollectionData(dataBean);
                break;

        }

    }

    @Override
    public int getMyItemViewType(int position) {
        // Example: type "60" parses to 60, which is SINGLE; a null type gives 0. A non-numeric
        // string makes parseInt throw NumberFormatException.
        if (dataList.get(position).getType() != null) {
            return Integer.parseInt(dataList.get(position).getType());
        }
        return 0;
    }

    @Override
    public int getMyItemCount() {
        // A null list counts as empty.
        return dataList == null ? 0 : dataList.size();
    }

    public void setData(List<CollectionListEntity.DataBean> dataList) {
        this.dataList = dataList;
        if (allSelect) {
            // Example: with allSelect true, each item of a 3-item list gets setSelect(true) before
            // the redraw; with it false, the select flags stay as received.
            for (CollectionListEntity.DataBean dataBean : this.dataList) {
                dataBean.setSelect(true);
            }

        }
        notifyDataSetChanged();
    }

    public void setData(List<CollectionListEntity.DataBean> dataList, boolean isEditor) {
        this.dataList = dataList;
        // Same as setData above, but also stores the edit mode that onBindMyViewHolder passes to
        // SINGLE rows.
        this.isEditor = isEditor;
        if (allSelect) {
            for (CollectionListEntity.DataBean dataBean : this.dataList) {
                dataBean.setSelect(true);
            }

        }
        notifyDataSetChanged();
    }

    public void setAllSelect(boolean allSelect) {
        // Only stores the flag; rows change at the next setData call.
        this.allSelect = allSelect;
    }


    public void setCheckChangeListener(ICheckListener listener) {
        this.mICheckListener = listener;
    }

    public interface ICheckListener {
        void onCheck(int position);
    }
}
