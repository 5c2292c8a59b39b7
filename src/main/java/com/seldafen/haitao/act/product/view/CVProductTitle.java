/*
 * Product detail header view that fills in the name, origin, price, discount badge, promotions,
 * shipping fee and welfare banner. Its data comes from the product detail response held by
 * ProductDataHelper. initViews inflates the layout and binds the child views once. updateData then
 * reads the shared response and helper state and writes each section, choosing between a group-buy
 * price line and the regular price line. updataFee rewrites only the fee line for a chosen postage
 * entry, and updateWelfare shows the first welfare image and stores its link as the tag that the
 * welfare click listener opens.
 */
package com.seldafen.haitao.act.product.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seldafen.haitao.R;
import com.seldafen.haitao.act.product.helper.ProductDataHelper;
import com.seldafen.haitao.act.product.model.MProductDetailResp;
import com.seldafen.haitao.act.product.model.Platform;
import com.seldafen.haitao.act.product.model.entity.NotityFeeEvent;
import com.seldafen.haitao.act.product.model.entity.PostageListEntity;
import com.seldafen.haitao.act.product.model.entity.PromotionEntity;
import com.seldafen.haitao.act.product.model.entity.WelfaresEntity;
import com.seldafen.haitao.frame.act.ActManager;
import com.seldafen.haitao.frame.app.AppConfig;
import com.seldafen.haitao.frame.app.AppGlobal;
import com.seldafen.haitao.frame.dialog.DialogTools;
import com.seldafen.haitao.frame.view.image.CircleImageView;
import com.seldafen.haitao.frame.view.text.CustomExpandCollapseTextView;
import com.seldafen.haitao.frame.view.text.CustomTextView;
import com.seldafen.haitao.net.request.HttpUtil;
import com.seldafen.haitao.util.Utils;
import com.seldafen.haitao.util.statics.STEventIDs;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.List;
import java.util.Locale;

public class CVProductTitle extends LinearLayout {
	private CustomTextView		tvProductDiscount;	// 商品折扣
	private CustomTextView		tvProductName;	// 商品名称
	private CustomTextView		tvProductPrice;	// 商品价格
	private CustomTextView		tvTitleAfter;
	private LinearLayout		layoutPromotionContent;	// 促销容器
	private FrameLayout			layoutOrigin;	// 商品来源
	private CircleImageView		ivOrigin;	// 商品来源国图
	private CustomTextView		tvOrigin;	// 商品来源
	private CustomTextView		tvProductLink;	// 国外网店的链接
	private TextView			tvPlatformContent;	// 不支持取消订单
	private CustomExpandCollapseTextView		tvProductIntro;	// 商品介绍
	private CustomTextView		tvPlatformDesc;	// 平台描述
	private CustomTextView		tvPlatformFee;	// 平台运费
	private CustomTextView		tvPlatformDate;	// 平台发货周期
	private CustomTextView		tvDiscount;	// 折扣
	private ImageView			ivWelfare;	//商品福利
	private LinearLayout		llWelfare;
	
	/**
	 * Replaced on each pass of the promotion loop in updateData, so after a refresh it refers only
	 * to the last promotion row added.
	 */
	private CVPromotionView		promotionView;

	public LinearLayout getLlWelfare() {
		return llWelfare;
	}

	public void setLlWelfare(LinearLayout llWelfare) {
		this.llWelfare = llWelfare;
	}

	public CVProductTitle(final Context context) {
		super(context);
		initViews(context);
	}

	public CVProductTitle(final Context context, final AttributeSet attrs) {
		super(context, attrs);
		initViews(context);
	}

	/**
	 * Runs from both constructors, so every child view field is bound before any update method can
	 * touch it.
	 */
	private void initViews(final Context context) {
		this.setOrientation(LinearLayout.VERTICAL);
		this.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
		// Attaches the inflated layout directly to this LinearLayout, which is why the
		// findViewById calls below can find the children.
		LayoutInflater.from(context).inflate(R.layout.product_title_view, this,
				true);
		tvProductDiscount = (CustomTextView) findViewById(R.id.tv_product_discount);
		tvProductDiscount
				.setBackground(AppConfig.getRoundShape(3,
															Color.parseColor("#FF7171")));
		
		ivWelfare = (ImageView) findViewById(R.id.iv_welfare);
		llWelfare = (LinearLayout) findViewById(R.id.ll_welfare);
		
		setLlWelfare(llWelfare);
		
		tvProductName = (CustomTextView) findViewById(R.id.tv_product_name);
		AppConfig.setCopyTxt(tvProductName);
		tvProductPrice = (CustomTextView) findViewById(R.id.tv_product_price);
		tvTitleAfter = (CustomTextView) findViewById(R.id.tv_title_after);
		layoutPromotionContent = (LinearLayout) findViewById(R.id.layout_promotion_content);
		layoutOrigin = (FrameLayout) findViewById(R.id.layout_origin);
		ivOrigin = (CircleImageView) findViewById(R.id.iv_origin);
		tvOrigin = (CustomTextView) findViewById(R.id.tv_origin);
		tvProductLink = (CustomTextView) findViewById(R.id.tv_product_link);
		tvPlatformContent = (TextView) findViewById(R.id.tv_platform_content);
		// The foreign shop link is hidden only when the global setting is exactly "0"; any other
		// value, including empty, leaves it visible.
		if (TextUtils.equals(AppConfig.globalSiteLinkShow, "0")){
			tvProductLink.setVisibility(View.GONE);
		}
		else
		{
			tvProductLink.setVisibility(View.VISIBLE);
		}

		
		tvProductIntro = (CustomExpandCollapseTextView) findViewById(R.id.tv_product_intro);
		tvPlatformDesc = (CustomTextView) findViewById(R.id.tv_platform_desc);
		tvPlatformFee = (CustomTextView) findViewById(R.id.tv_platform_fee);
		tvPlatformDate = (CustomTextView) findViewById(R.id.tv_platform_date);
		tvDiscount = (CustomTextView) findViewById(R.id.tv_discount);
		
		// Reads the URL from the view tag that updateWelfare sets, and does nothing while no tag
		// or an empty one has been stored.
		llWelfare.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String url = (String) v.getTag();
				if(!TextUtils.isEmpty(url)){
					ActManager.instance().forwardHaitaoWebActivity(v.getContext(), url, "", null);
				}
			}
		});

	}

	/**
	 * 功能: 刷新数据
	 */
	public void updateData() {
		// The response from the helper is dereferenced without a null check, so it must be loaded
		// before this is called.
		this.setVisibility(View.VISIBLE);
		final MProductDetailResp detail = ProductDataHelper.instance()
				.getmProductDetailResp();
		final Context context = getContext();
		tvProductName.setCustomText(detail.getTitle());
		// Self-run products hide the origin block, so the origin and link click listeners are only
		// attached for products from other platforms.
		if (detail.isSelfSupport()) {
			layoutOrigin.setVisibility(View.GONE);
		} else {
			layoutOrigin.setVisibility(View.VISIBLE);
			HttpUtil.getImage(detail.getCountryImage(), ivOrigin, 0);
			final OnClickListener linkClickListener = new OnClickListener() {
				@Override
				public void onClick(final View v) {
					if (v == tvOrigin) {
						final String platformUrl = detail.getPlatformUrl();
						if (!TextUtils.isEmpty(platformUrl)) {
							ActManager
									.instance()
									.forwardHaitaoWebActivity(
											v.getContext(), platformUrl,
											detail.getPlatformName(),
											detail.getShare());
						}
					} else if (v == tvProductLink) {
						AppGlobal.getInstance().mobOnEvent(
								STEventIDs.P007_06);

						// A forward URL, when present, takes priority over the product's own URL
						// for the external link.
						String url = detail.getUrl();
						if(detail.getForwardUrl() != null)
						{
							url = detail.getForwardUrl().getUrl();
							
						}
						if (!TextUtils.isEmpty(url)) {
							ActManager.instance().forwardForeignWebActivity(
									v.getContext(), url, detail.getTitle(),
									true, null);
						}
					}
				}

			};
			tvOrigin.setCustomText(TextUtils.isEmpty(detail.getPlatformName()) ? ""
					: context.getString(R.string.STR_ORDER_12,
							detail.getPlatformName()));
			tvOrigin.setOnClickListener(linkClickListener);
			tvProductLink.setOnClickListener(linkClickListener);
		}
		if (!TextUtils.isEmpty(detail.getContent())) {
			tvProductIntro.setText(detail.getContent());
			tvProductIntro.setVisibility(View.VISIBLE);
		}
		if (!TextUtils.isEmpty(detail.getPlatformDesc())) {
			tvPlatformDesc.setText(detail.getPlatformDesc());
		}
		if (!TextUtils.isEmpty(detail.getDeliveryCycleDescr())) {
			tvPlatformDate.setText(detail.getDeliveryCycleDescr());
		}
		// Group-buy products get a grey badge background; the badge text itself is set from the
		// corner mark or from the savings further down.
		if (detail.getGroupBuy() != null) {
			tvDiscount.setBackgroundColor(ContextCompat.getColor(context, R.color.grey_333));
		}

		if (!TextUtils.isEmpty(detail.getCornerMark())) {
			tvDiscount.setText(detail.getCornerMark());
			tvDiscount.setVisibility(View.VISIBLE);
		}

		final Platform platform = detail.getPlatform();
		if (null != platform) {
			if (!Utils.isNull(platform.getCancelOrderDescr())) {
				tvPlatformContent.setVisibility(View.VISIBLE);
				tvPlatformContent.setText(platform.getCancelOrderDescr());
			} else {
				tvPlatformContent.setVisibility(View.GONE);
			}
		} else {
			tvPlatformContent.setVisibility(View.GONE);
		}

		// The listener reads the help text from the captured platform; it is only reachable when
		// the platform has a cancel description, because otherwise the view is gone.
		tvPlatformContent.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(final View v) {
				DialogTools
						.getBlueDialogForSingleButton(v.getContext(),
								"关于不支持取消订单",
								platform.getCancelOrderHelp(), "知道啦", null).show();
			}
		});

		String rmbPrice = detail.getRMBPrice();
		String originalPrice = TextUtils.isEmpty(detail.getRMBOriginalPrice()) ? "" : detail.getRMBOriginalPrice();
		List<PromotionEntity> promotions = null;
		//  显示拼团活动
		PostageListEntity mGroupBuyPostage = ProductDataHelper.instance().getCheckedOrFirstGroupBuyPostage();
		// 拼团活动
		if (ProductDataHelper.instance().isGroupBuyProduct() && mGroupBuyPostage != null) {
			promotions = ProductDataHelper.instance().getGroupBuyPromotion();
			tvTitleAfter.setVisibility(View.VISIBLE);
			StringBuilder sb = new StringBuilder();
			// The activity price is the total of the group buy's first postage entry, and the
			// compared price is the total of the helper's first regular postage entry.
			String activityPrice = ProductDataHelper.instance().getGroupBuy().getProductPostageList().get(0).getTotal();
			String price = ProductDataHelper.instance().getPostage().get(0).getTotal();
			sb.append(context.getString(R.string.STR_PRODUCT_01_01, activityPrice));
			// Marks where the current price ends, so the 16dp red spans cover only the first
			// segment and not the struck-out price appended next.
			int highlightEnd = sb.length();
			sb.append(TextUtils.equals(activityPrice, price) ? "" :
					context.getString(R.string.STR_PRODUCT_01_02, price));

			SpannableString spanText = new SpannableString(sb.toString());
			spanText.setSpan(new AbsoluteSizeSpan(16, true), 0, highlightEnd, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
			spanText.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.red_41)), 0, highlightEnd,
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			if (!TextUtils.isEmpty(TextUtils.equals(activityPrice, price) ? "" :
					context.getString(R.string.STR_PRODUCT_01_02, price))) {
				// The struck-out span starts two characters into the appended price text, so those
				// leading characters keep the default style while the rest is grey, 12dp and
				// struck through.
				int start = sb.length() - (context.getString(R.string.STR_PRODUCT_01_02, price).length() - 2);
				int end = sb.length();
				spanText.setSpan(new AbsoluteSizeSpan(12, true), start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
				spanText.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.grey_text_color)),
						start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				spanText.setSpan(new StrikethroughSpan(), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
			tvProductPrice.setCustomText(spanText);

			if (!TextUtils.equals(TextUtils.equals(activityPrice, price) ? "" :
					context.getString(R.string.STR_PRODUCT_01_02, price), activityPrice)) {
					// Savings are regular total minus activity total; for example 99 and 79 give
					// 20, shown as "立省20.00元". A zero or negative difference shows no savings
					// text.
					Double diffPrice = Double.valueOf(ProductDataHelper.instance().getPostage().get(0).getTotal())
							- Double.valueOf(ProductDataHelper.instance().getGroupBuy().getProductPostageList().get(0).getTotal());
					if (diffPrice > 0) {
						tvDiscount.setVisibility(View.VISIBLE);
						tvDiscount.setCustomText("立省" + doubleToString(diffPrice) + "元");
					}
				}
		} else {
			// When either price is missing this returns early, which also skips the discount
			// badge, the promotion list and the fee line below.
			if (TextUtils.isEmpty(rmbPrice) || TextUtils.isEmpty(originalPrice)) {
				return;
			}
			promotions = ProductDataHelper.instance().getPromotion();
			StringBuilder sb = new StringBuilder();
			// VIP goods get an extra prefix string before the price, so highlightEnd covers both
			// the prefix and the price.
			if (detail.isVipGoods()) {
				sb.append(context.getString(R.string.STR_PRODUCT_01_03));
			}
			sb.append(context.getString(R.string.STR_PRODUCT_01_01, rmbPrice));
			int highlightEnd = sb.length();
			sb.append(TextUtils.equals(rmbPrice, originalPrice) ? "" : context.getString(R.string.STR_PRODUCT_01_02, originalPrice));

			SpannableString spanText = new SpannableString(sb.toString());
			spanText.setSpan(new AbsoluteSizeSpan(16, true), 0, highlightEnd, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
			spanText.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.red_41)), 0, highlightEnd,
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			if (!TextUtils.isEmpty(TextUtils.equals(rmbPrice, originalPrice) ? "" : context.getString(R.string.STR_PRODUCT_01_02, originalPrice))) {
				int start = sb.length() - (context.getString(R.string.STR_PRODUCT_01_02, originalPrice).length() - 2);
				int end = sb.length();
				spanText.setSpan(new AbsoluteSizeSpan(12, true), start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
				spanText.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.grey_text_color)),
						start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				spanText.setSpan(new StrikethroughSpan(), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
			tvProductPrice.setCustomText(spanText);
		}
		//折扣
		if(TextUtils.isEmpty(detail.getRMBPrice()) || TextUtils.isEmpty(detail.getRMBOriginalPrice()))
		{
			tvProductDiscount.setVisibility(View.GONE);
		} else {
			// The ratio of current to original price is passed with "10" to Utils.multiply. The
			// result is then reformatted to one decimal place with a fixed '.' separator, so
			// parsing and the regex below do not depend on the locale.
			String result = Utils.multiply("10", String.valueOf(Double.valueOf(detail.getRMBPrice()) / Double.valueOf(detail.getRMBOriginalPrice())));
			DecimalFormat df = new DecimalFormat("#0.0");
			DecimalFormatSymbols symbols = new DecimalFormatSymbols();
			symbols.setDecimalSeparator('.');
			df.setDecimalFormatSymbols(symbols);//setDecimalSeparator
			result = df.format(Double.valueOf(result));
			// Trailing zeros and then a dangling dot are removed: "7.5" stays, "8.0" becomes "8",
			// "10.0" becomes "10" and "0.0" becomes "0".
			if(result.indexOf(".") > 0){
				//正则表达
				result = result.replaceAll("0+?$", "");
				result = result.replaceAll("[.]$", "");
			}

			
			// A result of "0" or "10" means no meaningful discount, so the badge is hidden.
			if(TextUtils.equals("0", result) || TextUtils.equals("10", result))
			{
				tvProductDiscount.setVisibility(View.GONE);
			}
			else
			{
				tvProductDiscount.setVisibility(View.VISIBLE);
				String discount = context.getString(R.string.STR_PRODUCT_11,result);
				tvProductDiscount.setCustomText(discount);
			}

		}
		
		// Old promotion rows are cleared only when a list exists, so a null list leaves earlier
		// rows in place.
		if (promotions != null) {
			layoutPromotionContent.removeAllViews();
			for (PromotionEntity promotionItem : promotions) {
				promotionView = new CVPromotionView(context, true);
				promotionView.setData(promotionItem);
				layoutPromotionContent.addView(promotionView);
			}
		}
		
		final List<PostageListEntity> post = detail.getPostageList();
		// Without any postage entry the fee line keeps its previous text.
		if ((post == null) || (post.size() == 0)) {
			return;
		}
		
		// The first postage entry sets the initial fee, with its description in brackets when one
		// exists; updataFee later replaces this text for other entries.
		if(!TextUtils.isEmpty(post.get(0).getOutFeeDesc()))
		{
			tvPlatformFee.setText(String.format(Locale.getDefault(), "¥%1$s(%2$s)", post.get(0).getOutFee(), post.get(0).getOutFeeDesc()));
		}
		else
		{
			tvPlatformFee.setText(String.format(Locale.getDefault(), "¥%1$s", post.get(0).getOutFee()));
		}
	}
	
	
	/**
	 * Rewrites the fee line for the postage entry at the event's position, using the same format
	 * as updateData. The position must be a valid index into the response's postage list, and the
	 * postage list must be present whenever a response is loaded.
	 */
	@SuppressLint("SetTextI18n")
	public void updataFee(final NotityFeeEvent event) {
		final MProductDetailResp detail = ProductDataHelper.instance().getmProductDetailResp();
		if(null != detail){
			if(!TextUtils.isEmpty(detail.getPostageList().get(event.getPosition()).getOutFeeDesc()))
			{
				tvPlatformFee.setText("¥"+detail.getPostageList().get(event.getPosition()).getOutFee()+"("+detail.getPostageList().get(event.getPosition()).getOutFeeDesc()+")");
			}
			else
			{
				tvPlatformFee.setText("¥"+detail.getPostageList().get(event.getPosition()).getOutFee());
			}
		}
	}

	/**
	 *
	 * 功能: double精确到两位小数字
	 */
	public  String doubleToString(double v){
		String result = "";

		DecimalFormat df = new DecimalFormat("0.00");
		DecimalFormatSymbols symbols = new DecimalFormatSymbols();
		symbols.setDecimalSeparator('.');
		df.setDecimalFormatSymbols(symbols);//setDecimalSeparator
		result = df.format(v);
		return result;
	}


	/**
	 *
	 * 功能: 商品福利
	 */
	public void updateWelfare(WelfaresEntity welfaresEntity) {
		List<WelfaresEntity.Welfares> list = welfaresEntity.getWelfares();
		if(list.isEmpty())
		{
			llWelfare.setVisibility(View.GONE);
		}
		else
		{
			WelfaresEntity.Welfares welfares = list.get(0);
			if(welfares != null && welfares.getShowType() == 1)            //1显示
			{
				// The button link is stored as the tag even when the image is missing and the
				// banner is hidden, so the click listener in initViews always reads the latest
				// link.
				llWelfare.setTag(welfares.getButton().getHref());
				if(!Utils.isNull(welfares.getImageWelfare()))
				{
					llWelfare.setVisibility(View.VISIBLE);
					HttpUtil.getImage(welfares.getImageWelfare(), ivWelfare,
							0);
				}
				else
				{
					llWelfare.setVisibility(View.GONE);
				}

			}
		}
	}
}
