/*
 * Displays one card with a square image, a prefixed title, a corner mark, a platform logo and
 * name, and a collect count. It is filled either from a home item (setData) or from a collection
 * entry (setCollectionData). Clicking the card logs an analytics event chosen by the exact class
 * of the host Context and then forwards through SecondForwardHelper using the bound item's forward
 * data. The two binders match except for the count text, where setData adds a leading space. Logo,
 * platform name and count are written only when present, so a reused view keeps old values for
 * fields the new item lacks.
 */
package com.seldafen.haitao.huodong.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seldafen.haitao.R;
import com.seldafen.haitao.act.collection.CollectionListEntity;
import com.seldafen.haitao.act.forward.MainActivity;
import com.seldafen.haitao.act.forward.Second99977Activity;
import com.seldafen.haitao.act.forward.Second99982Activity;
import com.seldafen.haitao.act.forward.helper.SecondForwardHelper;
import com.seldafen.haitao.base.AppConfig;
import com.seldafen.haitao.base.AppGlobal;
import com.seldafen.haitao.customview.CustomTextView;
import com.seldafen.haitao.network.HttpUtil;
import com.seldafen.haitao.tab.home.model.MHomeItemEntity;
import com.seldafen.haitao.util.STEventIDs;

public class CVDisGrassView extends LinearLayout {

    private ImageView imgView;

    private TextView tvName;

    private CustomTextView tvMark;
    private CustomTextView tvLike;
    private CustomTextView tvPlatformName;

    private ImageView ivLogo;
    private LinearLayout layout;


    public CVDisGrassView(Context context) {
        super(context);
        initViews(context);
    }


    public CVDisGrassView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    private void initViews(Context context) {
        LayoutInflater.from(context).inflate(R.layout.newdiscovery_grass, this, true);
        imgView = findViewById(R.id.img_grass);
        ivLogo = findViewById(R.id.iv_platform_logo);
        tvMark = findViewById(R.id.tv_mark);
        tvLike = findViewById(R.id.tv_like_num);
        tvPlatformName = findViewById(R.id.tv_platform_name);
        tvName = findViewById(R.id.tv_grass_name);
        layout = findViewById(R.id.layout);
        // The corner mark gets a white rounded background with a radius of 4.
        tvMark.setBackground(AppConfig.getRoundShape(4f, Color.WHITE));

        // Both sides are (screen width − 8dp) / 2, giving a square image area; for example, with
        // 1080 px width and 8dp = 24 px it is 528 × 528.
        LinearLayout.LayoutParams layoutParams = new LayoutParams((AppConfig.getWidth() - AppConfig.dp2px(8)) / 2
                , (AppConfig.getWidth() - AppConfig.dp2px(8)) / 2);
        RelativeLayout layout_img=findViewById(R.id.layout_img);
        layout_img.setLayoutParams(layoutParams);
    }


    public void setData(final MHomeItemEntity entity) {
        HttpUtil.getImage(entity.getImageUrl(), imgView, 0);
        if(!TextUtils.isEmpty(entity.getTitle())) {
            // A fixed prefix is placed before the title; an empty title hides the whole line.
            tvName.setText(TextUtils.concat("爱种草 | ",entity.getTitle()));
            tvName.setVisibility(VISIBLE);
        }else {
            tvName.setVisibility(GONE);
        }

        if(!TextUtils.isEmpty(entity.getCornerMark())){
            tvMark.setVisibility(VISIBLE);
            tvMark.setText(entity.getCornerMark());
        }else {
            tvMark.setVisibility(GONE);
        }

        // An empty logo or platform name leaves the previous image or text in place.
        if(!TextUtils.isEmpty(entity.getPlatformLogo())){
            HttpUtil.getImage(entity.getPlatformLogo(), ivLogo, 0);
        }

        if(!TextUtils.isEmpty(entity.getPlatformName())){
            tvPlatformName.setText(entity.getPlatformName());
        }

        if(entity.getUserBehavior()!=null
                &&!TextUtils.isEmpty(entity.getUserBehavior().getCollect())){
            // The count is shown with a leading space; the collection binder shows it without one.
            tvLike.setText(TextUtils.concat(" ",entity.getUserBehavior().getCollect()));
        }

        // Each bind replaces the click listener, so a click always acts on the entity bound last.
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Context context = v.getContext();
                // These are exact class comparisons: a Context of any other class, such as a
                // subclass or a wrapper, logs no event, but the forward below still runs.
                if (context.getClass() == MainActivity.class) {
                    AppGlobal.getInstance().mobOnEvent(STEventIDs.P031_04);
                }else if (context.getClass() == Second99982Activity.class) {
                    AppGlobal.getInstance().mobOnEvent(STEventIDs.P032_04);
                } else if (context.getClass() == Second99977Activity.class) {
                    AppGlobal.getInstance().mobOnEvent(STEventIDs.P034_05);
                }
                // The forward runs on every click, whether or not an event was logged.
                SecondForwardHelper.forward(context, entity.getForwardWeb(), entity.getForwardUrl(),entity.getShare());
            }
        });
    }

    /**
     * Fills the card from a collection entry using the same rules as setData, except that the
     * count has no leading space.
     */
    public void setCollectionData(final CollectionListEntity.DataBean entity) {
        HttpUtil.getImage(entity.getImageUrl(), imgView, 0);
        if(!TextUtils.isEmpty(entity.getTitle())) {
            tvName.setText(TextUtils.concat("爱种草 | ",entity.getTitle()));
            tvName.setVisibility(VISIBLE);
        }else {
            tvName.setVisibility(GONE);
        }

        if(!TextUtils.isEmpty(entity.getCornerMark())){
            tvMark.setVisibility(VISIBLE);
            tvMark.setText(entity.getCornerMark());
        }else {
            tvMark.setVisibility(GONE);
        }

        if(!TextUtils.isEmpty(entity.getPlatformLogo())){
            HttpUtil.getImage(entity.getPlatformLogo(), ivLogo, 0);
        }

        if(!TextUtils.isEmpty(entity.getPlatformName())){
            tvPlatformName.setText(entity.getPlatformName());
        }

        if(entity.getUserBehavior()!=null
                &&!TextUtils.isEmpty(entity.getUserBehavior().getCollect())){
            tvLike.setText(entity.getUserBehavior().getCollect());
        }

        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Context context = v.getContext();
                if (context.getClass() == MainActivity.class) {
                    AppGlobal.getInstance().mobOnEvent(STEventIDs.P031_04);
                }else if (context.getClass() == Second99982Activity.class) {
                    AppGlobal.getInstance().mobOnEvent(STEventIDs.P032_04);
                } else if (context.getClass() == Second99977Activity.class) {
                    AppGlobal.getInstance().mobOnEvent(STEventIDs.P034_05);
                }
                SecondForwardHelper.forward(context, entity.getForwardWeb(), entity.getForwardUrl(),entity.getShare());
            }
        });
    }


}
