/*
 * Builds the top section of a product detail page from a ProductDetailEntity: an image banner with
 * a thumbnail strip, name, price line, discount and corner labels, and a set of child section
 * views. updateData is the entry point. It stores the entity, fills images first, builds a styled
 * price text on either a group-buy path or a normal path, and then shows, hides and feeds each
 * child section from the same entity. getImgList and updateImgList decide which image groups reach
 * the banner, and a thumbnail click swaps the banner to that group. freeMemory drops the stored
 * entity and forwards release calls to the child views and the banner.
 */
package com.seldafen.haitao.act.product.view;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import com.seldafen.haitao.R;
import com.seldafen.haitao.act.forward.helper.SecondForwardHelper;
import com.seldafen.haitao.act.product.adapter.ImageListAdapter;
import com.seldafen.haitao.act.product.model.ProductDetailEntity;
import com.seldafen.haitao.act.product.model.entity.GroupBuyEntity;
import com.seldafen.haitao.act.product.model.entity.ImgListEntity;
import com.seldafen.haitao.act.product.model.entity.PostageListEntity;
import com.seldafen.haitao.act.product.model.entity.PromotionEntity;
import com.seldafen.haitao.act.product.model.entity.PropertyListEntity;
import com.seldafen.haitao.act.product.model.entity.SkuListEntity;
import com.seldafen.haitao.base.AppConfig;
import com.seldafen.haitao.base.AppGlobal;
import com.seldafen.haitao.customview.CustomTextView;
import com.seldafen.haitao.customview.SlideRecyclerView;
import com.seldafen.haitao.customview.banner.MBannerEntity;
import com.seldafen.haitao.customview.banner.banner.CVBanner;
import com.seldafen.haitao.huodong.common.ImgListDecoration;
import com.seldafen.haitao.network.HttpUtil;
import com.seldafen.haitao.tab.home.model.AdsEntity;
import com.seldafen.haitao.util.STEventIDs;
import com.seldafen.haitao.util.Utils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ProductTitleView extends LinearLayout {
    private EnsureView ensureView;
    private SlideRecyclerView imageRecyclerView;
    private GrowGrassView wantBuyView;
    private View viewLine, viewSameRecommendLine, viewBrandLine;
    private CustomTextView tvProductDiscount;
    private CustomTextView tvDiscount, tvProductName, tvProductPrice, tvPoints;
    private ImageView ivWelfare;
    private LinearLayout llWelfare;
    private PromotionView promotionView;
    private PlatformView productPlatformView;
    private CVBanner banner;
    private BillRuleView billRuleView;
    private BillGoodsView billGoodsView;
    private BrandsInfoView brandsInfoView;
    private IntroduceView introduceView;
    private SelfSupportView selfSupportInfo;
    private SameRecommendView sameRecommendView;
    ProductDetailEntity productDetail;

    public ProductTitleView(Context context) {
        super(context);
        initViews(context);
    }

    public ProductTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    private void initViews(Context context) {
        this.setOrientation(LinearLayout.VERTICAL);
        this.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
        LayoutInflater.from(context).inflate(R.layout.product_title_view, this, true);
        banner = (CVBanner) this.findViewById(R.id.banner);
        imageRecyclerView = (SlideRecyclerView) this.findViewById(R.id.cv_img_list);
        imageRecyclerView.addItemDecoration(new ImgListDecoration(AppConfig.dp2px(5.0F)));
        tvProductDiscount = (CustomTextView) this.findViewById(R.id.tv_product_discount);
        tvProductDiscount.setBackground(AppConfig.getRoundShape(1.0F, 0xFFFDE0E0));
        ivWelfare = (ImageView) this.findViewById(R.id.iv_welfare);
        llWelfare = (LinearLayout) this.findViewById(R.id.ll_welfare);
        viewLine = this.findViewById(R.id.view_line);
        viewSameRecommendLine = this.findViewById(R.id.view_same_recommend_line);
        viewBrandLine = this.findViewById(R.id.view_brands_line);
        tvProductName = (CustomTextView) this.findViewById(R.id.tv_product_name);
        AppConfig.setCopyTxt(tvProductName);
        tvProductPrice = (CustomTextView) this.findViewById(R.id.tv_product_price);
        tvPoints = (CustomTextView) this.findViewById(R.id.tv_points);
        promotionView = (PromotionView) this.findViewById(R.id.product_promotion_view);
        productPlatformView = (PlatformView) this.findViewById(R.id.product_platform_view);
        introduceView = (IntroduceView) this.findViewById(R.id.product_introduce_view);
        tvDiscount = (CustomTextView) this.findViewById(R.id.tv_discount);
        ensureView = (EnsureView) this.findViewById(R.id.ensure_view);
        wantBuyView = (GrowGrassView) this.findViewById(R.id.product_want_buy_view);
        billGoodsView = (BillGoodsView) this.findViewById(R.id.cv_bill_product);
        billRuleView = (BillRuleView) this.findViewById(R.id.cv_bill_rule);
        brandsInfoView = (BrandsInfoView) this.findViewById(R.id.cv_brands);
        selfSupportInfo = (SelfSupportView) this.findViewById(R.id.cv_self_support_info);
        sameRecommendView = (SameRecommendView) this.findViewById(R.id.same_recommend_view);
    }

    /**
     * A null entity is still stored, and the method returns without touching any view. The name,
     * corner-mark, points and price branches only ever set VISIBLE, so their hidden state comes
     * from the layout or from an earlier call.
     */
    public void updateData(ProductDetailEntity productDetail) {
        this.productDetail = productDetail;
        if (this.productDetail == null) {
            return;
        }
        // Reports event P007_07 through AppGlobal on every non-null update.
        AppGlobal.getInstance().mobOnEvent(STEventIDs.P007_07);
        // The divider is handed to the recommend view before any request, and data is requested
        // only when the category-recommend switch is on.
        sameRecommendView.setViewLine(viewSameRecommendLine);
        if (productDetail.isCategoryRecommendSwitch()) {
            sameRecommendView.requestData(this.productDetail.getPlatformId(),
                    this.productDetail.getBrandId(), this.productDetail.getCategoryId(),
                    this.productDetail.getGender());
        }
        // Images are filled before the price logic, so the banner is set even when the normal path
        // returns early for a missing sale price.
        updateImgList(productDetail);
        if (!Utils.isNull(this.productDetail.getTitle())) {
            tvProductName.setCustomText(this.productDetail.getTitle());
            tvProductName.setVisibility(VISIBLE);
            viewLine.setVisibility(View.VISIBLE);
        }
        if (!TextUtils.isEmpty(this.productDetail.getCornerMark())) {
            tvDiscount.setText(this.productDetail.getCornerMark());
            tvDiscount.setVisibility(View.VISIBLE);
        }
        if (!TextUtils.isEmpty(this.productDetail.getCornerMark1())) {
            tvPoints.setText(this.productDetail.getCornerMark1());
            tvPoints.setVisibility(View.VISIBLE);
        }
        String salePrice = this.productDetail.getRMBPrice();
        String priceSuffix = this.productDetail.getPriceSuffix();
        // marketPrice is normalised to "" so the later comparison with salePrice never sees null.
        String marketPrice = TextUtils.isEmpty(this.productDetail.getRMBOriginalPrice()) ? "" : this.productDetail.getRMBOriginalPrice();
        if (!Utils.isNull(salePrice)) {
            tvProductPrice.setVisibility(VISIBLE);
        }
        updateWelfare(this.productDetail.getAds());
        List<PromotionEntity> promotionEntityList = null;
        // Group-buy path: promotions come from getGroupBuyPromotion, and the shown price is the
        // first postage entry's total, not salePrice. The percent-discount label is hidden.
        if (productDetail.getGroupBuy() != null) {
            promotionEntityList = productDetail.getGroupBuyPromotion();
            tvProductDiscount.setVisibility(GONE);
            StringBuilder priceBuffer = new StringBuilder();
            GroupBuyEntity groupBuyEntity = productDetail.getGroupBuy();
            if (!Utils.isNull(groupBuyEntity)) {
                List<PostageListEntity> list = groupBuyEntity.getProductPostageList();
                if (!Utils.isNull(list)) {
                    // Only the first postage entry is used; later entries never affect the price
                    // text.
                    String price = list.get(0).getTotal();
                    priceBuffer.append("拼单到手价:  ");
                    priceBuffer.append(getContext().getString(R.string.STR_PRODUCT_01_01, price));
                    priceBuffer.append(Utils.getString(priceSuffix));
                    // endIndex is captured before the description is appended, so the 16dp red
                    // spans cover only the label, the formatted price and the suffix.
                    int endIndex = priceBuffer.length();

                    String suffixPrice = "";
                    if (!TextUtils.isEmpty(groupBuyEntity.getTotalPriceDescr())){
                        suffixPrice = "(" + Utils.getString(groupBuyEntity.getTotalPriceDescr()) + ")";
                    }
                    priceBuffer.append(suffixPrice);

                    SpannableString spannableString = new SpannableString(priceBuffer.toString());
                    spannableString.setSpan(new AbsoluteSizeSpan(16, true), 0, endIndex, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.red_41)), 0, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                    if (!TextUtils.isEmpty(groupBuyEntity.getTotalPriceDescr())){
                        // The description span is the last suffixPrice.length() characters. For
                        // example, a 25-character buffer ending in a 6-character "(…)" part is
                        // styled 12dp grey over [19,25).
                        int startIndex = priceBuffer.length() - suffixPrice.length();
                        endIndex = priceBuffer.length();

                        spannableString.setSpan(new AbsoluteSizeSpan(12, true), startIndex, endIndex, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                        spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.grey_text_color)), startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }

                    tvProductPrice.setCustomText(spannableString);
                    // When a saving price exists, this replaces any corner-mark text set on
                    // tvDiscount earlier in the method.
                    if (!Utils.isNull(groupBuyEntity.getSavingPrice())) {
                        tvDiscount.setVisibility(VISIBLE);
                        tvDiscount.setCustomText("拼单省" + groupBuyEntity.getSavingPrice() + "元");
                    }
                }
            }
        } else {
            // On the normal path the sale price is required; if it is empty the method returns
            // here, and the discount, promotion, bill, brand, self-support, introduce and
            // grow-grass sections below are not updated.
            if (TextUtils.isEmpty(salePrice)) {
                return;
            }
            promotionEntityList = productDetail.getPromotion();
            StringBuilder priceBuffer = new StringBuilder();
            // The VIP prefix string goes first, so it also falls inside the red 16dp span that
            // starts at 0.
            if (this.productDetail.isVipGoods()) {
                priceBuffer.append(getContext().getString(R.string.STR_PRODUCT_01_03));
            }
            priceBuffer.append(getContext().getString(R.string.STR_PRODUCT_01_01, salePrice));
            priceBuffer.append(Utils.getString(priceSuffix));

            // endIndex marks the end of the prefix, sale price and suffix, which is the range
            // styled red and larger.
            int endIndex = priceBuffer.length();
            String originPrice = "";
            // The struck-through original price is added only when it is present and differs from
            // the sale price text.
            if (!TextUtils.isEmpty(marketPrice) && !TextUtils.equals(salePrice, marketPrice)) {
                originPrice += getContext().getString(R.string.STR_PRODUCT_01_02, marketPrice);
            }
            priceBuffer.append(originPrice);
            SpannableString spannableString = new SpannableString(priceBuffer.toString());
            spannableString.setSpan(new AbsoluteSizeSpan(16, true), 0, endIndex, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.red_41)), 0, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            if (!TextUtils.isEmpty(originPrice)) {
                // The +2 leaves the first two characters of the appended original-price text
                // outside the grey, small and strikethrough spans. For example, with a
                // 30-character buffer and a 10-character originPrice, the styling covers [22,30).
                int startIndex = priceBuffer.length() - originPrice.length() + 2;
                endIndex = priceBuffer.length();

                spannableString.setSpan(new AbsoluteSizeSpan(12, true), startIndex, endIndex, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.grey_text_color)), startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new StrikethroughSpan(), startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            tvProductPrice.setCustomText(spannableString);
        }
        // The group-buy path always hides the percent discount. Otherwise the exact strings "0"
        // and "10" hide it. Any other value, such as "8.5", is shown through STR_PRODUCT_11; the
        // match is textual, so "10.0" would be shown.
        if (!TextUtils.isEmpty(this.productDetail.getDiscount())) {
            if (productDetail.getGroupBuy() != null) {
                tvProductDiscount.setVisibility(GONE);
            } else {
                //如果0折，那么也不显示了
                if (TextUtils.equals("0", this.productDetail.getDiscount()) ||
                        TextUtils.equals("10", this.productDetail.getDiscount())) {
                    tvProductDiscount.setVisibility(GONE);
                } else {
                    tvProductDiscount.setVisibility(VISIBLE);
                    tvProductDiscount.setCustomText(getContext().getString(R.string.STR_PRODUCT_11, this.productDetail.getDiscount()));
                }
            }
        } else {
            tvProductDiscount.setVisibility(GONE);
        }
        //商品促销信息
        if (!Utils.isNull(promotionEntityList)) {
            this.promotionView.setVisibility(VISIBLE);
            this.promotionView.updateData(promotionEntityList);
        }
        //如果是拼单商品
        if (!Utils.isNull(this.productDetail.getGroupBuy())) {
            tvDiscount.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.grey_333));
            if (Utils.isNull(this.productDetail.getGroupBuy().getContents())) {
                billRuleView.setVisibility(GONE);
            } else {
                billRuleView.setVisibility(VISIBLE);
                billRuleView.updateData(this.productDetail);
            }
            if (Utils.isNull(this.productDetail.getGroupBuy().getOtherGoods())) {
                billGoodsView.setVisibility(GONE);
            } else {
                billGoodsView.setVisibility(VISIBLE);
                billGoodsView.updateData(productDetail);
            }

        }
        // The brand section and its divider follow the presence of a brand id, and are hidden
        // together when it is empty.
        if (TextUtils.isEmpty(this.productDetail.getBrandId())) {
            brandsInfoView.setVisibility(GONE);
            viewBrandLine.setVisibility(GONE);
        } else {
            brandsInfoView.setVisibility(VISIBLE);
            viewBrandLine.setVisibility(VISIBLE);
            brandsInfoView.updateData(this.productDetail);
        }

        // Self-support goods replace the platform and ensure sections. The info view is made
        // visible and then hidden again when its data is null, but setData is still called, even
        // with that null value.
        if (this.productDetail.isSelfSupport()) {
            productPlatformView.setVisibility(GONE);
            ensureView.setVisibility(GONE);
            selfSupportInfo.setVisibility(VISIBLE);
            if (this.productDetail.getSelfSupportGoodsInfo() == null) {
                selfSupportInfo.setVisibility(GONE);
            }
            selfSupportInfo.setData(this.productDetail.getSelfSupportGoodsInfo());
        } else {
            productPlatformView.setVisibility(VISIBLE);
            ensureView.setVisibility(VISIBLE);
            productPlatformView.updateData(this.productDetail);
            selfSupportInfo.setVisibility(GONE);
        }

        //商品图文介绍
        if (!TextUtils.isEmpty(this.productDetail.getContent())) {
            introduceView.setVisibility(VISIBLE);
            introduceView.updateData(this.productDetail.getContent());
        } else {
            introduceView.setVisibility(GONE);
        }

        // The grow-grass section needs both the entity and its data list to be non-null. Like
        // promotions, it is only ever made visible here.
        if (!Utils.isNull(this.productDetail.getGrowGrass()) && !Utils.isNull(this.productDetail.getGrowGrass().getData())) {
            wantBuyView.setVisibility(VISIBLE);
            wantBuyView.updateData(this.productDetail.getGrowGrass());
        }
    }

    /**
     * Image groups come from two sources in priority order. First, every property value with a
     * non-empty image list becomes one group; if any are found, the first is flagged chosen and
     * the list is returned as is. Otherwise, SKU image lists are used. Each property's getValues()
     * must be non-null for the loop to run. Both sources being empty yields an empty list.
     */
    public List<ImgListEntity> getImgList(ProductDetailEntity detailEntity) {
        List<ImgListEntity> imgListEntities = new ArrayList<>();
        List<PropertyListEntity> productList = detailEntity.getPropertyList();
        if (productList != null && productList.size() > 0) {
            for (int j = 0; j < productList.size(); j++) {
                for (int k = 0; k < productList.get(j).getValues().size(); k++) {
                    if (productList.get(j).getValues().get(k).getImageList() != null &&
                            productList.get(j).getValues().get(k).getImageList().size() > 0) {
                        ImgListEntity imgListEntity = new ImgListEntity();
                        imgListEntity.setList(productList.get(j).getValues().get(k).getImageList());
                        imgListEntities.add(imgListEntity);
                    }
                }
            }
        }
        if (imgListEntities.size() > 0) {
            imgListEntities.get(0).setChoose(true);
            return imgListEntities;
        } else {
            List<SkuListEntity> skuListEntities = detailEntity.getSkuList();
            if (skuListEntities != null && skuListEntities.size() > 0) {
                for (int i = 0; i < skuListEntities.size(); i++) {
                    if (skuListEntities.get(i).getImageList() != null &&
                            skuListEntities.get(i).getImageList().size() > 0) {
                        ImgListEntity imgListEntity = new ImgListEntity();
                        imgListEntity.setList(skuListEntities.get(i).getImageList());
                        imgListEntities.add(imgListEntity);
                    }
                }
                if (imgListEntities.size() > 0) {
                    //现去重
                    Set<ImgListEntity> set = new HashSet<>(imgListEntities);
                    imgListEntities.clear();
                    imgListEntities.addAll(set);
                    imgListEntities.get(0).setChoose(true);
                }
                return imgListEntities;
            }
        }
        return imgListEntities;
    }


    /**
     * With several groups, the strip is shown and a new adapter lets a click swap the banner to
     * that group. With a single group, the banner still shows it, but the strip is hidden because
     * there is nothing to choose. With no groups, the banner falls back to the entity's own image
     * list.
     */
    private void updateImgList(ProductDetailEntity detailEntity) {
        if (detailEntity == null) {
            return;
        }
        List<ImgListEntity> imgList = getImgList(detailEntity);
        if (imgList != null && imgList.size() > 0) {
            imageRecyclerView.setVisibility(View.VISIBLE);
            ImageListAdapter imageListAdapter = new ImageListAdapter();
            imageRecyclerView.setAdapter(imageListAdapter);
            imageListAdapter.setData(imgList);
            updateBannerData(imgList.get(0).getList());
            imageListAdapter.setListItemClickListener(new ImageListAdapter.OnListItemClickListener() {
                @Override
                public void onChoose(List<String> imgList, int position) {
                    updateBannerData(imgList);
                }
            });
            if (imgList.size() == 1) {
                imageRecyclerView.setVisibility(View.GONE);
            }
        } else {
            updateBannerData(detailEntity.getImageList());
            imageRecyclerView.setVisibility(View.GONE);
        }
    }

    /**
     * A null or empty list returns without changing the banner. Blank URLs are skipped. When every
     * URL is blank, the banner becomes INVISIBLE, which keeps its layout space, rather than GONE.
     */
    private void updateBannerData(List<String> dataList) {
        if (Utils.isNull(dataList)) {
            return;
        }
        List<MBannerEntity> imgList = new ArrayList<>();
        for (int i = 0; i < dataList.size(); i++) {
            MBannerEntity mImageEntity = new MBannerEntity();
            if (!TextUtils.isEmpty(dataList.get(i))) {
                mImageEntity.setImgUrl(dataList.get(i));
                mImageEntity.setProduct(true);
                imgList.add(mImageEntity);
            }
        }
        if (imgList.isEmpty()) {
            banner.setVisibility(View.INVISIBLE);
        } else {
            banner.setData(imgList, ImageView.ScaleType.FIT_CENTER);
            banner.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Only the first ad is used. A null first ad leaves the welfare row in whatever state it
     * already had. An empty or null list hides the row.
     */
    public void updateWelfare(List<AdsEntity> ads) {
        if (!Utils.isNull(ads)) {
            final AdsEntity adsEntity = ads.get(0);
            if (adsEntity != null) {
                llWelfare.setVisibility(View.VISIBLE);
                llWelfare.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The click forwards to the ad's web flag and URL through
                        // SecondForwardHelper.
                        SecondForwardHelper.forward(getContext(), adsEntity.getForwardWeb(), adsEntity.getForwardUrl(), null);
                    }
                });
                HttpUtil.getImage(adsEntity.getImage(), ivWelfare, 0);
            }
        } else {
            llWelfare.setVisibility(View.GONE);
        }
    }

    public LinearLayout getLlWelfare() {
        return llWelfare;
    }

    /**
     * Each child is null-checked before release. The stored entity is dropped so this view no
     * longer holds the detail data, and the banner is destroyed last.
     */
    public void freeMemory() {
        if (productDetail != null) {
            productDetail = null;
        }
        if (sameRecommendView != null) {
            sameRecommendView.freeMemory();
        }
        if (wantBuyView != null) {
            wantBuyView.freeMemory();
        }
        if (productPlatformView != null) {
            productPlatformView.freeMemory();
        }
        if (brandsInfoView != null) {
            brandsInfoView.freeMemory();
        }
        if (billGoodsView != null) {
            billGoodsView.freeMemory();
        }
        if (banner != null) {
            banner.destroy();
        }
    }

}
