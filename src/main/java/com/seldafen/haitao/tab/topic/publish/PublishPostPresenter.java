/*
 * Manages the image grid of a post-publishing screen and uploads the finished post. bindRecycler
 * builds the adapter with one trailing non-image ImageBean that acts as the "add" tile.
 * setImageData inserts picked images in front of that tile and drops the tile once the grid holds
 * nine images. updateImageData swaps in an edited image. publish gathers each image file with its
 * product id and posts them as one multipart request. bindRecycler must run before the other
 * methods, since they all use quickAdapter.
 */
package com.seldafen.haitao.tab.topic.publish;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.loopj.android.http.RequestParams;
import com.seldafen.haitao.R;
import com.seldafen.haitao.act.collection.CollectionListEntity;
import com.seldafen.haitao.base.AppConfig;
import com.seldafen.haitao.base.BasePresenter;
import com.seldafen.haitao.customview.CustomToast;
import com.seldafen.haitao.customview.ItemDecoration;
import com.seldafen.haitao.network.BaseVoidResponse;
import com.seldafen.haitao.network.HttpUtil;
import com.seldafen.haitao.network.IDs;
import com.seldafen.haitao.tab.topic.bean.BottomBean;
import com.seldafen.haitao.util.Utils;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PublishPostPresenter extends BasePresenter<PublishPostContract.IView> implements PublishPostContract.IPresenter {
    /**
     * Holds real images followed by at most one placeholder; a placeholder is an ImageBean whose
     * isImage() is false.
     */
    private BaseQuickAdapter<ImageBean,BaseViewHolder> quickAdapter;

    /**
     * Raw-typed adapter whose convert casts every item to ImageBean, so only ImageBean items may
     * be added.
     */
    static class PublishPostAdapter extends BaseQuickAdapter{

        PublishPostAdapter() {
            super(R.layout.item_publish_image);
        }

        @Override
        protected void convert(@NonNull BaseViewHolder helper, Object item) {
            convertImage(helper, (ImageBean) item);
        }

        /**
         * The selection mark is always hidden; an image item loads its path center-cropped into
         * iv, and the placeholder shows the fl frame instead.
         */
        protected void convertImage(@NonNull BaseViewHolder helper, ImageBean item) {
            helper.setGone(R.id.iv_select,false);
            if (item.isImage()) {
                helper.setGone(R.id.iv,true)
                        .setGone(R.id.fl,false);
                Glide.with(helper.itemView.getContext()).load(item.getPath()).centerCrop()
                        .into((ImageView) helper.getView(R.id.iv));
            } else {
                helper.setGone(R.id.iv,false)
                        .setGone(R.id.fl,true);
            }
        }
    }

    @Override
    public void bindRecycler(RecyclerView recycler) {
        recycler.addItemDecoration(new ItemDecoration(recycler.getContext(), 0)
                .setDrawables(AppConfig.dp2px(5), Color.WHITE));
        quickAdapter = new PublishPostAdapter();
        recycler.setAdapter(quickAdapter);
        // Starts the grid with just the placeholder, so an item count of 1 means no images yet.
        ImageBean imageBean = new ImageBean();
        quickAdapter.addData(imageBean);
        quickAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View itemView, final int position) {
                final ImageBean clicked = quickAdapter.getItem(position);
                if (clicked == null) return;
                if (clicked.isImage()) {
                    // Dialog choices map by index: 0 edits, 1 deletes, 2 cancels and matches no
                    // case, so nothing happens.
                    AppConfig.showBottomDialog(itemView.getContext(), Arrays.asList(new BottomBean("编辑"),new BottomBean("删除"),new BottomBean("取消")),
                            new BaseQuickAdapter.OnItemClickListener() {
                                @Override
                                public void onItemClick(BaseQuickAdapter dialogAdapter, View dialogView, int choice) {
                                    switch (choice) {
                                        case 0:
                                            view.jumpImageSign(clicked);
                                            break;
                                        case 1:
                                            quickAdapter.remove(position);
                                            // If deleting left the last item as a real image, the
                                            // grid was full and had no placeholder, so one is
                                            // appended again.
                                            ImageBean item = quickAdapter.getItem(quickAdapter.getItemCount()-1);
                                            if (item != null && item.isImage()) {
                                                quickAdapter.addData(new ImageBean());
                                            }break;
                                    }
                                }
                            });
                } else {
                    // Only the placeholder reaches here, so itemCount-1 is the number of images
                    // already chosen.
                    view.jumpImageSelect(quickAdapter.getItemCount()-1);
                }
            }
        });
    }

    @Override
    public void setImageData(String data) {
        List<ImageBean> list = Utils.parseJsonArray(data,ImageBean.class);
        if (list == null || list.isEmpty()) return;
        int itemCount = quickAdapter.getItemCount();
        // The picked list fills the grid exactly when it brings the image count to nine, e.g. 3
        // images plus the placeholder gives itemCount 4 and 10-4=6. Six picks then replace the
        // placeholder, leaving 9 images and no tile.
        if (list.size() == 10 - itemCount) {
            quickAdapter.remove(itemCount-1);
            quickAdapter.addData(list);
        } else {
            // Otherwise the new images go just before the placeholder, which stays last.
            quickAdapter.addData(itemCount-1,list);
        }
    }

    @Override
    public void updateImageData(ImageBean data) {
        // Matching depends on ImageBean's equality; when no item matches, the list is left
        // unchanged.
        int index = quickAdapter.getData().indexOf(data);
        if (index > -1) {
            quickAdapter.setData(index,data);
        }
    }

    @Override
    public void publish(String topId, String content) {
        // Fewer than two items means only the placeholder is present.
        if (quickAdapter.getItemCount() < 2) {
            CustomToast.toastShort("请添加图片");
            return;
        }
        List<ImageBean> list = quickAdapter.getData();
        List<File> files = new ArrayList<>();
        List<String> ids = new ArrayList<>();
        // ids stays parallel to files, with "0" standing in for an image that has no linked
        // product.
        for (ImageBean image:list) {
            if (image.isImage()) {
                files.add(new File(image.getPath()));
                CollectionListEntity.DataBean product = image.getProduct();
                if (product == null) ids.add("0");
                else ids.add(product.getId());
            }
        }
        requestData(topId,content,files.toArray(new File[0]),ids.toArray(new String[0]));
    }

    @Override
    public boolean hasImage() {
        return quickAdapter.getItemCount() > 1;
    }

    /**
     * topicId is always sent, and content only when it is non-empty.
     */
    private void requestData(String topId, String content, File[] files, String[] ids) {
        RequestParams params = new RequestParams();
        params.put("topicId",topId);
        if (!TextUtils.isEmpty(content)) params.put("content",content);
        try {
            // Putting a File array into RequestParams declares FileNotFoundException, which is
            // caught here.
            params.put("imagesData",files);
            params.put("goodsId",ids);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        HttpUtil.post(IDs.M_POST_PUBLIST, params, new BaseVoidResponse(view, true) {

            @Override
            public void success(Void data) {
                // The view may have been detached by the time the response arrives, hence the null
                // checks.
                if (view != null) view.publishSuccess(getMsg());
            }

            @Override
            public void failure(int code, String msg, Throwable throwable) {
                super.failure(code, msg, throwable);
                if (view != null) view.failure(getMsg());
            }
        });
    }
}
