/*
 * Lists VIP privileges, each with an image, a title and a description, followed by one extra
 * trailing row. The count is the list size plus one. Binding sends the position equal to the list
 * size to the trailing branch, which restores the image and texts that each holder saved from its
 * freshly inflated layout. setData swaps in a new list and refreshes every row.
 */
package com.seldafen.haitao.act.product.adapter;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.seldafen.haitao.R;
import com.seldafen.haitao.act.product.model.entity.VIPIntroduceEntity;
import com.seldafen.haitao.customview.CustomTextView;
import com.seldafen.haitao.customview.recyclerview.CustomRecyclerAdapter;
import com.seldafen.haitao.customview.recyclerview.CustomViewHolder;
import com.seldafen.haitao.network.HttpUtil;

import java.util.ArrayList;
import java.util.List;

public class VipIntroduceListAdapter extends CustomRecyclerAdapter {
    /**
     * Starts empty, so before setData only the trailing row is shown; setData may replace it with
     * null, which makes the count 0.
     */
    private List<VIPIntroduceEntity.PrivilegesBean> datalist = new ArrayList<VIPIntroduceEntity.PrivilegesBean>();

    @Override
    public CustomViewHolder onCreateMyViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.vip_introduce_list,
                null));
    }



    @Override
    public void onBindMyViewHolder(CustomViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        // Position equal to the list size is the trailing row. It shows what the inflated
        // layout showed.
        if (position!=datalist.size()) {
            // The image loads through HttpUtil from the privilege's URL. An empty title or
            // description is skipped, so that view keeps whatever text it already shows.
            HttpUtil.getImage(datalist.get(position).getImageUrl(), viewHolder.imageView, 0);
            if (!TextUtils.isEmpty(datalist.get(position).getTitle())) {
                viewHolder.titleView.setText(datalist.get(position).getTitle());
            }
            if (!TextUtils.isEmpty(datalist.get(position).getDescr())) {
                viewHolder.introduceView.setText(datalist.get(position).getDescr());
            }
        } else {
            viewHolder.imageView.setImageDrawable(viewHolder.defaultImage);
            viewHolder.titleView.setText(viewHolder.defaultTitle);
            viewHolder.introduceView.setText(viewHolder.defaultIntroduce);
        }
    }


    @Override
    public int getMyItemCount() {
        return datalist==null?0:datalist.size()+1;
    }

    public void setData(List<VIPIntroduceEntity.PrivilegesBean> dataList) {
        // The caller's list is held by reference, so later changes to it appear only after another
        // refresh.
        datalist=dataList;
        notifyDataSetChanged();

    }


    /**
     * Saves the inflated layout's drawable and texts before any binding, so the trailing row can
     * restore them after this holder has shown a privilege.
     */
    static class ViewHolder extends CustomViewHolder {
        ImageView imageView;
        TextView titleView;
        CustomTextView introduceView;
        Drawable defaultImage;
        CharSequence defaultTitle;
        CharSequence defaultIntroduce;

        public ViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.img_item);
            titleView = itemView.findViewById(R.id.item_title);
            introduceView = itemView.findViewById(R.id.item_introduce);
            defaultImage = imageView.getDrawable();
            defaultTitle = titleView.getText();
            defaultIntroduce = introduceView.getText();

        }
    }
}
