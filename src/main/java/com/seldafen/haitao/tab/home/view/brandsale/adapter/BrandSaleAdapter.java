/*
 * Shows a list of MHomeItemEntity entries in a RecyclerView, one inflated item view per entry with
 * an image, a title and a subtitle. setData stores the list and triggers a full rebind, and
 * getMyItemCount reads the same list, so it reports zero until setData has given a non-null list.
 * Binding reads the entry at the bound position. A click on the item records an analytics event
 * and then hands that entry's forward fields to SecondForwardHelper.
 */
package com.seldafen.haitao.tab.home.view.brandsale.adapter;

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

public class BrandSaleAdapter extends CustomRecyclerAdapter {

    /**
     * Null until setData is called, and set to the caller's list object itself rather than a copy
     * of it.
     */
    private List<MHomeItemEntity> mDataList = null;

    /**
     * attachToRoot is false, so the parent only supplies layout params and the RecyclerView adds
     * the view itself.
     */
    @Override
    public CustomViewHolder onCreateMyViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View view = layoutInflater.inflate(R.layout.home_brand_sale_item_view, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindMyViewHolder(CustomViewHolder holder, final int position) {
        ViewHolder myHolder = (ViewHolder) holder;
        HttpUtil.getImage(mDataList.get(position).getImageUrl(), myHolder.mImageView, 0);
        // The listener captures the bind-time position, so a click reads whichever entry is at
        // that index in mDataList when the click happens.
        myHolder.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppGlobal.getInstance().mobOnEvent(STEventIDs.P001_35);
                SecondForwardHelper.forward(v.getContext(), mDataList.get(position).getForwardWeb(),
                        mDataList.get(position).getForwardUrl(), mDataList.get(position).getShare());
            }
        });

        // Title and subtitle are written only when non-empty; otherwise the text view is left as
        // it was.
        if (!TextUtils.isEmpty(mDataList.get(position).getTitle())) {
            myHolder.mTvTitle.setText(mDataList.get(position).getTitle());
        }

        if (!TextUtils.isEmpty(mDataList.get(position).getSubtitle())) {
            myHolder.mTvSale.setText(mDataList.get(position).getSubtitle());
        }
    }

    @Override
    public int getMyItemCount() {
        return mDataList == null ? 0 : mDataList.size();
    }

    public void setData(List<MHomeItemEntity> listData) {
        mDataList = listData;
        notifyDataSetChanged();
    }

    static class ViewHolder extends CustomViewHolder {
        private View view;
        private ImageView mImageView;
        private CustomTextView mTvTitle;
        private CustomTextView mTvSale;

        public ViewHolder(View itemView) {
            super(itemView);
            view = itemView;
            mImageView = itemView.findViewById(R.id.iv_img);
            mTvTitle = itemView.findViewById(R.id.tv_title);
            mTvSale = itemView.findViewById(R.id.tv_sale);
        }
    }
}
