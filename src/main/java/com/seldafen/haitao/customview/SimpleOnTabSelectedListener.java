/*
 * Tab selection listener whose three callbacks do nothing, so subclasses can override just the
 * ones they need.
 */
package com.seldafen.haitao.customview;

import com.google.android.material.tabs.TabLayout;

/**
 * TabLayout 的选择监听, 方法都为空, 只覆写需要的
 */
public class SimpleOnTabSelectedListener implements TabLayout.OnTabSelectedListener {

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }
}
