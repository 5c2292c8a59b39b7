/*
 * Adapter for a row of image tiles. Every tile has the width given at construction and a height of
 * 6/5 of that width. Binding loads the item's image. A click logs an analytics event chosen by
 * position and then forwards using the item's forward web, forward URL and share data.
 */
package com.seldafen.haitao.act.customHome.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.seldafen.haitao.R;
import com.seldafen.haitao.act.forward.helper.SecondForwardHelper;
import com.seldafen.haitao.base.AppGlobal;
import com.seldafen.haitao.customview.recyclerview.CustomRecyclerAdapter;
import com.seldafen.haitao.customview.recyclerview.CustomViewHolder;
import com.seldafen.haitao.network.HttpUtil;
import com.seldafen.haitao.tab.home.model.MHomeItemEntity;
import com.seldafen.haitao.util.STEventIDs;

import java.util.List;

/**
 * 首页金刚位
 */
public class CVGoldMoudleAdapter extends CustomRecyclerAdapter
{
    /**
     * This is null until `setData` runs, and while it is null the count is 0.
     */
    private List<MHomeItemEntity> mDataList = null;
    /**
     * Tile width passed into the layout params, in the same units as those params.
     */
    private int width;

    public CVGoldMoudleAdapter(int width)
    {
        this.width = width;
    }

    @Override
    public CustomViewHolder onCreateMyViewHolder(ViewGroup parent, int viewType)
    {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_gold_moudle_item_view, parent, false);
        // The integer division happens before the multiply. A width of 100 gives 100/5*6 = 120,
        // and a width of 103 also gives 20*6 = 120 because the remainder is dropped.
        view.setLayoutParams(new RelativeLayout.LayoutParams(width, width / 5 * 6));
        return new ViewHolder(view);
    }

    @Override
    public void onBindMyViewHolder(final CustomViewHolder holder, final int position)
    {
        final ViewHolder viewHolder = (ViewHolder) holder;
        HttpUtil.getImage(mDataList.get(position).getImageUrl(), viewHolder.mImageView, 0);
        viewHolder.view.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // Positions 0 to 3 each log their own event. Position 4 and all later positions
                // share one event.
                switch (position)
                {
                    case 0:
                        AppGlobal.getInstance().mobOnEvent(STEventIDs.P001_29);
                        break;
                    case 1:
                        AppGlobal.getInstance().mobOnEvent(STEventIDs.P001_30);
                        break;
                    case 2:
                        AppGlobal.getInstance().mobOnEvent(STEventIDs.P001_31);
                        break;
                    case 3:
                        AppGlobal.getInstance().mobOnEvent(STEventIDs.P001_32);
                        break;
                    default:
                        AppGlobal.getInstance().mobOnEvent(STEventIDs.P001_33);
                        break;
                }
                // The item is looked up in the current list at click time, using the position
                // captured at bind.
                SecondForwardHelper.forward(view.getContext(), mDataList.get(position).getForwardWeb(),
                        mDataList.get(position).getForwardUrl(),
                        mDataList.get(position).getShare());
            }
        });

    }

    @Override
    public int getMyItemCount()
    {
        // A null list gives an empty row.
        return mDataList == null ? 0 : mDataList.size();
    }

    /**
     * The given list reference is stored and the whole row is redrawn.
     */
    public void setData(List<MHomeItemEntity> dataList)
    {
        this.mDataList = dataList;
        notifyDataSetChanged();
    }

    /**
     * Holds the root view, which gets the click listener, and the logo image.
     */
    static class ViewHolder extends CustomViewHolder
    {
        private ImageView mImageView;
        private View view;

        public ViewHolder(View view)
        {
            super(view);
            this.view = view;
            mImageView = (ImageView) view.findViewById(R.id.iv_logo);
        }
    }
}
