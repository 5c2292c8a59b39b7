/*
 * Full-screen image viewer that reads a "list" string-array extra of image URLs and shows them in
 * a Banner loaded through GlideImageLoader. A null or empty list hides the banner. Tapping any
 * image closes the activity through ActManager.
 */
package com.seldafen.haitao.act.product;

import android.view.View;

import com.seldafen.haitao.R;
import com.seldafen.haitao.base.ActManager;
import com.seldafen.haitao.base.BaseActivity;
import com.seldafen.haitao.base.EmptyPresenter;
import com.seldafen.haitao.customview.banner.Banner;
import com.seldafen.haitao.customview.banner.GlideImageLoader;
import com.seldafen.haitao.customview.banner.OnBannerListener;

import java.util.ArrayList;

public class BigImageActivity extends BaseActivity<EmptyPresenter> implements OnBannerListener {
    private Banner banner;
    private ArrayList<String> urlList;

    @Override
    protected void initData() {
        super.initData();
        urlList=getIntent().getStringArrayListExtra("list");

        banner=findViewById(R.id.banner);

        if (urlList==null||urlList.size()==0){
            banner.setVisibility(View.GONE);
        }else{
            banner.setImages(urlList).setImageLoader(new GlideImageLoader()).setScaleType(3).setOnBannerListener(this).start();
            banner.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops auto-play and frees the banner's resources when the activity is destroyed.
        if (banner!=null){
            banner.stopAutoPlay();
            banner.releaseBanner();
        }
    }

    @Override
    public void OnBannerClick(int position) {
        // The position is ignored, so every image closes the viewer.
        ActManager.instance().popActivity(this);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.act_big_banner;
    }
}
