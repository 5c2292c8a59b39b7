/*
 * Shows one recommended-product card. setData fills its views from an entity: the title, a price
 * or subtitle, a struck-through old price, a discount label, a corner mark, an HTML introduction,
 * the product image and the platform logo and name. Tapping the card logs an analytics event and
 * forwards to the entity's target. Tapping the close button sends a dislike request and, on
 * success, posts an AdBean carrying the entity id on the default EventBus. The click listener
 * reads the entity that setData last stored.
 */
package com.seldafen.haitao.tab.home.view.presidentRecommend;

import android.content.Context;
import android.graphics.Paint;
import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.collection.ArrayMap;
import android.text.TextUtils;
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
import com.seldafen.haitao.customview.CustomToast;
import com.seldafen.haitao.network.IDs;
import com.seldafen.haitao.network.HttpUtil;
import com.seldafen.haitao.network.IRequestListener;
import com.seldafen.haitao.tab.home.model.AdBean;
import com.seldafen.haitao.tab.home.model.Category;
import com.seldafen.haitao.tab.home.model.MHomeItemEntity;
import com.seldafen.haitao.util.Utils;
import com.seldafen.haitao.util.STEventIDs;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class CVPresidentRecommendProductView extends FrameLayout {

    private ImageView mHotGoodImage;
    private CustomTextView mHotGoodTitle;
    private CustomTextView mHotGoodSubTitle;
    TextView tvOldPrice;
    private CustomTextView platformName;

    private CustomTextView mTvIntroduce;
    private CustomTextView tvTop;
    private TextView tvClose;
    TextView tvDiscount;

    /**
     * Set by setData and read by the click listener at tap time.
     */
    private MHomeItemEntity homeItemEntity;

    public CVPresidentRecommendProductView(@NonNull Context context) {
        super(context);
        init(context);
    }

    public CVPresidentRecommendProductView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CVPresidentRecommendProductView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(final Context context) {
        // attachToRoot is true, so the inflated children become children of this FrameLayout and
        // findViewById below can find them.
        LayoutInflater.from(context).inflate(R.layout.home_persident_recommend_product_view, this, true);

        // Replaces any layout params from XML: full width, height wrapped to content.
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        mHotGoodImage = (ImageView) findViewById(R.id.hot_goods_image);
        mHotGoodTitle = (CustomTextView) findViewById(R.id.hot_goods_title);
        mHotGoodSubTitle = (CustomTextView) findViewById(R.id.hot_goods_sub_title);
        tvOldPrice = (TextView) findViewById(R.id.tv_old_price);
        tvDiscount = (TextView) findViewById(R.id.tv_discount);
        platformName = (CustomTextView) findViewById(R.id.tv_shipper);
        mTvIntroduce = (CustomTextView) findViewById(R.id.tv_introduce);
        tvTop = (CustomTextView) findViewById(R.id.tv_top);
        tvClose = (TextView) findViewById(R.id.tv_close);

        // One listener serves both the card and the close button and tells them apart by view
        // identity.
        OnClickListener onClickListener = new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v == tvClose) {
                    final String id = homeItemEntity.getId();
                    // With an empty id no dislike request is sent and the tap does nothing.
                    if (TextUtils.isEmpty(id)) {
                        return;
                    }
                    Map<String, String> param = new ArrayMap<>();
                    param.put("id", id);
                    // Sends the dislike with the id as its only parameter. Success posts an AdBean
                    // with the same id for EventBus subscribers. Failure only shows a retry toast,
                    // and the card stays.
                    HttpUtil.get(IDs.M_DISLIKE, param, new IRequestListener() {
                        @Override
                        public void onSuccess(String res) {
                            EventBus.getDefault().post(new AdBean().setAdId(id));
                        }

                        @Override
                        public void onFailure(int statusCode, Throwable error, String head) {
                            CustomToast.toastShort("操作失败，请重试");
                        }
                    });
                    // Ends the close tap here so it is not also counted and forwarded as a card
                    // tap.
                    return;
                }
                // 大爆款推荐 点击
                AppGlobal.getInstance().mobOnEvent(STEventIDs.P001_10);
                // A tap before setData still logs the event but does not forward.
                if (homeItemEntity != null) {
                    SecondForwardHelper.forward(context,
                            CVPresidentRecommendProductView.this.homeItemEntity.getForwardWeb(),
                            CVPresidentRecommendProductView.this.homeItemEntity.getForwardUrl(),
                            CVPresidentRecommendProductView.this.homeItemEntity.getShare());
                }
            }
        };
        setOnClickListener(onClickListener);
        tvClose.setOnClickListener(onClickListener);
    }

    public void setData(MHomeItemEntity data) {
        this.homeItemEntity = data;
        mHotGoodTitle.setCustomText(Utils.getString(data.getTitle()));

        // A non-empty RMB price replaces the subtitle. For example, a price of "99" shows the
        // price_sign string followed by "99"; otherwise the subtitle is shown.
        if (!Utils.isNull(data.getRmbPrice())) {
            mHotGoodSubTitle.setCustomText(getResources().getString(R.string.price_sign) + data.getRmbPrice());
        } else {
            mHotGoodSubTitle.setCustomText(Utils.getString(data.getSubtitle()));
        }
        // The reserved title is shown as the old price with a price sign and strikethrough, and it
        // is hidden when null or empty.
        if (data.getReservedTitle() == null || Utils.isNull(data.getReservedTitle())) {
            tvOldPrice.setVisibility(View.GONE);
        } else {
            tvOldPrice.setText(getResources().getString(R.string.price_sign) + data.getReservedTitle());
            tvOldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            tvOldPrice.setVisibility(View.VISIBLE);
        }
        // The discount label needs both a promotion and a non-null promotion title.
        if (data.getPromotion() == null || data.getPromotion().getTitle() == null) {
            tvDiscount.setVisibility(View.GONE);
        } else {
            tvDiscount.setVisibility(View.VISIBLE);
            tvDiscount.setText(data.getPromotion().getTitle());
        }
        if (!TextUtils.isEmpty(data.getCornerMark())) {
            tvTop.setVisibility(VISIBLE);
            tvTop.setCustomText(data.getCornerMark());
        } else {
            tvTop.setVisibility(GONE);
        }
        // An introduction that is whitespace only counts as empty. INVISIBLE, unlike the GONE used
        // elsewhere, keeps its space so the card height stays the same.
        if (data.getIntroduction() != null && !TextUtils.isEmpty(data.getIntroduction().trim())) {
            mTvIntroduce.setVisibility(VISIBLE);
            mTvIntroduce.setHtml(data.getIntroduction());
        } else {
            mTvIntroduce.setVisibility(INVISIBLE);
        }
        HttpUtil.getImage(data.getImageUrl(), mHotGoodImage, 0);

        // The platform logo is requested into the platform-name text view, with extra boolean
        // options passed to HttpUtil.
        HttpUtil.getImage(data.getPlatformLogo(), platformName, 0, true, false, false, false);
        platformName.setCustomText(data.getPlatformName());
        // dislike button, only for category "1000"
        Category category = data.getCategory();
        // The close button shows only when the category id equals "1000" exactly. A null category
        // hides it.
        tvClose.setVisibility(category != null && TextUtils.equals(category.getId(), "1000") ? VISIBLE : GONE);
    }
}
