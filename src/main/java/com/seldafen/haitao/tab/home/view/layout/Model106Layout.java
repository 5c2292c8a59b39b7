/*
 * Shows a headline strip: the first item supplies only the icon image, and every following pair of
 * items becomes one CVHeadLinesItem row handed to the marquee view.
 */
package com.seldafen.haitao.tab.home.view.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.seldafen.haitao.R;
import com.seldafen.haitao.base.AppConfig;
import com.seldafen.haitao.customview.CVUPMarqueeView;
import com.seldafen.haitao.network.HttpUtil;
import com.seldafen.haitao.tab.home.model.MHomeItemEntity;
import com.seldafen.haitao.tab.home.model.MHomeModelEntity;
import com.seldafen.haitao.tab.home.view.HomeModelBase;
import com.seldafen.haitao.tab.home.view.view.CVHeadLinesItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 用于 模版106
 */
public class Model106Layout extends LinearLayout implements HomeModelBase {

    private ImageView ivHeadIcon;
    private CVUPMarqueeView cvupMarqueeView;

    public Model106Layout(Context context) {
        super(context);
        initViews(context);
    }

    public Model106Layout(Context context, @Nullable AttributeSet set) {
        super(context, set);
        initViews(context);
    }

    private void initViews(Context context) {
        setOrientation(HORIZONTAL);
        setBackgroundColor(ContextCompat.getColor(context, R.color.white));
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        LayoutInflater.from(context).inflate(R.layout.home_type_head_lines, this, true);

        ivHeadIcon = findViewById(R.id.iv_head_icon);
        cvupMarqueeView = findViewById(R.id.cv_upmarquee);
    }

    @Override
    public void setData(boolean isLastModel, int margin, MHomeModelEntity entity) {
        // Null, missing or empty data returns at once and leaves the previous content untouched.
        if (entity==null || (entity.getData() == null) || (entity.getData().isEmpty())) return;
        List<MHomeItemEntity> data = entity.getData();
        if (isLastModel) {
            LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            // A zero or negative margin falls back to 8 dp for the last block.
            params.setMargins(0, 0, 0, margin > 0 ? margin : AppConfig.dp2px(8));
            setLayoutParams(params);
        }
        HttpUtil.getImage(data.get(0).getImageUrl(), ivHeadIcon, 0);

        List<View> infos = new ArrayList<>();
        Context context = this.getContext();
        // Pairs start at index 1 and step by 2: with 6 items the rows are (1,2), (3,4) and
        // (5,null), and with a single item no rows are built, so the marquee gets an empty list.
        for (int index = 1; index < data.size(); index+=2) {
            CVHeadLinesItem headLine = new CVHeadLinesItem(context);
            MHomeItemEntity left = data.get(index);
            // An odd leftover gives a null right entry, which CVHeadLinesItem.setData receives as
            // it is.
            MHomeItemEntity right = data.size() > index + 1 ? data.get(index + 1) : null;
            headLine.setData(left, right);
            infos.add(headLine);
        }
        // Each call passes a new list of newly created row views.
        cvupMarqueeView.setViews(infos);
    }
}
