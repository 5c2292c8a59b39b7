/*
 * Holds one prebuilt RecyclerView per tab, each with a vertical list, dividers and its own
 * PostAdapter. Only the selected tab is given the initial posts, and the others start empty. The
 * pager adds and removes these same views as pages come and go. Each constructor registers the
 * adapter on the default EventBus, and unRegister removes it. Until then, handleMsg receives
 * PostModule events and swaps in the changed behavior of a matching post on every page.
 */
package com.seldafen.haitao.tab.topic;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.View;
import android.view.ViewGroup;

import com.seldafen.haitao.R;
import com.seldafen.haitao.common.BehaviorModule;
import com.seldafen.haitao.impl.ItemDecoration;
import com.seldafen.haitao.tab.topic.bean.PostModule;
import com.seldafen.haitao.tab.topic.bean.TabBean;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class PostPagerAdapter extends PagerAdapter {
    /**
     * recyclerViews and titles are parallel lists indexed by page position, both filled in tab
     * order.
     */
    protected List<RecyclerView> recyclerViews = new ArrayList<>();
    protected List<String> titles = new ArrayList<>();

    public PostPagerAdapter(Context context, int type, List<TabBean> tabBeans, List<PostModule> datas) {
        for (TabBean tab : tabBeans) {
            titles.add(tab.getTitle());
            RecyclerView recyclerView = new RecyclerView(context);
            ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
            recyclerView.setLayoutManager(new LinearLayoutManager(context));
            recyclerView.addItemDecoration(new ItemDecoration(recyclerView.getContext(), LinearLayoutManager.VERTICAL).setDrawables(ContextCompat.getDrawable(recyclerView.getContext(), R.drawable.divider_horizontal)));
            // Only the selected tab starts with datas; every other tab gets a PostAdapter with
            // null data.
            PostAdapter adapter = new PostAdapter(type, (((TabBean) tab).getSelected() ? datas : null), tab.getListener());
            // A tab's empty view is attached only when the tab supplies one.
            if (tab.getEmptyView() != null) {
                adapter.setEmptyView(tab.getEmptyView());
            }

            recyclerView.setAdapter(adapter);
            recyclerViews.add(recyclerView);
        }

        // The adapter stays registered until unRegister is called.
        EventBus.getDefault().register(this);
    }

    /**
     * Takes its context from emptyView. The shared empty view is attached only to the selected
     * tab's adapter, and the other tabs get none.
     */
    public PostPagerAdapter(View emptyView, int type, List<TabBean> tabBeans, List<PostModule> datas) {
        for (TabBean tab : tabBeans) {
            titles.add(tab.getTitle());
            RecyclerView recyclerView = new RecyclerView(emptyView.getContext());
            ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
            recyclerView.setLayoutManager(new LinearLayoutManager(emptyView.getContext()));
            recyclerView.addItemDecoration(new ItemDecoration(recyclerView.getContext(), LinearLayoutManager.VERTICAL).setDrawables(ContextCompat.getDrawable(recyclerView.getContext(), R.drawable.divider_horizontal)));

            if (tab.getSelected()) {
                PostAdapter adapter = new PostAdapter(type, datas, tab.getListener());
                recyclerView.setAdapter(adapter);
                adapter.setEmptyView(emptyView);
            } else {
                recyclerView.setAdapter(new PostAdapter(type, null, tab.getListener()));
            }
            recyclerViews.add(recyclerView);
        }

        EventBus.getDefault().register(this);
    }

    public void unRegister() {
        EventBus.getDefault().unregister(this);
    }

    @Override
    @Nullable
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }

    @Override
    public int getCount() {
        return recyclerViews.size();
    }

    /**
     * The page object is the RecyclerView itself, which is why isViewFromObject can compare by
     * identity.
     */
    @Override
    @NonNull
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        container.addView(recyclerViews.get(position));
        return recyclerViews.get(position);
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // The view is only detached, and it stays in the list so the same RecyclerView and adapter
        // come back when the page is shown again.
        container.removeView(recyclerViews.get(position));
    }


    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    /**
     * Each page's adapter was set as a PostAdapter in the constructor, so the cast holds.
     */
    public PostAdapter getItemAdapter(int position) {
        return (PostAdapter) recyclerViews.get(position).getAdapter();
    }

    public List<String> getTitles() {
        return titles;
    }

    public void scrollTop(int position) {
        recyclerViews.get(position).scrollToPosition(0);
    }


    @Subscribe
    public void handleMsg(final PostModule msg) {
        for (RecyclerView recyclerView : recyclerViews) {
            PostAdapter adapter = (PostAdapter) recyclerView.getAdapter();
            if (adapter != null && msg != null && msg.getId() != null) {
                List<PostModule> datas = adapter.getData();
                for (int i = 0; i < datas.size(); i++) {
                    PostModule data = datas.get(i);
                    boolean find = false;
                    // Matching is by id equality, so the same post listed on several tabs is
                    // updated on each of them.
                    if (data != null && data.getId().equals(msg.getId())) {
                        find = true;
                        List<BehaviorModule> behaviorModuleList = data.getBehaviors();
                        for (int j = 0; j < behaviorModuleList.size(); j++) {
                            if (behaviorModuleList.get(j).getBehaviorType() == msg.getBehaviors().get(0).getBehaviorType()) {
                                behaviorModuleList.set(j, msg.getBehaviors().get(0));
                                break;
                            }
                        }
                    }
                    if (find) {
                        adapter.notifyItemChanged(i);
                        // Only the first matching post in each page's list is updated.
                        break;
                    }
                }
            }
        }
    }

}
