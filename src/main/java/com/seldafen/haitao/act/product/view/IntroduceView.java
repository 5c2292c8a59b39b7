/*
 * Shows a white, vertical product-introduction block whose body is a CollapsibleTextView;
 * updateData hands it the full text.
 */
package com.seldafen.haitao.act.product.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.seldafen.haitao.R;
import com.seldafen.haitao.customview.CollapsibleTextView;

/**
 * 商品简介的控件
 */
public class IntroduceView extends LinearLayout {

    private TextView tvTitle;
    private CollapsibleTextView tvProductIntro;
    public IntroduceView(Context context) {
        super(context);
        initViews(context);
    }

    public IntroduceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    /**
     * Inflating with attachToRoot true places the layout inside this view, so the lookups below
     * search its children.
     */
    private void initViews(Context context){
        setOrientation(LinearLayout.VERTICAL);
        setBackgroundColor(ContextCompat.getColor(context,R.color.white));
        LayoutInflater.from(context).inflate(R.layout.product_introduce_view,this,true);

        tvTitle = findViewById(R.id.tv_recommend);
        tvProductIntro = findViewById(R.id.tv_product_intro);

    }

    /**
     * Passes the full text to setFullString, which takes care of collapsing and expanding it.
     */
    public void updateData(String text){
        tvProductIntro.setFullString(text);
    }
}
