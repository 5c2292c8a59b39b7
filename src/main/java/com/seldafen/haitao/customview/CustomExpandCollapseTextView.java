/*
 * Text view that starts collapsed to three lines with a trailing ellipsis, and switches between
 * that and unlimited lines on each click, tracking the state in expanded.
 */
package com.seldafen.haitao.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * 可展开收起的文本: 默认最多显示 3 行, 点击展开全部, 再点收起
 */
public class CustomExpandCollapseTextView extends CustomTextView {

    private static final int COLLAPSED_LINES = 3;

    private boolean expanded;

    public CustomExpandCollapseTextView(Context context) {
        this(context, null);
    }

    public CustomExpandCollapseTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setMaxLines(COLLAPSED_LINES);
        setEllipsize(android.text.TextUtils.TruncateAt.END);
        // The toggle is set in the constructor, so a later setOnClickListener call replaces it.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                expanded = !expanded;
                setMaxLines(expanded ? Integer.MAX_VALUE : COLLAPSED_LINES);
            }
        });
    }
}
