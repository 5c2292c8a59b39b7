/*
 * Home-page advertisement block that shows the first item's image scaled to AppConfig.getWidth()
 * and forwards a tap through SecondForwardHelper. A close button, shown only for closeable items,
 * hides the block and records in SharedPrefsUtil the id of the module that was closed; setData
 * reads those values back so that module stays hidden on later binds, while a module with another
 * id shows again. Both click handlers act on the entities stored by setData.
 */
package com.seldafen.haitao.tab.home.view.advertisement;

import android.content.Context;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.seldafen.haitao.R;
import com.seldafen.haitao.act.forward.helper.SecondForwardHelper;
import com.seldafen.haitao.base.AppConfig;
import com.seldafen.haitao.base.AppGlobal;
import com.seldafen.haitao.tab.home.model.MHomeItemEntity;
import com.seldafen.haitao.tab.home.model.MHomeModelEntity;
import com.seldafen.haitao.util.SharedPrefsUtil;
import com.seldafen.haitao.util.STEventIDs;

import java.util.List;

public class CVAdImageView extends FrameLayout {

    private ImageView imageView;
    private ImageView ivClose;
    private RelativeLayout rlAd;
    /**
     * First entry of the latest non-empty item list; it keeps its earlier value when setData
     * receives no items, and the closeable checks then use that older entry.
     */
    private MHomeItemEntity mHomeItemEntity;
    private  MHomeModelEntity mHomeModelEntity;

    public CVAdImageView(Context context) {
        super(context);
        init(context);
    }

    public CVAdImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CVAdImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(final Context context) {
        // Inflating with attachToRoot true makes the layout's views children of this FrameLayout,
        // so the findViewById calls below find them.
        LayoutInflater.from(context).inflate(R.layout.home_ad_layout, this, true);
        setBackgroundColor(ContextCompat.getColor(context, R.color.white));
        imageView = (ImageView) findViewById(R.id.iv_ad);
        ivClose=(ImageView)findViewById(R.id.iv_close);
        rlAd=(RelativeLayout)findViewById(R.id.rl_ad);
        imageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                AppGlobal.getInstance().mobOnEvent(STEventIDs.P001_39);
                if (mHomeItemEntity != null) {
                    SecondForwardHelper.forward(context, mHomeItemEntity.getForwardWeb(), mHomeItemEntity.getForwardUrl(), mHomeItemEntity.getShare());
                }
            }
        });
        ivClose.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                rlAd.setVisibility(GONE);
                // The flag and the module id are written as a pair, and each close overwrites
                // "id", so only the most recently closed module is remembered.
                SharedPrefsUtil.putValue("showAd",1);
                SharedPrefsUtil.putValue("id",mHomeModelEntity.getId());
            }
        });
    }


    public void setData(boolean hasMargin, String marginBottom, List<MHomeItemEntity> items, MHomeModelEntity mHomeModelEntity) {
        LayoutParams params = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        if(hasMargin){
            if (!TextUtils.isEmpty(marginBottom)) {
                // marginBottom is parsed as an int and used as raw pixels, e.g. "20" gives a 20 px
                // bottom margin; an empty string falls back to 10 px, and without hasMargin no
                // margin is set.
                params.setMargins(0, 0, 0, Integer.parseInt(marginBottom));
            } else {
                params.setMargins(0, 0, 0, 10);
            }
        }
        this.mHomeModelEntity=mHomeModelEntity;
        // The layout params are replaced on every call, with match-parent width and wrap-content
        // height.
        setLayoutParams(params);
        if (items != null && items.size() != 0) {
            mHomeItemEntity = items.get(0);
            Glide.with(getContext()).load(mHomeItemEntity.getImageUrl()).into(new SimpleTarget<GlideDrawable>() {
                @Override
                public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                    ViewGroup.LayoutParams params = imageView.getLayoutParams();
                    params.width = AppConfig.getWidth();

                    // Height keeps the image's aspect ratio at the configured width: a 750×300
                    // image at a width of 1080 px gets 1080 × 300 / 750 = 432 px. Multiplying by
                    // 1.0 first makes the division floating point before the cast truncates.
                    params.height = (int) (1.0 * params.width * resource.getIntrinsicHeight() / resource.getIntrinsicWidth());
                    imageView.setImageDrawable(resource);
                    // The drawable is delivered to a custom target rather than loaded straight
                    // into the view, so an animated GIF is started here to make it play.
                    if (resource instanceof GifDrawable) {
                        resource.start();
                    }
                }
            });
        }
        //广告是否能关闭
        if (mHomeItemEntity != null && mHomeItemEntity.isCloseable()) {
            ivClose.setVisibility(VISIBLE);
        } else {
            ivClose.setVisibility(GONE);
        }
        //广告是否已点击关闭并且是关闭的哪个广告
        if (mHomeItemEntity != null && mHomeItemEntity.isCloseable()) {
            // The block is hidden only when a close was recorded and the stored id equals this
            // module's id; both reads default to 0 when nothing was saved.
            if (SharedPrefsUtil.getValue("showAd", 0) == 1 && SharedPrefsUtil.getValue("id", 0) == mHomeModelEntity.getId()){
                rlAd.setVisibility(GONE);
            } else {
                rlAd.setVisibility(VISIBLE);
            }
        } else {
            rlAd.setVisibility(VISIBLE);
        }
    }
}
