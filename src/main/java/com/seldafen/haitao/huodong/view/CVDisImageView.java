/*
 * Displays a half-width card made of an image above a colored strip with a title and subtitle,
 * filled from either a home item or a collection entry. The view sets its own width to (screen
 * width − 8dp) / 2 with height following its content. The image is loaded with Glide, and only the
 * image responds to clicks: it logs an event for two specific host activity classes and then
 * forwards through SecondForwardHelper. The strip color accepts a hex value with or without a
 * leading '#'.
 */
package com.seldafen.haitao.huodong.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.seldafen.haitao.R;
import com.seldafen.haitao.act.collection.CollectionListEntity;
import com.seldafen.haitao.act.forward.MainActivity;
import com.seldafen.haitao.act.forward.Second99977Activity;
import com.seldafen.haitao.act.forward.helper.SecondForwardHelper;
import com.seldafen.haitao.base.AppConfig;
import com.seldafen.haitao.base.AppGlobal;
import com.seldafen.haitao.customview.CustomTextView;
import com.seldafen.haitao.tab.home.model.MHomeItemEntity;
import com.seldafen.haitao.util.STEventIDs;

public class CVDisImageView extends LinearLayout {

    private ImageView imgView;

    private CustomTextView tvTitle;
    private CustomTextView tvSubtitle;

    private LinearLayout layout;


    public CVDisImageView(Context context) {
        super(context);
        initViews(context);
    }


    public CVDisImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }


    private void initViews(Context context) {
        LayoutInflater.from(context).inflate(R.layout.newdiscovery_img, this, true);
        // These layout params give half the screen width minus 8dp, the same width formula the
        // grass card uses.
        setLayoutParams(new LinearLayout.LayoutParams((AppConfig.getWidth() - AppConfig.dp2px(8)) / 2
                , ViewGroup.LayoutParams.WRAP_CONTENT));
        imgView = (ImageView) findViewById(R.id.img);
        layout = (LinearLayout) findViewById(R.id.layout_title);
        tvTitle = (CustomTextView) findViewById(R.id.tv_title);
        tvSubtitle = (CustomTextView) findViewById(R.id.tv_subtitle);
        // The title gets a white rounded background with a radius of 4.
        tvTitle.setBackground(AppConfig.getRoundShape(4f, Color.WHITE));
    }


    public void setData(final MHomeItemEntity entity) {
        Glide.with(getContext()).load(entity.getImageUrl()).into(imgView);

        // Only the image is clickable, not the title strip.
        imgView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Context context = v.getContext();
                // Exact class match: any other host, including one that only wraps these
                // activities, forwards without logging an event.
                if (context.getClass() == MainActivity.class) {
                    AppGlobal.getInstance().mobOnEvent(STEventIDs.P031_03);
                } else if (context.getClass() == Second99977Activity.class) {
                    AppGlobal.getInstance().mobOnEvent(STEventIDs.P034_04);
                }
                SecondForwardHelper.forward(context, entity.getForwardWeb(), entity.getForwardUrl(),entity.getShare());
            }
        });

        if(!TextUtils.isEmpty(entity.getBackground())){
            // Example: "FF3366" becomes "#FF3366", and "#FF3366" is used as given; a value
            // Color.parseColor cannot read makes it throw IllegalArgumentException.
            if(entity.getBackground().startsWith("#")){
                layout.setBackgroundColor(Color.parseColor(entity.getBackground()));
            }else {
                layout.setBackgroundColor(Color.parseColor("#"+entity.getBackground()));
            }
        }

        // An empty title or subtitle leaves whatever text the view already showed.
        if(!TextUtils.isEmpty(entity.getTitle())){
            tvTitle.setText(entity.getTitle());
        }

        if(!TextUtils.isEmpty(entity.getSubtitle())){
            tvSubtitle.setText(entity.getSubtitle());
        }
    }

    /**
     * Same binding as setData for a collection entry; it sets the background and text before
     * loading the image, which changes only the order of the work, not the result.
     */
    public void setCollectionData(final CollectionListEntity.DataBean entity) {

        if(!TextUtils.isEmpty(entity.getBackground())){
            if(entity.getBackground().startsWith("#")){
                layout.setBackgroundColor(Color.parseColor(entity.getBackground()));
            }else {
                layout.setBackgroundColor(Color.parseColor("#"+entity.getBackground()));
            }
        }

        if(!TextUtils.isEmpty(entity.getTitle())){
            tvTitle.setText(entity.getTitle());
        }

        // The collection entry reads its subtitle through getSubTitle, not getSubtitle.
        if(!TextUtils.isEmpty(entity.getSubTitle())){
            tvSubtitle.setText(entity.getSubTitle());
        }

        Glide.with(getContext()).load(entity.getImageUrl()).into(imgView);

        imgView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Context context = v.getContext();
                if (context.getClass() == MainActivity.class) {
                    AppGlobal.getInstance().mobOnEvent(STEventIDs.P031_03);
                } else if (context.getClass() == Second99977Activity.class) {
                    AppGlobal.getInstance().mobOnEvent(STEventIDs.P034_04);
                }
                // Each bind replaces the listener, so the forward uses the entry bound last.
                SecondForwardHelper.forward(context, entity.getForwardWeb(), entity.getForwardUrl(),entity.getShare());
            }
        });
    }
}
