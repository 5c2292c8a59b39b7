/*
 * Shows one home-feed entry as a large image with a title and opens the entry's forward target
 * when the view is tapped. Each constructor runs init, which inflates the layout and installs the
 * click listener once. setData later stores the entity that this listener reads, so a tap before
 * setData only records the analytics event.
 */
package com.seldafen.haitao.tab.home.view.presidentRecommend;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.seldafen.haitao.R;
import com.seldafen.haitao.act.forward.helper.SecondForwardHelper;
import com.seldafen.haitao.base.AppGlobal;
import com.seldafen.haitao.customview.CustomTextView;
import com.seldafen.haitao.network.HttpUtil;
import com.seldafen.haitao.tab.home.model.MHomeItemEntity;
import com.seldafen.haitao.util.STEventIDs;

public class CVPresidentRecommendImageView extends FrameLayout {


    /**
     * Set by setData and read by the click listener at tap time; null until the first setData
     * call.
     */
    private MHomeItemEntity homeItemEntity;
    private ImageView imageView;
    private CustomTextView tvTitle;

    public CVPresidentRecommendImageView(@NonNull Context context) {
        super(context);
        init(context);
    }

    public CVPresidentRecommendImageView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CVPresidentRecommendImageView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {

        // Passing this with attach set to true makes the inflated layout a child of this
        // FrameLayout, so the findViewById calls below search it.
        LayoutInflater.from(context).inflate(R.layout.home_persident_recommend_big_image_view, this, true);
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        imageView = findViewById(R.id.image);
        tvTitle = findViewById(R.id.tv_title);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Recorded on every tap, before the null check, so it is logged even when there is
                // no entity to forward to.
                AppGlobal.getInstance().mobOnEvent(STEventIDs.P001_10);

                // The context used here is the one captured from the constructor, not looked up at
                // tap time.
                if (homeItemEntity != null) {
                    SecondForwardHelper.forward(context, homeItemEntity.getForwardWeb(), homeItemEntity.getForwardUrl(), homeItemEntity.getShare());
                }
            }
        });
    }

    public void setData(MHomeItemEntity item) {
        this.homeItemEntity = item;
        // item must be non-null, because it is dereferenced here and on the next line.
        tvTitle.setCustomText(item.getTitle());
        HttpUtil.getImage(item.getImageUrl(), imageView, 0);

    }
}
