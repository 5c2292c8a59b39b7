/*
 * Shows rule text rows built from a list of ContentsEntity objects. setData swaps in a new list
 * and refreshes, the item count follows that list, and each bound row shows its entity's
 * description.
 */
package com.seldafen.haitao.act.product.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.seldafen.haitao.R;
import com.seldafen.haitao.act.product.model.entity.ContentsEntity;
import com.seldafen.haitao.customview.CustomTextView;
import com.seldafen.haitao.customview.recyclerview.CustomRecyclerAdapter;
import com.seldafen.haitao.customview.recyclerview.CustomViewHolder;

import java.util.ArrayList;
import java.util.List;

public class BillRuleAdapter extends CustomRecyclerAdapter {
    /**
     * The list starts empty, so the count is 0 before setData. setData stores the caller's list
     * reference, and a null list also gives a count of 0.
     */
    private List<ContentsEntity> dataList = new ArrayList<>();

    @Override
    public CustomViewHolder onCreateMyViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.bill_rule_item, null);
        return new BillRuleAdapter.ViewHolder(v);
    }

    @Override
    public void onBindMyViewHolder(CustomViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.descText.setText(dataList.get(position).getDescr());
        // Only content type "2" sets the text to black. Other types leave the view with whatever
        // color it already had.
        if (TextUtils.equals(dataList.get(position).getContentType(), "2")) {
            viewHolder.descText.setTextColor(Color.parseColor("#000000"));
        }
    }

    @Override
    public int getMyItemCount() {
        return dataList == null ? 0 : dataList.size();
    }

    public void setData(List<ContentsEntity> newList) {
        this.dataList = newList;
        notifyDataSetChanged();
    }

    /**
     * Looks up the row's image and text views from bill_rule_item once, when the holder is
     * created.
     */
    static class ViewHolder extends CustomViewHolder {
        ImageView itemImage;
        CustomTextView descText;

        public ViewHolder(View itemView) {
            super(itemView);

            itemImage = itemView.findViewById(R.id.img_item);
            descText = itemView.findViewById(R.id.tv_item);
        }
    }
}
