/*
 * Loads the brand groups from the server, flattens them into one list, and filters it for the
 * search box of BrandsFragment. requestData fills sortEntities, tagging each brand with its group
 * key, and shows only brands whose isShow is true. filterData rebuilds the visible list from
 * sortEntities on each query, and both paths push the result to the adapter and to the fragment's
 * updateData. bindRecyclerView must have run before either, since both write to quickAdapter.
 */
package com.seldafen.haitao.tab.sort.brands;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.seldafen.haitao.R;
import com.seldafen.haitao.frame.act.ActManager;
import com.seldafen.haitao.frame.app.AppGlobal;
import com.seldafen.haitao.impl.ItemDecoration;
import com.seldafen.haitao.mvp.BasePresenter;
import com.seldafen.haitao.mvp.BaseResponse;
import com.seldafen.haitao.net.IDs;
import com.seldafen.haitao.net.request.HttpUtil;
import com.seldafen.haitao.tab.sort.brands.model.BrandData;
import com.seldafen.haitao.tab.sort.brands.model.MBrandSortEntity;
import com.seldafen.haitao.tab.sort.list.BrandDynamicsActivity;
import com.seldafen.haitao.util.statics.STEventIDs;

import java.util.ArrayList;
import java.util.List;

/***
 * 品牌分类
 *
 */
public class BrandsPresenter extends BasePresenter<BrandsFragment> {

    /**
     * Every brand from the last successful load, including hidden ones, each tagged with its group
     * key.
     */
    private List<MBrandSortEntity> sortEntities = new ArrayList<>();// 品牌列表

    /**
     * List last produced by a search; requestData builds its own local list and leaves this one
     * unchanged.
     */
    private List<MBrandSortEntity> filterData = new ArrayList<>();

    private BaseQuickAdapter<MBrandSortEntity, BaseViewHolder> quickAdapter;

    public void bindRecyclerView(RecyclerView recycler) {
        recycler.addItemDecoration(new ItemDecoration(recycler.getContext(), LinearLayoutManager.VERTICAL).setDrawables());
        quickAdapter = new BaseQuickAdapter<MBrandSortEntity, BaseViewHolder>(R.layout.item_brand) {
            @Override
            protected void convert(BaseViewHolder holder, MBrandSortEntity item) {
                holder.setText(R.id.tv_name, item.getName());
            }
        };
        recycler.setAdapter(quickAdapter);
        quickAdapter.setOnItemClickListener(getItemClickListener());
    }

    public void filterData(String filterStr) {
        filterData.clear();

        // An empty query restores the default view: only brands with isShow true.
        if (TextUtils.isEmpty(filterStr)) {// 为空 加载全部
            for (MBrandSortEntity item : sortEntities) {
                if (item.isShow()) {// 只有isShow为true的才加载
                    filterData.add(item);
                }
            }
        } else {
            for (MBrandSortEntity item : sortEntities) {
                // A non-empty query matches name or nameDescr case-insensitively regardless of
                // isShow, e.g. "ni" matches a brand named "Nike".
                if ((!TextUtils.isEmpty(item.getNameDescr()) && item.getNameDescr().toLowerCase().contains(filterStr)) || item.getName().toLowerCase().contains(filterStr)) {
                    filterData.add(item);
                }
            }
        }
        // The list is rebuilt even without a view; only the display step is skipped.
        if (view == null) {
            return;
        }
        quickAdapter.setNewData(filterData);

        view.updateData(filterData);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        MBrandSortEntity data = quickAdapter.getItem(position);
        // Guards positions the adapter holds no item for.
        if (data == null) {
            return;
        }
        AppGlobal.getInstance().mobOnEvent(STEventIDs.P002_03);
        Intent intent = new Intent(view.getContext(), BrandDynamicsActivity.class);
        // Opens the brand detail screen with the brand id and an empty title.
        intent.putExtra("brandId", data.getId());
        intent.putExtra("title", "");
        ActManager.instance().forwardActivity(view.getContext(), intent);
    }

    @Override
    public void requestData(final boolean isRefresh) {
        HttpUtil.get(IDs.M_FIND_BRAND, new BaseResponse<List<BrandData>>() {
            @Override
            public void success(List<BrandData> data) {
                // A response arriving after the view is gone is dropped, leaving sortEntities as
                // it was.
                if (view == null) {
                    return;
                }

                sortEntities.clear();
                for (BrandData entity : data) {
                    String key = entity.getKey();
                    List<MBrandSortEntity> list = entity.getValue();
                    for (MBrandSortEntity temp : list) {
                        // The group key is copied onto each brand so section headers and the index
                        // bar can group by it.
                        temp.setTag(key);
                        sortEntities.add(temp);
                    }
                }
                List<MBrandSortEntity> filterData = new ArrayList<>();
                for (MBrandSortEntity item : sortEntities) {
                    if (item.isShow()) {// 只有isShow为true的才加载
                        filterData.add(item);
                    }
                }

                quickAdapter.setNewData(filterData);
                view.updateData(filterData);
            }

            @Override
            public void finish(boolean req_success) {
                super.finish(req_success);
                if (view != null) {
                    // Called after both success and failure so the refresh indicator stops either
                    // way.
                    view.updateRefresh(isRefresh, req_success, true);
                }
            }
        });
    }
}
