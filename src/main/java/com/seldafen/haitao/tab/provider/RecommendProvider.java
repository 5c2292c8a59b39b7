/*
 * Binds a recommended-product row with a price, a struck-through reserved price, a promotion, a
 * corner mark, an introduction, a platform logo, an image and a close button. A row click logs
 * P003_02 and forwards. A click on the close button goes to onClick(View), which reads the entity
 * from the button's tag and sends a dislike request with its id. On success it posts an AdBean
 * carrying that id on the default EventBus.
 */
package com.seldafen.haitao.tab.provider;

import android.graphics.Paint;
import androidx.collection.ArrayMap;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.seldafen.haitao.R;
import com.seldafen.haitao.act.forward.helper.SecondForwardHelper;
import com.seldafen.haitao.base.AppGlobal;
import com.seldafen.haitao.customview.CustomToast;
import com.seldafen.haitao.network.IDs;
import com.seldafen.haitao.network.HttpUtil;
import com.seldafen.haitao.network.IRequestListener;
import com.seldafen.haitao.tab.home.model.AdBean;
import com.seldafen.haitao.tab.home.model.MHomeItemEntity;
import com.seldafen.haitao.util.Utils;
import com.seldafen.haitao.util.STEventIDs;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class RecommendProvider extends BaseWorthProvider {
    @Override
    public void convert(BaseViewHolder helper, MHomeItemEntity data, int position) {
        // The close button is shown only when the category id equals "1000".
        helper.setText(R.id.hot_goods_title, data.getTitle())
                .setText(R.id.tv_shipper, data.getPlatformName())
                .setGone(R.id.tv_close, TextUtils.equals("1000", data.getCategory().getId()));

        TextView rmbPriceText = (TextView) helper.getView(R.id.hot_goods_sub_title);
        TextView reservedTitleText = (TextView) helper.getView(R.id.tv_old_price);
        TextView promotionText = (TextView) helper.getView(R.id.tv_discount);

        // When Utils.isNull reports a rmb price, the text is the price_sign resource followed by
        // that price; otherwise it is the subtitle as returned by Utils.getString.
        if (!Utils.isNull(data.getRmbPrice())) {
            rmbPriceText.setText(mContext.getResources().getString(R.string.price_sign) + data.getRmbPrice());
        } else {
            rmbPriceText.setText(Utils.getString(data.getSubtitle()));
        }
        // Only null hides the reserved price, so an empty string still shows the view with the
        // price sign alone, and the strike-through is applied through the paint flags.
        if (data.getReservedTitle() != null) {
            reservedTitleText.setVisibility(View.VISIBLE);
            reservedTitleText.setText(mContext.getResources().getString(R.string.price_sign) + data.getReservedTitle());
            reservedTitleText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        } else
            reservedTitleText.setVisibility(View.GONE);
        // The promotion text is visible only when both the promotion and its title are non-null;
        // every other case sets it GONE.
        if (data.getPromotion() != null) {
            if (data.getPromotion().getTitle() != null) {
                promotionText.setVisibility(View.VISIBLE);
                promotionText.setText(data.getPromotion().getTitle());
            } else {
                promotionText.setVisibility(View.GONE);
            }
        } else {
            promotionText.setVisibility(View.GONE);
        }
        TextView close = (TextView) helper.getView(R.id.tv_close);
        // Tagging the entity on the close view lets onClick(View) find the row it belongs to
        // without needing an adapter position.
        close.setTag(R.id.item_tag, data);
        close.setOnClickListener(this);

        // The corner mark is gone when empty. The introduction is trimmed before display and set
        // invisible, keeping its space, when the trimmed text is empty.
        helper.setGone(R.id.tv_top, !TextUtils.isEmpty(data.getCornerMark()))
                .setText(R.id.tv_top, data.getCornerMark())
                .setText(R.id.tv_introduce, data.getIntroduction().trim())
                .setVisible(R.id.tv_introduce, !TextUtils.isEmpty(data.getIntroduction().trim()));
        HttpUtil.getImage(data.getPlatformLogo(), (TextView) helper.getView(R.id.tv_shipper), 0, true, false,
                false, false);
        HttpUtil.getImage(data.getImageUrl(), helper.getView(R.id.hot_goods_image), 0);
    }

    @Override
    public void onClick(BaseViewHolder helper, MHomeItemEntity data, int position) {
        AppGlobal.getInstance().mobOnEvent(STEventIDs.P003_02);
        SecondForwardHelper.forward(mContext, data.getForwardWeb(), data.getForwardUrl(), data.getShare());
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        MHomeItemEntity homeEntity = ((MHomeItemEntity) view.getTag(R.id.item_tag));
        final String id = homeEntity.getId();
        // An entity without an id sends no dislike request.
        if (TextUtils.isEmpty(id))
            return;
        Map<String, String> map = new ArrayMap<>();
        map.put("id", id);
        HttpUtil.get(IDs.M_DISLIKE, map, new IRequestListener() {
            @Override
            public void onSuccess(String response) {
                // Subscribers to AdBean receive the disliked id; this provider does not remove the
                // row itself.
                EventBus.getDefault().post(new AdBean().setAdId(id));
            }

            @Override
            public void onFailure(int code, Throwable error, String msgDes) {
                // On failure only a short toast is shown, and the row stays as it is.
                CustomToast.toastShort("操作失败，请重试");
            }
        });
    }

    @Override
    public int viewType() {
        return 1;
    }

    @Override
    public int layout() {
        return R.layout.home_persident_recommend_product_view;
    }
}
