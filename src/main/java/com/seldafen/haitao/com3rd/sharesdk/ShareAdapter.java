/*
 * Builds the rows of an AdapterView of share targets from a list of ShareViewData entries. Each
 * row is a share_item layout showing the entry's icon resource and title. The list is handed in
 * through setData, and getCount, getItem and getView all read that same stored list by position.
 */
package com.seldafen.haitao.com3rd.sharesdk;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.seldafen.haitao.R;
import com.seldafen.haitao.frame.view.text.CustomTextView;

import java.util.ArrayList;

public class ShareAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    private ArrayList<ShareViewData> shareViewDataList;

    public ShareAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // Before setData is called the list is null, so the view shows no rows instead of failing.
        return shareViewDataList == null ? 0 : shareViewDataList.size();
    }

    @Override
    public Object getItem(int position) {
        return shareViewDataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // A recycled row already holds the share_item layout, so only a new row is inflated;
        // inflating with a null parent is what the lint suppression above covers.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.share_item, null);
        }
        ImageView shareIcon = (ImageView) convertView.findViewById(R.id.share_icon);
        CustomTextView shareTitle = (CustomTextView) convertView.findViewById(R.id.share_title);
        shareIcon.setImageResource(shareViewDataList.get(position).getShareIcon());
        shareTitle.setCustomText(shareViewDataList.get(position).getShareTitle());
        return convertView;
    }

    public void setData(ArrayList<ShareViewData> arrayList) {
        this.shareViewDataList = arrayList;
    }
}
