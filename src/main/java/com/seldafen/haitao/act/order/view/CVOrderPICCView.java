/*
 * Inflates a layout with a text and an icon for the order page, then fills both from an MOtherMap
 * when setData is called. The text is set directly, and the icon is loaded from a URL into the
 * image view through HttpUtil.
 */
package com.seldafen.haitao.act.order.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.seldafen.haitao.R;
import com.seldafen.haitao.frame.view.text.CustomTextView;
import com.seldafen.haitao.net.request.HttpUtil;
import com.seldafen.haitao.tab.golbalwebsite.model.MOtherMap;

public class CVOrderPICCView extends LinearLayout {

    private CustomTextView tvPicc;
    private ImageView ivPicc;

    public CVOrderPICCView(Context context) {
        super(context);
        initViews();
    }

    public CVOrderPICCView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.order_picc_view, this, true);

        tvPicc = (CustomTextView) findViewById(R.id.tv_picc);
        ivPicc = (ImageView) findViewById(R.id.iv_picc);
    }

    /**
     * data must be non-null, because both of its fields are read without a check.
     */
    public void setData(MOtherMap data) {
        tvPicc.setCustomText(data.getPromisePicc());

        HttpUtil.getImage(data.getPiccIconUrl(), ivPicc, 0);
    }
}
