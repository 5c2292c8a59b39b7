/*
 * PagerAdapter that makes a short list of banner images scroll as if endless. getCount reports
 * many more pages than there are images, and instantiateItem maps each page position back onto one
 * of the ImageViews built by setData with a modulo, moving that view into the container. A tap on
 * a page can open a full-size image viewer, close the current activity, and forward to the
 * entity's target using values stored as view tags. freeMemory drops both lists.
 */
package com.seldafen.haitao.customview.banner.banner;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.seldafen.haitao.R;
import com.seldafen.haitao.act.forward.helper.SecondForwardHelper;
import com.seldafen.haitao.act.product.BigImageActivity;
import com.seldafen.haitao.base.ActManager;
import com.seldafen.haitao.base.AppGlobal;
import com.seldafen.haitao.customview.banner.MBannerEntity;
import com.seldafen.haitao.tab.home.model.MHomeForwardEntity;
import com.seldafen.haitao.thirdhelper.sharesdk.ShareModel;
import com.seldafen.haitao.util.STEventIDs;

import java.util.ArrayList;
import java.util.List;

/**
 * 自动无线轮播适配
 */

public class AutoScrollBannerAdapter extends PagerAdapter {
    /**
     * One ImageView per entity, in the same order as data, so an index into one list is valid for
     * the other.
     */
    private List<View> listViews = new ArrayList<>();
    private List<MBannerEntity> data = new ArrayList<>();

    @NonNull
    @Override
    public Object instantiateItem(@NonNull final ViewGroup container, final int position) {
        //判断是否存在view
        if (listViews.isEmpty()) {
            // Placeholder returned without being added to the container when setData has supplied
            // no views.
            return new View(container.getContext());
        }
        //获取指定view
        int capturePosition = position % listViews.size();
        // Position 7 with 3 views maps to 1. A negative remainder only comes from a negative
        // position, and adding the size brings it into range, so -1 with 3 views gives 2.
        if (capturePosition < 0) {
            capturePosition = capturePosition + listViews.size();
        }
        View view = listViews.get(capturePosition);
        // Several page positions share one view, such as positions 0 and 3 with 3 views, and
        // destroyItem never removes it, so it must be detached from its current parent before
        // being added again.
        ViewParent viewParent = view.getParent();
        if (viewParent != null) {
            //清除
            ((ViewGroup) viewParent).removeView(view);
        }
        //添加viewGroup
        container.addView(view, 0);
        //监听事件
        final int capturedIndex = capturePosition;
        // Replaces the listener set in setData, adding the product and finish handling before the
        // forward step.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //处理链接问题
                //如果是图片详细页面
                if (data.get(capturedIndex).isProduct()) {
                    Intent intent = new Intent(container.getContext(), BigImageActivity.class);
                    ArrayList<String> ls = new ArrayList<>();
                    for (int i = 0; i < data.size(); i++) {
                        ls.add(data.get(i).getImgUrl());
                    }
                    intent.putStringArrayListExtra("list", ls);
                    ActManager.instance().forwardActivity(container.getContext(), intent);
                }
                //如果关闭当前页面
                if (data.get(capturedIndex).isFinish()) {
                    ActManager.instance().popActivity();
                }
                // Entities without a url stop here, after the product and finish steps have
                // already run.
                if (v.getTag(R.id.banner_image) == null) {
                    return;
                }
                AppGlobal.getInstance().mobOnEvent(STEventIDs.Banner);
                // Falls back to "4" when no String was tagged.
                String web = v.getTag(R.id.banner_web) instanceof String ? (String) v.getTag(R.id.banner_web) : "4";
                AppGlobal.getInstance().mobOnEvent(STEventIDs.P001_01);
                SecondForwardHelper.forward(container.getContext(),
                        web,
                        (MHomeForwardEntity) v.getTag(R.id.banner_image), (ShareModel) v.getTag(R.id.banner_shareInfo));
            }
        });
        // capturePosition is already in range, so this is the view just added to the container.
        return listViews.get(capturePosition % listViews.size());
    }

    /**
     * Leaves the view in the container. instantiateItem detaches it when the same view is needed
     * again.
     */
    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
    }

    @Override
    public int getCount() {
        int count = 0;
        if (data != null) {
            if (data.size() > 1) {
                // With more than one item, the count is at least 500 pages: 3 items give 500 and 8
                // items give 800. Zero or one item gives a single page.
                count = Math.max(data.size() * 100, 500);
            } else {
                count = 1;
            }
        }
        return count;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // instantiateItem returns the view itself as the page key.
        return view == object;
    }

    /**
     * 重置数据
     */
    public void setData(Context context, List<MBannerEntity> list, ImageView.ScaleType scaleType) {
        // Keeps the caller's list reference, not a copy. Both lists are replaced before the pager
        // is notified.
        data = list;
        listViews.clear();
        for (MBannerEntity bannerEntity : list) {
            ImageView imageView = new ImageView(context);
            //单项未设置时使用默认缩放方式
            if (bannerEntity.getScaleType() == null) {
                imageView.setScaleType(scaleType);
            } else {
                imageView.setScaleType(bannerEntity.getScaleType());
            }
            // Loads through the application context. DiskCacheStrategy.SOURCE caches the original
            // download, and R.mipmap.ic_default is shown if loading fails.
            Glide.with(context.getApplicationContext())
                    .load(bannerEntity.getImgUrl())
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .error(R.mipmap.ic_default)
                    .into(imageView);
            //跳转地址
            imageView.setTag(R.id.banner_image, bannerEntity.getUrl());
            // Tags keyed by resource ids carry the forward target, web value and share info to the
            // click handlers, which read them back from the clicked view.
            imageView.setTag(R.id.banner_web, bannerEntity.getWeb());
            imageView.setTag(R.id.banner_shareInfo, bannerEntity.getShareModel());
            //图片的监听
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (v.getTag(R.id.banner_image) == null) {
                        return;
                    }
                    AppGlobal.getInstance().mobOnEvent(STEventIDs.Banner);
                    String web = v.getTag(R.id.banner_web) instanceof String ? (String) v.getTag(R.id.banner_web) : "4";
                    AppGlobal.getInstance().mobOnEvent(STEventIDs.P001_01);
                    SecondForwardHelper.forward(v.getContext(), web, (MHomeForwardEntity) v.getTag(R.id.banner_image), (ShareModel) v.getTag(R.id.banner_shareInfo));
                }
            });
            listViews.add(imageView);
        }
        // An empty list clears the views and notifies the pager too, as its count changes.
        notifyDataSetChanged();
    }

    /**
     * After this call, getCount returns 0 through its null check.
     */
    public void freeMemory() {
        if (listViews != null) {
            listViews.clear();
            listViews = null;
        }
        if (data != null) {
            data.clear();
            data = null;
        }
    }

}
