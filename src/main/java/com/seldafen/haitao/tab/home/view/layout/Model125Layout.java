/*
 * Shows a points entry and an optional VIP entry taken from the first two items of a home model,
 * inside an inflated layout on a white background. setData applies an optional bottom margin and
 * then calls updateData, which fills the texts and sets the click listeners. Tapping either entry
 * forwards to that item's destination with no share data.
 */
package com.seldafen.haitao.tab.home.view.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.seldafen.haitao.R;
import com.seldafen.haitao.act.forward.helper.SecondForwardHelper;
import com.seldafen.haitao.base.AppConfig;
import com.seldafen.haitao.tab.home.model.MHomeItemEntity;
import com.seldafen.haitao.tab.home.model.MHomeModelEntity;
import com.seldafen.haitao.tab.home.view.HomeModelBase;
import com.seldafen.haitao.util.Utils;

public class Model125Layout extends LinearLayout implements HomeModelBase {
    private TextView tvPoint,
            tvDesc,
            tvVip,
            tvVipDesc;

    private LinearLayout llPoint, llVip;

    public Model125Layout(Context context) {
        super(context);
        initViews(context);
    }

    public Model125Layout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    private void initViews(Context context) {
        setOrientation(LinearLayout.VERTICAL);
        setBackgroundColor(ContextCompat.getColor(context, R.color.white));
        // Inflating with attachToRoot set to true makes the layout's views children of this
        // LinearLayout, so the findViewById calls below can find them.
        LayoutInflater.from(context).inflate(R.layout.home_point_item, this, true);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        setLayoutParams(layoutParams);

        tvPoint = findViewById(R.id.tv_point);
        tvDesc = findViewById(R.id.tv_desc);
        tvVip = findViewById(R.id.tv_vip);
        tvVipDesc = findViewById(R.id.tv_vip_desc);
        llPoint = findViewById(R.id.ll_point);
        llVip = findViewById(R.id.ll_vip);
    }

    @Override
    public void setData(boolean needMarginTop, int marginTop, MHomeModelEntity model) {
        if (model == null) {
            return;
        }

        if (needMarginTop) {
            LayoutParams layoutParams =
                    new LayoutParams(
                            LayoutParams.MATCH_PARENT,
                            LayoutParams.WRAP_CONTENT);
            // The margin is applied below this view: marginTop when it is positive, otherwise 8dp.
            layoutParams.setMargins(0, 0, 0, marginTop > 0 ? marginTop : AppConfig.dp2px(8));
            setLayoutParams(layoutParams);
        }

        updateData(model);
    }

    private void updateData(final MHomeModelEntity model) {
        // With no items nothing is rebound, so the texts and listeners from any previous call stay
        // in place.
        if (model == null || model.getData() == null || model.getData().isEmpty()) {
            return;
        }

        final MHomeItemEntity first = model.getData().get(0);
        if (first != null) {
            String title = first.getTitle();
            if (!Utils.isNull(title)) {
                // The title has to hold a decimal integer, because Integer.valueOf throws
                // NumberFormatException otherwise; for example "12000" shows the capped 9999+
                // text, while "350" is shown as given.
                int point = Integer.valueOf(title);
                if (point > 9999) {
                    tvPoint.setText("积分 : 9999+");
                } else {
                    tvPoint.setText("积分:" + title);
                }
            }
            tvDesc.setText(Utils.getString(first.getSubtitle()));

            // The listener captures this call's first item, and a later call with items replaces
            // it.
            llPoint.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    SecondForwardHelper.forward(v.getContext(),
                            first.getForwardWeb(), first.getForwardUrl(), null);
                }
            });
        }

        // the second item is optional
        final MHomeItemEntity entity = model.getData().size() > 1 ? model.getData().get(1) : null;
        // When only one item exists, the VIP views keep their earlier text and click listener.
        if (entity != null) {
            tvVip.setText(Utils.getString(entity.getTitle()));
            tvVipDesc.setText(Utils.getString(entity.getSubtitle()));

            llVip.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    SecondForwardHelper.forward(v.getContext(),
                            entity.getForwardWeb(), entity.getForwardUrl(), null);
                }
            });
        }
    }
}
