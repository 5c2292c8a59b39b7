/*
 * Binds the view-type-1 goods row: title, platform name, price, struck-through original price,
 * promotion label, corner tag, introduction, platform logo and main image. A row tap logs the
 * event passed to the constructor and forwards with the item's forward data. A tap on the close
 * view sends a dislike request with the item's id. On success it posts an AdBean carrying that id
 * on EventBus, and WorthPresenter.handleMsg receives it and removes the item from its adapter; on
 * failure a toast is shown.
 */
package com.seldafen.haitao.tab.worthbuy.provider;

import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.collection.ArrayMap;

import com.chad.library.adapter.base.BaseViewHolder;
import com.seldafen.haitao.R;
import com.seldafen.haitao.act.forward.helper.SecondForwardHelper;
import com.seldafen.haitao.base.AppGlobal;
import com.seldafen.haitao.customview.CustomToast;
import com.seldafen.haitao.network.HttpUtil;
import com.seldafen.haitao.network.IDs;
import com.seldafen.haitao.network.IRequestListener;
import com.seldafen.haitao.tab.home.model.AdBean;
import com.seldafen.haitao.tab.home.model.MHomeForwardEntity;
import com.seldafen.haitao.tab.home.model.MHomeItemEntity;
import com.seldafen.haitao.util.STEventIDs;
import com.seldafen.haitao.util.Utils;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class WorthType1Provider extends BaseWorthProvider {
    /**
     * Analytics event logged on every row tap; it is fixed for the life of the provider.
     */
    private STEventIDs clickEventId;

    public WorthType1Provider(STEventIDs eventIDs) {
        clickEventId = eventIDs;
    }

    @Override
    public void convert(BaseViewHolder help, MHomeItemEntity data, int position) {
        // The close view appears only for items whose category id equals "1000"; here setGone's
        // flag means visible.
        help.setText(R.id.hot_goods_title, data.getTitle())
                .setText(R.id.tv_shipper, data.getPlatformName())
                .setGone(R.id.tv_close, TextUtils.equals("1000", data.getCategory().getId()));
        TextView tvPrice = help.getView(R.id.hot_goods_sub_title);
        TextView tvOriginal = help.getView(R.id.tv_old_price);
        TextView tvDiscount = help.getView(R.id.tv_discount);
        // With an RMB price, the price_sign string is put before it, so "99" shows as that sign
        // followed by 99; without one, the subtitle is shown as it is.
        if (!Utils.isNull(data.getRmbPrice())) {
            tvPrice.setText(mContext.getResources().getString(R.string.price_sign) + data.getRmbPrice());
        } else {
            tvPrice.setText(Utils.getString(data.getSubtitle()));
        }
        // Any non-null reserved title, even an empty one, is shown as the original price with a
        // strike-through; null hides the view.
        if (data.getReservedTitle() != null) {
            tvOriginal.setVisibility(View.VISIBLE);
            tvOriginal.setText(mContext.getResources().getString(R.string.price_sign) + data.getReservedTitle());
            tvOriginal.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        } else {
            tvOriginal.setVisibility(View.GONE);
        }
        // The discount label needs both a promotion and a promotion title; if either is missing
        // the label is hidden.
        if (data.getPromotion() != null) {
            if (data.getPromotion().getTitle() != null) {
                tvDiscount.setVisibility(View.VISIBLE);
                tvDiscount.setText(data.getPromotion().getTitle());
            } else {
                tvDiscount.setVisibility(View.GONE);
            }
        } else {
            tvDiscount.setVisibility(View.GONE);
        }
        TextView tvClose = help.getView(R.id.tv_close);
        // Tagged under item_tag so the shared listener can tell which row's close view was tapped.
        tvClose.setTag(R.id.item_tag, data);
        tvClose.setOnClickListener(this);
        // The introduction is trimmed before the empty check, so text made only of spaces makes
        // the view invisible; setVisible keeps its space in layout, unlike setGone.
        help.setGone(R.id.tv_top, !TextUtils.isEmpty(data.getCornerMark()))
                .setText(R.id.tv_top, data.getCornerMark())
                .setText(R.id.tv_introduce, data.getIntroduction().trim())
                .setVisible(R.id.tv_introduce, !TextUtils.isEmpty(data.getIntroduction().trim()));
        // When Utils.isNull reports no logo, the logo view is removed from layout; otherwise it is
        // shown and loaded.
        if (Utils.isNull(data.getPlatformLogo())) {
            help.setGone(R.id.iv_logo, false);
        } else {
            help.setGone(R.id.iv_logo, true);
            HttpUtil.getImage(data.getPlatformLogo(), help.getView(R.id.iv_logo), 0);
        }

        HttpUtil.getImage(data.getImageUrl(), help.getView(R.id.hot_goods_image), 0);
    }

    @Override
    public int layout() {
        return R.layout.home_worth_buy_item;
    }

    @Override
    public int viewType() {
        return 1;
    }

    @Override
    public void onClick(BaseViewHolder helper, MHomeItemEntity data, int position) {
        // Logs the event given to the constructor, then forwards with the item's forward web flag,
        // URL and share data.
        AppGlobal.getInstance().mobOnEvent(clickEventId);
        MHomeForwardEntity url = data.getForwardUrl();
        SecondForwardHelper.forward(mContext, data.getForwardWeb(), url, data.getShare());
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Reads back the item stored under item_tag in convert; only the close view gets this
        // listener.
        final MHomeItemEntity data = (MHomeItemEntity) v.getTag(R.id.item_tag);
        final String id = data.getId();
        // An empty or null id skips the request, so no row is removed and no toast appears.
        if (!TextUtils.isEmpty(id)) {
            Map<String, String> map = new ArrayMap<>();
            map.put("id", id);
            HttpUtil.get(IDs.M_DISLIKE, map, new IRequestListener() {
                @Override
                public void onSuccess(String response) {
                    // The row is removed by posting instead of touching an adapter here, because
                    // the presenter holds the adapter; only the ad id is set on the posted AdBean.
                    EventBus.getDefault().post(new AdBean().setAdId(id));
                }

                @Override
                public void onFailure(int statusCode, Throwable throwable, String responseString) {
                    // Shown only when the dislike request fails; the row stays in the list.
                    CustomToast.toastShort("操作失败，请重试");
                }

            });
        }
    }
}
