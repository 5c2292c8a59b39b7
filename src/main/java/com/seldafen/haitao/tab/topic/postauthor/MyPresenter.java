/*
 * Loads a paged, tabbed post list for MyFragment and keeps per-tab paging state in tabBeanList.
 * requestData sends either a refresh (page 1, with the header) or a load-more for the current tab.
 * Its callback either rebuilds the tabs and pager through bindPager or appends to one tab. Once
 * the pager is bound, the presenter listens on EventBus for PostModule updates and patches
 * matching rows in place. onDestroy unregisters the adapter and the bus.
 */
package com.seldafen.haitao.tab.topic.postauthor;

import androidx.collection.ArrayMap;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.seldafen.haitao.module.BehaviorModule;
import com.seldafen.haitao.module.ForwardModule;
import com.seldafen.haitao.module.UserBehaviorType;
import com.seldafen.haitao.network.BaseResponse;
import com.seldafen.haitao.network.HttpUtil;
import com.seldafen.haitao.network.IDs;
import com.seldafen.haitao.tab.home.model.MHomeForwardEntity;
import com.seldafen.haitao.tab.topic.bean.CommunityInfoModule;
import com.seldafen.haitao.tab.topic.bean.PostModule;
import com.seldafen.haitao.tab.topic.bean.TabBean;
import com.seldafen.haitao.util.Utils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MyPresenter extends BehaviorPresenter<MyFragment> {
    /**
     * Public because the fragment reads it in addData; it stays null until the first bindPager.
     */
    public PostPagerAdapter pagerAdapter;

    /**
     * Boxed so that null means "not known yet". It is set from the first successful response only,
     * then passed to every tab's empty view.
     */
    private Boolean isOwnPage;
    private String forwardWeb;
    /**
     * Starts as the value from setParam. A load-more overwrites it with the current tab's own
     * param, so later requests, refreshes included, send the last such value.
     */
    private String param;
    /**
     * Tab descriptors from the server. Each one carries its own page number, first-load flag,
     * forward param, click listener and empty view.
     */
    private List<TabBean> tabBeanList;

    @Override
    public void onDestroy() {
        if (pagerAdapter != null) {
            pagerAdapter.unRegister();
        }
        if (tabBeanList != null) {
            tabBeanList.clear();
            tabBeanList = null;
        }
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Reached through the fragment's refreshData after a response has set tabBeanList, which must
     * be non-null here. A tab whose forward param has collSelected true gets a child-click
     * listener with the collection behavior type; every other tab gets one with none. Each call
     * creates a new adapter that replaces the old one.
     */
    public void bindPager(ViewPager viewPager, List<PostModule> data) {
        for (TabBean bean : tabBeanList) {

            ForwardModule forwardModule = bean.getForward();
            BaseQuickAdapter.OnItemChildClickListener listener = null;

            if (forwardModule != null) {
                MHomeForwardEntity forwardUrl = forwardModule.getForwardUrl();

                if (forwardUrl != null && forwardUrl.getParam().getBooleanValue("collSelected")) {
                    listener = createPostChildClickListener(UserBehaviorType.COLLECTION, 3);
                }
            }

            if (listener == null) {
                listener = createPostChildClickListener(null, 3);
            }

            bean.setListener(listener);
        }
        pagerAdapter = new PostPagerAdapter(view.getContext(), true, tabBeanList, data);
        viewPager.setAdapter(pagerAdapter);
        // The check keeps repeated bindPager calls, one per refresh, from registering the same
        // subscriber with EventBus twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    public void setParam(String forwardWeb, String param) {
        this.forwardWeb = forwardWeb;
        this.param = param;
    }

    /**
     * With no tabs yet, or an index out of range, it answers true, so a page change before the
     * tabs exist still triggers a load.
     */
    public boolean isTabFirstLoadData(int position) {
        if (tabBeanList != null && position < tabBeanList.size())
            return tabBeanList.get(position).isFirstLoadData();
        return true;
    }

    /**
     * Receives PostModule updates posted on EventBus. On every tab page it finds the first post
     * with the same id, replaces the behavior whose type matches the event's first behavior, and
     * redraws only that row. Example: an event for post 42 carrying a LIKE entry swaps the LIKE
     * entry of post 42 on each page that shows it, since every page is scanned.
     */
    @Subscribe
    public void handleMsg(final PostModule data) {
        if (pagerAdapter != null) {
            List<RecyclerView> views = pagerAdapter.getViews();
            if (views != null && views.size() > 0) {
                for (RecyclerView view : views) {
                    PostAdapter adapter = (PostAdapter) view.getAdapter();
                    if (adapter != null && data != null && data.getId() != null) {
                        List<PostModule> origins = adapter.getData();
                        for (int position = 0; position < origins.size(); position++) {
                            PostModule itemData = origins.get(position);
                            boolean isFind = false;
                            if (itemData != null && itemData.getId().equals(data.getId())) {
                                List<BehaviorModule> behaviors = itemData.getBehaviors();
                                for (int i = 0; i < behaviors.size(); i++) {
                                    // Only the event's first behavior is matched. A post with no
                                    // behavior of that type keeps its list as it is but is still
                                    // redrawn.
                                    if (behaviors.get(i).getBehaviorType() == data.getBehaviors().get(0).getBehaviorType()) {
                                        behaviors.set(i, data.getBehaviors().get(0));
                                        break;
                                    }
                                }
                                isFind = true;
                            }
                            if (isFind) {
                                adapter.notifyItemChanged(position);
                                break;
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public void requestData(final boolean refresh) {
        if (null == view) return;

        // The index is captured at request time, so the response goes to the tab that was current
        // then, even if the user swipes while the request is running.
        final int index = view.getCurrentIndex();
        int pageNo = 1;
        boolean isFirstLoadData = true;

        if (!refresh && tabBeanList != null && tabBeanList.size() > index && tabBeanList.get(index) != null) {
            pageNo = tabBeanList.get(index).getPageNo();
            isFirstLoadData = tabBeanList.get(index).isFirstLoadData();
            ForwardModule forwardModule = tabBeanList.get(index).getForward();
            if (forwardModule != null) {
                MHomeForwardEntity forwardUrl = forwardModule.getForwardUrl();
                if (forwardUrl != null) {
                    // This writes the shared field, not a local, so the tab's param stays in place
                    // for later requests.
                    this.param = Utils.json2String(forwardUrl.getParam());
                }
            }
        }

        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("pageNo", pageNo);
        if (refresh) {
            params.put("needHeader", true);
        }
        params.put("param", param);

        HttpUtil.get(IDs.M_FORWARD + "99801", params, new BaseResponse<CommunityInfoModule>(view, isFirstLoadData) {
            @Override
            public void success(CommunityInfoModule data) {
                if (null == view) return;
                List<PostModule> list = data.getData();

                if (isOwnPage == null) isOwnPage = data.getOwn();

                List<TabBean> tabBeans = data.getContents();
                // With tabs neither in the response nor from an earlier response, there is nothing
                // to bind or append to.
                if (tabBeans == null && tabBeanList == null) return;

                int i = index;
                // The first response that carries tabs, and every refresh, rebuild the pager. Any
                // other response is a load-more appended to tab i. A refresh without contents
                // keeps the old tabs but still rebuilds their empty views.
                if ((tabBeans != null && tabBeanList == null) || refresh) {
                    if (tabBeans != null) tabBeanList = tabBeans;
                    //空页面
                    for (int m = 0; m < tabBeanList.size(); m++) {
                        // The last tab flagged selected wins; if none is flagged, i stays at the
                        // captured index.
                        if (tabBeanList.get(m).getSelected()) i = m;
                        tabBeanList.get(m).setEmptyView(view.getEmptyView(isOwnPage, m));
                    }
                    // An empty tab list has no selected tab to mark.
                    if (!tabBeanList.isEmpty()) tabBeanList.get(i).setFirstLoadData(false);
                    view.refreshData(i, data);
                    if (tabBeanList.isEmpty()) return;
                } else {
                    view.addData(i, data);
                }

                // The page counter moves on only when posts arrived, so a load-more that returns
                // nothing asks for the same page again next time. Example: a tab at page 2 gets 10
                // posts, so the next load-more asks for page 3; if it gets none, it asks for page
                // 2 again.
                if (list != null && !list.isEmpty()) {
                    //有数据，页码递增
                    tabBeanList.get(i).incPageNo();
                }
                tabBeanList.get(i).setFirstLoadData(false);
            }

            @Override
            public void finish(boolean success) {
                super.finish(success);
                if (view != null) {
                    // The last argument is true when the response, or its post list, is missing or
                    // empty.
                    view.updateRefresh(
                            refresh, success,
                            getData() == null ||
                                    getData().getData() == null ||
                                    getData().getData().size() == 0);
                }
            }
        });
    }
}
