/*
 * Shows a paged, vertically scrolling article list with pull-to-refresh and load-more, fetching
 * pages of ten items from the M_99979 endpoint. request(param, tags) stores the query and loads
 * page 1. Scrolling to the footer loads pageNum, and pulling down reloads page 1. The listeners
 * and the response callbacks share adapter.isLoadMore as a gate: while it is true, load-more
 * triggers are ignored. setData can seed the first page from outside, after which load-more
 * continues from page 2.
 */
package com.seldafen.haitao.tab.home.view.explosivegoods;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import androidx.collection.ArrayMap;
import androidx.recyclerview.widget.RecyclerView;

import com.seldafen.haitao.R;
import com.seldafen.haitao.customview.CustomSwipeRefreshLayout;
import com.seldafen.haitao.customview.CustomToast;
import com.seldafen.haitao.customview.recyclerview.CustomRecyclerView;
import com.seldafen.haitao.customview.recyclerview.LoadMoreView;
import com.seldafen.haitao.customview.recyclerview.OnRecyclerLoadMoreListener;
import com.seldafen.haitao.network.BaseResponse;
import com.seldafen.haitao.network.HttpUtil;
import com.seldafen.haitao.network.IDs;
import com.seldafen.haitao.tab.home.model.AdBean;
import com.seldafen.haitao.tab.home.model.MHomeGoodsItemEntity;
import com.seldafen.haitao.tab.home.model.MHomeItemEntity;
import com.seldafen.haitao.tab.home.view.explosivegoods.adapter.HomeArticleAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CVArticleListLayout extends LinearLayout {
    /**
     * Set to 1 when a refresh answer arrives, and back to 0 once that answer or a later one brings
     * items. As a result, an empty refresh answer clears the list while an empty load-more page
     * does not.
     */
    private int isFirst = 0;// 0非第一次,1第一次
    private List<MHomeItemEntity> contentEntities = new ArrayList<>();
    private HomeArticleAdapter adapter;
    /**
     * The page the next load-more asks for; it grows by one for each non-empty page received.
     */
    private int pageNum = 1;
    /**
     * JSON strings reused on each request: param is parsed as a JSON object and tags as a JSON
     * array.
     */
    private String param, tags;//用来刷新时使用

    CustomSwipeRefreshLayout swipeRefreshLayout;
    CustomRecyclerView recyclerView;
    private int type;
    private OnHideLabelListener onHideLabelListener;

    public CVArticleListLayout(Context context) {
        super(context);
        initViews(context);
    }


    public CVArticleListLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);

    }

    private void initViews(Context context) {
        LayoutInflater.from(context).inflate(R.layout.home_explosive_goods_list, this, true);
        recyclerView = findViewById(R.id.itemsRecyclerView);
        swipeRefreshLayout = findViewById(R.id.swipeRefreshLayout);
        recyclerView.initLinearViews(RecyclerView.VERTICAL);
        adapter = new HomeArticleAdapter();
        adapter.setFooterView(new LoadMoreView(context));
        recyclerView.setAdapter(adapter);
        adapter.setOnLoadmoreListener(recyclerView, new OnRecyclerLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Skips the request while another is in flight or after the server returned an
                // empty page.
                if (!adapter.isLoadMore) {
                    adapter.isLoadMore = true;
                    adapter.setStatus(2);
                    request(false);
                }
            }
        });
        swipeRefreshLayout.setOnPullRefreshListener(new CustomSwipeRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                // Blocks load-more during the refresh. The gate reopens when the refresh returns
                // items or fails.
                adapter.isLoadMore = true;
                request(true);
            }
        });
    }

    public void request(String param, String tags) {
        this.param = param;
        this.tags = tags;
        request(true);
    }

    private void request(final boolean refresh) {
        Map<String, Object> params = new ArrayMap<>();
        // A refresh asks for page 1; pageNum and isFirst are reset only when its answer arrives, so
        // a failed refresh leaves load-more on the page it had reached.
        params.put("pageNo", refresh ? 1 : pageNum);
        params.put("pageSize", 10);
        JSONObject paramObj = null;
        // An empty or unparsable param falls back to an empty object, so the request still carries
        // the two header flags below. Those flags overwrite any keys of the same name from param.
        if (!TextUtils.isEmpty(param)) {
            try {
                paramObj = new JSONObject(param);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (paramObj == null) {
            paramObj = new JSONObject();
        }
        try {
            paramObj.put("needHeader", false);
            paramObj.put("withoutHead", 1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Example: param {"cat":3} and tags ["a","b"] send one param string holding cat,
        // needHeader false, withoutHead 1 and tags ["a","b"]. Tags that fail to parse are left
        // out.
        if (!TextUtils.isEmpty(tags)) {
            try {
                paramObj.put("tags", new JSONArray(tags));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        params.put("param", paramObj.toString());
        HttpUtil.get(IDs.M_99979, params, new BaseResponse<MHomeGoodsItemEntity>() {
            @Override
            public void success(MHomeGoodsItemEntity response) {
                if (refresh) {
                    pageNum = 1;
                    isFirst = 1;
                }
                // An answer without tags clears the stored tags, so later requests send none, and
                // asks the listener to hide the label row.
                if (response.getTags() == null || response.getTags().size() == 0) {
                    tags = "";
                    if (onHideLabelListener != null)
                        onHideLabelListener.onHideLabel();
                }
                List<MHomeItemEntity> list = response.getData();
                if (null != list && list.size() != 0) {//加载更多
                    adapter.isLoadMore = false;
                    // A refresh replaces the list and scrolls to the top, while load-more appends.
                    // Example: after a refresh pageNum goes from 1 to 2, so the next load-more
                    // asks for page 2.
                    if (refresh&&null != contentEntities) {
                        contentEntities.clear();
                        recyclerView.scrollToPosition(0);
                    }
                    pageNum++;
                    contentEntities.addAll(list);
                    adapter.setType(type);
                    adapter.setData(contentEntities);
                    adapter.setStatus(1);
                    isFirst = 0;
                } else {
                    // Load-more stays blocked until a later refresh returns items or a request
                    // fails.
                    adapter.setStatus(4);
                    adapter.isLoadMore = true; //不再请求
                    if (isFirst == 1) {
                        contentEntities.clear();
                        adapter.setData(contentEntities);
                    }
                }
            }

            @Override
            public void failure(int status, String error, Throwable e) {
                // If the request fails during load-more, the footer shows status 3. Otherwise the
                // server message is shown as a toast, if there is one. Load-more can run again.
                if (adapter.isLoadMore && !refresh) {
                    adapter.setStatus(3);
                } else {
                    if (!TextUtils.isEmpty(error)) {
                        CustomToast.toastShort(error);
                    }
                }
                adapter.isLoadMore = false;
            }
        });
    }

    /**
     * The layout keeps the caller's list object, so later refreshes and load-more pages clear and
     * append to that same list. A null or empty list changes nothing.
     */
    public void setData(List<MHomeItemEntity> list, int type) {
        if (null == list || list.size() == 0) return;
        this.type = type;
        recyclerView.scrollToPosition(0);
        // The given list counts as page 1, so load-more starts at page 2.
        pageNum = 2;
        isFirst = 0;
        contentEntities = list;
        adapter.setType(type);
        adapter.setData(contentEntities);
        adapter.setStatus(1);
    }

    public void setParam(String param) {
        this.param = param;
    }

    public CVArticleListLayout setOnHideLabelListener(OnHideLabelListener onHideLabelListener) {
        this.onHideLabelListener = onHideLabelListener;
        return this;
    }

    public void removeItem(AdBean adBean) {
        adapter.removeItem(adBean);
    }

    public interface OnHideLabelListener {
        void onHideLabel();
    }
}
