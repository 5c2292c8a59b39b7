/*
 * Shows a list of article cards, each with an image, a title, a corner label and a collect count.
 * Clicking a card records an event and forwards to the item's web or URL target through
 * SecondForwardHelper. The list is held by reference and is replaced only through setData, which
 * redraws every row.
 */
package com.seldafen.haitao.tab.home.view.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.seldafen.haitao.R;
import com.seldafen.haitao.act.forward.helper.SecondForwardHelper;
import com.seldafen.haitao.base.AppConfig;
import com.seldafen.haitao.base.AppGlobal;
import com.seldafen.haitao.customview.CustomTextView;
import com.seldafen.haitao.customview.recyclerview.CustomRecyclerAdapter;
import com.seldafen.haitao.customview.recyclerview.CustomViewHolder;
import com.seldafen.haitao.network.HttpUtil;
import com.seldafen.haitao.tab.home.model.MHomeItemEntity;
import com.seldafen.haitao.util.STEventIDs;

import java.util.List;

public class Model116Adapter extends CustomRecyclerAdapter {

    /**
     * Stays null until setData is called. Until then getMyItemCount reports 0, so no row is bound.
     */
    private List<MHomeItemEntity> dataList = null;

    /**
     * Holds the card's views. The label's white rounded background (radius 5) is set once at
     * creation rather than on each bind.
     */
    static class ViewHolder extends CustomViewHolder {
        private View view;
        private ImageView imageView;
        private CustomTextView tvTitle;
        private CustomTextView tvHeart;
        private CustomTextView tvLabel;

        public ViewHolder(View itemView) {
            super(itemView);
            view = itemView;
            imageView = itemView.findViewById(R.id.iv_logo);
            tvTitle = itemView.findViewById(R.id.tv_title);
            tvHeart = itemView.findViewById(R.id.tv_heart_num);
            tvLabel = itemView.findViewById(R.id.tv_label);
            tvLabel.setBackground(AppConfig.getRoundShape(5, Color.WHITE));
        }
    }

    @Override
    public CustomViewHolder onCreateMyViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_grass_artical_item_view, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindMyViewHolder(CustomViewHolder holder, final int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        HttpUtil.getImage(dataList.get(position).getImageUrl(), viewHolder.imageView, 0);
        if (!TextUtils.isEmpty(dataList.get(position).getTitle())) {
            viewHolder.tvTitle.setText(dataList.get(position).getTitle());
        }
        // The label is shown only when a corner mark exists. Otherwise it is hidden, so recycled
        // holders don't show an old label.
        if (!TextUtils.isEmpty(dataList.get(position).getCornerMark())) {
            viewHolder.tvLabel.setText(dataList.get(position).getCornerMark());
            viewHolder.tvLabel.setVisibility(View.VISIBLE);
        } else {
            viewHolder.tvLabel.setVisibility(View.GONE);
        }
        // The heart shows the collect value, prefixed with a space; without one the text is
        // cleared.
        if (dataList.get(position).getUserBehavior()!=null&& !TextUtils.isEmpty(dataList.get(position).getUserBehavior().getCollect())) {
            viewHolder.tvHeart.setText(TextUtils.concat(" ", dataList.get(position).getUserBehavior().getCollect()));
        } else {
            viewHolder.tvHeart.setText("");
        }
        // A new listener is attached on each bind. It captures the position from that bind and
        // reads the item from dataList when clicked, logging P001_58 before forwarding.
        viewHolder.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppGlobal.getInstance().mobOnEvent(STEventIDs.P001_58);
                SecondForwardHelper.forward(v.getContext(),
                        dataList.get(position).getForwardWeb(),
                        dataList.get(position).getForwardUrl(),
                        dataList.get(position).getShare());
            }
        });
    }

    @Override
    public int getMyItemCount() {
        return dataList == null ? 0 : dataList.size();
    }

    /**
     * Keeps the caller's list itself and then notifies a full data change. As a result, every
     * visible row is rebound.
     */
    public void setData(List<MHomeItemEntity> dataList) {
        this.dataList = dataList;
        notifyDataSetChanged();
    }
}
