/*
 * Scroll view that keeps an XTabLayout and a list of anchor views in step, with tab i matching
 * anchor i. Selecting or reselecting a tab smooth-scrolls to that anchor's top within the content.
 * Each scroll change picks the last anchor whose top is at or above the scroll position and
 * selects its tab. scrollingFromTab stops the two paths from setting each other off: it stays set
 * for 300 ms after a tab-driven scroll, and briefly while a scroll selects a tab.
 */
package com.seldafen.haitao.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewParent;

import androidx.core.widget.NestedScrollView;

import com.androidkun.xtablayout.XTabLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 与 TabLayout 联动的滚动视图: 第 i 个 tab 对应第 i 个锚点视图; 点 tab 滚到锚点,
 * 滚动时选中当前所在锚点的 tab.
 */
public class TabWithScrollView extends NestedScrollView {

    private final List<View> anchorList = new ArrayList<>();
    private XTabLayout tabLayout;
    /**
     * Set while a tab click scrolls the view, so the scroll does not reselect tabs on the way.
     */
    private boolean scrollingFromTab;

    public TabWithScrollView(Context context) {
        super(context);
    }

    public TabWithScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAnchorList(List<View> anchors) {
        // The anchors are copied, so later changes to the caller's list have no effect; null
        // clears them.
        anchorList.clear();
        if (anchors != null) {
            anchorList.addAll(anchors);
        }
    }

    public void setupWithTabLayout(XTabLayout tabLayout) {
        this.tabLayout = tabLayout;
        tabLayout.addOnTabSelectedListener(new XTabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(XTabLayout.Tab tab) {
                scrollToAnchor(tab.getPosition());
            }

            @Override
            public void onTabUnselected(XTabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(XTabLayout.Tab tab) {
                scrollToAnchor(tab.getPosition());
            }
        });
    }

    private void scrollToAnchor(int position) {
        // Ignored while a tab scroll or scroll-driven selection is in progress, and for tabs that
        // have no anchor.
        if (scrollingFromTab || position < 0 || position >= anchorList.size()) {
            return;
        }
        scrollingFromTab = true;
        smoothScrollTo(0, offsetInContent(anchorList.get(position)));
        // The flag clears on a fixed 300 ms delay rather than when scrolling ends, so scroll
        // changes in that window do not change tabs.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                scrollingFromTab = false;
            }
        }, 300);
    }

    /**
     * The view's top measured from the top of this scroll view's content.
     */
    private int offsetInContent(View view) {
        int top = 0;
        View v = view;
        // Sums getTop up the parent chain until it reaches this view; for a view outside it, the
        // sum runs all the way to the root.
        while (v != null && v != this) {
            top += v.getTop();
            ViewParent parent = v.getParent();
            v = parent instanceof View ? (View) parent : null;
        }
        return top;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (tabLayout == null || scrollingFromTab) {
            return;
        }
        int current = 0;
        // Later anchors win: with tops 0, 500 and 1200 and a scroll of 700, tab 1 is selected.
        for (int i = 0; i < anchorList.size(); i++) {
            if (offsetInContent(anchorList.get(i)) <= t) {
                current = i;
            }
        }
        if (current != tabLayout.getSelectedTabPosition() && tabLayout.getTabAt(current) != null) {
            // Selecting fires onTabSelected; the flag keeps it from scrolling back to the anchor.
            scrollingFromTab = true;
            tabLayout.getTabAt(current).select();
            scrollingFromTab = false;
        }
    }
}
