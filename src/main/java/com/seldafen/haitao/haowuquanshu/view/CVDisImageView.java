/*
 * Renders one image card with a coloured title strip, a title and a subtitle, from either a home
 * feed item or a collection item. The card sizes itself to half the screen width less 8dp, with
 * its height following the content. Clicking the image logs an analytics event picked by the
 * hosting screen's exact class. It then forwards through SecondForwardHelper with the item's
 * forward target and share data. The two setters fill the same views; they differ only in source
 * type, the subtitle getter name and the order of steps.
 */
package com.seldafen.haitao.haowuquanshu.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.seldafen.haitao.R;
import com.seldafen.haitao.act.MainActivity;
import com.seldafen.haitao.act.common.helper.SecondForwardHelper;
import com.seldafen.haitao.act.userbehaviour.collection.model.CollectionListEntity;
import com.seldafen.haitao.frame.app.AppConfig;
import com.seldafen.haitao.frame.app.AppGlobal;
import com.seldafen.haitao.frame.view.text.CustomTextView;
import com.seldafen.haitao.haowuquanshu.search.HaiTaoSearchActivity;
import com.seldafen.haitao.haowuquanshu.search.act.ActAllSearch;
import com.seldafen.haitao.net.request.HttpUtil;
import com.seldafen.haitao.tab.home.model.MHomeItemEntity;
import com.seldafen.haitao.util.statics.STEventIDs;

public class CVDisImageView extends LinearLayout {
    private ImageView imgView;
    private CustomTextView tvTitle, tvSubtitle;
    private LinearLayout layout;

    public CVDisImageView(Context context) {
        super(context);
        initViews(context);
    }

    public CVDisImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    private void initViews(Context mContext) {
        LayoutInflater.from(mContext).inflate(R.layout.newdiscovery_img,
                this, true);
        // Sets this view's own layout params during construction. Example: at 1080px width with
        // 8dp = 24px, the card is (1080 − 24) / 2 = 528px wide.
        LayoutParams layoutParams = new LayoutParams((AppConfig.getWidth() - AppConfig.dp2px(8)) / 2, LayoutParams.WRAP_CONTENT);
        setLayoutParams(layoutParams);
        imgView = (ImageView) findViewById(R.id.img);
        layout = (LinearLayout) findViewById(R.id.layout_title);
        tvTitle = (CustomTextView) findViewById(R.id.tv_title);
        tvSubtitle = (CustomTextView) findViewById(R.id.tv_subtitle);

        // The title gets a white rounded background drawn in code.
        tvTitle.setBackground(AppConfig.getRoundShape(4, Color.WHITE));
    }

    public void setData(final MHomeItemEntity item) {
        HttpUtil.getImage(item.getImageUrl(), imgView, 0);
        imgView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Context context = v.getContext();
                // Only three screens map to events here. Any other host logs nothing, including
                // the grass list screen that CVDisGrassView does log for.
                if (context.getClass() == MainActivity.class) {
                    AppGlobal.getInstance().mobOnEvent(STEventIDs.P031_03);

                } else if (context.getClass() == ActAllSearch.class) {
                    AppGlobal.getInstance().mobOnEvent(STEventIDs.P034_04);

                } else if (context.getClass() == HaiTaoSearchActivity.class) {
                    AppGlobal.getInstance().mobOnEvent(STEventIDs.P036_02);
                }
                SecondForwardHelper.forward(context, item.getForwardWeb(), item.getForwardUrl(), item.getShare());
            }
        });
        // Accepts a colour with or without the leading '#', e.g. "ff6600" is parsed as "#ff6600".
        // The result must still be a format Color.parseColor accepts, which throws
        // IllegalArgumentException otherwise.
        if (!TextUtils.isEmpty(item.getBackground())) {
            if (item.getBackground().startsWith("#")) {
                layout.setBackgroundColor(Color.parseColor(item.getBackground()));
            } else {
                layout.setBackgroundColor(Color.parseColor("#" + item.getBackground()));
            }
        }

        // An empty title or subtitle leaves the text already in the view rather than clearing it.
        if (!TextUtils.isEmpty(item.getTitle())) {
            tvTitle.setText(item.getTitle());
        }
        if (!TextUtils.isEmpty(item.getSubtitle())) {
            tvSubtitle.setText(item.getSubtitle());
        }
    }

    /**
     * Binds a collection entry by the same rules as setData; the subtitle comes from getSubTitle
     * here.
     */
    public void setCollectionData(final CollectionListEntity.DataBean item) {
        if (!TextUtils.isEmpty(item.getBackground())) {
            if (item.getBackground().startsWith("#")) {
                layout.setBackgroundColor(Color.parseColor(item.getBackground()));
            } else {
                layout.setBackgroundColor(Color.parseColor("#" + item.getBackground()));
            }
        }

        if (!TextUtils.isEmpty(item.getTitle())) {
            tvTitle.setText(item.getTitle());
        }
        if (!TextUtils.isEmpty(item.getSubTitle())) {
            tvSubtitle.setText(item.getSubTitle());
        }
        HttpUtil.getImage(item.getImageUrl(), imgView, 0);
        imgView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Context context = v.getContext();
                if (context.getClass() == MainActivity.class) {
                    AppGlobal.getInstance().mobOnEvent(STEventIDs.P031_03);

                } else if (context.getClass() == ActAllSearch.class) {
                    AppGlobal.getInstance().mobOnEvent(STEventIDs.P034_04);

                } else if (context.getClass() == HaiTaoSearchActivity.class) {
                    AppGlobal.getInstance().mobOnEvent(STEventIDs.P036_02);
                }
                SecondForwardHelper.forward(context, item.getForwardWeb(), item.getForwardUrl(), item.getShare());
            }
        });
    }
}
