/*
 * Loads the global market data and feeds it to the fragment. bindRefresh registers the refresh
 * listener and keeps the hot title view; bindRecyclerView builds the hot list adapter, which must
 * exist before a refresh returns hot sites. onRefresh requests M_GLOBAL_LIST, fills the hot list,
 * keeps the category lists for filterData and passes them to view.updateTab. filterData matches
 * stored site titles against the keyword and passes the deduplicated matches to
 * view.updateSearchData.
 */
package com.seldafen.haitao.tab.golbalmarket;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.seldafen.haitao.R;
import com.seldafen.haitao.act.forward.helper.SecondForwardHelper;
import com.seldafen.haitao.base.BasePresenter;
import com.seldafen.haitao.customview.CustomRefreshView;
import com.seldafen.haitao.customview.CustomToast;
import com.seldafen.haitao.module.ForwardModule;
import com.seldafen.haitao.network.BaseResponse;
import com.seldafen.haitao.network.HttpUtil;
import com.seldafen.haitao.network.IDs;
import com.seldafen.haitao.tab.category.model.CategoryWebsiteEntity;
import com.seldafen.haitao.tab.category.model.GlobalWebsiteEntity;
import com.seldafen.haitao.util.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GlobalPresenter extends BasePresenter<GlobalContract.IView>
        implements GlobalContract.IPresenter {

    /**
     * Adapter of the hot websites list, created by bindRecyclerView.
     */
    private GlobalAdapter quickAdapter;
    /**
     * Last category list loaded by onRefresh; the only source filterData searches.
     */
    List<CategoryWebsiteEntity> categoryWebsites = new ArrayList<>();
    /**
     * Reused buffer of matches; its own object is what updateSearchData receives.
     */
    List<CategoryWebsiteEntity.DataBean> searchResults = new ArrayList<>();
    /**
     * Hot title, shown only once a refresh succeeds.
     */
    private TextView tvHot;

    @Override
    public GlobalContract.IPresenter bindRefresh(CustomRefreshView refresh, TextView textView) {
        refresh.setOnRefreshListener(getRefreshListener());
        tvHot = textView;
        // Returns this so bindRecyclerView can be chained in the fragment.
        return this;
    }

    @Override
    public void bindRecyclerView(RecyclerView recyclerView) {
        quickAdapter = new GlobalAdapter();
        quickAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                GlobalWebsiteEntity.HotWebsitesBean bean = (GlobalWebsiteEntity.HotWebsitesBean) adapter.getItem(position);
                assert bean != null;
                ForwardModule forward = bean.getForward();
                if (forward != null) {
                    SecondForwardHelper.forward(view.getContext(), forward.getForwardWeb(),
                            forward.getForwardUrl(), forward.getShare());
                }
            }
        });
        recyclerView.setAdapter(quickAdapter);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        Map<String, Object> params = new HashMap<>();
        HttpUtil.get(IDs.M_GLOBAL_LIST, params, new BaseResponse<GlobalWebsiteEntity>() {
            @Override
            public void success(GlobalWebsiteEntity result) {
                // After the view is gone the response is dropped without touching any widget.
                if (null == view) {
                    return;
                }
                refreshLayout.finishRefresh(true);
                if (tvHot != null) {
                    tvHot.setVisibility(View.VISIBLE);
                }
                List<GlobalWebsiteEntity.HotWebsitesBean> hotWebsites = result.getHotWebsites();
                // This replaces the list searched by filterData. A null result is stored as an
                // empty list, so a later filter finds nothing.
                categoryWebsites = result.getCategoryWebsites();
                if (categoryWebsites == null) {
                    categoryWebsites = new ArrayList<>();
                }
                // An empty or missing hot list leaves the old hot items in place.
                if (hotWebsites != null && hotWebsites.size() > 0) {
                    quickAdapter.setNewData(hotWebsites);
                }
                // Tabs are only rebuilt when at least one category came back.
                if (null != categoryWebsites && categoryWebsites.size() > 0) {
                    view.updateTab(categoryWebsites);
                }
            }

            @Override
            public void failure(int statusCode, String msg, Throwable e) {
                super.failure(statusCode, msg, e);
                if (null == view) {
                    return;
                }
                // A failure also ends the refresh animation, and shows the message only when it is
                // non-empty.
                refreshLayout.finishRefresh(true);
                if (!TextUtils.isEmpty(msg)) {
                    CustomToast.toastShort(msg);
                }
            }
        });
        params.clear();
    }

    @Override
    public void onDestroy() {
        // After this both lists are null, and filterData then does nothing because of its null
        // check.
        if (categoryWebsites != null) {
            categoryWebsites.clear();
            categoryWebsites = null;
        }
        if (searchResults != null) {
            searchResults.clear();
            searchResults = null;
        }
        super.onDestroy();
    }

    public void filterData(String searchKeyword) {
        if (searchResults != null) {
            searchResults.clear();
            for (CategoryWebsiteEntity categoryWebsite : categoryWebsites) {
                List<CategoryWebsiteEntity.DataBean> data = categoryWebsite.getData();
                if (data == null) {
                    continue;
                }
                for (CategoryWebsiteEntity.DataBean dataBean : data) {
                    if (dataBean != null && !TextUtils.isEmpty(dataBean.getTitle())) {
                        // Case-insensitive substring match, as the keyword arrives lowercased;
                        // with "ama", "Amazon" matches and "eBay" does not.
                        if (dataBean.getTitle().toLowerCase().contains(searchKeyword)) {
                            searchResults.add(dataBean);
                        }
                    }
                }
            }
            if (view != null) {
                // A site listed under several categories is matched once per category, so
                // duplicates are removed before display.
                view.updateSearchData(removeDuplicateWithOrder(searchResults));
            }
        }
    }

    //去掉重复数据
    public List<CategoryWebsiteEntity.DataBean> removeDuplicateWithOrder(List<CategoryWebsiteEntity.DataBean> list) {
        // Removes later items whose id equals an earlier one, in place, keeping first occurrences;
        // j counts down so removals do not shift unchecked indices. Ids [a,b,a,c,b] become
        // [a,b,c].
        if (list != null && list.isEmpty()) {
            return new ArrayList<>();
        }
        for (int i = 0; i < list.size() - 1; i++) {
            for (int j = list.size() - 1; j > i; j--) {
                if (list.get(j).getId().equals(list.get(i).getId())) {
                    list.remove(j);
                }
            }
        }
        return list;
    }

    /**
     * Raw adapter for the hot list; every item is cast to HotWebsitesBean, so only those may be
     * passed to it.
     */
    static class GlobalAdapter extends BaseQuickAdapter {

        GlobalAdapter() {
            super(R.layout.item_hot_website);
        }

        @Override
        protected void convert(@NonNull BaseViewHolder helper, Object item) {
            convertHotWebsite(helper, (GlobalWebsiteEntity.HotWebsitesBean) item);
        }

        //热门网站样式
        protected void convertHotWebsite(@NonNull BaseViewHolder helper,
                                         GlobalWebsiteEntity.HotWebsitesBean item) {
            HttpUtil.getImage(Utils.getString(item.getImage()), helper.getView(R.id.iv_icon), 0);
            helper.setText(R.id.tv_title, Utils.getString(item.getTitle()));
            helper.setText(R.id.tv_title, Utils.getString(item.getTitle()));
            // With BaseQuickAdapter's setGone, false hides the discount label and true shows it,
            // so the label appears only when a rebate title exists.
            if (Utils.isNull(item.getRebateTitle())) {
                helper.setGone(R.id.tv_discount, false);
            } else {
                helper.setGone(R.id.tv_discount, true);
                helper.setText(R.id.tv_discount, Utils.getString(item.getRebateTitle()));
            }
        }
    }
}
