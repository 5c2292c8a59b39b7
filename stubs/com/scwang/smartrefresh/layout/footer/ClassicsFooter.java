// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh): a footer with one line of text,
// loading or no more data.
package com.scwang.smartrefresh.layout.footer;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.internal.InternalAbstract;

/**
 * Only a centred text line is drawn here, while the library's ClassicsFooter also shows an arrow
 * image and a progress image.
 */
public class ClassicsFooter extends InternalAbstract implements RefreshFooter {
    private final TextView title;
    private int finishDuration = 500;
    private boolean noMoreData;

    public ClassicsFooter(Context context) {
        this(context, null);
    }

    public ClassicsFooter(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        title = new TextView(context);
        title.setTextColor(Color.parseColor("#666666"));
        title.setTextSize(14);
        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        addView(title, params);
    }

    public ClassicsFooter setFinishDuration(int delay) {
        finishDuration = delay;
        return this;
    }

    @Override
    public void onStartAnimator(RefreshLayout refreshLayout, int height, int maxDragHeight) {
        if (!noMoreData) {
            title.setText("正在加载...");
        }
    }

    @Override
    public int onFinish(RefreshLayout refreshLayout, boolean success) {
        if (!noMoreData) {
            title.setText(success ? "加载完成" : "加载失败");
        }
        return finishDuration;
    }

    @Override
    public boolean setNoMoreData(boolean noMoreData) {
        this.noMoreData = noMoreData;
        title.setText(noMoreData ? "没有更多数据了" : "");
        return true;
    }
}
