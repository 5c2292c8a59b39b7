/*
 * Home-page carousel that converts the home item list into MBannerEntity objects and passes them
 * to the CVBanner base class. It is given match-parent width and a 175 dp height on creation, and
 * setData may replace those params with ones of the same size that add a bottom margin.
 */
package com.seldafen.haitao.tab.home.view.banner;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.seldafen.haitao.customview.banner.banner.CVBanner;
import com.seldafen.haitao.customview.banner.MBannerEntity;
import com.seldafen.haitao.base.AppConfig;
import com.seldafen.haitao.tab.home.model.MHomeItemEntity;

import java.util.ArrayList;
import java.util.List;

public class CVHomeBannerView extends CVBanner {

    List<MBannerEntity> banners = new ArrayList<>();

    public CVHomeBannerView(Context context) {
        super(context);
        initViews();
    }

    public CVHomeBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private void initViews() {
        setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, AppConfig.dp2px(175)));
    }

    public void setData(boolean hasMargin, String marginBottom,List<MHomeItemEntity> items) {
        if (items == null || items.isEmpty()) {
            // A null or empty list returns before anything changes, so the banner keeps its
            // previous slides and layout.
            return;
        }
        if(hasMargin){
            if (!TextUtils.isEmpty(marginBottom)) {
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, AppConfig.dp2px(175));
                // The margin string is read as raw pixels, with 10 px used when it is empty.
                params.setMargins(0, 0, 0, Integer.parseInt(marginBottom));
                setLayoutParams(params);
            } else{
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, AppConfig.dp2px(175));
                params.setMargins(0, 0, 0, 10);
                setLayoutParams(params);
            }
        }
        // The same list instance is cleared and refilled on each call, so it holds only the slides
        // from the latest items.
        banners.clear();
        for (MHomeItemEntity item : items) {
            MBannerEntity banner = new MBannerEntity();
            banner.setName(item.getTitle());
            banner.setImgUrl(item.getImageUrl());
            banner.setUrl(item.getForwardUrl());
            banner.setWeb(item.getForwardWeb());
            banner.setShareModel(item.getShare());
            banners.add(banner);
        }
        setData(banners);
    }
}
