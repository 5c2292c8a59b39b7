/*
 * Binds a card with a top image and up to three product rows, each row showing a title, platform
 * name and logo, discount label, price and image. Every clickable view keeps its forward web flag,
 * URL entity and share model in view tags. The shared onClick reads those tags back, so each view
 * forwards to its own target. The click event id comes from the constructor and is logged on every
 * click.
 */
package com.seldafen.haitao.tab.worthbuy.provider;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.seldafen.haitao.R;
import com.seldafen.haitao.act.forward.helper.SecondForwardHelper;
import com.seldafen.haitao.base.AppGlobal;
import com.seldafen.haitao.network.HttpUtil;
import com.seldafen.haitao.tab.home.model.MHomeForwardEntity;
import com.seldafen.haitao.tab.home.model.MHomeItemEntity;
import com.seldafen.haitao.thirdhelper.sharesdk.ShareModel;
import com.seldafen.haitao.util.STEventIDs;

import java.util.List;

public class WorthType6Provider extends BaseWorthProvider {

    /**
     * Logged on each click. Supplied by the caller, so the same layout can report different
     * events.
     */
    private STEventIDs clickEventId;

    public WorthType6Provider(STEventIDs clickEventId) {
        this.clickEventId = clickEventId;
    }

    @Override
    public int viewType() {
        return 6;
    }

    @Override
    public int layout() {
        return R.layout.item_worth_choice2;
    }


    /**
     * The id arrays below run in parallel: index i in each one addresses product slot i. The
     * length of titles caps the number of slots at three.
     */
    private int[] titles = new int[]{R.id.tv_product_title1, R.id.tv_product_title2, R.id.tv_product_title3};
    private int[] names = new int[]{R.id.tv_shipper1, R.id.tv_shipper2, R.id.tv_shipper3};
    private int[] marks = new int[]{R.id.tv_discount1, R.id.tv_discount2, R.id.tv_discount3};
    private int[] subTitles = new int[]{R.id.tv_product_price1, R.id.tv_product_price2, R.id.tv_product_price3};
    private int[] layouts = new int[]{R.id.layout_1, R.id.layout_2, R.id.layout_3};
    private int[] imgs = new int[]{R.id.img_1, R.id.img_2, R.id.img_3};

    @Override
    public void convert(BaseViewHolder holder, MHomeItemEntity data, int position) {
        // The top image forwards to the parent item, so the parent's forward data goes into its
        // tags.
        ImageView ivTop = holder.getView(R.id.iv_top);
        HttpUtil.getImage(data.getSubImageUrl(), ivTop, 0);
        ivTop.setTag(R.id.forwardWeb, data.getForwardWeb());
        ivTop.setTag(R.id.forwardUrl, data.getForwardUrl());
        ivTop.setTag(R.id.forwardShare, data.getShare());
        ivTop.setOnClickListener(this);
        List<MHomeItemEntity> list = data.getChildList();
        // A null child list throws here. When there are fewer than three children, the unused rows
        // are hidden.
        int count = Math.min(titles.length, list.size());//最多只显示3条数据
        // Only the first count children are bound. Any children after the third are dropped.
        for (int i = 0; i < count; i++) {
            MHomeItemEntity entity = list.get(i);
            // The price field shows the subtitle prefixed with "¥ ", so "99" becomes "¥ 99"; an
            // empty subtitle leaves the field blank.
            holder.setText(titles[i], entity.getTitle())//标题
                    .setText(names[i], entity.getPlatformName())//平台名称
                    .setText(marks[i], entity.getCornerMark())//特惠标签
                    .setVisible(marks[i], !TextUtils.isEmpty(entity.getCornerMark()))//有标签才显示
                    .setText(subTitles[i], TextUtils.isEmpty(entity.getSubtitle()) ? "" : "¥ " + entity.getSubtitle());//商品价格

            HttpUtil.getImage(entity.getImageUrl(), holder.getView(imgs[i]), 0);
            // The platform logo is loaded onto the same TextView that holds the platform name.
            HttpUtil.getImage(entity.getPlatformLogo(), (TextView) holder.getView(names[i]), 0, true, false, false, false);//平台Logo

            View layout = holder.getView(layouts[i]);
            // The slot is made visible again because a recycled holder may have had it hidden by
            // the loop below.
            layout.setVisibility(View.VISIBLE);
            layout.setTag(R.id.forwardWeb, entity.getForwardWeb());
            layout.setTag(R.id.forwardUrl, entity.getForwardUrl());
            layout.setTag(R.id.forwardShare, entity.getShare());
            layout.setOnClickListener(this);
        }
        // With two children count is 2, so only layout_3 is hidden. With none, all three slots are
        // hidden.
        for (int i = count; i < layouts.length; i++) {
            holder.getView(layouts[i]).setVisibility(View.GONE);
        }
    }


    /**
     * The casts depend on convert having stored a String, an MHomeForwardEntity and a ShareModel
     * under these tag keys. The base handler runs first, then the event is logged and the forward
     * runs.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);

        AppGlobal.getInstance().mobOnEvent(clickEventId);
        SecondForwardHelper.forward(mContext, (String) v.getTag(R.id.forwardWeb), (MHomeForwardEntity) v.getTag(R.id.forwardUrl),
                (ShareModel) v.getTag(R.id.forwardShare));
    }
}
