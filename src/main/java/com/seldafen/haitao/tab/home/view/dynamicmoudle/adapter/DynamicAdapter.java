/*
 * Adapter for the dynamic module grid, in which each MHomeItemEntity becomes one cell with two
 * images, a title and a subtitle. setData stores the list and rebinds everything, and
 * getMyItemCount reads that list, returning zero while it is null. Binding loads imageUrl into the
 * first image and subImageUrl into the second. A click logs a position-specific analytics event
 * for the first four cells and then forwards using the entry's forward fields.
 */
package com.seldafen.haitao.tab.home.view.dynamicmoudle.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.seldafen.haitao.R;
import com.seldafen.haitao.act.forward.helper.SecondForwardHelper;
import com.seldafen.haitao.base.AppGlobal;
import com.seldafen.haitao.customview.recyclerview.CustomRecyclerAdapter;
import com.seldafen.haitao.customview.recyclerview.CustomViewHolder;
import com.seldafen.haitao.customview.CustomTextView;
import com.seldafen.haitao.network.HttpUtil;
import com.seldafen.haitao.tab.home.model.MHomeItemEntity;
import com.seldafen.haitao.util.STEventIDs;

import java.util.List;

public class DynamicAdapter extends CustomRecyclerAdapter {

    private List<MHomeItemEntity> mDataList = null;

    @Override
    public CustomViewHolder onCreateMyViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View view = layoutInflater.inflate(R.layout.home_dynamic_moudle_item_view, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindMyViewHolder(CustomViewHolder holder, final int position) {
        ViewHolder myHolder = (ViewHolder) holder;
        HttpUtil.getImage(mDataList.get(position).getImageUrl(), myHolder.img1, 0);
        HttpUtil.getImage(mDataList.get(position).getSubImageUrl(), myHolder.img2, 0);
        myHolder.view.setOnClickListener(new View.OnClickListener() {
            // There is one event ID for each leading cell, and a new array is created for each
            // listener. Position 0 maps to P001_46 and position 3 to P001_49; a click at position
            // 5 logs nothing but still forwards.
            STEventIDs[] eventIDs = new STEventIDs[]{STEventIDs.P001_46, STEventIDs.P001_47, STEventIDs.P001_48, STEventIDs.P001_49};

            @Override
            public void onClick(View v) {
                if (position < eventIDs.length) {
                    AppGlobal.getInstance().mobOnEvent(eventIDs[position]);
                }
                // Forwarding does not depend on the event check, so every cell stays clickable.
                SecondForwardHelper.forward(v.getContext(), mDataList.get(position).getForwardWeb(),
                        mDataList.get(position).getForwardUrl(), mDataList.get(position).getShare());
            }
        });

        // An empty title or subtitle leaves the bound text view unchanged instead of clearing it.
        if (!TextUtils.isEmpty(mDataList.get(position).getTitle())) {
            myHolder.mTvTitle.setText(mDataList.get(position).getTitle());
        }

        if (!TextUtils.isEmpty(mDataList.get(position).getSubtitle())) {
            myHolder.mTvSubtitle.setText(mDataList.get(position).getSubtitle());
        }
    }

    @Override
    public int getMyItemCount() {
        return mDataList == null ? 0 : mDataList.size();
    }

    /**
     * Replaces the list reference and calls notifyDataSetChanged, so every visible cell is rebound
     * from the new list.
     */
    public void setData(List<MHomeItemEntity> listData) {
        mDataList = listData;
        notifyDataSetChanged();
    }

    static class ViewHolder extends CustomViewHolder {
        private View view;
        private ImageView img1;
        private ImageView img2;
        private CustomTextView mTvTitle;
        private CustomTextView mTvSubtitle;

        /**
         * Looks up the four child views once per inflated cell, so binding does not repeat
         * findViewById calls.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            view = itemView;
            img1 = (ImageView) itemView.findViewById(R.id.img_1);
            img2 = (ImageView) itemView.findViewById(R.id.img_2);
            mTvTitle = (CustomTextView) itemView.findViewById(R.id.tv_title);
            mTvSubtitle = (CustomTextView) itemView.findViewById(R.id.tv_subtitle);

        }
    }
}
