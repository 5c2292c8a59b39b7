/*
 * Binds post cards that show a title, an introduction, an optional image-count badge, an avatar
 * and a cover image. It also offers a static helper that measures a view's natural size.
 */
package com.seldafen.haitao.act.product.adapter;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.seldafen.haitao.R;
import com.seldafen.haitao.act.product.model.entity.GrowGrassEntity;
import com.seldafen.haitao.base.AppConfig;
import com.seldafen.haitao.network.HttpUtil;
import com.seldafen.haitao.util.DisplayUtils;
import com.seldafen.haitao.util.Utils;

public class GrowGrassAdapter extends BaseQuickAdapter<GrowGrassEntity.DataBean, BaseViewHolder> {
    /**
     * The layout id comes from the caller. Whatever layout is passed must contain every view id
     * that bindGrassItem looks up.
     */
    public GrowGrassAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, GrowGrassEntity.DataBean item) {
        bindGrassItem(helper, item);
    }

    protected void bindGrassItem(BaseViewHolder helper, GrowGrassEntity.DataBean item) {
        // With more than one item, each card is set to screen width − 100 dp. For example, a 1080
        // px screen where 100 dp is 300 px gives 780 px. A single item keeps the layout's own
        // size.
        if (getItemCount() > 1) {
            LinearLayout.LayoutParams params =
                    new LinearLayout.LayoutParams(
                            DisplayUtils.getScreenWidth(helper.itemView.getContext()) - DisplayUtils.dp2px(helper.itemView.getContext(), 100),
                            ViewGroup.LayoutParams.WRAP_CONTENT);
            helper.itemView.setLayoutParams(params);
        }

        helper.setText(R.id.tv_user_name, Utils.getString(item.getTitle()));
        helper.setText(R.id.tv_content, Utils.getString(item.getIntroduction()));
        // The badge is shown only when the mark passes the isNull check. It displays the mark with
        // a fixed suffix, on a background built by AppConfig.getRoundShape from 9.0F and black.
        if (!Utils.isNull(item.getMark())) {
            helper.getView(R.id.tv_pic_num).setVisibility(View.VISIBLE);
            helper.setText(R.id.tv_pic_num, item.getMark() + "张");
            helper
                    .getView(R.id.tv_pic_num).setBackground(AppConfig.getRoundShape(9.0F, Color.BLACK));
        } else {
            helper.getView(R.id.tv_pic_num).setVisibility(View.GONE);
        }

        HttpUtil.getImage(item.getIcon(), helper.getView(R.id.iv_user_pic), 0);// 头像
        HttpUtil.getImage(item.getImage(), helper.getView(R.id.image), 0);// 封面图
    }

    /**
     * Returns 0 for a null view. Both measure specs are UNSPECIFIED with size 0, so the view
     * reports its natural size with no limit. A true flag returns the measured height, and false
     * returns the measured width. Calling it overwrites the view's measured size until its next
     * layout pass.
     */
    public static int getViewHeight(View view, boolean height) {
        if (view == null) {
            return 0;
        }
        int viewHeight = 0;

        if (height) {
            int width = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            int expandSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            view.measure(width, expandSpec);
            viewHeight = view.getMeasuredHeight();
        } else {
            int widthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            int expandSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            view.measure(widthSpec, expandSpec);
            viewHeight = view.getMeasuredWidth();
        }

        return viewHeight;
    }
}
