/*
 * Binds a list of message entries to rows that show an optional time, title, subtitle and image,
 * hiding each part whose value is empty. A row is clickable only when its entry carries a forward
 * URL, and tapping it opens that URL in a web page through the activity manager. The data arrives
 * through setData, which replaces the whole list and redraws every row.
 */
package com.seldafen.haitao.act.forward.adapter;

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

public class MessageListAdapter extends CustomRecyclerAdapter {

    /**
     * Stays null until setData is called, and the item count treats null as zero rows, so binding
     * never runs against a missing list.
     */
    private List<MMessageListEntity.DataBean> mDataBeanList = null;

    @Override
    public CustomViewHolder onCreateMyViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.message_list_item, parent, false);
        return new MessageListAdapter.ViewHolder(itemView);

    }

    @Override
    public void onBindMyViewHolder(CustomViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        // The position is in range because the item count comes from this same list.
        MMessageListEntity.DataBean dataBean = mDataBeanList.get(position);
        if (dataBean == null) {
            return;
        }

        // Views are recycled, so visibility and click state are reset on every bind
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

        // Both the wrapper and its URL must be present, so a null wrapper or an empty URL leaves
        // the row unclickable.
        if (dataBean.getForwardUrl() != null && !TextUtils.isEmpty(dataBean.getForwardUrl().getUrl())){
            viewHolder.view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The captured entry is read when the row is tapped, so the URL opened is
                    // whatever that entry holds at that moment.
                    ActManager.instance().forwardRedWebActivity(v.getContext(),dataBean.getForwardUrl().getUrl(),"",null);
                }
            });
        } else {
            // Clearing the listener stops a recycled row from opening the URL of the entry it
            // showed before.
            viewHolder.view.setOnClickListener(null);
        }

        if (!TextUtils.isEmpty(dataBean.getImageUrl())) {
            viewHolder.mImageView.setVisibility(View.VISIBLE);
            // The view is made visible before loading starts, so a row that was hidden for an
            // entry with no image can show the new one.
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
     * Stores the given list as it is and requests a full refresh, so every row rebinds, including
     * rows that did not change.
     */
    public void setData(List<MMessageListEntity.DataBean> mDataBeanList) {
        this.mDataBeanList = mDataBeanList;
        notifyDataSetChanged();
    }

    static class ViewHolder extends CustomViewHolder {
        private CustomTextView mTvtime;
        private CustomTextView mTvTile;
        private CustomTextView mTvSubtitle;
        private ImageView mImageView;
        private View view;


        /**
         * Looks up each child view once, when the row is inflated, so binding only sets content;
         * view keeps the row root so the click listener covers the whole row.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            view = itemView;
            mTvtime = (CustomTextView) itemView.findViewById(R.id.tv_time);
            mTvTile = (CustomTextView) itemView.findViewById(R.id.tv_title);
            mTvSubtitle = (CustomTextView) itemView.findViewById(R.id.tv_subtitle);
            mImageView = (ImageView) itemView.findViewById(R.id.iv_img);
        }
    }
}
