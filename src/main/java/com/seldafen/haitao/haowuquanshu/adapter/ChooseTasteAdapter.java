/*
 * Shows a grid of selectable taste items, each cell forced to the height given to the constructor.
 * Tapping a cell flips that item's selected flag in the adapter's list, logs an event, hands the
 * whole list to the listener and redraws every cell. setData supplies the list; until then the
 * count is 0, so nothing is bound. Clicks do nothing until setChooseClickListener has been called.
 */
package com.seldafen.haitao.haowuquanshu.adapter;

import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seldafen.haitao.R;
import com.seldafen.haitao.frame.app.AppGlobal;
import com.seldafen.haitao.frame.view.recyclerview.CustomRecyclerAdapter;
import com.seldafen.haitao.frame.view.recyclerview.CustomViewHolder;
import com.seldafen.haitao.haowuquanshu.act.ChooseTasteEntity;
import com.seldafen.haitao.net.request.HttpUtil;
import com.seldafen.haitao.util.statics.STEventIDs;

import java.util.List;

public class ChooseTasteAdapter extends CustomRecyclerAdapter {
    private OnTasteChooseListener chooseClickListener = null;
    private List<ChooseTasteEntity.DataBean> dataList = null;
    /**
     * Passed straight into the cell's layout params, so it is a pixel height or a LayoutParams
     * constant such as MATCH_PARENT.
     */
    private int height;

    public ChooseTasteAdapter(int height) {
        this.height = height;
    }

    @Override
    public CustomViewHolder onCreateMyViewHolder(ViewGroup parent, int viewType) {
        View inflatView = LayoutInflater.from(parent.getContext()).inflate(R.layout.grid_taste_layout, parent, false);
        // Replaces the inflated params with full width and the fixed height, so every cell has the
        // same height whatever the layout file says.
        inflatView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, height));
        CustomViewHolder holder = new ViewHolder(inflatView);
        return holder;
    }

    @Override
    public void onBindMyViewHolder(CustomViewHolder holder, final int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        // Only the value 1 counts as chosen; 0 or any other value shows the normal tick.
        if (dataList.get(position).getSelected() == 1) {
            viewHolder.mImgSelect.setImageDrawable(ContextCompat.getDrawable(viewHolder.mImgSelect.getContext(), R.mipmap.icon_whitetick_pressed));
        } else {
            viewHolder.mImgSelect.setImageDrawable(ContextCompat.getDrawable(viewHolder.mImgSelect.getContext(), R.mipmap.icon_whitetick_normal));
        }
        viewHolder.mTextView.setText(dataList.get(position).getName());
        HttpUtil.getImage(dataList.get(position).getImage(), viewHolder.mImageView, 0);
        // The handler captures the position that was bound here and uses it when toggling.
        viewHolder.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, the tap neither logs the event nor changes the selection.
                if (chooseClickListener != null) {
                    AppGlobal.getInstance().mobOnEvent(STEventIDs.P029_001);
                    changeSelect(position, dataList);
                    // The list is changed in place, so the listener receives the same list object
                    // the adapter holds, including every item and not just the tapped one.
                    chooseClickListener.onChoose(dataList);
                    // Redraws all cells so that the tapped cell's tick icon matches its new flag.
                    notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Toggles the flag: 1 becomes 0, and any other value (0, or for example 2) becomes 1.
     */
    private void changeSelect(int position, List<ChooseTasteEntity.DataBean> list) {
        if (list.get(position).getSelected() == 1) {
            list.get(position).setSelected(0);
        } else {
            list.get(position).setSelected(1);
        }
    }

    @Override
    public int getMyItemCount() {
        return dataList == null ? 0 : dataList.size();
    }

    /**
     * Keeps the caller's list reference, so later edits by the caller show up on the next redraw.
     */
    public void setData(List<ChooseTasteEntity.DataBean> data) {
        this.dataList = data;
        notifyDataSetChanged();
    }

    public void setChooseClickListener(OnTasteChooseListener chooseClickListener) {
        this.chooseClickListener = chooseClickListener;
    }

    static class ViewHolder extends CustomViewHolder {
        private View view;
        private ImageView mImageView;
        private TextView mTextView;
        private ImageView mImgSelect;

        public ViewHolder(View itemView) {
            super(itemView);
            this.view = itemView;
            mTextView = (TextView) itemView.findViewById(R.id.tv_taste_grid);
            mImageView = (ImageView) itemView.findViewById(R.id.img_taste_grid);
            mImgSelect = (ImageView) itemView.findViewById(R.id.img_taste_select);
        }
    }

    public interface OnTasteChooseListener {
        void onChoose(List<ChooseTasteEntity.DataBean> data);
    }
}
