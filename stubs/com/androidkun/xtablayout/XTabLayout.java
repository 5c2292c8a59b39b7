// Stand-in for XTabLayout (com.androidkun.xtablayout): hands on to a material TabLayout that it
// holds, with the members the program calls.
package com.androidkun.xtablayout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

public class XTabLayout extends FrameLayout {
    public static final int MODE_SCROLLABLE = TabLayout.MODE_SCROLLABLE;
    public static final int MODE_FIXED = TabLayout.MODE_FIXED;

    private final TabLayout tabLayout;

    public XTabLayout(Context context) {
        this(context, null);
    }

    public XTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The inner TabLayout is built without attrs, so tab attributes set in XML are ignored
        // here, unlike XTabLayout, which reads them.
        tabLayout = new TabLayout(context);
        addView(tabLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setupWithViewPager(ViewPager viewPager) {
        tabLayout.setupWithViewPager(viewPager);
    }

    public int getTabMode() {
        return tabLayout.getTabMode();
    }

    public void setTabMode(int mode) {
        tabLayout.setTabMode(mode);
    }

    public Tab newTab() {
        return new Tab(tabLayout.newTab());
    }

    public void addTab(Tab tab) {
        tabLayout.addTab(tab.tab);
    }

    /**
     * Each call wraps the tab anew, so two calls for one index give different objects, unlike
     * XTabLayout, which returns the same Tab.
     */
    public Tab getTabAt(int index) {
        TabLayout.Tab tab = tabLayout.getTabAt(index);
        return tab == null ? null : new Tab(tab);
    }

    public int getSelectedTabPosition() {
        return tabLayout.getSelectedTabPosition();
    }

    public void addOnTabSelectedListener(final OnTabSelectedListener listener) {
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                listener.onTabSelected(new Tab(tab));
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                listener.onTabUnselected(new Tab(tab));
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                listener.onTabReselected(new Tab(tab));
            }
        });
    }

    public interface OnTabSelectedListener {
        void onTabSelected(Tab tab);

        void onTabUnselected(Tab tab);

        void onTabReselected(Tab tab);
    }

    // one tab of the material TabLayout
    public static class Tab {
        final TabLayout.Tab tab;

        Tab(TabLayout.Tab tab) {
            this.tab = tab;
        }

        public Tab setText(CharSequence text) {
            tab.setText(text);
            return this;
        }

        public int getPosition() {
            return tab.getPosition();
        }

        public void select() {
            tab.select();
        }
    }
}
