/*
 * Loads global retailer groups and feeds them to the list and the search screen. A refresh fetches
 * the groups and rebuilds dataMap: one entry per group id, plus a sorted merged list under ALL_ID.
 * It then asks the view to rebuild its tabs, and the view calls updateRecyclerData with the chosen
 * id. bindRecyclerView must run before updateRecyclerData, since that method uses quickAdapter.
 * type chooses what an item click opens, and jumpSearchPage hands the selected list to
 * SearchActivity as a sticky event.
 */
package com.seldafen.haitao.tab.golbalwebsite;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.seldafen.haitao.R;
import com.seldafen.haitao.frame.act.ActManager;
import com.seldafen.haitao.frame.app.AppConfig;
import com.seldafen.haitao.frame.app.AppGlobal;
import com.seldafen.haitao.frame.view.toast.CustomToast;
import com.seldafen.haitao.impl.ItemDecoration;
import com.seldafen.haitao.mvp.BasePresenter;
import com.seldafen.haitao.mvp.BaseResponse;
import com.seldafen.haitao.net.IDs;
import com.seldafen.haitao.net.request.HttpUtil;
import com.seldafen.haitao.tab.sort.list.BrandDynamicsActivity;
import com.seldafen.haitao.tab.sort.website.model.MWebSiteEntity;
import com.seldafen.haitao.tab.sort.website.model.MWebSiteGroupEntity;
import com.seldafen.haitao.util.statics.STEventIDs;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class GlobalPresenter extends BasePresenter<GlobalContract.IView> implements GlobalContract.IPresenter {
    /**
     * Serves as the map key of the merged list and as the tag of the first tab in the fragment.
     */
    public static final int ALL_ID = -1;
    public static final int TYPE_WAP = 0;
    public static final int TYPE_APP = 1;
    /**
     * Insertion order puts ALL_ID first and then the groups in response order. Group entries hold
     * the response's own lists.
     */
    private LinkedHashMap<Integer, List<MWebSiteEntity>> dataMap = new LinkedHashMap<>();
    private BaseQuickAdapter<MWebSiteEntity, BaseViewHolder> quickAdapter;
    private int type = TYPE_WAP;

    @Override
    public GlobalContract.IPresenter bindRefresh(SmartRefreshLayout layout) {
        layout.setOnRefreshListener(getRefreshListener());
        return this;
    }

    @Override
    public void setType(int type) {
        this.type = type;
    }

    @Override
    public void bindRecyclerView(RecyclerView recyclerView) {
        // Every call builds a new adapter and replaces quickAdapter, so later data goes to the
        // adapter bound last.
        quickAdapter = new BaseQuickAdapter<MWebSiteEntity, BaseViewHolder>(R.layout.item_website) {

            @Override
            protected void convert(BaseViewHolder helper, MWebSiteEntity item) {
                bindEntity(helper, item);
            }

            protected void bindEntity(BaseViewHolder holder, MWebSiteEntity entity) {
                holder.setText(R.id.tv_title, entity.getName())
                        .setText(R.id.tv_desc, entity.getContent())
                        .setGone(R.id.tv_tag, !TextUtils.isEmpty(entity.getTagging()))
                        .setText(R.id.tv_tag, entity.getTagging());
                holder.getView(R.id.tv_tag)
                        .setBackground(AppConfig.getRoundShape(3.0F, -25257));
                HttpUtil.getImage(entity.getPlatform().getIconUrl(), holder.getView(R.id.iv_icon), -1);
                HttpUtil.getImage(entity.getPlatform().getCountryLogo(), holder.getView(R.id.iv_logo), 0);
            }
        };
        recyclerView.addItemDecoration(new ItemDecoration(recyclerView.getContext(), LinearLayoutManager.VERTICAL)
                .setSize(2));
        recyclerView.setAdapter(quickAdapter);
        quickAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // getItem gives null for a position outside the data, hence the check.
                MWebSiteEntity entity = quickAdapter.getItem(position);
                if (entity != null) {
                    // The app type opens the brand dynamics screen with the website ids as a
                    // string. The wap type opens a web page with the url, name and share data. Any
                    // other type value does nothing.
                    if (type == TYPE_APP) {
                        AppGlobal.getInstance().mobOnEvent(STEventIDs.P002_05);
                        Intent intent = new Intent(view.getContext(), BrandDynamicsActivity.class);
                        intent.putExtra("platformIds", String.valueOf(entity.getWebsiteIds()));
                        intent.putExtra("title", entity.getName());
                        ActManager.instance().forwardActivity(view.getContext(), intent);
                    } else if (type == TYPE_WAP) {
                        AppGlobal.getInstance().mobOnEvent(STEventIDs.P016_01);
                        ActManager.instance().forwardHaitaoWebActivity(view.getContext(), entity.getUrl(),
                                entity.getName(), entity.getShare());
                    }
                }
            }
        });
    }

    @Override
    public void onRefresh(@NonNull final RefreshLayout refreshLayout) {
        HttpUtil.get(IDs.M_GLOBAL_RETAILERS1, new BaseResponse<List<MWebSiteGroupEntity>>() {
            @Override
            public void success(List<MWebSiteGroupEntity> value) {
                // Results that arrive after the view is detached are dropped.
                if (view != null) {
                    refreshLayout.finishRefresh(true);
                    // Clearing first removes groups missing from the new response. An empty
                    // response leaves the map empty and the tabs unchanged, and search then shows
                    // its no-data toast.
                    dataMap.clear();
                    if (!value.isEmpty()) {
                        dataMap.put(ALL_ID, new ArrayList<MWebSiteEntity>());
                        for (MWebSiteGroupEntity entity : value) {
                            // Example: group 3 with [a, b] and group 7 with [c] give ALL_ID → [a,
                            // b, c] after sorting, 3 → [a, b] and 7 → [c]. Entities listed in
                            // several groups appear several times in the merged list.
                            dataMap.get(ALL_ID).addAll(entity.getValue());
                            dataMap.put(entity.getId(), entity.getValue());
                        }
                        // Uses MWebSiteEntity's natural ordering. Only the merged list is sorted,
                        // and group lists keep the server's order.
                        Collections.sort(dataMap.get(ALL_ID));
                        view.updateTab(value);
                    }
                }
            }

            @Override
            public void failure(int code, String message, Throwable t) {
                super.failure(code, message, t);
                if (view != null) {
                    // The spinner is stopped on failure too, and the message is toasted only when
                    // it is non-empty.
                    refreshLayout.finishRefresh(true);
                    if (!TextUtils.isEmpty(message)) {
                        CustomToast.toastShort(message);
                    }
                }
            }
        });
    }

    @Override
    public void updateRecyclerData(int groupId) {
        // An id missing from the map passes null to the adapter.
        quickAdapter.setNewData(dataMap.get(groupId));
    }

    @Override
    public void jumpSearchPage(Context context, int selectId) {
        // The map stays empty until a successful refresh returns at least one group.
        if (dataMap.size() == 0) {
            CustomToast.toastShort("没有可搜索的数据");
            return;
        }
        ActManager.instance().forwardActivity(context, SearchActivity.class, "type", type);
        // The event is sticky, so the list posted after the start call still reaches
        // SearchActivity when it registers. For example, selectId 7 sends group 7's list, and
        // ALL_ID sends the merged list.
        EventBus.getDefault().postSticky(dataMap.get(selectId));
    }
}
