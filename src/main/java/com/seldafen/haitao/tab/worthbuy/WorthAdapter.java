/*
 * Multi-type adapter for the worth-buy feed that maps each entity's type to a view type, registers
 * one provider per known type plus a default one, and fills itself from IDs.M_FORAD_WEB_INFO1 ten
 * items at a time. requestData keeps the page counter: a refresh restarts at page 1 and replaces
 * the list, while load-more appends and signals completion or end to the load-more footer.
 * moduleType, set through setMobClickEventType, picks the event ids given to some providers at the
 * moment registerItemProvider runs. setData and removeItem drop entries by id.
 */
package com.seldafen.haitao.tab.worthbuy;

import android.content.Context;
import android.text.TextUtils;

import androidx.collection.ArrayMap;
import androidx.recyclerview.widget.RecyclerView;

import com.seldafen.haitao.customview.RecyclerLayoutManager;
import com.seldafen.haitao.network.BaseResponse;
import com.seldafen.haitao.network.HttpUtil;
import com.seldafen.haitao.network.IDs;
import com.seldafen.haitao.tab.home.model.AdBean;
import com.seldafen.haitao.tab.home.model.MHomeGoodsItemEntity;
import com.seldafen.haitao.tab.home.model.MHomeItemEntity;
import com.seldafen.haitao.tab.home.view.coupon.HomeBottomListAdapter;
import com.seldafen.haitao.tab.worthbuy.provider.WorthDefaultProvider;
import com.seldafen.haitao.tab.worthbuy.provider.WorthType10Provider;
import com.seldafen.haitao.tab.worthbuy.provider.WorthType11Provider;
import com.seldafen.haitao.tab.worthbuy.provider.WorthType1Provider;
import com.seldafen.haitao.tab.worthbuy.provider.WorthType2Provider;
import com.seldafen.haitao.tab.worthbuy.provider.WorthType3Provider;
import com.seldafen.haitao.tab.worthbuy.provider.WorthType4Provider;
import com.seldafen.haitao.tab.worthbuy.provider.WorthType5Provider;
import com.seldafen.haitao.tab.worthbuy.provider.WorthType6Provider;
import com.seldafen.haitao.tab.worthbuy.provider.WorthType7Provider;
import com.seldafen.haitao.tab.worthbuy.provider.WorthType9Provider;
import com.seldafen.haitao.util.STEventIDs;
import com.seldafen.haitao.util.Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class WorthAdapter extends HomeBottomListAdapter {
    /**
     * Known entity types; there is no type 8, and any type outside this set maps to view type 0.
     */
    public static final int Worth_Type_1 = 1;
    public static final int Worth_Type_2 = 2;
    public static final int Worth_Type_3 = 3;
    public static final int Worth_Type_4 = 4;
    public static final int Worth_Type_5 = 5;
    public static final int Worth_Type_6 = 6;
    public static final int Worth_Type_7 = 7;
    public static final int Worth_Type_9 = 9;
    public static final int Worth_Type_10 = 10;
    public static final int Worth_Type_11 = 11;
    public WorthAdapter() {
        this(null);
    }

    public WorthAdapter(List<MHomeItemEntity> data) {
        super(data);
        finishInitialize();
    }

    /**
     * Returns this so the call can be chained after construction.
     */
    public WorthAdapter setMobClickEventType(int moduleType) {
        this.moduleType = moduleType;
        return this;
    }

    @Override
    protected int getViewType(MHomeItemEntity o) {
        return getEntityViewType(o);
    }

    /**
     * Example: an entity of type 11 gets view type 11, while types 8 or 12 get 0.
     */
    protected int getEntityViewType(MHomeItemEntity entity) {
        switch (entity.getType()) {
            case Worth_Type_1:
            case Worth_Type_2:
            case Worth_Type_3:
            case Worth_Type_4:
            case Worth_Type_5:
            case Worth_Type_6:
            case Worth_Type_7:
            case Worth_Type_9:
            case Worth_Type_10:
            case Worth_Type_11:
                return entity.getType();
            default:
                return 0;
        }
    }

    @Override
    public void registerItemProvider() {
        // moduleType 1 selects the P001_ ids and any other value the P003_ ids; the ids are fixed
        // when the provider is created.
        mProviderDelegate.registerProvider(new WorthType1Provider(moduleType == 1 ?
                STEventIDs.P001_108 : STEventIDs.P003_02));
        mProviderDelegate.registerProvider(new WorthType2Provider());
        mProviderDelegate.registerProvider(new WorthType3Provider());
        mProviderDelegate.registerProvider(new WorthType4Provider());
        mProviderDelegate.registerProvider(new WorthType5Provider(moduleType == 1 ?
                STEventIDs.P001_78 : STEventIDs.P003_06));
        // Types 5 and 6 report the same pair of event ids.
        mProviderDelegate.registerProvider(new WorthType6Provider(moduleType == 1 ?
                STEventIDs.P001_78 : STEventIDs.P003_06));
        mProviderDelegate.registerProvider(new WorthType7Provider(moduleType == 1 ?
                STEventIDs.P001_79 : STEventIDs.P003_07));
        mProviderDelegate.registerProvider(new WorthType9Provider());
        mProviderDelegate.registerProvider(new WorthType10Provider());
        mProviderDelegate.registerProvider(new WorthType11Provider());
        // Registered after the typed providers.
        mProviderDelegate.registerProvider(new WorthDefaultProvider());
    }

    public void setData(List<MHomeItemEntity> data) {
        if (data != null && !data.isEmpty()) {
            // Walking backward keeps removals from shifting entries not yet visited: for ids a, b,
            // c with b hidden, i=2 keeps c, i=1 removes b, i=0 keeps a.
            for (int i = data.size() - 1; i >= 0; i--) {
                // Removes entries in place from the caller's list.
                if (Utils.isAdHide(data.get(i).getId())) {
                    data.remove(i);
                }
            }
        }
        // Null or empty input reaches setNewData unchanged.
        setNewData(data);
    }

    /**
     * 删除广告的物品列表
     *
     * @param adBean 需要删除的bean
     */
    public void removeItem(AdBean adBean) {
        List<MHomeItemEntity> entities = getData();
        // Stops at the first entity whose id equals the ad id; with no match the list is left as
        // it is.
        for (int i = 0; i < entities.size(); i++) {
            if (TextUtils.equals(entities.get(i).getId(), adBean.getAdId())) {
                entities.remove(i);
                notifyItemRemoved(i);
                break;
            }
        }
    }

    @Override
    public void bindRecyclerView(RecyclerView mRecyclerView, final Context context, int spanCount) {
        super.bindRecyclerView(mRecyclerView, context, spanCount);
        // Set after the super call, so this non-horizontal manager is the one left on the view.
        mRecyclerView.setLayoutManager(new RecyclerLayoutManager(context) {
            @Override
            public boolean canScrollHorizontally() {
                return false;
            }
        });
    }

    @Override
    public void requestData(String param, final boolean isRefresh) {
        this.param = param;
        if (isRefresh) {
            page = 1;
        } else {
            // Load-more never asks for a page below 2: if no refresh has succeeded and page is
            // still 0 or 1, the request still goes out for page 2.
            page = Math.max(page, 2);
        }
        Map<String, Object> params = new ArrayMap<>();
        params.put("param", param);
        params.put("page", page);
        params.put("pageSize", 10);
        params.put("id", "99978");
        params.put("withoutHead", true);
        HttpUtil.get(IDs.M_FORAD_WEB_INFO1,
                params, new BaseResponse<MHomeGoodsItemEntity>() {
                    @Override
                    public void success(MHomeGoodsItemEntity homeGoodsItemEntity) {
                        // A null body leaves page and the load-more state untouched.
                        if (null == homeGoodsItemEntity) return;
                        // Advanced before the empty check, so an empty page still moves the
                        // counter.
                        page++;
                        List<MHomeItemEntity> data = homeGoodsItemEntity.getData();
                        // A refresh jumps back to the top before the new data is shown.
                        if (isRefresh && getRecyclerView() != null) {
                            getRecyclerView().scrollToPosition(0);
                        }
                        // An empty page ends load-more and, on refresh, clears the old data.
                        if (data == null || data.isEmpty()) {
                            if (isRefresh) {
                                setNewData(new ArrayList<MHomeItemEntity>());
                            }
                            loadMoreEnd();
                            return;
                        }
                        if (isRefresh) {
                            setNewData(data);
                        } else {
                            addData(data);
                            loadMoreComplete();
                        }
                    }

                    @Override
                    public void failure(int code, String errorMsg, Throwable ex) {
                        super.failure(code, errorMsg, ex);
                        // A failed refresh keeps the current list, while a failed load-more marks
                        // loading as ended.
                        if (!isRefresh) {
                            loadMoreEnd();
                        }
                    }
                });
    }
}
