/*
 * Loads the post page for MyFragment and keeps per-tab paging state in the TabBean list the server
 * returns. A request with needHead fetches page one plus the header and tab list, and the pager is
 * rebuilt. Otherwise it fetches the current tab's stored page with that tab's forward parameters,
 * and the result is appended. After each successful load, the tab's page counter advances if posts
 * came back, and its first-load flag is cleared so later tab switches don't reload it. setParam
 * has to run before the first requestData.
 */
package com.seldafen.haitao.tab.topic.my;

import android.support.v4.util.ArrayMap;
import android.support.v4.view.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.seldafen.haitao.common.ForwardModule;
import com.seldafen.haitao.common.UserBehaviorType;
import com.seldafen.haitao.mvp.BaseResponse;
import com.seldafen.haitao.net.IDs;
import com.seldafen.haitao.net.request.HttpUtil;
import com.seldafen.haitao.tab.home.model.MHomeForwardEntity;
import com.seldafen.haitao.tab.topic.BehaviorPresenter;
import com.seldafen.haitao.tab.topic.PostPagerAdapter;
import com.seldafen.haitao.tab.topic.bean.CommunityInfoModule;
import com.seldafen.haitao.tab.topic.bean.PostModule;
import com.seldafen.haitao.tab.topic.bean.TabBean;
import com.seldafen.haitao.util.Utils;

import java.util.List;

public class MyPresenter extends BehaviorPresenter<MyFragment> {

    /**
     * Public so MyFragment.addData can append to a tab's list; it is null until the first
     * bindPager.
     */
    public PostPagerAdapter pagerAdapter;
    /**
     * Holds the per-tab page numbers, first-load flags and forward parameters. It is set from the
     * first response that has tabs and replaced by each needHead response that carries them.
     */
    private List<TabBean> tabBeanList;
    /**
     * param is overwritten with the selected tab's forward parameters on paging requests, so later
     * requests send the last value written.
     */
    private String forwardWeb, param;
    /**
     * Boxed so that null means not known yet; it is taken from the first successful response and
     * then kept.
     */
    private Boolean isOwnPage;

    @Override
    public void onDestroy() {
        // Releases what the adapter registered before the base teardown runs.
        if (pagerAdapter != null) pagerAdapter.unRegister();
        super.onDestroy();
    }

    public void bindPager(ViewPager viewPager, List<PostModule> data) {
        // Every tab gets a click listener. A tab whose forward parameters have collSelected true
        // records collection behaviour, and every other tab gets a listener with no behaviour
        // type.
        for (TabBean bean : tabBeanList) {
            ForwardModule forward = bean.getForward();
            BaseQuickAdapter.OnItemChildClickListener listener = null;
            if (forward != null) {
                MHomeForwardEntity forwardUrl = forward.getForwardUrl();
                if (forwardUrl != null && forwardUrl.getParam().getBooleanValue("collSelected")) {
                    listener = createItemChildClickListener(UserBehaviorType.COLLECTION);
                }
            }
            if (listener == null) {
                listener = createItemChildClickListener((UserBehaviorType) null);
            }
            bean.setListener(listener);
        }
        // A new adapter replaces any previous one; the 3 is passed straight to PostPagerAdapter.
        pagerAdapter = new PostPagerAdapter(view.getContext(), 3, tabBeanList, data);
        viewPager.setAdapter(pagerAdapter);
    }

    public void setParam(String forwardWeb, String param) {
        this.forwardWeb = forwardWeb;
        this.param = param;
    }

    /**
     * Unknown tabs count as a first load, so before the tab list exists any page switch triggers a
     * request.
     */
    public boolean isTabFirstLoadData(int index) {
        if (tabBeanList != null && index < tabBeanList.size()) {
            return tabBeanList.get(index).isFirstLoadData();
        }
        return true;
    }


    @Override
    public void requestData(boolean needHead) {
        if (view == null) return;
        // Example: on tab 2 whose pageNo is 3, a request with needHead false asks for page 3 with
        // tab 2's parameters. With needHead true it always asks for page 1 with the stored param.
        int selectedIndex = view.getCurrentIndex();
        int pageNo = 1;
        boolean isFirstLoad = true;
        if (!needHead && tabBeanList != null && tabBeanList.size() > selectedIndex && tabBeanList.get(selectedIndex) != null) {
            pageNo = tabBeanList.get(selectedIndex).getPageNo();
            isFirstLoad = tabBeanList.get(selectedIndex).isFirstLoadData();
            ForwardModule forward = tabBeanList.get(selectedIndex).getForward();
            if (forward != null) {
                MHomeForwardEntity forwardUrl = forward.getForwardUrl();
                if (forwardUrl != null) {
                    param = Utils.json2String(forwardUrl.getParam());
                }
            }
        }
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("pageNo", pageNo);
        if (needHead) params.put("needHeader", true);
        params.put("param", param);
        // Copied into effectively final locals for the anonymous callback, which runs after this
        // method returns.
        boolean finalIsFirstLoad = isFirstLoad;
        int finalSelectedIndex = selectedIndex;
        HttpUtil.get(IDs.M_FORWARD + "99801", params, new BaseResponse<CommunityInfoModule>(view, isFirstLoad) {
            @Override
            public void success(CommunityInfoModule body) {
                if (view == null) return;
                List<PostModule> dataList = body.getData();
                if (isOwnPage == null) {
                    isOwnPage = body.getOwn();
                }
                int i, selectedIndex = finalSelectedIndex;
                List<TabBean> tabs = body.getContents();
                // With no tabs in the response and none stored, there is nothing to bind or
                // append.
                if (tabs == null && tabBeanList == null) return;
                // Rebuild path, taken for the first tab list or for any header request. A tab
                // flagged selected by the server moves selectedIndex to it; if several are
                // flagged, the last one wins.
                if ((tabs != null && tabBeanList == null) || needHead) {
                    if (tabs != null) tabBeanList = tabs;
                    for (i = 0; i < tabBeanList.size(); i++) {
                        if (tabBeanList.get(i).getSelected()) selectedIndex = i;
                        // Empty views are rebuilt for each tab because their text depends on
                        // isOwnPage and position.
                        tabBeanList.get(i).setEmptyView(view.getEmptyView(isOwnPage, i));
                    }
                    // An empty tab list has no selected tab to mark.
                    if (!tabBeanList.isEmpty()) tabBeanList.get(selectedIndex).setFirstLoadData(false);
                    view.refreshData(selectedIndex, body);
                    // Stops before the per-tab updates below, which would index an empty list.
                    if (tabBeanList.isEmpty()) return;
                } else {
                    // Paging path: appends to the tab that made the request.
                    view.addData(selectedIndex, body);
                }
                // The page number advances only for a non-empty page, so an empty result asks for
                // the same page next time.
                if (dataList != null && !dataList.isEmpty()) {
                    tabBeanList.get(selectedIndex).incPageNo();
                }
                tabBeanList.get(selectedIndex).setFirstLoadData(false);
            }

            @Override
            public void finish(boolean success) {
                super.finish(success);
                if (view != null) {
                    // The third argument is true when the response body, its post list, or both
                    // are missing or empty.
                    view.updateRefresh(needHead, success, getData() == null || getData().getData() == null || getData().getData().size() == 0);
                }
            }
        });
    }

}
