/*
 * smtt WebView that reports scroll movement as deltas to one optional listener and tells callers
 * whether its content has been scrolled away from the top.
 */
package com.seldafen.haitao.act.web.x5;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.smtt.sdk.WebView;

public class CVWebView extends WebView {
    public CVWebView(Context context) {
        super(context);
    }

    public CVWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private CVWebView.OnScrollChangeListener mOnScrollChangeListener = null;

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (mOnScrollChangeListener != null) {
            // Each delta is the new offset minus the old: scrolling from y 100 to 130 reports dy =
            // 30, and scrolling back up gives negative values.
            mOnScrollChangeListener.onScroll(l - oldl, t - oldt);
        }
    }

    /**
     * 内容是否已向下滚动（可以继续向上滚动）
     */
    public boolean canChildScrollUp() {
        return this.getScrollY() > 0;
    }

    /**
     * 滚动监听
     */
    public interface OnScrollChangeListener {
        void onScroll(int dx, int dy);
    }

    public void setOnScrollChangeListener(CVWebView.OnScrollChangeListener onScrollChangeListener) {
        this.mOnScrollChangeListener = onScrollChangeListener;
    }
}
