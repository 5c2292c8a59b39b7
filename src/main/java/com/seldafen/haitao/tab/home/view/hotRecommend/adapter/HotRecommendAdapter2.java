/*
 * Supplies RecyclerView cells that each show one home item's image and its subtitle, at a width
 * fixed when the adapter is built, and open that item's forward target on tap. CVHotRecommend2
 * builds it with a width of one 3.5th of the app width and sets the list through setData. setData
 * replaces the whole list and redraws every cell.
 */
package com.seldafen.haitao.tab.home.view.hotRecommend.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.seldafen.haitao.R;
import com.seldafen.haitao.act.forward.helper.SecondForwardHelper;
import com.seldafen.haitao.customview.recyclerview.CustomRecyclerAdapter;
import com.seldafen.haitao.customview.recyclerview.CustomViewHolder;
import com.seldafen.haitao.network.HttpUtil;
import com.seldafen.haitao.tab.home.model.MHomeItemEntity;

import java.util.List;

/**
 * 类名: HotRecommendAdapter2
 * 功能: 热门推荐adapter
 */

public class HotRecommendAdapter2 extends CustomRecyclerAdapter {
    private List<MHomeItemEntity> mDataList = null;

    private int width;

    public HotRecommendAdapter2(int width) {
        super();
        this.width = width;
    }

    @Override
    public CustomViewHolder onCreateMyViewHolder(ViewGroup parent, int viewType) {
        // 使用构造时传入的宽度
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_hot_recommend_item_view2, parent, false);
        // Inflating against the parent without attaching gives the view layout params from that
        // parent, so only the width changes and the height from the layout file stays.
        view.getLayoutParams().width = width;
        return new ViewHolder(view);
    }

    @Override
    public void onBindMyViewHolder(CustomViewHolder holder, final int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        // The label shows the subtitle, not the title.
        viewHolder.tvName.setText(mDataList.get(position).getSubtitle());
        HttpUtil.getImage(mDataList.get(position).getImageUrl(), viewHolder.imageView, 0);
        viewHolder.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Looks the entity up again at tap time using the position captured when the cell
                // was bound.
                SecondForwardHelper.forward(v.getContext(), mDataList.get(position).getForwardWeb(), mDataList.get(position).getForwardUrl(), mDataList.get(position).getShare());
            }
        });
    }

    @Override
    public int getMyItemCount() {
        // Zero while no list has been set, which keeps onBindMyViewHolder away from a null list.
        return null == mDataList ? 0 : mDataList.size();
    }

    /**
     * 设置数据
     *
     * @param dataList 数据列表
     */
    public void setData(List<MHomeItemEntity> dataList) {
        mDataList = dataList;
        // Stores the list as given and refreshes every cell.
        notifyDataSetChanged();
    }

    /**
     * 图片HolderView
     */
    static class ViewHolder extends CustomViewHolder {
        private ImageView imageView;
        private View view;
        private TextView tvName;

        public ViewHolder(View view) {
            super(view);
            this.view = view;
            imageView = (ImageView) view.findViewById(R.id.iv_logo);
            tvName = (TextView) view.findViewById(R.id.tv_name);
        }
    }
}
