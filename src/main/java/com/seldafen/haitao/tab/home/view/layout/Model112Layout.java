/*
 * Banner ad block that shows the first item of a model as an image scaled to the screen width,
 * forwards when the image is tapped, and lets the user close it when the item is closeable. A
 * dismissal is written to shared preferences as a "showAd" flag of 1 plus the module id. A later
 * setData with the same module id keeps the banner hidden, and a different id shows it again. Both
 * click listeners read the fields that setData stores, so they act on the most recently bound
 * model.
 */
package com.seldafen.haitao.tab.home.view.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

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
import com.seldafen.haitao.tab.home.view.HomeModelBase;
import com.seldafen.haitao.util.STEventIDs;
import com.seldafen.haitao.util.SharedPrefsUtil;

import java.util.List;

public class Model112Layout extends FrameLayout implements HomeModelBase {
    private RelativeLayout rlAd;
    private ImageView imageView;
    private ImageView ivClose;
    private MHomeItemEntity mHomeItemEntity;
    private MHomeModelEntity mHomeModelEntity;

    public Model112Layout(Context context) {
        super(context);
        init(context);
    }

    public Model112Layout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public Model112Layout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(final Context context) {
        LayoutInflater.from(context).inflate(R.layout.home_ad_layout, this, true);
        setBackgroundColor(ContextCompat.getColor(context, R.color.white));
        imageView = (ImageView) findViewById(R.id.iv_ad);
        ivClose = (ImageView) findViewById(R.id.iv_close);
        rlAd = (RelativeLayout) findViewById(R.id.rl_ad);
        // Logs the event on every tap, but forwards only after setData has stored an item.
        imageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                AppGlobal.getInstance().mobOnEvent(STEventIDs.P001_39);
                if (mHomeItemEntity != null) {
                    SecondForwardHelper.forward(context, mHomeItemEntity.getForwardWeb(), mHomeItemEntity.getForwardUrl(), mHomeItemEntity.getShare());
                }
            }
        });

        // Hides the banner container and persists the dismissal. Only one id is kept under "id",
        // so closing another module's ad replaces it.
        ivClose.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                rlAd.setVisibility(GONE);
                SharedPrefsUtil.putValue("showAd", 1);
                SharedPrefsUtil.putValue("id", mHomeModelEntity.getId());
            }
        });
    }


    /**
     * 根据接口更新数据
     */
    @Override
    public void setData(boolean needMargin, int margin, MHomeModelEntity data) {
        // A null model or empty item list returns before any margin or field changes, so the
        // previously bound ad stays as it was.
        if (null == data) {
            return;
        }
        List<MHomeItemEntity> modelEntities = data.getData();
        if (null == modelEntities || modelEntities.isEmpty()) {
            return;
        }
        if (needMargin) {
            FrameLayout.LayoutParams linearParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            // 设置margin值
            linearParams.setMargins(0, 0, 0,
                    margin <= 0 ? AppConfig.dp2px(8) : margin);
            setLayoutParams(linearParams);
        }
        // Kept so the close handler can persist this module's id.
        mHomeModelEntity = data;
        List<MHomeItemEntity> mHomeItemEntities = data.getData();
        if (mHomeItemEntities != null && mHomeItemEntities.size() != 0) {
            mHomeItemEntity = mHomeItemEntities.get(0);
            // Glide loads asynchronously. A SimpleTarget is used instead of into(imageView) so the
            // view can be resized to the image's aspect ratio before the drawable is set.
            Glide.with(getContext()).load(mHomeItemEntity.getImageUrl()).into(new SimpleTarget<GlideDrawable>() {
                @Override
                public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                    ViewGroup.LayoutParams params = imageView.getLayoutParams();
                    params.width = AppConfig.getWidth();
                    // Height keeps the image's proportions at full width. Example: with a screen
                    // width of 1080 and a 750×300 image, height = 1080 × 300 / 750 = 432.
                    params.height = (int) (params.width * 1.0 * resource.getIntrinsicHeight() / resource.getIntrinsicWidth());
                    imageView.setImageDrawable(resource);
                    // With a custom target the drawable is started here, so an animated GIF plays
                    // instead of resting on one frame.
                    if (resource instanceof GifDrawable) {
                        resource.start();
                    }
                }
            });
        }

        // The close button appears only for closeable items.
        if (mHomeItemEntity.isCloseable()) {
            ivClose.setVisibility(VISIBLE);
        } else {
            ivClose.setVisibility(GONE);
        }

        // The banner is hidden only when the item is closeable, the stored flag is 1 and the
        // stored id equals this module's id. With nothing stored both reads default to 0, so the
        // banner shows. A non-closeable ad always shows, even after an earlier dismissal.
        if (mHomeItemEntity.isCloseable()) {
            if (SharedPrefsUtil.getValue("showAd", 0) == 1 && SharedPrefsUtil.getValue("id", 0) == mHomeModelEntity.getId()) {
                rlAd.setVisibility(GONE);
            } else {
                rlAd.setVisibility(VISIBLE);
            }
        } else {
            rlAd.setVisibility(VISIBLE);
        }
    }
}
