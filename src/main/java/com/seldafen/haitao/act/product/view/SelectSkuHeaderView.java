/*
 * Header of the SKU chooser, showing the chosen image, the price line, tag labels, a prompt for an
 * unselected property and the promotion list. setData stores the product entity and picks the
 * regular or the group-buy path. Both paths first resolve the image through updateProductImage and
 * refresh promotions through setPromotion. imageList is shared between image resolution and the
 * image tap, which opens BigImageActivity with whatever list is current at tap time. isShowUp,
 * true by default, decides whether the regular price gets its suffix while SKU choices are
 * incomplete.
 */
package com.seldafen.haitao.act.product.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.seldafen.haitao.R;
import com.seldafen.haitao.act.product.BigImageActivity;
import com.seldafen.haitao.act.product.helper.ProductUtils;
import com.seldafen.haitao.act.product.model.ProductDetailEntity;
import com.seldafen.haitao.act.product.model.entity.GroupBuyEntity;
import com.seldafen.haitao.act.product.model.entity.PostageListEntity;
import com.seldafen.haitao.act.product.model.entity.PromotionEntity;
import com.seldafen.haitao.act.product.model.entity.PropertyListEntity;
import com.seldafen.haitao.act.product.model.entity.SkuListEntity;
import com.seldafen.haitao.act.product.model.entity.ValuesEntity;
import com.seldafen.haitao.base.AppGlobal;
import com.seldafen.haitao.customview.CustomTextView;
import com.seldafen.haitao.util.CustomSpannableString;
import com.seldafen.haitao.util.Utils;

import java.util.ArrayList;
import java.util.List;

public class SelectSkuHeaderView extends LinearLayout {
    private ImageView ivClose;
    private ImageView ivProductImage;  //sku图片
    private TextView tvProductPrice;   //商品价格
    private CustomTextView tvPayInfo;  //支付信息
    private TextView tvDiscount; //折扣
    private CustomTextView tvProductDesc;  //商品描述信息
    private CustomTextView tvProductCount;
    private PromotionView promotionView;

    /**
     * Images passed to BigImageActivity on tap; updateProductImage reassigns it to the list behind
     * the shown image.
     */
    private List<String> imageList = new ArrayList<>();    //商品图片列表

    private ProductDetailEntity productDetailEntity;

    public SelectSkuHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public SelectSkuHeaderView(Context context) {
        super(context);
        initViews(context);
    }

    private void initViews(Context context) {
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.product_choose_sku_header, this, true);
        ivClose = findViewById(R.id.iv_close);
        ivProductImage = findViewById(R.id.iv_product_image);
        tvProductPrice = findViewById(R.id.tv_product_price);
        tvPayInfo = findViewById(R.id.tv_pay_info);
        tvDiscount = findViewById(R.id.tv_discount);
        tvProductDesc = findViewById(R.id.tv_product_desc);
        tvProductCount = findViewById(R.id.tv_product_count);
        promotionView = findViewById(R.id.product_promotion_view);
    }

    /**
     * When true, the regular price line gets the price suffix as long as not every SKU property is
     * chosen.
     */
    private boolean isShowUp = true;

    public boolean isShowUp() {
        return isShowUp;
    }

    public void setShowUp(boolean showUp) {
        isShowUp = showUp;
    }

    /**
     * The entity is stored even when null. The image and promotion helpers read the stored field,
     * so it must be set before either path runs.
     */
    public void setData(ProductDetailEntity data, boolean isActGroup) {
        productDetailEntity = data;
        if (data == null) {
            return;
        }

        String selfSupportAbbrev = data.getSelfSupportAbbrev();
        if (isActGroup) {
            setGroupBuyProductData(data, selfSupportAbbrev);
        } else {
            setProductData(data, selfSupportAbbrev);
        }
    }

    private void setProductData(ProductDetailEntity data, String selfSupportAbbrev) {
        updateProductImage();
        setPromotion(false);
        //一般商品
        if (TextUtils.isEmpty(selfSupportAbbrev)) {
            tvProductCount.setVisibility(GONE);
        } else {
            tvProductCount.setVisibility(VISIBLE);
            tvProductCount.setCustomText(selfSupportAbbrev);
            tvProductCount.setBackgroundColor(Color.parseColor("#FF71C4FF"));
        }

        if (!Utils.isNull(data.getCornerMark())) {
            tvDiscount.setVisibility(VISIBLE);
            tvDiscount.setText(data.getCornerMark());
        } else {
            tvDiscount.setVisibility(GONE);
        }

        // The abbreviation label wins over the corner mark: both are set above, and the mark is
        // hidden whenever the label is visible.
        if (tvProductCount.getVisibility() == VISIBLE) {
            tvDiscount.setVisibility(GONE);
        }

        String priceText = data.getRMBPrice();
        // With no price the method stops here, so the price text, description and pay prompt keep
        // what an earlier call set.
        if (TextUtils.isEmpty(priceText)) {
            return;
        }

        StringBuilder builder = new StringBuilder();
        String temp = getResources().getString(R.string.STR_PRODUCT_22_03);
        String temp1 = getResources().getString(R.string.STR_PRODUCT_22_02, priceText);
        builder.append(temp);
        builder.append(temp1);
        // tempIndex and index bracket just the formatted price; the prefix before it and the
        // suffix added after it stay outside the styled range. Example: a 1-char prefix followed
        // by a 6-char formatted price passes indices 1 to 7 to the span helper with red_71 and 16.
        int tempIndex = temp.length();
        int index = builder.length();

        if (isShowUp() && !ProductUtils.isCheckAllSkuInfo(data)) {
            builder.append(Utils.getString(data.getPriceSuffix()));
        }

        CustomSpannableString priceSpan = new CustomSpannableString(builder);
        priceSpan.setColorAndNormalSizeSpan(getContext(),
                tempIndex,
                index,
                R.color.red_71,
                16);

        tvProductPrice.setText(priceSpan);

        if (!TextUtils.isEmpty(data.getSelfSupportDescr())) {
            tvProductDesc.setVisibility(GONE);
            tvProductDesc.setCustomText(data.getSelfSupportDescr());
        } else {
            tvProductDesc.setVisibility(GONE);
        }

        // A property still unchosen swaps the description for a prompt naming it; with none, the
        // prompt is hidden.
        PropertyListEntity unselectedProperty = ProductUtils.getUnselectedProperty(data);
        if (unselectedProperty != null) {
            tvPayInfo.setCustomText(getResources().getString(R.string.STR_PRODUCT_23) + unselectedProperty.getDescr());
            tvPayInfo.setVisibility(VISIBLE);
            tvProductDesc.setVisibility(GONE);
        } else {
            tvPayInfo.setVisibility(GONE);
        }
    }

    /**
     * Group-buy path: both tag labels are hidden, and all text below depends on a group-buy entity
     * with at least one postage entry. Without one, the price line and prompt stay as before.
     */
    private void setGroupBuyProductData(ProductDetailEntity data, String selfSupportAbbrev) {
        tvDiscount.setVisibility(GONE);
        tvProductCount.setVisibility(GONE);
        updateProductImage();
        setPromotion(true);

        StringBuilder builder = new StringBuilder();
        String str = getResources().getString(R.string.STR_PRODUCT_22_01);

        GroupBuyEntity groupPriceEntity = data.getGroupBuy();
        String priceSuffix = data.getPriceSuffix();

        if (!Utils.isNull(groupPriceEntity)) {
            List<PostageListEntity> productPostageList = groupPriceEntity.getProductPostageList();
            if (!Utils.isNull(productPostageList)) {
                // Only the first postage entry's total is shown.
                String total = productPostageList.get(0).getTotal();

                builder.append(str);
                builder.append(getContext().getString(R.string.STR_PRODUCT_01_01, total));
                builder.append(Utils.getString(priceSuffix));

                // priceIndex marks the end of prefix, total and suffix; unlike the regular path,
                // the suffix falls inside the red enlarged range.
                int priceIndex = builder.length();

                //计算活动总额字符串
                String totalPriceDescr = "";
                if (!TextUtils.isEmpty(groupPriceEntity.getTotalPriceDescr())) {
                    totalPriceDescr = "(" + Utils.getString(groupPriceEntity.getTotalPriceDescr()) + ")";
                }
                builder.append(totalPriceDescr);
                //红色放大
                SpannableString priceSpan = new SpannableString(builder.toString());
                // Sizes are in dp since the second argument is true; the red colour covers the
                // same range.
                priceSpan.setSpan(new AbsoluteSizeSpan(16, true),
                        0,
                        priceIndex,
                        Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                priceSpan.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.red_41)),
                        0,
                        priceIndex,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                if (!TextUtils.isEmpty(totalPriceDescr)) {
                    //计算颜色
                    int totalPriceDescrStartIndex = builder.length() - totalPriceDescr.length();
                    int totalPriceDescrEndIndex = builder.length();
                    priceSpan.setSpan(new AbsoluteSizeSpan(12, true),
                            totalPriceDescrStartIndex,
                            totalPriceDescrEndIndex,
                            Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    priceSpan.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.grey_text_color)),
                            totalPriceDescrStartIndex,
                            totalPriceDescrEndIndex,
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }

                tvProductPrice.setText(priceSpan);

                if (!TextUtils.isEmpty(data.getSelfSupportDescr())) {
                    tvProductDesc.setVisibility(GONE);
                    tvProductDesc.setCustomText(data.getSelfSupportDescr());
                } else {
                    tvProductDesc.setVisibility(GONE);
                }

                PropertyListEntity unselectedProperty = ProductUtils.getUnselectedProperty(data);
                if (!Utils.isNull(unselectedProperty)) {
                    tvPayInfo.setVisibility(VISIBLE);
                    tvPayInfo.setCustomText(getResources().getString(R.string.STR_PRODUCT_23) +
                            unselectedProperty.getDescr());
                    tvProductDesc.setVisibility(GONE);
                } else {
                    tvPayInfo.setVisibility(GONE);
                }
            }
        }
    }

    /**
     * Picks the image in this order: the chosen SKU's first image; if the product has no property
     * list, its main image; otherwise the first image of any chosen value in a chosen property,
     * else the main image.
     */
    private void updateProductImage() {
        if (Utils.isNull(productDetailEntity)) {
            return;
        }

        //显示选中sku的图片
        SkuListEntity skuListEntity = ProductUtils.getIsChooseSkuList(productDetailEntity);
        if (!Utils.isNull(skuListEntity) &&
                !Utils.isNull(skuListEntity.getImageList())) {
            // imageList becomes the SKU's list, so a tap shows all images of that SKU.
            imageList = skuListEntity.getImageList();
            updateProductImage(imageList.get(0));
            return;
        }

        List<PropertyListEntity> list = productDetailEntity.getPropertyList();
        if (Utils.isNull(list)) {
            // In this branch imageList keeps the list from the previous resolution.
            updateProductImage(productDetailEntity.getImage());
            return;
        }

        for (PropertyListEntity entity : list) {
            if (entity != null && entity.isChoose()) {
                List<ValuesEntity> valuesList = entity.getValues();

                if (valuesList == null) {
                    continue;
                }

                for (ValuesEntity valuesEntity : valuesList) {
                    if (valuesEntity != null && valuesEntity.isChoose()) {
                        // A chosen value with no images is skipped and the search goes on.
                        // imageList may hold that null or empty list until a later match or the
                        // fallback below replaces it.
                        imageList = valuesEntity.getImageList();

                        if (imageList == null || imageList.isEmpty()) {
                            continue;
                        }

                        updateProductImage(imageList.get(0));
                        return;
                    }
                }
            }
        }

        // With the product image shown, imageList falls back to the product's list too.
        imageList = productDetailEntity.getImageList();
        updateProductImage(productDetailEntity.getImage());
    }

    /**
     * An empty path returns before touching the entity, the image or the click listener, so the
     * previous image stays.
     */
    private void updateProductImage(String imagePath) {
        if (TextUtils.isEmpty(imagePath)) {
            return;
        }

        if (productDetailEntity != null) {
            // Records the shown url on the entity.
            productDetailEntity.setSelectImageUrl(imagePath);
        }

        // Loading is asynchronous; the drawable is set in the callback, and the null check covers
        // a view field that is only set in initViews.
        Glide.with(AppGlobal.getInstance())
                .load(imagePath)
                .into(new SimpleTarget<GlideDrawable>() {
                    @Override
                    public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                        if (ivProductImage != null) {
                            ivProductImage.setImageDrawable(resource.getCurrent());
                        }
                    }
                });

        // The listener reads imageList at tap time, not now. The cast requires that list to be an
        // ArrayList, otherwise the tap throws ClassCastException.
        ivProductImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(view.getContext(), BigImageActivity.class);
                intent.putStringArrayListExtra("list", (ArrayList<String>) imageList);
                view.getContext().startActivity(intent);
            }
        });
    }

    public void setCloseOnClickListener(OnClickListener listener) {
        ivClose.setOnClickListener(listener);
    }

    private void setPromotion(boolean isActGroup) {
        if (productDetailEntity == null) {
            return;
        }

        // Group-buy products show their own promotion list; the regular path shows the general
        // one.
        List<PromotionEntity> promotion = isActGroup ? productDetailEntity.getGroupBuyPromotion() : productDetailEntity.getPromotion();
        if (promotionView != null) {
            promotionView.updateData(promotion, true);
        }
    }
}
