/*
 * Loads a topic's detail page, whose posts are split over tabs in a ViewPager, and keeps the
 * paging state for each tab in tabBeanList. setParam supplies the endpoint suffix and query before
 * requestData runs. bindPager does nothing until a response has filled tabBeanList; once it has,
 * bindPager builds the pager adapter and registers with EventBus. After that, handleMsg patches
 * changed post behaviours into every tab's list. Each successful load re-sends the topic view
 * report until one report succeeds, and onDestroy unregisters everything and drops the tab list.
 */
package com.seldafen.haitao.tab.topic.topic;

import android.text.TextUtils;

import androidx.collection.ArrayMap;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.seldafen.haitao.act.forward.Second99805Activity;
import com.seldafen.haitao.module.BehaviorModule;
import com.seldafen.haitao.module.ForwardModule;
import com.seldafen.haitao.network.BaseResponse;
import com.seldafen.haitao.network.HttpUtil;
import com.seldafen.haitao.network.IDs;
import com.seldafen.haitao.tab.home.model.MHomeForwardEntity;
import com.seldafen.haitao.tab.topic.bean.PostModule;
import com.seldafen.haitao.tab.topic.bean.TabBean;
import com.seldafen.haitao.tab.topic.bean.TopicDetailsModule;
import com.seldafen.haitao.tab.topic.postauthor.BehaviorPresenter;
import com.seldafen.haitao.tab.topic.postauthor.PostAdapter;
import com.seldafen.haitao.tab.topic.postauthor.PostPagerAdapter;
import com.seldafen.haitao.util.MD5;
import com.seldafen.haitao.util.Utils;

import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class TopicDetailPresenter extends BehaviorPresenter<Second99805Activity> {
    /**
     * forwardWeb is appended to IDs.M_FORWARD to form the request path. param is sent as the
     * "param" query and, on load-more, is replaced by the current tab's forward parameters.
     */
    private String forwardWeb, param;
    public PostPagerAdapter pagerAdapter;
    /**
     * Set only by a successful view report; until then every successful load calls postView again.
     */
    private boolean viewed;
    /**
     * Holds one entry per tab, carrying its page number, first-load flag, forward and empty view.
     * It stays null until a response brings tab contents.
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

    public void setParam(String forwardWeb, String param) {
        this.forwardWeb = forwardWeb;
        this.param = param;
    }

    /**
     * 绑定pager
     */
    public void bindPager(ViewPager pager, List<PostModule> list) {
        if (tabBeanList == null) {
            return;
        }
        // One child-click listener is shared by all tabs, so post clicks on every page go through
        // this presenter.
        BaseQuickAdapter.OnItemChildClickListener listener = createPostChildClickListener(null, 4);
        for (TabBean temp : tabBeanList) {
            temp.setListener(listener);
        }
        pagerAdapter = new PostPagerAdapter(view, false, tabBeanList, list);
        pager.setAdapter(pagerAdapter);
        // bindPager can run more than once, and EventBus throws if the same subscriber registers
        // twice, so registration is checked first.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Tabs that are not loaded yet, or an index past the list, count as needing their first load.
     */
    public boolean isTabFirstLoadData(int currentIndex) {
        if (tabBeanList == null || currentIndex >= tabBeanList.size()) {
            return true;
        }
        return tabBeanList.get(currentIndex).isFirstLoadData();
    }

    /**
     * For each tab page, finds the first post whose id matches the message and swaps in the
     * message's first behaviour where the behaviour type matches. Only that row is redrawn. For
     * example, if a post holds behaviours of types 1 and 2 and the message carries type 2, only
     * the second entry is replaced.
     */
    @Subscribe
    public void handleMsg(PostModule module) {
        if (null == pagerAdapter) return;
        List<RecyclerView> views = pagerAdapter.getViews();
        if (null == views || views.size() <= 0) return;
        for (RecyclerView mRecyclerView : views) {
            PostAdapter adapter = (PostAdapter) mRecyclerView.getAdapter();
            if (null == adapter || null == module || null == module.getId()) continue;
            List<PostModule> current = adapter.getData();
            for (int index = 0; index < current.size(); index++) {
                PostModule post = current.get(index);
                boolean change = false;
                if (null == post || !post.getId().equals(module.getId())) {
                    change = false;
                } else {
                    List<BehaviorModule> nowList = post.getBehaviors();
                    for (int i = 0; i < nowList.size(); i++) {
                        if (nowList.get(i).getBehaviorType() == module.getBehaviors().get(0).getBehaviorType()) {
                            nowList.set(i, module.getBehaviors().get(0));
                            break;
                        }
                    }
                    // The row is marked changed even when no behaviour type matched, and the scan
                    // of that tab stops at the first post with the same id.
                    change = true;
                }
                if (change) {
                    adapter.notifyItemChanged(index);
                    break;
                }
            }
        }
    }

    @Override
    public void requestData(final boolean refresh) {
        if (view == null) return;
        // The index is captured before the request, so the response updates the tab that was shown
        // when the request was made.
        final int currentIndex = view.getCurrentIndex();
        int pageNo = 1;
        boolean firstLoadData = true;
        // A refresh always asks for page 1 as a first load. A load-more uses the tab's stored page
        // and its forward parameters; for example, a tab holding pageNo 3 requests page 3.
        if (!refresh && tabBeanList != null && tabBeanList.size() > currentIndex && tabBeanList.get(currentIndex) != null) {
            pageNo = tabBeanList.get(currentIndex).getPageNo();
            firstLoadData = tabBeanList.get(currentIndex).isFirstLoadData();
            ForwardModule temp = tabBeanList.get(currentIndex).getForward();
            if (temp != null) {
                MHomeForwardEntity urlQuery = temp.getForwardUrl();
                if (urlQuery != null) {
                    param = Utils.json2String(urlQuery.getParam());
                }
            }
        }
        ArrayMap<String, Object> map = new ArrayMap<>();
        map.put("pageNo", pageNo);
        if (refresh) {  // 刷新请求一次tab数据
            map.put("needHeader", true);
        }
        map.put("param", param);
        HttpUtil.get(IDs.M_FORWARD + forwardWeb, map, new BaseResponse<TopicDetailsModule>(view, firstLoadData) {

            @Override
            public void success(TopicDetailsModule result) {
                if (!viewed) {
                    postView(result.getId());
                }
                List<PostModule> tempModule = result.getData();
                List<TabBean> temp = result.getContents();
                // Without tabs, either from this response or from earlier, there is nothing to
                // update.
                if (temp == null && tabBeanList == null) {
                    return;
                }
                int current = currentIndex;
                // Tabs are (re)built on the first contents or on any refresh. A refresh without
                // contents keeps the old tabs. The tab the server marks selected replaces
                // currentIndex; if several are marked, the last one wins.
                if ((temp != null && tabBeanList == null) || refresh) {
                    if (temp != null) {
                        tabBeanList = temp;
                    }
                    for (int index = 0; index < tabBeanList.size(); index++) {
                        if (tabBeanList.get(index).getSelected()) {
                            current = index;
                        }
                        tabBeanList.get(index).setEmptyView(TopicDetailPresenter.this.view.getEmptyView(index));
                    }
                    // An empty tab list has no selected tab to mark.
                    if (!tabBeanList.isEmpty()) tabBeanList.get(current).setFirstLoadData(false);
                    TopicDetailPresenter.this.view.refreshData(current, result);
                    // An empty tab list is still handed to the view, but it returns before any tab
                    // is indexed.
                    if (tabBeanList.isEmpty()) return;
                } else {
                    TopicDetailPresenter.this.view.addData(current, result);
                }
                // The page number advances only when posts arrived, so an empty page is asked for
                // again next time.
                if (tempModule != null && !tempModule.isEmpty()) {
                    tabBeanList.get(current).incPageNo();
                }
                tabBeanList.get(current).setFirstLoadData(false);
            }

            @Override
            public void finish(boolean sucess) {
                super.finish(sucess);
                if (TopicDetailPresenter.this.view != null) {
                    // The third argument is true when the response held no posts, for example a
                    // null list or a list of size 0.
                    TopicDetailPresenter.this.view.updateRefresh(refresh, sucess, getData() == null || getData().getData() == null || getData().getData().size() == 0);
                }
            }
        });
    }

    /**
     * Sends the view report only for a non-empty id. The request is signed with the MD5 of a
     * "topicid=...&signkey=..." string built from the id.
     */
    private void postView(String topicId) {
        if (TextUtils.isEmpty(topicId)) return;
        final ArrayMap<String, Object> map = new ArrayMap<>();
        map.put("topicId", topicId);
        map.put("signature", MD5.md5(String.format(Locale.getDefault(), "topicid=%1$s&signkey=YOUR_SIGN_KEY", topicId)));
        // the count answers no data (Void): allowNullData takes that for the success
        HttpUtil.postJson(IDs.M_TOPIC_VIEW, map, new BaseResponse<Void>(null, false, false, true) {
            @Override
            public void success(Void data) {
                viewed = true;
            }

            // Failure only delegates, so viewed stays false and the next successful load tries
            // again.
            @Override
            public void failure(int error, String msg, Throwable throwable) {
                super.failure(error, msg, throwable);
            }
        });
    }
}
