/*
 * Feeds a grid of icon cells; each cell shows one MHomeItemEntity's title and image and opens its
 * forward target when tapped. setData copies the given items into the adapter's own list. getView
 * binds a cell through a view holder cached in the view's tag. setType chooses which tracking
 * event a tap reports.
 */
package com.seldafen.haitao.tab.home.adapter;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.seldafen.haitao.R;
import com.seldafen.haitao.act.forward.helper.SecondForwardHelper;
import com.seldafen.haitao.base.AppConfig;
import com.seldafen.haitao.base.AppGlobal;
import com.seldafen.haitao.customview.CustomTextView;
import com.seldafen.haitao.network.HttpUtil;
import com.seldafen.haitao.tab.home.model.MHomeItemEntity;
import com.seldafen.haitao.util.STEventIDs;

import java.util.ArrayList;
import java.util.List;

public class IconGridAdapter extends BaseAdapter {
    /**
     * Event ids are indexed by cell position when type is 1. This covers only ten cells, so
     * position 10 or higher reports no event.
     */
    private STEventIDs[] mEventIDses = new STEventIDs[]{STEventIDs.P001_80, STEventIDs.P001_81, STEventIDs.P001_82,STEventIDs.P001_83, STEventIDs.P001_84, STEventIDs.P001_85, STEventIDs.P001_86, STEventIDs.P001_87, STEventIDs.P001_88, STEventIDs.P001_89};
    /**
     * A value of 1 selects per-position events from mEventIDses; any other value reports the
     * single P041_01 event.
     */
    private int type;
    /**
     * Icon size in pixels handed to each new holder; a value of 0 would leave the layout's own
     * size.
     */
    private int imageSize = AppConfig.dp2px(60);

    private final List<MHomeItemEntity> mDataList = new ArrayList<>();
    public void setType(int type) {
        this.type = type;
    }

    @Override
    public int getCount() {
        return mDataList == null ? 0 : mDataList.size();
    }

    @Override
    public Object getItem(int i) {
        return mDataList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(final int i, View view, ViewGroup viewgroup) {
        ItemViewHolder holder;
        // A recycled view already carries its holder in the tag, so only new views are inflated
        // and have their children looked up.
        if (view == null) {
            view = LayoutInflater.from(viewgroup.getContext()).inflate(R.layout.home_type_icon_item_view, null);
            holder = new ItemViewHolder(view, imageSize);
            view.setTag(holder);
        } else {
            holder = (ItemViewHolder) view.getTag();
        }
        holder.nameText.setCustomText(mDataList.get(i).getTitle());
        HttpUtil.getImage(mDataList.get(i).getImageUrl(), holder.iconImage, 0);
        // The listener is replaced on every bind so the captured i matches the cell's current
        // position, not the position the view was first made for.
        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (type == 1) {
                    if (i < mEventIDses.length) {
                        AppGlobal.getInstance().mobOnEvent(mEventIDses[i]);
                    }
                }else{
                    AppGlobal.getInstance().mobOnEvent(STEventIDs.P041_01);
                }
                // The event is reported before navigating, using the item's forward web, forward
                // url and share values.
                SecondForwardHelper.forward(view.getContext(), mDataList.get(i).getForwardWeb(), mDataList.get(i).getForwardUrl(), mDataList.get(i).getShare());
            }
        });
        return view;
    }

    /**
     * Clearing first means a null or empty argument leaves an empty grid. The items are copied, so
     * later changes to the caller's list do not show until setData is called again.
     */
    public void setData(List<MHomeItemEntity> modelEntities) {
        mDataList.clear();
        if (modelEntities != null && !modelEntities.isEmpty()) {
            mDataList.addAll(modelEntities);
        }
        notifyDataSetChanged();
    }

    private static class ItemViewHolder {
        private View rootView;
        private ImageView iconImage;
        private CustomTextView nameText;

        ItemViewHolder(View view,int imageSize) {
            rootView = view;
            iconImage = view.findViewById(R.id.icon);
            // Both blocks write to the same LayoutParams object, so the icon ends up square at
            // imageSize, for example 60dp by 60dp.
            if (imageSize != 0){
                ViewGroup.LayoutParams layoutParams = iconImage.getLayoutParams();
                layoutParams.width = imageSize;
                layoutParams.height = AppConfig.dp2px(81);
                layoutParams = iconImage.getLayoutParams();
                layoutParams.width = imageSize;
                layoutParams.height = imageSize;
            }
            nameText = view.findViewById(R.id.name);
        }
    }
}
