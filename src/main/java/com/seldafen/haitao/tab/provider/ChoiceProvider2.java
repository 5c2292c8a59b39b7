/*
 * Binds a row with a top image and up to three child product cards, each of which is its own click
 * target. Each clickable view stores its forward web, forward url and share model as view tags and
 * registers this provider as its listener. onClick(View) logs the constructor's event id, reads
 * those tags back and forwards. Cards are addressed by index through six parallel id arrays.
 */
package com.seldafen.haitao.tab.provider;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.seldafen.haitao.R;
import com.seldafen.haitao.act.forward.helper.SecondForwardHelper;
import com.seldafen.haitao.thirdhelper.sharesdk.ShareModel;
import com.seldafen.haitao.base.AppGlobal;
import com.seldafen.haitao.network.HttpUtil;
import com.seldafen.haitao.tab.home.model.MHomeForwardEntity;
import com.seldafen.haitao.tab.home.model.MHomeItemEntity;
import com.seldafen.haitao.util.STEventIDs;

import java.util.List;

public class ChoiceProvider2 extends BaseWorthProvider {
    /**
     * Index i in titles, names, marks, subTitles, layouts and imgs all belong to card i. The loops
     * are bounded by titles.length and layouts.length, so the arrays must keep the same length.
     */
    private int[] titles;
    private int[] names;
    private int[] marks;
    private int[] subTitles;
    private int[] layouts;
    private int[] imgs;
    private STEventIDs clickEventId;

    public ChoiceProvider2(STEventIDs eventIDs) {
        titles = new int[]{R.id.tv_product_title1, R.id.tv_product_title2, R.id.tv_product_title3};
        names = new int[]{R.id.tv_shipper1, R.id.tv_shipper2, R.id.tv_shipper3};
        marks = new int[]{R.id.tv_discount1, R.id.tv_discount2, R.id.tv_discount3};
        subTitles = new int[]{R.id.tv_product_price1, R.id.tv_product_price2, R.id.tv_product_price3};
        layouts = new int[]{R.id.layout_1, R.id.layout_2, R.id.layout_3};
        imgs = new int[]{R.id.img_1, R.id.img_2, R.id.img_3};
        clickEventId = eventIDs;
    }

    @Override
    public void convert(BaseViewHolder helper, MHomeItemEntity data, int position) {
        ImageView imageView = helper.getView(R.id.iv_top);
        HttpUtil.getImage(data.getSubImageUrl(), imageView, 0);
        // onClick(View) casts these tags to String, MHomeForwardEntity and ShareModel, so only
        // those types may be stored under these keys.
        imageView.setTag(R.id.forwardWeb, data.getForwardWeb());
        imageView.setTag(R.id.forwardUrl, data.getForwardUrl());
        imageView.setTag(R.id.forwardShare, data.getShare());
        imageView.setOnClickListener(this);
        List<MHomeItemEntity> list = data.getChildList();
        // Example: two children give size 2, so cards 0 and 1 are filled and shown, and the second
        // loop hides card 2.
        int size = Math.min(titles.length, list.size());
        for (int i = 0; i < size; ++i) {
            MHomeItemEntity childEntity = list.get(i);
            helper.setText(titles[i], childEntity.getTitle())
                    .setText(names[i], childEntity.getPlatformName())
                    .setText(marks[i], childEntity.getCornerMark())
                    .setVisible(marks[i], !TextUtils.isEmpty(childEntity.getCornerMark()))
                    .setText(subTitles[i], TextUtils.isEmpty(childEntity.getSubtitle()) ? "" : "\u00a5 " + childEntity
                            .getSubtitle());

            HttpUtil.getImage(childEntity.getImageUrl(), helper.getView(imgs[i]), 0);
            HttpUtil.getImage(childEntity.getPlatformLogo(), (TextView) helper.getView(names[i]), 0, true, false,
                    false, false);

            View view = helper.getView(layouts[i]);
            // A recycled holder may carry a card hidden by an earlier row with fewer children, so
            // each filled card is made visible again.
            view.setVisibility(View.VISIBLE);
            view.setTag(R.id.forwardWeb, childEntity.getForwardWeb());
            view.setTag(R.id.forwardUrl, childEntity.getForwardUrl());
            view.setTag(R.id.forwardShare, childEntity.getShare());
            view.setOnClickListener(this);
        }
        // Cards with no matching child are hidden so that stale content from a recycled holder
        // does not show.
        for (int i = size; i < layouts.length; ++i) {
            helper.getView(layouts[i]).setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        AppGlobal.getInstance().mobOnEvent(clickEventId);
        SecondForwardHelper.forward(mContext, (String) v.getTag(R.id.forwardWeb),
                (MHomeForwardEntity) v.getTag(R.id.forwardUrl), (ShareModel) v.getTag(R.id.forwardShare));
    }

    @Override
    public int viewType() {
        return 6;
    }

    @Override
    public int layout() {
        return R.layout.item_worth_choice2;
    }
}
