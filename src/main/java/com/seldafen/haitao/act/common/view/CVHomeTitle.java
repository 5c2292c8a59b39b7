/*
 * Section header for the home page: an upper title, an optional lower text that doubles as a
 * "more" link, and either a remote icon or a default tag image. initViews inflates the layout and
 * caches the four child views. Each setData overload then sets a different mix of these, so
 * visibility left by one call persists unless the next call overrides it.
 */
package com.seldafen.haitao.act.common.view;

import android.content.Context;
import androidx.core.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.seldafen.haitao.R;
import com.seldafen.haitao.act.forward.helper.SecondForwardHelper;
import com.seldafen.haitao.base.AppConfig;
import com.seldafen.haitao.base.AppGlobal;
import com.seldafen.haitao.customview.CustomTextView;
import com.seldafen.haitao.network.HttpUtil;
import com.seldafen.haitao.tab.home.model.MHomeModelEntity;
import com.seldafen.haitao.util.STEventIDs;

public class CVHomeTitle extends RelativeLayout {

    CustomTextView titleUpper;

    CustomTextView titleLower;

    ImageView iconView;

    ImageView tagView;

    public CVHomeTitle(Context context) {
        super(context);
        initViews();
    }

    public CVHomeTitle(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    /**
     * 初始化 view
     */
    private void initViews() {
        setBackgroundColor(ContextCompat.getColor(getContext(), R.color.white));
        // Fixes the height at 40dp, but a parent that adds this view with its own layout
        // parameters replaces these.
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, AppConfig.dp2px(40));
        setLayoutParams(params);

        View view = LayoutInflater.from(getContext()).inflate(R.layout.home_title_view, this, true);
        titleUpper = (CustomTextView) view.findViewById(R.id.title_upper);
        titleLower = (CustomTextView) view.findViewById(R.id.title_lower);
        tagView = (ImageView) view.findViewById(R.id.iv_tag);
        iconView = (ImageView) view.findViewById(R.id.img_icon);
    }

    /**
     * 设置数据，titleLower 默认不显示
     *
     * @param titleUp titleUp
     */
    public void setData(String titleUp) {
        // Leaves the icon and tag views exactly as an earlier call left them.
        titleUpper.setCustomText(titleUp);
        titleLower.setVisibility(View.GONE);
    }

    /**
     * 设置数据
     *
     * @param titleUp  titleUp
     * @param titleLow titleLow
     */
    public void setData(String titleUp, String titleLow) {
        // Shows the lower text as a plain second title line, and this overload sets no click
        // listener.
        titleLower.setVisibility(View.VISIBLE);
        titleUpper.setCustomText(titleUp);
        titleLower.setCustomText(titleLow);
    }

    /**
     * 设置数据
     *
     * @param titleUp  titleUp
     * @param visible  visible
     * @param entity entity
     */
    public void setData(String titleUp, boolean visible, final MHomeModelEntity entity) {
        this.titleUpper.setCustomText(titleUp);
        titleLower.setVisibility(GONE);
        // entity must be non-null. A non-empty icon URL shows the loaded icon and hides the tag;
        // otherwise only the tag shows, so exactly one of the two is visible after this call.
        if (!TextUtils.isEmpty(entity.getIcon())) {
            tagView.setVisibility(GONE);
            iconView.setVisibility(VISIBLE);
            HttpUtil.getImage(entity.getIcon(), iconView, 0);
        } else {
            tagView.setVisibility(VISIBLE);
            iconView.setVisibility(GONE);
        }
        // When visible is true, entity.getMore() must be non-null. Its forward title becomes the
        // lower text, and tapping that text logs event P001_19 before forwarding to the more
        // target.
        if (visible) {
            //只有这种情况显示更多
            titleLower.setVisibility(VISIBLE);
            titleLower.setCustomText(entity.getMore().getForwardTitle());
            titleUpper.setPadding(0, 0, AppConfig.dp2px(8), 0);
            OnClickListener listener = new OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppGlobal.getInstance().mobOnEvent(STEventIDs.P001_19);
                    // 更多
                    SecondForwardHelper.forward(getContext(), entity.getMore().getForwardWeb(), entity.getMore().getForwardUrl(), entity.getMore().getShare());
                }
            };
            titleLower.setOnClickListener(listener);
        }
    }
}
