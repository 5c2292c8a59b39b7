/*
 * A clickable text span that opens the product detail screen for the fragment's current helpUrl
 * and replaces the current activity; it draws in the red_dc color with no underline.
 */
package com.seldafen.haitao.haowuquanshu.search.fm;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.seldafen.haitao.R;
import com.seldafen.haitao.act.product.ProductDetailActivity;
import com.seldafen.haitao.frame.act.ActManager;

/*
 * 类描述：排重文论度中的链接
 */
class ForienWebDetailSpan extends ClickableSpan {
	private final ForienWebFragment fragment;

	ForienWebDetailSpan(ForienWebFragment fragment) {
		super();
		this.fragment = fragment;
	}

	/**
	 * 点击文字后地效果
	 */
	@Override
	public void updateDrawState(@NonNull TextPaint ds) {
		super.updateDrawState(ds);
		FragmentActivity context = fragment.getActivity();
		// The color is applied only while the fragment has an activity; otherwise the link color
		// set by super stays.
		if (context != null)
			ds.setColor(ContextCompat.getColor(context, R.color.red_dc));
		ds.setUnderlineText(false);
	}

	@Override
	public void onClick(@NonNull View widget) {
		Intent intent = new Intent(fragment.getActivity(), ProductDetailActivity.class);
		// helpUrl is read at click time, so it reflects the page that ForienWebFragment.initStatus
		// last recorded.
		intent.putExtra("productUrl", fragment.helpUrl);
		ActManager.instance().popActivity();
		ActManager.instance().forwardActivity(fragment.getActivity(), intent);
	}
}
