/*
 * Expandable text view with a setFullString entry that passes the text to setCustomText, where
 * null shows as empty.
 */
package com.seldafen.haitao.customview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 商品介绍: 全文折叠显示, 点击展开或收起
 */
public class CollapsibleTextView extends CustomExpandCollapseTextView {

    public CollapsibleTextView(Context context) {
        super(context);
    }

    public CollapsibleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setFullString(String text) {
        setCustomText(text);
    }
}
