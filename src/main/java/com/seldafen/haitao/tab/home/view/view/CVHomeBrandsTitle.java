/*
 * Header view for a brand module: it shows the first item's icon, title and subtitle, and a click
 * anywhere on it forwards to the module's more target. setData stores the more entity as the
 * view's tag, and the click handler reads it back from that tag, so the two meet only through it.
 * A click does nothing when the tag is null, marked defaultInit, or has no forward url.
 */
package com.seldafen.haitao.tab.home.view.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.seldafen.haitao.R;
import com.seldafen.haitao.act.forward.helper.SecondForwardHelper;
import com.seldafen.haitao.base.AppGlobal;
import com.seldafen.haitao.customview.CustomTextView;
import com.seldafen.haitao.network.HttpUtil;
import com.seldafen.haitao.tab.home.model.MHomeItemEntity;
import com.seldafen.haitao.tab.home.model.MHomeModelEntity;
import com.seldafen.haitao.tab.home.model.MMoreEntity;
import com.seldafen.haitao.util.STEventIDs;

import java.util.List;

public class CVHomeBrandsTitle extends FrameLayout {

    ImageView ivIcon;

    TextView tvSubTitle;

    CustomTextView tvBrandName;
    CustomTextView tvMore;

    public CVHomeBrandsTitle(Context context) {
        // Delegates so both constructors run the same init.
        this(context, null);
    }

    public CVHomeBrandsTitle(Context context, AttributeSet attrs) {
        super(context, attrs);

        init(context);
    }

    private void init(Context context) {

        LayoutInflater.from(context).inflate(R.layout.home_brands_title_view, CVHomeBrandsTitle.this, true);
        tvBrandName = findViewById(R.id.tv_brand_name);
        tvMore = findViewById(R.id.tv_more);
        this.ivIcon = findViewById(R.id.iv_icon);
        tvSubTitle = findViewById(R.id.tv_sub_title);

        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The target is read from the tag at click time, so it always follows the latest
                // setData.
                MMoreEntity more = (MMoreEntity) v.getTag();
                if (more==null||more.defaultInit ||more.getForwardUrl() == null) return;
                AppGlobal.getInstance().mobOnEvent(STEventIDs.P001_28);

                SecondForwardHelper.forward(v.getContext(),
                        more.getForwardWeb(),
                        more.getForwardUrl(),
                        more.getShare());
            }
        });
    }

    public void setData(MHomeModelEntity entity) {
        List<MHomeItemEntity> items = entity.getData();
        // An empty item list returns early and leaves the previous icon, texts and tag in place,
        // so a reused view can still show and forward to earlier data.
        if (items.isEmpty()) return;
        MHomeItemEntity item=items.get(0);
        MMoreEntity more = entity.getMore();

        HttpUtil.getImage(item.getImageUrl(), this.ivIcon, 0);
        tvBrandName.setCustomText(item.getTitle());
        tvSubTitle.setText(item.getSubtitle());

        // Hands the more entity to the click handler.
        setTag(more);
    }
}
