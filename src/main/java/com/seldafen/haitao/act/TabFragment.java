package com.seldafen.haitao.act;

import android.graphics.drawable.StateListDrawable;
import android.text.TextUtils;

import com.seldafen.haitao.base.BaseFragment;

/**
 * One tab of the main screen: its name, icon, fragment, the unread key that lights its red point,
 * whether a second tap refreshes it and whether the status bar turns transparent over it.
 */
public class TabFragment {
    private String tabName;
    private StateListDrawable stateListDrawable;
    private BaseFragment fragment;
    /**
     * Null or empty means the tab never shows the red point. See isShowRed.
     */
    private String showRedName;
    /**
     * When false, tapping the tab while it is already selected does not refresh it.
     */
    private boolean doubleClickRefresh;
    private boolean statusBarTransparent;

    /**
     * Tabs built with this constructor keep the status bar opaque, because statusBarTransparent is
     * passed as false.
     */
    public TabFragment(String tabName, StateListDrawable stateListDrawable, BaseFragment fragment,
                       String showRedName, boolean doubleClickRefresh) {
        this(tabName, stateListDrawable, fragment, showRedName, doubleClickRefresh, false);
    }

    public TabFragment(String tabName, StateListDrawable stateListDrawable, BaseFragment fragment,
                       String showRedName, boolean doubleClickRefresh, boolean statusBarTransparent) {
        this.tabName = tabName;
        this.stateListDrawable = stateListDrawable;
        this.fragment = fragment;
        this.showRedName = showRedName;
        this.doubleClickRefresh = doubleClickRefresh;
        this.statusBarTransparent = statusBarTransparent;
    }

    public String getTabName() {
        return tabName;
    }

    public StateListDrawable getStateListDrawable() {
        return stateListDrawable;
    }

    public BaseFragment getFragment() {
        return fragment;
    }

    public String getShowRedName() {
        return showRedName;
    }

    /**
     * A tab shows the red point only when it has an unread key.
     */
    public boolean isShowRed() {
        return !TextUtils.isEmpty(showRedName);
    }

    public boolean isDoubleClickRefresh() {
        return doubleClickRefresh;
    }

    public boolean isStatusBarTransparent() {
        return statusBarTransparent;
    }
}
