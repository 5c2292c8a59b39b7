/*
 * Adapts a list of website entries to a grid, showing each entry's logo and text and reporting
 * taps with the entry's URL and name. Views are recycled through a holder stored in the view tag.
 * The tap listener is bound again on each getView call, so it always points at the current
 * position. The outer WebSiteUrlAdapter supplies the data and the listener.
 */
package com.seldafen.haitao.tab.home.list.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.seldafen.haitao.R;
import com.seldafen.haitao.customview.CustomTextView;
import com.seldafen.haitao.network.HttpUtil;
import com.seldafen.haitao.tab.category.model.MWebSiteEntity;

import java.util.List;

public class WebSiteUrlGridAdapter extends BaseAdapter {
    private List<MWebSiteEntity> dataList = null;
    private IGridClickListener gridClickListener = null;

    public interface IGridClickListener {
        void onGridClick(String url, String appName);
    }

    @Override
    public int getCount() {
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public Object getItem(int i) {
        return dataList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        ItemViewHodler viewHodler;
        // A null convert view means a new cell, so it is inflated and its child lookups are cached
        // in the tag; otherwise the cached holder is reused.
        if (view == null) {
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.website_grid_item, viewGroup, false);
            viewHodler = new ItemViewHodler(view);
            view.setTag(viewHodler);
        } else {
            viewHodler = (ItemViewHodler) view.getTag();
        }

        HttpUtil.getImage(dataList.get(position).getImage(), viewHodler.ivLogo, 0);
        viewHodler.tvContent.setCustomText(dataList.get(position).getContent());

        // Set on every call because a recycled cell would otherwise keep the listener for its old
        // position.
        viewHodler.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (gridClickListener != null) {
                    gridClickListener.onGridClick(dataList.get(position).getUrl(), dataList.get(position).getName());
                }
            }
        });
        return view;
    }

    public void setData(List<MWebSiteEntity> list) {
        dataList = list;
        notifyDataSetChanged();
    }

    /**
     * Package-private, so classes outside this package cannot attach a listener.
     */
    void setGridClickListener(IGridClickListener listener) {
        gridClickListener = listener;
    }

    private static class ItemViewHodler {
        View itemView;
        ImageView ivLogo;
        CustomTextView tvContent;

        ItemViewHodler(View view) {
            itemView = view;
            ivLogo = view.findViewById(R.id.iv_logo);
            tvContent = view.findViewById(R.id.tv_content);
        }
    }
}
