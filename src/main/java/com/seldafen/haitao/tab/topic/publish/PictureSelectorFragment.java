/*
 * Shows the device's images in a three-column grid and reports picks to the host Activity.
 * onViewCreated reads the limit, mode and preselected paths from the arguments, then fills the
 * grid from loadImages, which queries MediaStore newest first and optionally puts the camera cell
 * in front. Every tap goes through onPictureClick, which opens the camera, reports a single pick,
 * or toggles the path in selected, which bindPicture reads to draw the check mark. A capture
 * result is saved in onActivityResult and handed to onCameraShot.
 */
package com.seldafen.haitao.tab.topic.publish;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.seldafen.haitao.R;
import com.seldafen.haitao.customview.CustomToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 本机图片网格: 读取相册里的图片(最新的在前), 可选第一格拍照. 单选时点一张即选中, 多选时勾选/取消,
 * 最多 max_select_count 减去已选的 count 张. 选择结果通过 Callback 交给宿主 Activity.
 */
public class PictureSelectorFragment extends Fragment {

    /**
     * 宿主 Activity 实现, 接收选择结果.
     */
    public interface Callback {
        /**
         * Multi mode only, after the path was added to selected.
         */
        void onImageSelected(String path);

        /**
         * Multi mode only, after the path was removed from selected.
         */
        void onImageUnselected(String path);

        /**
         * Single mode, on every tap of an image; nothing is recorded in selected.
         */
        void onSingleImageSelected(String path);

        /**
         * Receives the JPEG written from the camera's returned Bitmap.
         */
        void onCameraShot(File imageFile);
    }

    /**
     * Lets onActivityResult tell the capture result apart from other requests.
     */
    private static final int REQUEST_CAMERA = 100;
    /**
     * 列表里代表拍照格子的占位.
     */
    private static final String CAMERA_ITEM = "";

    private Callback callback;
    /**
     * Slots left: for EXTRA_SELECT_COUNT 9 and count 3 it is 6, the number shown in the limit
     * toast.
     */
    private int maxCount;
    private int mode;
    private boolean showCamera;
    /**
     * Also holds the default_result paths, so they draw checked and count against maxCount.
     */
    private final ArrayList<String> selected = new ArrayList<>();
    private BaseQuickAdapter<String, BaseViewHolder> adapter;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The host must implement Callback; any other host fails here with ClassCastException.
        callback = (Callback) context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_picture_selector, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Without arguments every read falls back to its default: 9 slots, multi mode, camera
        // shown.
        Bundle args = getArguments() == null ? new Bundle() : getArguments();
        maxCount = args.getInt(PictureSelectActivity.EXTRA_SELECT_COUNT, 9) - args.getInt("count", 0);
        mode = args.getInt(PictureSelectActivity.EXTRA_SELECT_MODE, PictureSelectActivity.MODE_MULTI);
        showCamera = args.getBoolean(PictureSelectActivity.EXTRA_SHOW_CAMERA, true);
        ArrayList<String> defaults = args.getStringArrayList("default_result");
        if (defaults != null) selected.addAll(defaults);

        RecyclerView recycler = view.findViewById(R.id.recycler);
        recycler.setLayoutManager(new GridLayoutManager(view.getContext(), 3));
        adapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_picture_select) {
            @Override
            protected void convert(BaseViewHolder helper, String path) {
                bindPicture(helper, path);
            }
        };
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter a, View v, int position) {
                // getItem gives null for a position outside the data; onPictureClick ignores that.
                onPictureClick(adapter.getItem(position), position);
            }
        });
        recycler.setAdapter(adapter);
        adapter.setNewData(loadImages());
    }

    private void bindPicture(BaseViewHolder helper, String path) {
        boolean camera = CAMERA_ITEM.equals(path);
        helper.setGone(R.id.tv_camera, camera)
                .setGone(R.id.iv, !camera)
                .setGone(R.id.iv_select, !camera && mode == PictureSelectActivity.MODE_MULTI)
                .setImageResource(R.id.iv_select, selected.contains(path) ? R.drawable.picture_checked : R.drawable.picture_unchecked);
        if (!camera) {
            Glide.with(helper.itemView.getContext()).load(new File(path)).centerCrop()
                    .into((ImageView) helper.getView(R.id.iv));
        }
    }

    private void onPictureClick(String path, int position) {
        if (path == null) return;
        if (CAMERA_ITEM.equals(path)) {
            // In multi mode the camera is not opened once no slot remains; single mode always
            // opens it.
            if (mode == PictureSelectActivity.MODE_MULTI && selected.size() >= maxCount) {
                CustomToast.toastShort("最多选择" + maxCount + "张图片");
                return;
            }
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // Without an app that handles the capture intent, starting it would throw, so a toast
            // is shown instead.
            if (intent.resolveActivity(requireContext().getPackageManager()) != null) {
                startActivityForResult(intent, REQUEST_CAMERA);
            } else {
                CustomToast.toastShort("没有可用的相机");
            }
            return;
        }
        if (mode == PictureSelectActivity.MODE_SINGLE) {
            callback.onSingleImageSelected(path);
            return;
        }
        // With maxCount 6 and six picks, tapping a picked image removes it, while tapping a new
        // one only shows the toast.
        if (selected.contains(path)) {
            selected.remove(path);
            callback.onImageUnselected(path);
        } else if (selected.size() >= maxCount) {
            CustomToast.toastShort("最多选择" + maxCount + "张图片");
            return;
        } else {
            selected.add(path);
            callback.onImageSelected(path);
        }
        // Redraws just the tapped cell so its check mark follows selected.
        adapter.notifyItemChanged(position);
    }

    /**
     * 相册里的图片路径, 按添加时间倒序; 开启拍照时第一项是拍照格子.
     */
    private List<String> loadImages() {
        List<String> list = new ArrayList<>();
        if (showCamera) list.add(CAMERA_ITEM);
        // Only the file path column is read, as column 0 below.
        String[] projection = {MediaStore.Images.Media.DATA};
        // try-with-resources closes the cursor; a null cursor just ends the loop.
        try (Cursor cursor = requireContext().getContentResolver().query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, null, null,
                MediaStore.Images.Media.DATE_ADDED + " DESC")) {
            while (cursor != null && cursor.moveToNext()) {
                String path = cursor.getString(0);
                // Skips rows without a path or whose file no longer exists.
                if (path != null && new File(path).exists()) list.add(path);
            }
        } catch (SecurityException e) {
            // Without storage permission the grid keeps only the camera cell, if shown.
            CustomToast.toastShort("请允许使用存储权限");
        }
        return list;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_CAMERA || resultCode != Activity.RESULT_OK || data == null
                || data.getExtras() == null) return;
        // The capture intent carries no output URI, so the camera app returns its picture as a
        // Bitmap in the data extra.
        Object photo = data.getExtras().get("data");
        if (!(photo instanceof Bitmap)) return;
        // The millisecond timestamp keeps successive shots from overwriting each other.
        File file = new File(requireContext().getExternalCacheDir(), "camera_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            ((Bitmap) photo).compress(Bitmap.CompressFormat.JPEG, 90, out);
            callback.onCameraShot(file);
        } catch (IOException e) {
            // A failed write shows a toast and no callback runs.
            CustomToast.toastShort("保存照片失败");
        }
    }
}
