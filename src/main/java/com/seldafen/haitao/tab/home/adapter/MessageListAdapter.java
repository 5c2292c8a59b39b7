/*
 * Shows a list of messages; each has an optional time, title, subtitle and image. Tapping a row
 * opens the message's forward URL in the in-app web activity. setData swaps in the list and
 * redraws everything, and onBindMyViewHolder fills one recycled row per position from the list's
 * DataBean.
 */
package com.seldafen.haitao.tab.home.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.seldafen.haitao.R;
import com.seldafen.haitao.base.ActManager;
import com.seldafen.haitao.customview.CustomTextView;
import com.seldafen.haitao.customview.recyclerview.CustomRecyclerAdapter;
import com.seldafen.haitao.customview.recyclerview.CustomViewHolder;
import com.seldafen.haitao.network.HttpUtil;
import com.seldafen.haitao.tab.home.model.MMessageListEntity;

import java.util.List;

/**
 * 消息列表的适配器
 */


public class MessageListAdapter extends CustomRecyclerAdapter {


    /**
     * Held by reference, not copied; null is treated as an empty list.
     */
    private List<MMessageListEntity.DataBean> mDataBeanList = null;

    @Override
    public CustomViewHolder onCreateMyViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.message_list_item
                , parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindMyViewHolder(CustomViewHolder holder, int position) {
        // The cast holds because onCreateMyViewHolder only ever creates this ViewHolder type.
        final ViewHolder viewHolder = (ViewHolder) holder;
        final MMessageListEntity.DataBean dataBean = mDataBeanList.get(position);
        // A null entry is skipped without binding.
        if (dataBean == null) {
            return;
        }
        // Each optional field sets its visibility in both branches because rows are recycled.
        // Without the GONE branch, a row would keep the text or image of the message it showed
        // before.
        if (!TextUtils.isEmpty(dataBean.getDateTime())) {
            viewHolder.mTvtime.setVisibility(View.VISIBLE);
            viewHolder.mTvtime.setCustomText(dataBean.getDateTime());
        } else {
            viewHolder.mTvtime.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(dataBean.getTitle())) {
            viewHolder.mTvTile.setVisibility(View.VISIBLE);
            viewHolder.mTvTile.setCustomText(dataBean.getTitle());
        } else {
            viewHolder.mTvTile.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(dataBean.getSubtitle())) {
            viewHolder.mTvSubtitle.setVisibility(View.VISIBLE);
            viewHolder.mTvSubtitle.setCustomText(dataBean.getSubtitle());
        } else {
            viewHolder.mTvSubtitle.setVisibility(View.GONE);
        }
        // A tap opens the web activity only when the forward object and its url are both present.
        // Otherwise the listener is cleared so a recycled row does not open the previous message's
        // link.
        if (dataBean.getForwardUrl() != null && !TextUtils.isEmpty(dataBean.getForwardUrl().getUrl())) {
            viewHolder.view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ActManager.instance().forwardHaitaoWebActivity(view.getContext(), dataBean.getForwardUrl().getUrl(), "", null);
                }
            });
        } else {
            viewHolder.view.setOnClickListener(null);
        }

        // The image view is hidden when there is no URL; otherwise HttpUtil loads the URL into it.
        if (!TextUtils.isEmpty(dataBean.getImageUrl())) {
            viewHolder.mImageView.setVisibility(View.VISIBLE);
            HttpUtil.getImage(dataBean.getImageUrl(), viewHolder.mImageView, 0);
        } else {
            viewHolder.mImageView.setVisibility(View.GONE);
        }
    }


    @Override
    public int getMyItemCount() {
        return mDataBeanList == null ? 0 : mDataBeanList.size();
    }


    /**
     * Replaces the list and redraws all rows; passing null empties the list.
     */
    public void setData(List<MMessageListEntity.DataBean> data) {
        mDataBeanList = data;
        notifyDataSetChanged();
    }

    /**
     * Finds the row's child views once, when the row is created, so binding does not search the
     * view tree again.
     */
    static class ViewHolder extends CustomViewHolder {

        private CustomTextView mTvtime;
        private CustomTextView mTvTile;
        private CustomTextView mTvSubtitle;

        private ImageView mImageView;
        private View view;

        public ViewHolder(View itemView) {
            super(itemView);
            this.view = itemView;
            mTvtime = (CustomTextView) itemView.findViewById(R.id.tv_time);
            mTvTile = (CustomTextView) itemView.findViewById(R.id.tv_title);
            mTvSubtitle = (CustomTextView) itemView.findViewById(R.id.tv_subtitle);

            mImageView = (ImageView) itemView.findViewById(R.id.iv_img);

        }
    }
}
