/*
 * A card with a fixed width of 125 dp that shows a "view more" image, loaded from the entry's
 * forward image URL or taken from the bundled view_more picture.
 */
package com.seldafen.haitao.act.common.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.seldafen.haitao.R;
import com.seldafen.haitao.base.AppConfig;
import com.seldafen.haitao.network.HttpUtil;
import com.seldafen.haitao.tab.home.model.MMoreEntity;

public class CVMoreView extends RelativeLayout {
    //查看更多图片
    private ImageView ivMoreView;

    public CVMoreView(Context context) {
        super(context);
        initViews();
    }

    public CVMoreView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private void initViews() {
        int padding = AppConfig.dp2px(8);
        this.setPadding(padding, padding, padding, padding);
        this.setLayoutParams(new LayoutParams(AppConfig.dp2px(125), LayoutParams.MATCH_PARENT));
        LayoutInflater.from(getContext()).inflate(R.layout.home_more_view, this, true);
        ivMoreView = (ImageView) findViewById(R.id.iv_more_view);
    }

    public void setData(MMoreEntity moreViewEntity) {
        // A null entry leaves the image as it was.
        if (moreViewEntity == null)
            return;
        // An empty URL uses the bundled picture directly. Otherwise the bundled picture is still
        // handed to getImage together with the URL.
        if (TextUtils.isEmpty(moreViewEntity.getForwardImageUrl())) {
            ivMoreView.setImageResource(R.mipmap.view_more);
        } else {
            HttpUtil.getImage(moreViewEntity.getForwardImageUrl(), ivMoreView, R.mipmap.view_more);
        }
    }
}
