/*
 * Shows each image entity as a thumbnail of the first URL in its list, with a dark grey background
 * for the chosen entry and light grey for the rest. Tapping a thumbnail that is not yet chosen
 * moves the choice to it, passes that entity's full URL list and position to the registered
 * listener, then refreshes all rows. The choose flags live in the entities, so the selection
 * travels with the list given to setData.
 */
package com.seldafen.haitao.act.product.adapter;

import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.seldafen.haitao.R;
import com.seldafen.haitao.act.product.model.entity.ImgListEntity;
import com.seldafen.haitao.frame.view.recyclerview.CustomRecyclerAdapter;
import com.seldafen.haitao.frame.view.recyclerview.CustomViewHolder;
import com.seldafen.haitao.net.request.HttpUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description 商品 图片列表适配器
 */

public class ProductImgListAdapter extends CustomRecyclerAdapter {
    private OnListItemClickListener clickListener = null;
    /**
     * Starts empty so the count is zero before setData; only setData(null) makes it null, which
     * the count also reads as zero.
     */
    private List<ImgListEntity> dataList = new ArrayList<>();

    @Override
    public CustomViewHolder onCreateMyViewHolder(ViewGroup parent, int viewType) {
        View convertView = View.inflate(parent.getContext(), R.layout.img_item, null);
        return new ViewHolder(convertView);
    }

    @Override
    public void onBindMyViewHolder(final CustomViewHolder holder, final int position) {
        final ViewHolder viewHolder = (ViewHolder) holder;
        // Each entity needs at least one URL, since only index 0 is loaded as the thumbnail.
        HttpUtil.getImage(dataList.get(position).getList().get(0), viewHolder.image, 0);
        // The color comes from the stored flag on every bind, so a reused row never keeps the
        // previous item's highlight.
        if (dataList.get(position).isChoose()) {
            viewHolder.itemView.setBackgroundColor(ContextCompat.getColor(viewHolder.itemView.getContext(),R.color
                    .grey_666));
        } else {
            viewHolder.itemView.setBackgroundColor(ContextCompat.getColor(viewHolder.itemView.getContext(),R.color
                    .grey_eee));
        }
        viewHolder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the already chosen thumbnail does nothing.
                if(!dataList.get(position).isChoose()) {
                    // Sets the tapped entry's flag and clears all others, e.g. with three entries
                    // and a tap on position 1 the flags become false, true, false. The loop colors
                    // only this holder, so the refresh below rebinds every row to match the flags.
                    for (int i = 0; i < dataList.size(); i++) {
                        if (i == position) {
                            dataList.get(i).setChoose(true);
                            viewHolder.itemView.setBackgroundColor(ContextCompat.getColor(view.getContext(),R.color
                                    .grey_666));
                        } else {
                            dataList.get(i).setChoose(false);
                            viewHolder.itemView.setBackgroundColor(ContextCompat.getColor(view.getContext(),R.color
                                    .grey_eee));
                        }
                    }
                    clickListener.onChoose(dataList.get(position).getList(), position);
                    notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public int getMyItemCount() {
        return dataList == null ? 0 : dataList.size();
    }

    public void setData(List<ImgListEntity> list) {
        this.dataList = list;
        notifyDataSetChanged();
    }

    public interface OnListItemClickListener {
        void onChoose(List<String> urlList, int position);
    }

    public void setListItemClickListener(OnListItemClickListener listener) {
        clickListener = listener;
    }

    static class ViewHolder extends CustomViewHolder {
        ImageView image;

        public ViewHolder(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.img_item);
        }
    }
}
