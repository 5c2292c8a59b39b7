/*
 * Loads brand groups from the server and flattens them into sortEntities, tagging each entry with
 * its group key. Only entries marked isShow are published. filterData rebuilds the filtered list
 * from sortEntities on every search change. Both paths hand the same list to the adapter and to
 * the fragment's updateData, so the rows, sticky headers and index bar stay in step. A click on a
 * row reports the brand and opens its detail activity, and onDestroy empties and nulls both lists.
 */
package com.seldafen.haitao.tab.category.brands;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.seldafen.haitao.R;
import com.seldafen.haitao.act.forward.Second99964Activity;
import com.seldafen.haitao.act.usercenter.login.user.UserBehaviorRequest;
import com.seldafen.haitao.base.ActManager;
import com.seldafen.haitao.base.AppGlobal;
import com.seldafen.haitao.base.BasePresenter;
import com.seldafen.haitao.customview.ItemDecoration;
import com.seldafen.haitao.network.BaseResponse;
import com.seldafen.haitao.network.HttpUtil;
import com.seldafen.haitao.network.IDs;
import com.seldafen.haitao.tab.category.model.BrandData;
import com.seldafen.haitao.tab.category.model.MBrandSortEntity;
import com.seldafen.haitao.util.STEventIDs;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class BrandsPresenter extends BasePresenter<BrandsFragment> {

    /**
     * Holds every entry from the last successful response, with hidden ones included; it is
     * cleared and refilled on each success.
     */
    private List<MBrandSortEntity> sortEntities = new ArrayList<>();
    /**
     * One list instance that each filterData call clears and refills.
     */
    private List<MBrandSortEntity> filterData = new ArrayList<>();
    private BaseQuickAdapter<MBrandSortEntity, BaseViewHolder> quickAdapter;

    public void bindRecyclerView(RecyclerView recyclerView) {
        recyclerView.addItemDecoration(new ItemDecoration(
                recyclerView.getContext(), RecyclerView.VERTICAL)
                .setDrawables());
        quickAdapter = new BaseQuickAdapter<MBrandSortEntity, BaseViewHolder>(R.layout.item_brand) {
            @Override
            protected void convert(@NotNull BaseViewHolder helper, MBrandSortEntity item) {
                convertEntity(helper, item);
            }

            protected void convertEntity(@NotNull BaseViewHolder helper, MBrandSortEntity item) {
                helper.setText(R.id.tv_name, item.getName());
            }
        };
        recyclerView.setAdapter(quickAdapter);
        quickAdapter.setOnItemClickListener(getItemClickListener());
    }

    /**
     * 过滤
     * @param filter 小写的搜索关键字
     */
    public void filterData(String filter) {
        // Both lists are null after onDestroy, so a late text change ends here.
        if (sortEntities == null || filterData == null) {
            return;
        }
        filterData.clear();
        // An empty query shows the same isShow subset as a fresh load.
        if (TextUtils.isEmpty(filter)) {
            for (MBrandSortEntity entity : sortEntities) {
                if (entity.isShow()) {
                    filterData.add(entity);
                }
            }
        } else {
            for (MBrandSortEntity entity : sortEntities) {
                // && binds tighter than ||, so a name match alone is enough even when nameDescr is
                // empty: with filter "ad", a brand named "Adidas" matches. Search results do not
                // check isShow, so hidden entries can match.
                if (!TextUtils.isEmpty(entity.getNameDescr())
                        && entity.getNameDescr().toLowerCase().contains(filter)
                        || entity.getName().toLowerCase().contains(filter)) {
                    filterData.add(entity);
                }
            }
        }
        // Skipped after the view detaches.
        if (view != null) {
            quickAdapter.setNewData(filterData);
            view.updateData(filterData);
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

        // getItem gives null for a position outside the data, and the click is then ignored.
        MBrandSortEntity item = quickAdapter.getItem(position);
        if (item == null) {
            return;
        }
        AppGlobal.getInstance().mobOnEvent(STEventIDs.P002_03);
        // The detail activity gets the brand id, an empty title and the fixed value "99964" under
        // "web".
        Intent intent = new Intent(view.getContext(), Second99964Activity.class);
        intent.putExtra("brandId", item.getId());
        intent.putExtra("title", "");
        intent.putExtra("web", "99964");
        //用户行为上报
        UserBehaviorRequest.postClick ("brand", item.getId());
        ActManager.instance().forwardActivity(view.getContext(), intent);
    }

    @Override
    public void requestData(boolean refresh) {
        HttpUtil.get(IDs.M_FIND_BRAND, new BaseResponse<List<BrandData>>() {

            @Override
            public void success(List<BrandData> data) {
                // A response that arrives after the view detaches is dropped, and finish still
                // decides whether the refresh indicator is updated.
                if (view == null) {
                    return;
                }
                sortEntities.clear();
                // Each group's key, for example "A", becomes the tag of every entry in that group,
                // and entries keep their response order.
                for (BrandData entity : data) {
                    final String key = entity.getKey();
                    for (MBrandSortEntity entity1 : entity.getValue()) {
                        entity1.setTag(key);
                        sortEntities.add(entity1);
                    }
                }

                // A new list is used here, so filterData keeps the result of the last search until
                // the next filterData call.
                List<MBrandSortEntity> temp = new ArrayList<>();
                for (MBrandSortEntity entity : sortEntities) {
                    if (entity.isShow()) {
                        temp.add(entity);
                    }
                }
                quickAdapter.setNewData(temp);
                view.updateData(temp);
            }

            @Override
            public void finish(boolean success) {
                super.finish(success);
                if (view != null) {
                    // The fragment receives the refresh flag from the request along with the
                    // success result.
                    view.updateRefresh(refresh, success, true);
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Nulled so any late call after destruction sees no data; filterData returns early then.
        if (sortEntities != null) {
            sortEntities.clear();
            sortEntities = null;
        }
        if (filterData != null) {
            filterData.clear();
            filterData = null;
        }
    }
}
