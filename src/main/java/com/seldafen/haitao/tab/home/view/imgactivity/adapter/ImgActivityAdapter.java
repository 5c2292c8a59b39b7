/*
 * Shows home-page image activity entries as a list of image rows, one per entity given to setData.
 * Each bound row loads the entity's image URL into its ImageView. A tap on a row logs an analytics
 * event chosen by the row's position, then forwards to the entity's web or URL target with its
 * share data. The adapter holds only the list reference passed to setData, and getMyItemCount
 * reads it to report the row count.
 */
package com.seldafen.haitao.tab.home.view.imgactivity.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.seldafen.haitao.R;
import com.seldafen.haitao.act.forward.helper.SecondForwardHelper;
import com.seldafen.haitao.base.AppGlobal;
import com.seldafen.haitao.customview.recyclerview.CustomRecyclerAdapter;
import com.seldafen.haitao.customview.recyclerview.CustomViewHolder;
import com.seldafen.haitao.network.HttpUtil;
import com.seldafen.haitao.tab.home.model.MHomeItemEntity;
import com.seldafen.haitao.util.STEventIDs;

import java.util.List;

//专题类型
public class ImgActivityAdapter extends CustomRecyclerAdapter{

    /**
     * Stays null until setData is called; getMyItemCount treats null as an empty list.
     */
    private List<MHomeItemEntity> mDataList = null;

    @Override
    public CustomViewHolder onCreateMyViewHolder(ViewGroup parent, int viewType) {
        View convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_img_activity_item_view, parent, false);
        return new ViewHolder(convertView);
    }

    @Override
    public void onBindMyViewHolder(CustomViewHolder holder, final int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        // Loads the entity's image into the row, passing the selector drawable as the third
        // HttpUtil argument.
        HttpUtil.getImage(mDataList.get(position).getImageUrl(), viewHolder.mImageView, R.drawable.addr_del_selector);
        viewHolder.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is captured when the row is bound, so each of positions 0 to 7 logs
                // its own event (position 3 logs P001_53). Positions 8 and up log nothing but
                // still forward below.
                switch (position){
//                    首页图文活动按钮点击事件
                    case 0:
                        AppGlobal.getInstance().mobOnEvent(STEventIDs.P001_50);
                        break;
                    case 1:
                        AppGlobal.getInstance().mobOnEvent(STEventIDs.P001_51);
                        break;
                    case 2:
                        AppGlobal.getInstance().mobOnEvent(STEventIDs.P001_52);
                        break;
                    case 3:
                        AppGlobal.getInstance().mobOnEvent(STEventIDs.P001_53);
                        break;
                    case 4:
                        AppGlobal.getInstance().mobOnEvent(STEventIDs.P001_54);
                        break;
                    case 5:
                        AppGlobal.getInstance().mobOnEvent(STEventIDs.P001_55);
                        break;
                    case 6:
                        AppGlobal.getInstance().mobOnEvent(STEventIDs.P001_56);
                        break;
                    case 7:
                        AppGlobal.getInstance().mobOnEvent(STEventIDs.P001_57);
                        break;
                }
                // The entity is read from mDataList when the tap happens, so it reflects whatever
                // list setData last stored.
                SecondForwardHelper.forward(view.getContext(),
                        mDataList.get(position).getForwardWeb(),
                        mDataList.get(position).getForwardUrl(),
                        mDataList.get(position).getShare());
            }
        });
    }

    @Override
    public int getMyItemCount() {
        // A null list counts as zero rows, so no bind is attempted before setData.
        return mDataList == null ? 0 : mDataList.size();
    }

    /**
     * Keeps the caller's list reference as given and redraws every row, with no diff.
     */
    public void setData(List<MHomeItemEntity> entities) {
        mDataList = entities;
        notifyDataSetChanged();
    }

    /**
     * Caches the row root, which receives the click listener, and the image view, so binding
     * avoids repeated lookups.
     */
    static class ViewHolder extends CustomViewHolder{

        private ImageView mImageView;
        private View view;

        public ViewHolder(View itemView) {
            super(itemView);
            this.view = itemView;
            mImageView = (ImageView) itemView.findViewById(R.id.iv_img);
        }
    }
}
