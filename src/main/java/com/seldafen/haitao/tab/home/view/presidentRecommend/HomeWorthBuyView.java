/*
 * Displays a home-feed product card and handles two kinds of tap on it. init inflates the layout
 * and gives one click listener to both the card and tvClose; the listener picks its branch by
 * comparing the clicked view with tvClose. A close tap sends the item id to the M_DISLIKE endpoint
 * and, on success, posts an AdBean with that id on the default EventBus. Any other tap logs
 * analytics chosen by type and forwards to the entity's target. setData must run before close can
 * be tapped, since the close branch reads homeItemEntity directly.
 */
package com.seldafen.haitao.tab.home.view.presidentRecommend;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.collection.ArrayMap;

import com.seldafen.haitao.R;
import com.seldafen.haitao.act.forward.helper.SecondForwardHelper;
import com.seldafen.haitao.base.AppGlobal;
import com.seldafen.haitao.customview.CustomTextView;
import com.seldafen.haitao.customview.CustomToast;
import com.seldafen.haitao.network.HttpUtil;
import com.seldafen.haitao.network.IDs;
import com.seldafen.haitao.network.IRequestListener;
import com.seldafen.haitao.tab.home.model.AdBean;
import com.seldafen.haitao.tab.home.model.Category;
import com.seldafen.haitao.tab.home.model.MHomeItemEntity;
import com.seldafen.haitao.util.STEventIDs;
import com.seldafen.haitao.util.Utils;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class HomeWorthBuyView extends FrameLayout {
    /**
     * Entity from the latest setData; the click listener reads it at tap time.
     */
    private MHomeItemEntity homeItemEntity;
    private ImageView mHotGoodImage;
    private CustomTextView mHotGoodTitle;
    private CustomTextView mHotGoodSubTitle;
    private ImageView ivLogo;
    private CustomTextView platformName;
    private CustomTextView mTvIntroduce;
    private CustomTextView tvTop;
    private TextView tvClose;
    TextView tvOldPrice, tvDiscount;
    /**
     * Chooses which extra analytics event a card tap logs; setType returns this so it can be
     * chained after construction.
     */
    private int type;

    public HomeWorthBuyView setType(int type) {
        this.type = type;

        return this;
    }

    public HomeWorthBuyView(@NonNull Context context) {
        super(context);
        init(context);
    }

    public HomeWorthBuyView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public HomeWorthBuyView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {

        LayoutInflater.from(context).inflate(R.layout.home_worth_buy_item, this, true);
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        mHotGoodImage = findViewById(R.id.hot_goods_image);

        mHotGoodTitle = findViewById(R.id.hot_goods_title);
        mHotGoodSubTitle = findViewById(R.id.hot_goods_sub_title);

        tvOldPrice = findViewById(R.id.tv_old_price);
        tvDiscount = findViewById(R.id.tv_discount);

        ivLogo = findViewById(R.id.iv_logo);
        platformName = findViewById(R.id.tv_shipper);

        mTvIntroduce = findViewById(R.id.tv_introduce);
        tvTop = findViewById(R.id.tv_top);
        tvClose = findViewById(R.id.tv_close);

        OnClickListener clickListener = new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The same listener serves the card and the close button, so this identity check
                // against tvClose picks the branch.
                if (v == tvClose) {//关闭
                    String id = homeItemEntity.getId();
                    // A null or empty id sends no request, so the tap does nothing.
                    if (!TextUtils.isEmpty(id)) {
                        Map<String, String> map = new ArrayMap<>();
                        map.put("id", id);
                        HttpUtil.get(IDs.M_DISLIKE, map, new IRequestListener() {
                            @Override
                            public void onSuccess(String response) {
                                // Broadcasts the disliked id so an EventBus subscriber can react;
                                // this view itself hides or removes nothing.
                                EventBus.getDefault().post(new AdBean().setAdId(id));
                            }

                            @Override
                            public void onFailure(int errorCode, Throwable error, String msg) {
                                // On failure only a short toast asking to retry is shown, and the
                                // card stays as it was.
                                CustomToast.toastShort("操作失败，请重试");
                            }
                        });
                    }
                } else {
                    AppGlobal.getInstance().mobOnEvent(STEventIDs.P001_10);

                    if (homeItemEntity != null) {
                        // For example, type 1 logs P043_02 in addition to P001_10 and type 2 logs
                        // P043_04. Type 0, the default when setType is never called, adds nothing.
                        if (type == 1) {
                            AppGlobal.getInstance().mobOnEvent(STEventIDs.P043_02);

                        } else if (type == 2) {
                            AppGlobal.getInstance().mobOnEvent(STEventIDs.P043_04);

                        }
                        SecondForwardHelper.forward(context, homeItemEntity.getForwardWeb(), homeItemEntity.getForwardUrl(),
                                homeItemEntity.getShare());
                    }
                }


            }
        };
        setOnClickListener(clickListener);
        // Giving tvClose the same listener routes its taps into the dislike branch instead of the
        // forwarding branch.
        tvClose.setOnClickListener(clickListener);
    }

    public void setData(MHomeItemEntity item) {
        this.homeItemEntity = item;

        mHotGoodTitle.setCustomText(Utils.getString(item.getTitle()));
        // A price that passes Utils.isNull fills the subtitle slot, prefixed with the price sign;
        // otherwise the plain subtitle is shown there.
        if (!Utils.isNull(item.getRmbPrice())) {
            mHotGoodSubTitle.setCustomText(getResources().getString(R.string.price_sign) + item.getRmbPrice());
        } else {
            mHotGoodSubTitle.setCustomText(Utils.getString(item.getSubtitle()));
        }

        // The old price is shown only when reservedTitle is non-null and passes Utils.isNull.
        // Every other case sets GONE, so a reused view drops a stale value.
        if (item.getReservedTitle() != null) {
            if (!Utils.isNull(item.getReservedTitle())) {
                tvOldPrice.setText(getResources().getString(R.string.price_sign) + item.getReservedTitle());
                // The strike-through marks the reserved title as a former price next to the
                // current one.
                tvOldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                tvOldPrice.setVisibility(VISIBLE);
            } else {
                tvOldPrice.setVisibility(GONE);
            }
        } else {
            tvOldPrice.setVisibility(GONE);
        }

        // The label needs both a promotion and a non-null promotion title. An empty title still
        // makes the label visible, with no text.
        if (item.getPromotion() != null) {
            if (item.getPromotion().getTitle() != null) {
                tvDiscount.setVisibility(VISIBLE);
                tvDiscount.setText(item.getPromotion().getTitle());
            } else {
                tvDiscount.setVisibility(GONE);
            }
        } else {
            tvDiscount.setVisibility(GONE);
        }

        if (!TextUtils.isEmpty(item.getCornerMark())) {
            tvTop.setVisibility(VISIBLE);
            tvTop.setCustomText(item.getCornerMark());
        } else {
            tvTop.setVisibility(GONE);
        }


        // Introductions that are only whitespace count as empty. INVISIBLE, unlike GONE, keeps the
        // space the introduction occupies in the layout.
        if (item.getIntroduction() != null && !TextUtils.isEmpty(item.getIntroduction().trim())) {
            mTvIntroduce.setVisibility(VISIBLE);
            // setHtml receives the untrimmed text; trim is used only for the emptiness test.
            mTvIntroduce.setHtml(item.getIntroduction());
        } else {
            mTvIntroduce.setVisibility(INVISIBLE);
        }

        HttpUtil.getImage(item.getImageUrl(), mHotGoodImage, 0);


        // When Utils.isNull reports the logo, no image is requested and the logo view is hidden.
        if (Utils.isNull(item.getPlatformLogo())) {
            ivLogo.setVisibility(GONE);
        } else {
            ivLogo.setVisibility(VISIBLE);
            HttpUtil.getImage(item.getPlatformLogo(), ivLogo, 0);
        }
        platformName.setCustomText(item.getPlatformName());

        Category category = item.getCategory();

        if (category != null) {
            // The close button appears only when the category id equals "1000" exactly. A missing
            // category also hides it, so the dislike request is reachable only for that category.
            tvClose.setVisibility(TextUtils.equals(category.getId(), "1000") ? VISIBLE : GONE);
        } else {
            tvClose.setVisibility(GONE);
        }
    }


}
