/*
 * A "view more" tile: a padded image that shows a remote image from MMoreEntity, or the bundled
 * view_more image when the entity has no image URL.
 */
package com.seldafen.haitao.act.common.view.horizontalscroll;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.seldafen.haitao.R;
import com.seldafen.haitao.frame.app.AppConfig;
import com.seldafen.haitao.net.request.HttpUtil;
import com.seldafen.haitao.tab.home.model.MMoreEntity;

public class CVMoreView extends RelativeLayout {

    private ImageView ivMoreView;

    public CVMoreView(Context context) {
        super(context);
        initViews();
    }

    public CVMoreView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    /**
     * 初始化 view
     */
    private void initViews() {
        int padding = AppConfig.dp2px(8);
        setPadding(padding, padding, padding, padding);
        // Gives a fixed 125dp width and parent-matching height, with 8dp of padding on every side
        // of the image.
        LayoutParams params = new LayoutParams(AppConfig.dp2px(125),
                LayoutParams.MATCH_PARENT);
        setLayoutParams(params);
        LayoutInflater.from(getContext()).inflate(R.layout.home_more_view, this, true);
        ivMoreView = (ImageView) findViewById(R.id.iv_more_view);
    }

    /**
     * 设置数据
     *
     * @param entity moreEntity
     */
    public void setData(MMoreEntity entity) {
        // A null entity changes nothing, so the previously shown image stays.
        if (entity == null) {
            return;
        }
        if (TextUtils.isEmpty(entity.getForwardImageUrl())) {
            ivMoreView.setImageResource(R.mipmap.view_more);
        } else {
            // view_more is also passed to the loader, the same image that is shown when the URL is
            // empty.
            HttpUtil.getImage(entity.getForwardImageUrl(), ivMoreView, R.mipmap.view_more);
        }
    }

}
