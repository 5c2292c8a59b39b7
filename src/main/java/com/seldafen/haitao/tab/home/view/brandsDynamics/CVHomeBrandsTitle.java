/*
 * Shows the header of a brand block. The icon, brand name and subtitle come from the first item of
 * a module, and the module's more-entry is kept as the view's tag. Tapping anywhere on the view
 * reads that tag back and, when it has a forward URL and is not flagged defaultInit, logs an event
 * and opens the target. setData has to run before a tap can do anything, because the tag starts
 * empty.
 */
package com.seldafen.haitao.tab.home.view.brandsDynamics;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.seldafen.haitao.R;
import com.seldafen.haitao.act.forward.helper.SecondForwardHelper;
import com.seldafen.haitao.frame.app.AppGlobal;
import com.seldafen.haitao.frame.view.text.CustomTextView;
import com.seldafen.haitao.net.request.HttpUtil;
import com.seldafen.haitao.tab.home.model.MHomeItemEntity;
import com.seldafen.haitao.tab.home.model.MHomeModelEntity;
import com.seldafen.haitao.tab.home.model.MMoreEntity;
import com.seldafen.haitao.util.statics.STEventIDs;

import java.util.List;

/*******************************************************************************
 * Description: 品牌动态 品牌标题
 *******************************************************************************/

public class CVHomeBrandsTitle extends FrameLayout {
    CustomTextView brandNameView;
    CustomTextView moreView;
    ImageView iconView;
    TextView subTitleView;


    public CVHomeBrandsTitle(Context context) {
        this(context,null);
    }

    public CVHomeBrandsTitle(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * The child views are looked up once here and reused by every setData call.
     */
    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.home_brands_title_view, this, true);
        brandNameView = (CustomTextView) findViewById(R.id.tv_brand_name);
        moreView = (CustomTextView) findViewById(R.id.tv_more);
        iconView = (ImageView) findViewById(R.id.iv_icon);
        subTitleView = (TextView) findViewById(R.id.tv_sub_title);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                MMoreEntity entity = (MMoreEntity)v.getTag();
                // An entry flagged defaultInit, or one with a null forward URL, makes the tap do
                // nothing.
                if(entity != null && !entity.defaultInit && entity.getForwardUrl() != null){
                    AppGlobal.getInstance().mobOnEvent(STEventIDs.P001_28);
                    SecondForwardHelper.forward(v.getContext(), entity.getForwardWeb(), entity.getForwardUrl(), entity.getShare());
                }
            }
        });
    }

    public void setData(MHomeModelEntity modelEntity){
        List<MHomeItemEntity> items = modelEntity.getData();
        // An empty item list leaves the earlier contents and tag untouched.
        if(items.isEmpty()){
            return;
        }
        // Only the first item is shown; any further items are ignored.
        MHomeItemEntity homeItemEntity = items.get(0);
        MMoreEntity more = modelEntity.getMore();
        HttpUtil.getImage(homeItemEntity.getImageUrl(), iconView, 0);
        brandNameView.setCustomText(homeItemEntity.getTitle());
        subTitleView.setText(homeItemEntity.getSubtitle());
        setTag(more);
    }


}
