/*
 * A horizontal list adapter that shows product items and, optionally, one trailing "more" item
 * after them. The `defaultInit` flag on the more entity decides whether that extra item exists.
 * When it does, the last position gets view type 1 and is bound to the more entity. On a click,
 * the adapter first logs an analytics event chosen by `type` and then by position. It then passes
 * the forward data of the item or the more entity to `SecondForwardHelper`. `setData` supplies
 * both the list and the more entity, and counting and binding read both of them.
 */
package com.seldafen.haitao.act.common.view.horizontalscroll.adapter;

import android.view.View;
import android.view.ViewGroup;

import com.seldafen.haitao.act.forward.helper.SecondForwardHelper;
import com.seldafen.haitao.act.common.view.CVHomeProductView;
import com.seldafen.haitao.act.common.view.horizontalscroll.CVMoreView;
import com.seldafen.haitao.com3rd.sharesdk.ShareModel;
import com.seldafen.haitao.frame.app.AppGlobal;
import com.seldafen.haitao.frame.view.recyclerview.CustomRecyclerAdapter;
import com.seldafen.haitao.frame.view.recyclerview.CustomViewHolder;
import com.seldafen.haitao.tab.home.model.MHomeForwardEntity;
import com.seldafen.haitao.tab.home.model.MHomeItemEntity;
import com.seldafen.haitao.tab.home.model.MMoreEntity;
import com.seldafen.haitao.util.statics.STEventIDs;

import java.util.ArrayList;
import java.util.List;

public class HorizontalScrollProductAdapter extends CustomRecyclerAdapter {

    /**
     * Positions from 0 to size-1 are product items read from this list.
     */
    private List<MHomeItemEntity> dataList = new ArrayList<>();
    /**
     * When `defaultInit` is false, one extra item is appended and bound to this entity.
     */
    private MMoreEntity moreEntity;

    /**
     * This value is read when a click happens, not when the item is bound. Values 2 and 3 replace
     * the position-based click events.
     */
    private int type;

    @Override
    public CustomViewHolder onCreateMyViewHolder(ViewGroup parent, int viewType) {
        View view;
        // `getItemViewType` only returns 0 or 1, so the blank-View default is never reached
        // through this adapter's own types.
        switch (viewType) {
            default:
                view = new View(parent.getContext());
                break;
            case 0:
                view = new CVHomeProductView(parent.getContext());
                break;
            case 1:
                view = new CVMoreView(parent.getContext());
                break;
        }
        return new CustomViewHolder(view);
    }

    @Override
    public void onBindMyViewHolder(CustomViewHolder holder, final int position) {
        // Example: with 3 products and `defaultInit` false, the count is 4. Positions 0 to 2 bind
        // `dataList` and position 3 binds `moreEntity`.
        switch (getItemViewType(position)) {
            case 0:
                ((CVHomeProductView) holder.itemView).setData(dataList.get(position));
                break;
            case 1:
                ((CVMoreView) holder.itemView).setData(moreEntity);
                break;
        }

        // The listener is set again on every bind, so it always captures the position of the
        // current binding.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // For type 2 or 3, that type's event is logged for both products and the more
                // item, and the position-based events are skipped.
                if (type ==2){
                    AppGlobal.getInstance().mobOnEvent(STEventIDs.P041_03);
                }else if (type == 3){
                    AppGlobal.getInstance().mobOnEvent(STEventIDs.P041_07);
                }
                else if (isMoreView(position)) {
                    AppGlobal.getInstance().mobOnEvent(STEventIDs.P001_19);
                } else {
                    AppGlobal.getInstance().mobOnEvent(STEventIDs.P001_18);
                }
                String forwardWeb;
                MHomeForwardEntity forwardUrl;
                ShareModel share;
                // The more item and the products expose the same three forward fields, so only the
                // source differs.
                if (isMoreView(position)) {
                    forwardWeb = moreEntity.getForwardWeb();
                    forwardUrl = moreEntity.getForwardUrl();
                    share = moreEntity.getShare();
                } else {
                    forwardWeb = dataList.get(position).getForwardWeb();
                    forwardUrl = dataList.get(position).getForwardUrl();
                    share = dataList.get(position).getShare();
                }
                SecondForwardHelper.forward(view.getContext(), forwardWeb, forwardUrl, share);
            }
        });
    }

    @Override
    public int getItemViewType(int position) {
        return isMoreView(position) ? 1 : 0;
    }

    /**
     * 判断是否是查看更多的item
     *
     * @param position 当前item的position
     * @return 是否是查看更多的item
     */
    private boolean isMoreView(int position) {
        // This is true only for the last index, and only when a more item exists.
        return !moreEntity.defaultInit && position == getMyItemCount() - 1;
    }

    @Override
    public int getMyItemCount() {
        // A null list counts as zero products, but the more item can still be counted.
        int size = dataList == null ? 0 : dataList.size();
        //如果有查看更多的话，item数量+1，or正常item数量
        return moreEntity.defaultInit ? size : size + 1;
    }

    /**
     * Both values are replaced together and the whole list is redrawn. The given list reference is
     * kept as it is.
     */
    public void setData(List<MHomeItemEntity> dataList, MMoreEntity moreEntity) {
        this.dataList = dataList;
        this.moreEntity = moreEntity;
        notifyDataSetChanged();
    }

    /**
     * Returns this adapter so the call can be chained after the constructor.
     */
    public HorizontalScrollProductAdapter setType(int type) {
        this.type = type;
        return this;
    }
}
