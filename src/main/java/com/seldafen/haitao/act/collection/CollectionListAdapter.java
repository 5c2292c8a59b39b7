/*
 * Shows a list of collected items, building and binding a different card view for each item from
 * the numeric type string in its data bean. getMyItemViewType turns that string into one of the
 * UserBehaviourIDs values, and the create and bind methods branch on the same values, so a new
 * type has to be added to both. setData replaces the list and, when the all-select flag is on,
 * marks every bean selected before redrawing. Check events from single-item cards go on to one
 * outer listener.
 */
package com.seldafen.haitao.act.collection;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.seldafen.haitao.customview.recyclerview.CustomRecyclerAdapter;
import com.seldafen.haitao.customview.recyclerview.CustomViewHolder;
import com.seldafen.haitao.huodong.view.CVDisGrassView;
import com.seldafen.haitao.huodong.view.CVDisImageView;
import com.seldafen.haitao.huodong.view.CVDisProductView;
import com.seldafen.haitao.tab.home.view.presidentRecommend.HomeWorthBuyView;

import java.util.ArrayList;
import java.util.List;

public class CollectionListAdapter extends CustomRecyclerAdapter {
    private List<CollectionListEntity.DataBean> dataList = new ArrayList<>();
    private boolean allSelect;
    private boolean isEditor = false;
    private ICheckListener mICheckListener;

    @Override
    public CustomViewHolder onCreateMyViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        View view = null;
        // Types 10 and 50 share the image card. Any value without its own branch falls to the last
        // case, for example 30, or 0 from a missing type.
        if (viewType == UserBehaviourIDs.WORTH_BUY_ACT || viewType == UserBehaviourIDs.TOPIC_ACT) {
            view = new CVDisImageView(context);
        } else if (viewType == UserBehaviourIDs.WORTH_BUY_SINGLE) {
            view = new CVDisProductView(context);
        } else if (viewType == UserBehaviourIDs.GRASS) {
            view = new CVDisGrassView(context);
        } else if (viewType == UserBehaviourIDs.SINGLE) {
            view = new CVCollectionItemView(context);
        } else {
            view = new HomeWorthBuyView(context);
        }

        return new CustomViewHolder(view);
    }

    @Override
    public void onBindMyViewHolder(CustomViewHolder holder, final int position) {
        if (dataList == null) {
            return;
        }

        CollectionListEntity.DataBean dataBean = dataList.get(position);
        int myItemViewType = getMyItemViewType(position);
        // Only the types handled here get data. An item of type 30 or 0 gets a HomeWorthBuyView
        // that this method never fills.
        if (myItemViewType == UserBehaviourIDs.WORTH_BUY_ACT || myItemViewType == UserBehaviourIDs.TOPIC_ACT) {
            ((CVDisImageView) holder.itemView).setCollectionData(dataBean);
        } else if (myItemViewType == UserBehaviourIDs.WORTH_BUY_SINGLE) {
            ((CVDisProductView) holder.itemView).setCollectionData(dataBean);
        } else if (myItemViewType == UserBehaviourIDs.GRASS) {
            ((CVDisGrassView) holder.itemView).setCollectionData(dataBean);
        } else if (myItemViewType == UserBehaviourIDs.SINGLE) {
            ((CVCollectionItemView) holder.itemView).setData(dataBean, isEditor, position);
            ((CVCollectionItemView) holder.itemView).setCheckChangeListener(new CVCollectionItemView.ICheckListener() {
                @Override
                public void onCheck(int position) {
                    // The outer listener is read when a check happens, so one set after binding
                    // still receives events. With none set, the check is dropped.
                    if (mICheckListener != null) {
                        mICheckListener.onCheck(position);
                    }
                }
            });
        }
    }

    @Override
    public int getMyItemViewType(int position) {
        if (dataList == null) {
            return 0;
        }

        if (dataList.get(position).getType() != null) {
            // The type must be integer text, so "60" gives SINGLE. Any other text makes parseInt
            // throw.
            return Integer.parseInt(dataList.get(position).getType());
        }
        return 0;
    }

    @Override
    public int getMyItemCount() {
        return dataList == null ? 0 : dataList.size();
    }

    public void setData(List<CollectionListEntity.DataBean> list) {
        // The list is stored by reference, and later setSelect calls change the caller's objects.
        this.dataList = list;
        if (dataList != null && dataList.size() != 0) {
            // allSelect is read only here and in the two-argument setData, so setAllSelect takes
            // effect on the next setData call and leaves the current beans untouched.
            if (allSelect) {
                for (CollectionListEntity.DataBean bean : dataList) {
                    bean.setSelect(true);
                }
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Works like setData(list) but also sets the edit mode passed to single-item cards. The
     * one-argument form keeps the previous mode.
     */
    public void setData(List<CollectionListEntity.DataBean> list, boolean isEditor) {
        this.dataList = list;
        this.isEditor = isEditor;
        if (dataList != null && dataList.size() != 0) {
            if (allSelect) {
                for (CollectionListEntity.DataBean bean : dataList) {
                    bean.setSelect(true);
                }
            }
        }
        notifyDataSetChanged();
    }

    public void setAllSelect(boolean select) {
        this.allSelect = select;
    }

    public void setCheckChangeListener(ICheckListener iCheckListener) {
        mICheckListener = iCheckListener;
    }

    public interface ICheckListener {
        void onCheck(int position);
    }
}
