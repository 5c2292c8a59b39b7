/*
 * Shows a row of thumbnails, each from the first URL of an ImgListEntity. One entry can be chosen
 * at a time. Tapping an unchosen thumbnail moves the choose flag to it, passes its URL list to the
 * listener and rebinds all rows so each background matches its flag.
 */
package com.seldafen.haitao.act.product.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.seldafen.haitao.R;
import com.seldafen.haitao.act.product.model.entity.ImgListEntity;
import com.seldafen.haitao.customview.recyclerview.CustomRecyclerAdapter;
import com.seldafen.haitao.customview.recyclerview.CustomViewHolder;
import com.seldafen.haitao.network.HttpUtil;

import java.util.ArrayList;
import java.util.List;

public class ImageListAdapter extends CustomRecyclerAdapter {
    /**
     * The listener is optional. When it is null, a tap only updates the selection.
     */
    private ImageListAdapter.OnListItemClickListener clickListener = null;
    private List<ImgListEntity> dataList = new ArrayList<>();

    @Override
    public CustomViewHolder onCreateMyViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.img_item, null);
        return new ImageListAdapter.ViewHolder(v);
    }

    @Override
    public void onBindMyViewHolder(CustomViewHolder holder, final int position) {
        final ViewHolder viewHolder = (ViewHolder) holder;
        // Each entity's list must hold at least one URL, because get(0) throws on an empty list.
        HttpUtil.getImage(dataList.get(position).getList().get(0), viewHolder.imageView, 0);
        // A chosen entry gets a grey_666 background, and every other entry gets grey_eee.
        if (dataList.get(position).isChoose()) {
            viewHolder.itemView.setBackgroundColor(ContextCompat.getColor(viewHolder.itemView.getContext(), R.color.grey_666));
        } else {
            viewHolder.itemView.setBackgroundColor(ContextCompat.getColor(viewHolder.itemView.getContext(), R.color.grey_eee));
        }
        viewHolder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the entry that is already chosen does nothing. Otherwise the loop sets
                // the flag to true only at the tapped position and false everywhere else, so
                // exactly one entry ends up chosen.
                if (!dataList.get(position).isChoose()) {
                    for (int i = 0; i < dataList.size(); i++) {
                        if (i == position) {
                            dataList.get(i).setChoose(true);
                            viewHolder.itemView.setBackgroundColor(ContextCompat.getColor(v.getContext(), R.color.grey_666));
                        } else {
                            dataList.get(i).setChoose(false);
                            viewHolder.itemView.setBackgroundColor(ContextCompat.getColor(v.getContext(), R.color.grey_eee));
                        }
                    }
                    if (clickListener != null) {
                        // The listener receives the full URL list of the newly chosen entity and
                        // its position. It is called before the list refreshes.
                        clickListener.onChoose(dataList.get(position).getList(), position);
                    }
                    // Rebinding every row redraws each background from the updated flags,
                    // including the row that was chosen before.
                    notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public int getMyItemCount() {
        return dataList == null ? 0 : dataList.size();
    }

    /**
     * Stores the caller's list reference, not a copy. A null list gives a count of 0.
     */
    public void setData(List<ImgListEntity> newList) {
        this.dataList = newList;
        notifyDataSetChanged();
    }

    public void setListItemClickListener(ImageListAdapter.OnListItemClickListener listener) {
        clickListener = listener;
    }

    public interface OnListItemClickListener {
        void onChoose(List<String> url, int position);
    }

    static class ViewHolder extends CustomViewHolder {
        ImageView imageView;

        public ViewHolder(View itemView) {
            super(itemView);

            imageView = itemView.findViewById(R.id.img_item);
        }
    }
}
