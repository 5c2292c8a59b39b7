/*
 * Builds a ViewPager adapter whose pages are RecyclerViews created up front in the constructor,
 * one per tab, each with a divider decoration and its own PostAdapter. Page titles are kept in a
 * parallel list, so the title and the view at the same position belong to the same tab. The pager
 * only attaches and detaches these prebuilt views, and both lists live until unRegister empties
 * them.
 */
package com.seldafen.haitao.tab.topic.postauthor;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import androidx.viewpager.widget.PagerAdapter;

import com.seldafen.haitao.R;
import com.seldafen.haitao.customview.ItemDecoration;
import com.seldafen.haitao.customview.RecyclerLayoutManager;
import com.seldafen.haitao.module.ForwardModule;
import com.seldafen.haitao.tab.home.model.MHomeForwardEntity;
import com.seldafen.haitao.tab.topic.bean.PostModule;
import com.seldafen.haitao.tab.topic.bean.TabBean;

import java.util.ArrayList;
import java.util.List;

public class PostPagerAdapter extends PagerAdapter {

    protected List<RecyclerView> pageViews = new ArrayList<>();
    protected List<String> pageTitles = new ArrayList<>();

    public List<RecyclerView> getViews() {
        return pageViews;
    }

    /**
     * Replaces only the view list; the titles stay as they are, so the new list should line up
     * with them position by position.
     */
    public void setViews(List<RecyclerView> pageViews) {
        this.pageViews = pageViews;
    }

    public PostPagerAdapter(Context context, boolean showDelete, List<TabBean> tabs, List<PostModule> postModule) {

        for (TabBean tabBean : tabs) {

            pageTitles.add(tabBean.getTitle());

            RecyclerView mRecyclerView = new RecyclerView(context);
            SimpleItemAnimator animator = (SimpleItemAnimator) mRecyclerView.getItemAnimator();
            // With change animations off, notifyItemChanged redraws a row in place instead of
            // cross-fading it.
            animator.setSupportsChangeAnimations(false);
            mRecyclerView.setLayoutManager(new RecyclerLayoutManager(context));

            mRecyclerView.addItemDecoration(new ItemDecoration(mRecyclerView.getContext(),
                    1).setDrawables(ContextCompat
                    .getDrawable(mRecyclerView.getContext(), R.drawable.divider_horizontal)));

            ForwardModule forwardModule = tabBean.getForward();
            // Stays false when the tab has no forward module or no forward URL; otherwise it is
            // the collSelected flag read from the URL parameters.
            boolean collSelected = false;

            if (forwardModule != null) {
                MHomeForwardEntity mForwardModule = forwardModule.getForwardUrl();
                if (mForwardModule != null) {
                    collSelected = mForwardModule.getParam().getBooleanValue("collSelected");
                }
            }

            // Only a selected tab's adapter receives the preloaded posts; every other tab starts
            // with null data.
            PostAdapter mPostAdapter = new PostAdapter(tabBean.getSelected() ? postModule : null, collSelected, showDelete, tabBean.getListener());
            //设置view
            if (tabBean.getEmptyView() != null) {
                mPostAdapter.setEmptyView(tabBean.getEmptyView());
            }
            mRecyclerView.setAdapter(mPostAdapter);
            pageViews.add(mRecyclerView);
        }
    }

    /**
     * Clears and then drops both lists; afterwards getCount reports 0, so the pager shows no
     * pages.
     */
    public void unRegister() {

        if (pageViews != null) {
            pageViews.clear();
            pageViews = null;
        }

        if (pageTitles != null) {
            pageTitles.clear();
            pageTitles = null;
        }
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return pageTitles.get(position);
    }

    @Override
    public int getCount() {
        return pageViews == null ? 0 : pageViews.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View arg0, @NonNull Object arg1) {
        return arg0 == arg1;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // The prebuilt RecyclerView itself is returned as the page key, which is why
        // isViewFromObject compares by identity.
        container.addView(pageViews.get(position));
        return pageViews.get(position);

    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // Only detaches the view; it stays in pageViews with its adapter, so instantiateItem can
        // add the same view again later.
        container.removeView(pageViews.get(position));
    }


    public PostAdapter getItemAdapter(int position) {
        return (PostAdapter) pageViews.get(position).getAdapter();
    }

    public List<String> getTitles() {
        return pageTitles;
    }
}
