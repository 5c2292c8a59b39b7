/*
 * Shows one page of paged article/item results in a RecyclerView with pull-to-refresh and
 * load-more, and hands every request to GrassPresenter. The fragment arguments carry the item-type
 * filter and the brand id. initData reads them, lets the presenter attach its adapter to the list,
 * wires the refresh listener and starts the first refresh. Which query runs depends on the host
 * activity: Second99977Activity supplies a keyword through getSearchTxt, and Second99964Activity
 * uses the brand id. getEmptyView builds the placeholder the presenter shows after an empty or
 * failed refresh.
 */
package com.seldafen.haitao.tab.category.list;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.seldafen.haitao.R;
import com.seldafen.haitao.act.forward.Second99964Activity;
import com.seldafen.haitao.act.forward.Second99977Activity;
import com.seldafen.haitao.base.BaseFragment;
import com.seldafen.haitao.customview.CustomRefreshView;
import com.seldafen.haitao.tab.category.list.product.GrassContract;
import com.seldafen.haitao.tab.category.list.product.GrassPresenter;
import com.seldafen.haitao.util.Utils;

public class GrassChildFragment extends BaseFragment<GrassPresenter> implements GrassContract.IView {

    //searchTxt
    String searchKeyword;
    /**
     * item types to request, e.g. "2,3"
     */
    private String type = null;
    /**
     * When this stays null and the host is Second99964Activity, requestData sends nothing.
     */
    private String brandId = null;


    /**
     * initData overwrites this from the arguments whenever a bundle exists, and sets it to null if
     * the bundle has no "type" key.
     */
    public void setType(String type){
        this.type = type;
    }

    /**
     * "type" is left out of the arguments when Utils.isNull(type) holds. "brandId" is always put,
     * even when it is null.
     */
    public static GrassChildFragment createFrag(String type,String brandId) {
        GrassChildFragment fragment = new GrassChildFragment();
        Bundle args = new Bundle();
        if (!Utils.isNull(type)) {
            args.putString("type", type);
        }
        args.putString("brandId", brandId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initData() {
        super.initData();
        Bundle bundle = getArguments();
        if(bundle!=null){
            type = bundle.getString("type");
            brandId = bundle.getString("brandId");
        }
        // Must run before any requestData, because the presenter's callbacks write into the
        // adapter this call creates.
        presenter.bindRecyclerView((RecyclerView) findViewById(R.id.recycler));
        refreshView = (CustomRefreshView) findViewById(R.id.refresh_layout);
        refreshView.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refresh) {
                requestData(false);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refresh) {
                // Clears the no-more-data state left by an earlier load-more, so paging can
                // continue after a fresh first page.
                refresh.setNoMoreData(false);
                requestData(true);
            }
        });
        requestData(true);
    }


    public void requestData(boolean isRefresh) {
        FragmentActivity activity = getActivity();
        if(activity ==null){
            return;
        }
        // The keyword is read again on every call. With hasSearch true, the presenter skips the
        // request when the keyword is empty. Any other host activity triggers no request at all.
        if(activity instanceof Second99977Activity) {
            searchKeyword = ((Second99977Activity)activity).getSearchTxt();
            presenter.requestData(isRefresh, searchKeyword, true,null, type);
        } else if (activity instanceof Second99964Activity){
            if (brandId!=null) {
                presenter.requestData(isRefresh, null, false, brandId, type);
            }
        }
    }

    /**
     * Always a refresh from page 1. It does nothing while no presenter is attached. With require
     * false, an empty keyword is still fetched, which GrassFragment.request relies on.
     */
    public void request(String keyword,boolean require) {
        searchKeyword = keyword;
        if (presenter != null) {
            presenter.requestData(true, keyword, require,null, type);
        }
    }

    @Override
    public View getEmptyView() {
        View root = LayoutInflater.from(getContext()).inflate(R.layout.empty_search_result, refreshView, false);
        TextView tv_title = root.findViewById(R.id.tv_title);
        // A non-empty keyword gives the formatted search_result text, for example with keyword
        // "bag". Otherwise the fixed no-data text is shown.
        tv_title.setText(!TextUtils.isEmpty(searchKeyword) ? getString(R.string.search_result, searchKeyword) : "暂无数据");
        Button btn = root.findViewById(R.id.btn);
        btn.setVisibility(View.GONE);
        return root;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_grass_child;
    }
}
