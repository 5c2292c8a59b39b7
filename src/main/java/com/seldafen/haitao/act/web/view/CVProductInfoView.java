/*
 * Horizontal black bar that shows three postage figures for the current product: the estimate, the
 * tariff and the expected amount paid. update() reads the shared ProductDataHelper singleton,
 * picks either the group-buy postage or the regular postage, and hands it to setData. setData
 * fills each field, writing "--" when a value is empty. init() resets all three fields to "--".
 */
package com.seldafen.haitao.act.web.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.seldafen.haitao.R;
import com.seldafen.haitao.act.product.helper.ProductDataHelper;
import com.seldafen.haitao.act.product.helper.ProductPostageHelper;
import com.seldafen.haitao.act.product.model.entity.PostageListEntity;
import com.seldafen.haitao.frame.view.text.CustomTextView;
import com.seldafen.haitao.util.Utils;

/**
 * 物流相关视图
 */
public class CVProductInfoView extends LinearLayout {
	CustomTextView tvTotalFee;//估价
	CustomTextView tvTariff;//税金
	CustomTextView tvRealPrice;//预计实付

	public CVProductInfoView(Context context) {
		super(context);
		initViews(context);
	}

	public CVProductInfoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews(context);
	}

	private void initViews(Context context) {
		// Orientation and background are set before inflating, and attachToRoot=true adds the
		// layout's children straight into this LinearLayout.
		setOrientation(LinearLayout.HORIZONTAL);
		setBackgroundResource(R.color.black);
		LayoutInflater.from(context).inflate(R.layout.product_bottom_info_view, this, true);
		tvTotalFee = (CustomTextView) findViewById(R.id.tv_total_fee);
		tvTariff = (CustomTextView) findViewById(R.id.tv_tariff);
		tvRealPrice = (CustomTextView) findViewById(R.id.tv_real_price);
	}

	public void update() {
		PostageListEntity postage;
		// ProductDataHelper chooses the entry. A null result hides the whole bar instead of
		// filling it.
		if (ProductDataHelper.instance().isGroupBuyProduct()) {
			postage = ProductDataHelper.instance().getCheckedOrFirstGroupBuyPostage();
		} else {
			postage = ProductDataHelper.instance().getCheckedOrFirstPostage();
		}
		if (postage == null) {
			this.setVisibility(GONE);
		} else {
			setData(postage);
		}
	}

	/**
	 * 显示数据
	 * 价格，税，估价
	 */
	private void setData(PostageListEntity postage) {
		if (postage != null) {
			// "--" appears only when fee and outFee are both empty. If just one is set, Utils.add
			// still receives both strings, and its result is formatted with STR_PRODUCT_06.
			if (TextUtils.isEmpty(postage.getFee()) && TextUtils.isEmpty(postage.getOutFee())) {
				tvTotalFee.setCustomText("--");
			} else {
				tvTotalFee.setCustomText(getResources().getString(R.string.STR_PRODUCT_06, Utils.add(postage.getFee(), postage.getOutFee())));
			}
			tvTariff.setCustomText(ProductPostageHelper.getTariff(postage));
			if (TextUtils.isEmpty(postage.getTotal())) {
				tvRealPrice.setCustomText("--");
			} else {
				tvRealPrice.setCustomText(getResources().getString(R.string.STR_PRODUCT_06, postage.getTotal()));
			}
		} else {
			this.setVisibility(GONE);
		}
	}

	/**
	 * Resets all three texts to "--" without changing visibility.
	 */
	public void init() {
		tvTotalFee.setCustomText("--");
		tvTariff.setCustomText("--");
		tvRealPrice.setCustomText("--");
	}
}
