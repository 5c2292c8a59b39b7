/*
 * A footer that inflates one text label, which setData fills with the given text plus one trailing
 * space; the code that creates it attaches the click handling.
 */
package com.seldafen.haitao.tab.home.view.vipModule;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.seldafen.haitao.R;
import com.seldafen.haitao.customview.CustomTextView;

public class CVHomeVipMoreView extends RelativeLayout {
    public CVHomeVipMoreView(Context context) {
        super(context);
        initViews(context);
    }

    public CVHomeVipMoreView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    private CustomTextView mTvMore;
    private void initViews(Context context) {
        LayoutInflater.from(context).inflate(R.layout.home_vip_more_view, this, true);
        mTvMore = (CustomTextView) findViewById(R.id.tv_more);
    }

    public void setData(String text){
        // Because of string concatenation, a null text shows as the word null followed by a space.
        mTvMore.setCustomText(text + " ");
    }
}
