/*
 * Home banner module: initViews sets up an image banner, setData maps each home item to a banner
 * entry and a parallel image URL, and OnBannerClick uses the clicked position to open that entry's
 * target through SecondForwardHelper. bannerList and imageUrls are filled in the same loop, so
 * position i in the banner and index i in bannerList describe the same item. freeMemory drops both
 * lists and releases the banner.
 */
package com.seldafen.haitao.tab.home.view.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.seldafen.haitao.R;
import com.seldafen.haitao.act.forward.helper.SecondForwardHelper;
import com.seldafen.haitao.base.AppConfig;
import com.seldafen.haitao.base.AppGlobal;
import com.seldafen.haitao.customview.banner.Banner;
import com.seldafen.haitao.customview.banner.GlideImageLoader;
import com.seldafen.haitao.customview.banner.MBannerEntity;
import com.seldafen.haitao.customview.banner.OnBannerListener;
import com.seldafen.haitao.customview.banner.Transformer;
import com.seldafen.haitao.tab.home.model.MHomeForwardEntity;
import com.seldafen.haitao.tab.home.model.MHomeItemEntity;
import com.seldafen.haitao.tab.home.model.MHomeModelEntity;
import com.seldafen.haitao.tab.home.view.HomeModelBase;
import com.seldafen.haitao.thirdhelper.sharesdk.ShareModel;
import com.seldafen.haitao.util.STEventIDs;

import java.util.ArrayList;
import java.util.List;

/**
 * 顶部轮播图
 */

public class Model100Layout extends LinearLayout implements OnBannerListener, HomeModelBase {

    Banner bannerView;
    List<String> imageUrls = new ArrayList<>();
    List<MBannerEntity> bannerList;

    public Model100Layout(Context context) {
        super(context);
        initViews(context);
    }

    public Model100Layout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    private void initViews(Context context) {
        setOrientation(LinearLayout.VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.home_banner_layout, this, true);
        bannerView = findViewById(R.id.banner);
        // The banner starts with the empty imageUrls list; setData later replaces that field with
        // a new list and passes it in through update.
        bannerView.setImages(imageUrls)
                .setImageLoader(new GlideImageLoader())
                .setOnBannerListener(this)
                .setIndicatorGravity(6)
                .setBannerAnimation(Transformer.Accordion)
                .start();
    }

    @Override
    public void setData(boolean isSet, int margin, MHomeModelEntity modelEntity) {
        if (modelEntity == null || modelEntity.getData() == null || modelEntity.getData().isEmpty()) {
            return;
        }
        List<MHomeItemEntity> data = modelEntity.getData();
        if (isSet) {
            // isSet fixes the banner at 175dp high with a bottom margin that defaults to 8dp when
            // margin is zero or negative; e.g. margin 0 gives dp2px(8), margin 12 stays 12.
            LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, AppConfig.dp2px(175));
            layoutParams.setMargins(0, 0, 0, margin <=0? AppConfig.dp2px(8) : margin);
            setLayoutParams(layoutParams);
        }
        // Fresh lists on each call, so repeated data replaces old entries instead of appending.
        bannerList = new ArrayList<>();
        imageUrls = new ArrayList<>();
        for (MHomeItemEntity entity: data) {
            MBannerEntity bannerEntity = new MBannerEntity();
            bannerEntity.setName(entity.getTitle());
            bannerEntity.setImgUrl(entity.getImageUrl());
            bannerEntity.setUrl(entity.getForwardUrl());
            bannerEntity.setWeb(entity.getForwardWeb());
            bannerEntity.setShareModel(entity.getShare());
            imageUrls.add(entity.getImageUrl());
            bannerList.add(bannerEntity);
        }
        if (bannerView != null) {
            bannerView.update(imageUrls);
        }
    }

    @Override
    public void OnBannerClick(int position) {
        // Clicks before any data, or after freeMemory, find bannerList empty or null and do
        // nothing.
        if (bannerList == null || bannerList.size() <= 0) return;
        AppGlobal.getInstance().mobOnEvent(STEventIDs.P001_01);
        ShareModel shareModel = bannerList.get(position).getShareModel();
        MHomeForwardEntity url = bannerList.get(position).getUrl();
        String web = bannerList.get(position).getWeb();
        SecondForwardHelper.forward(getContext(), web, url, shareModel);
    }

    /**
     * Teardown: the lists become null so later clicks are ignored, and auto play is stopped before
     * the banner is released.
     */
    public void freeMemory() {
        if (bannerList != null) {
            bannerList.clear();
            bannerList = null;
        }
        if (imageUrls != null) {
            imageUrls.clear();
            imageUrls = null;
        }
        if (bannerView != null) {
            bannerView.stopAutoPlay();
            bannerView.releaseBanner();
        }
    }
}
