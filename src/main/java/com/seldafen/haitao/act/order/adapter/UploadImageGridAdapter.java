/*
 * Backs a grid of uploaded proof images plus an add cell at the end. Image URLs and their ids
 * arrive as parallel lists through setImageList. The add cell sits at index imageList.size() and
 * appears only while there are fewer than MAX_IMAGE_COUNT images. Taps go to IImageClickListener:
 * the add cell requests a new image, and a delete badge reports the id at the same index. The
 * adapter never edits either list itself.
 */
package com.seldafen.haitao.act.order.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.seldafen.haitao.R;
import com.seldafen.haitao.network.HttpUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 上传凭证图片的网格：已上传的图片可删除，不满 8 张时最后一格是添加按钮
 */
public class UploadImageGridAdapter extends BaseAdapter {

    /**
     * Once this count is reached, the add cell disappears. For example, 7 images give 8 cells and
     * 8 images also give 8.
     */
    private static final int MAX_IMAGE_COUNT = 8;

    private List<String> imageList = new ArrayList<>();
    private List<String> imageIdList = new ArrayList<>();
    /**
     * May be null; taps are then ignored.
     */
    private IImageClickListener clickListener;

    public void setClickListener(IImageClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * images and ids share indexes; the id of a tapped image is what onDeleteImage reports.
     */
    public void setImageList(List<String> images, List<String> ids) {
        imageList = images == null ? new ArrayList<String>() : images;
        imageIdList = ids == null ? new ArrayList<String>() : ids;
        notifyDataSetChanged();
    }

    /**
     * True only for the cell right after the last image. At the cap, getCount() ends before that
     * index, so no cell matches.
     */
    private boolean isAddItem(int position) {
        return position == imageList.size();
    }

    @Override
    public int getCount() {
        return imageList.size() < MAX_IMAGE_COUNT ? imageList.size() + 1 : imageList.size();
    }

    @Override
    public Object getItem(int position) {
        // The add cell has no backing item and returns null.
        return isAddItem(position) ? null : imageList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.upload_image_grid_item, parent, false);
        }
        ImageView ivImage = convertView.findViewById(R.id.iv_image);
        View ivDelete = convertView.findViewById(R.id.iv_delete);
        // A recycled view may have shown either kind of cell, so each branch resets what the other
        // sets: the add branch hides the delete badge, and the image branch removes the image
        // click listener.
        if (isAddItem(position)) {
            ivImage.setImageResource(R.drawable.ic_upload_image_add);
            ivDelete.setVisibility(View.GONE);
            ivImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickListener != null) {
                        clickListener.onSelectImage();
                    }
                }
            });
        } else {
            HttpUtil.getImage(imageList.get(position), ivImage, 0);
            ivImage.setOnClickListener(null);
            ivDelete.setVisibility(View.VISIBLE);
            ivDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The bound check skips the callback when there are fewer ids than images. For
                    // example, 3 images with 2 ids make the third delete badge do nothing.
                    if (clickListener != null && position < imageIdList.size()) {
                        clickListener.onDeleteImage(imageIdList.get(position));
                    }
                }
            });
        }
        return convertView;
    }

    public interface IImageClickListener {
        void onSelectImage();

        void onDeleteImage(String deleteImageId);
    }
}
