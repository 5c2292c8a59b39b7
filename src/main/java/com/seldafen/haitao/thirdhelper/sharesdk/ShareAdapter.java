/*
 * Supplies the rows of a share-target list, turning each ShareViewData entry into a share_item row
 * that shows its icon and title. setData keeps the list by reference, so the count always reflects
 * the list passed in most recently.
 */
package com.seldafen.haitao.thirdhelper.sharesdk;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.seldafen.haitao.R;
import com.seldafen.haitao.customview.CustomTextView;

import java.util.ArrayList;

public class ShareAdapter extends BaseAdapter
{
    private LayoutInflater inflater;
    private ArrayList<ShareViewData> shareViewDataList;

    public ShareAdapter(Context context)
    {
        this.inflater = LayoutInflater.from(context);
    }


    @Override
    public int getCount()
    {
        // Reports zero until setData has supplied a list, so the view shows no rows before data
        // arrives.
        return null == shareViewDataList ? 0 : shareViewDataList.size();
    }

    @Override
    public Object getItem(int position)
    {
        return shareViewDataList.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        return 0;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        if (null == convertView) {
            // A row is inflated only when no recycled view is offered; a reused row just has its
            // icon and title overwritten below. Inflating with no parent is why the lint warning
            // is suppressed.
            convertView = inflater.inflate(R.layout.share_item, null);
        }
        ImageView iconView = convertView.findViewById(R.id.share_icon);
        CustomTextView titleView = convertView.findViewById(R.id.share_title);
        iconView.setImageResource(shareViewDataList.get(position).getShareIcon());
        titleView.setCustomText(shareViewDataList.get(position).getShareTitle());
        return convertView;
    }

    public void setData(ArrayList<ShareViewData> shareViewDataList)
    {
        this.shareViewDataList = shareViewDataList;
    }
}
