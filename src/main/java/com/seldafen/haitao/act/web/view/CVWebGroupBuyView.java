/*
 * Group-buy panel inflated from web_share_bill, with a bill summary line, a nested
 * CVWebCountdownView and a clickable about area. setData stores the entity and drives both the
 * summary text and the countdown. The click handler later reads the same stored entity to show its
 * description in a dialog.
 */
package com.seldafen.haitao.act.web.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.seldafen.haitao.R;
import com.seldafen.haitao.act.product.model.entity.GroupBuyEntity;
import com.seldafen.haitao.frame.app.AppGlobal;
import com.seldafen.haitao.frame.dialog.DialogTools;
import com.seldafen.haitao.frame.view.text.CustomTextView;
import com.seldafen.haitao.util.statics.STEventIDs;

/**
 * 项目的团购详情
 */
public class CVWebGroupBuyView extends LinearLayout {
	private CVWebCountdownView cvCountdown;
	private CustomTextView tvBillInfo;//账单详情信息
	private GroupBuyEntity groupbuy;
	/**
	 * Holds the last successfully parsed progress. A null or non-numeric progress keeps the
	 * previous value, which is 0 before any success.
	 */
	private int process = 0;

	public CVWebGroupBuyView(Context context) {
		super(context);
		initViews();
	}

	public CVWebGroupBuyView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}

	private void initViews() {
		LayoutInflater.from(getContext()).inflate(R.layout.web_share_bill, this, true);
		cvCountdown = (CVWebCountdownView) findViewById(R.id.cv_countdown);
		RelativeLayout aboutLayout = (RelativeLayout) findViewById(R.id.about_layout);
		aboutLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Clicks before setData, or when there is no description, do nothing and log no
				// analytics event.
				if (groupbuy==null||groupbuy.getDescription()==null){
					return;
				}
				AppGlobal.getInstance().mobOnEvent(STEventIDs.P021_01);
				DialogTools.getBlueDialogForSingleButton(getContext(), getContext().getString(R.string.STR_PRODUCT_50),
						groupbuy.getDescription(), "知道啦", null).show();
			}
		});
		tvBillInfo = (CustomTextView) findViewById(R.id.tv_bill_info);
	}

	public void setData(GroupBuyEntity data){
		groupbuy = data;
		try {
			process = Integer.parseInt(groupbuy.getProgress());
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		// data must be non-null. The parsed integer progress and the raw lack-money string fill
		// STR_BILL_18; for example, progress "45" is shown as 45.
		tvBillInfo.setCustomText(getContext().getString(R.string.STR_BILL_18, process, groupbuy.getLackMoney()));
		if (groupbuy.getLeftTime() != null) {
			cvCountdown.updateTime(groupbuy.getLeftTime());
		}else {
			cvCountdown.resetTime();
		}
	}
}
