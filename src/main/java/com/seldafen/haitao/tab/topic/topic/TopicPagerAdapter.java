/*
 * Pager adapter that builds one vertical RecyclerView per tab up front in its constructor and
 * keeps it for the adapter's lifetime, with page titles in a parallel list. Each list shows
 * TopicModule rows through its own BaseQuickAdapter. All lists share one click listener that
 * forwards to the tapped item's target. Only selected tabs start with the given list, and other
 * tabs are filled later through getItemAdapter.
 */
package com.seldafen.haitao.tab.topic.topic;

import android.content.Context;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.seldafen.haitao.R;
import com.seldafen.haitao.act.forward.helper.SecondForwardHelper;
import com.seldafen.haitao.module.ForwardModule;
import com.seldafen.haitao.customview.ItemDecoration;
import com.seldafen.haitao.tab.topic.bean.TabBean;
import com.seldafen.haitao.tab.topic.bean.TopicModule;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class TopicPagerAdapter extends PagerAdapter {

    /**
     * Index i of views and of titles belong to the same tab, in the order of the constructor's
     * data list.
     */
    private List<RecyclerView> views = new ArrayList<>();
    private List<String> titles = new ArrayList<>();

    public TopicPagerAdapter(Context context, List<TabBean> data, List<TopicModule> list) {
        BaseQuickAdapter.OnItemClickListener itemClickListener = new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Taps on a row with no module or no forward target do nothing.
                TopicModule module = (TopicModule) adapter.getItem(position);
                if (module != null) {
                    ForwardModule forwardModule = module.getForward();
                    if (forwardModule != null) {
                        SecondForwardHelper.forward(view.getContext(), forwardModule.getForwardWeb(), forwardModule.getForwardUrl(), null);
                    }
                }
            }
        };
        // An empty data list gives a pager with zero pages.
        for (TabBean bean : data) {
            titles.add(bean.getTitle());
            RecyclerView recyclerView = new RecyclerView(context);
            recyclerView.setLayoutManager(new LinearLayoutManager(context));
            recyclerView.addItemDecoration(new ItemDecoration(recyclerView.getContext(), DividerItemDecoration.VERTICAL).setDrawables(ContextCompat.getDrawable(recyclerView.getContext(), R.drawable.divider_horizontal)));
            BaseQuickAdapter<TopicModule, BaseViewHolder> adapter = new BaseQuickAdapter<TopicModule, BaseViewHolder>(R.layout.item_topic_child) {
                @Override
                protected void convert(BaseViewHolder helper, TopicModule item) {
                    fillItem(helper, item);
                }

                protected void fillItem(BaseViewHolder helper, TopicModule item) {
                    // For example, postCount 12 and browseCount 340 render as 12篇内容  340次浏览.
                    helper.setText(R.id.tv_title, item.getTitle())
                            .setText(R.id.tv_sub_title, String.format(Locale.getDefault(), "%1$d篇内容  %2$d次浏览", item.getPostCount(), item.getBrowseCount()));
                }
            };
            // Every selected tab receives the same list instance; unselected tabs keep an empty
            // adapter until filled through getItemAdapter.
            if (bean.getSelected()) {
                adapter.setNewData(list);
            }
            recyclerView.setAdapter(adapter);
            adapter.setOnItemClickListener(itemClickListener);
            views.add(recyclerView);
        }
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // The identity check works because instantiateItem returns the page view itself as its
        // key.
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // Reuses the prebuilt view, so it must have been removed through destroyItem before it is
        // added again, since a view cannot have two parents.
        container.addView(views.get(position));
        return views.get(position);
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // Only detaches the view; it stays in views, so its adapter data and state survive being
        // paged out.
        container.removeView(views.get(position));
    }

    public void scrollTop(int index) {
        // Jumps without animation to the first row of the tab's list.
        views.get(index).scrollToPosition(0);
    }

    @SuppressWarnings({"unchecked", "ConstantConditions"})
    public BaseQuickAdapter<TopicModule, BaseViewHolder> getItemAdapter(int index) {
        // The unchecked cast holds because the constructor sets a BaseQuickAdapter<TopicModule,
        // BaseViewHolder> on every view.
        return (BaseQuickAdapter<TopicModule, BaseViewHolder>) views.get(index).getAdapter();
    }
}
