/*
 * Builds the home feed as a RecyclerView list in which each MHomeModelEntity is one row, and the
 * row's numeric type picks its view. setData first strips items whose ids Utils.isAdHide reports
 * as hidden, then stores the list. getMyItemViewType hands each entity's type to
 * onCreateMyViewHolder, which maps it to a layout. onBindMyViewHolder then passes the entity to
 * any view that is a HomeModelBase. The adapter keeps references to the banner row and to the
 * latest HomeLayout it built, so freeMemory and setRefresh can reach them later, and updateItem
 * drops a single item by ad id.
 */
package com.seldafen.haitao.tab.home.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.seldafen.haitao.base.AppConfig;
import com.seldafen.haitao.customview.recyclerview.CustomRecyclerAdapter;
import com.seldafen.haitao.customview.recyclerview.CustomViewHolder;
import com.seldafen.haitao.tab.home.model.AdBean;
import com.seldafen.haitao.tab.home.model.MHomeItemEntity;
import com.seldafen.haitao.tab.home.model.MHomeModelEntity;
import com.seldafen.haitao.tab.home.view.HomeModelBase;
import com.seldafen.haitao.tab.home.view.coupon.Model126Adapter;
import com.seldafen.haitao.tab.home.view.layout.HomeLayout;
import com.seldafen.haitao.tab.home.view.layout.Model100Layout;
import com.seldafen.haitao.tab.home.view.layout.Model1011Layout;
import com.seldafen.haitao.tab.home.view.layout.Model102Layout;
import com.seldafen.haitao.tab.home.view.layout.Model1032Layout;
import com.seldafen.haitao.tab.home.view.layout.Model106Layout;
import com.seldafen.haitao.tab.home.view.layout.Model1091Layout;
import com.seldafen.haitao.tab.home.view.layout.Model111Layout;
import com.seldafen.haitao.tab.home.view.layout.Model112Layout;
import com.seldafen.haitao.tab.home.view.layout.Model114Layout;
import com.seldafen.haitao.tab.home.view.layout.Model115Layout;
import com.seldafen.haitao.tab.home.view.layout.Model116Layout;
import com.seldafen.haitao.tab.home.view.layout.Model117Layout;
import com.seldafen.haitao.tab.home.view.layout.Model1181Layout;
import com.seldafen.haitao.tab.home.view.layout.Model119Layout;
import com.seldafen.haitao.tab.home.view.layout.Model120Layout;
import com.seldafen.haitao.tab.home.view.layout.Model123Layout;
import com.seldafen.haitao.tab.home.view.layout.Model125Layout;
import com.seldafen.haitao.tab.home.view.layout.Model127Layout;
import com.seldafen.haitao.tab.home.view.layout.Model129Layout;
import com.seldafen.haitao.tab.worthbuy.Model105Adapter;
import com.seldafen.haitao.util.Utils;

import java.util.List;

public class HomeAdapter extends CustomRecyclerAdapter {
    /**
     * Passed to the HomeLayout rows and to the layouts that accept setType. It is read only when a
     * row is created, so rows built before setMobType keep the old value.
     */
    private int mobType;
    private List<MHomeModelEntity> dataList = null;
    /**
     * Holds the last HomeLayout created for type 105, 122, 126 or 128. Each new one replaces the
     * previous, so setRefresh reaches only the newest.
     */
    private HomeLayout homeLayout;
    /**
     * Set when a type 100 row is created and kept so freeMemory can reach it afterwards.
     */
    private View bannerLayout;

    /**
     * Does nothing until a row of type 105, 122, 126 or 128 has been created.
     */
    public void setRefresh() {
        if (homeLayout != null) {
            homeLayout.setFirst(true);
        }
    }

    /**
     * Returns this so the call can be chained right after construction.
     */
    public HomeAdapter setMobType(int mobType) {
        this.mobType = mobType;
        return this;
    }

    public void setBannerLayout(View view) {
        bannerLayout = view;
    }

    public void freeMemory() {
        // Nothing happens until a type 100 row has been created and stored here.
        if(bannerLayout != null && bannerLayout instanceof Model100Layout) {
            ((Model100Layout) bannerLayout).freeMemory();
        }
    }

    @Override
    public CustomViewHolder onCreateMyViewHolder(final ViewGroup parent, int viewType) {
        View view;
        Context context = parent.getContext();
        // Unknown types fall to the default and get an empty View. This includes the 0 that
        // getMyItemViewType returns for an out-of-range position. onBindMyViewHolder leaves that
        // View unbound because it is not a HomeModelBase.
        switch (viewType) {
            case 100:
                view = new Model100Layout(context);
                setBannerLayout(view);
                break;
            case 102:
                view = new Model102Layout(context);
                break;
            case 105:
                // The empty braces make an anonymous subclass, so the Model105Adapter type
                // argument is recorded in its generic superclass and can be read at runtime. The
                // module type, the parent's height at this moment and mobType are then applied,
                // and the result becomes homeLayout. Types 122, 126 and 128 follow the same
                // pattern with their own adapter classes.
                HomeLayout homeLayout1 = new HomeLayout<Model105Adapter>(context) {
                };
                homeLayout = homeLayout1.setModuleType(viewType, parent.getHeight(), mobType);
                view = homeLayout;
                break;
            case 106:
                view = new Model106Layout(context);
                break;
            case 111:
                view = new Model111Layout(context).setType(mobType);
                break;
            case 112:
                view = new Model112Layout(context);
                break;
            case 114:
                view = new Model114Layout(context);
                break;
            case 115:
                view = new Model115Layout(context);
                break;
            case 116:
                view = new Model116Layout(context);
                break;
            case 117:
                view = new Model117Layout(context).setType(mobType);
                break;
            case 119:
                view = new Model119Layout(context).setType(mobType);
                break;
            case 120:
                view = new Model120Layout(context);
                break;
            case 122:
                HomeLayout homeLayout2 = new HomeLayout<Model122Adapter>(context) {
                };
                homeLayout = homeLayout2.setModuleType(viewType, parent.getHeight(), mobType);
                view = homeLayout;
                break;
            case 123:
                view = new Model123Layout(context);
                break;
            case 125:
                view = new Model125Layout(context);
                break;
            case 126:
                HomeLayout homeLayout3 = new HomeLayout<Model126Adapter>(context) {
                };
                homeLayout = homeLayout3.setModuleType(viewType, parent.getHeight(), mobType);
                view = homeLayout;
                break;
            case 127:
                view = new Model127Layout(context);
                break;
            case 128:
                HomeLayout homeLayout4 = new HomeLayout<Model128Adapter>(context) {
                };
                homeLayout = homeLayout4.setModuleType(viewType, parent.getHeight(), mobType);
                view = homeLayout;
                break;
            case 129:
                view = new Model129Layout(context);
                break;
            case 1011:
                view = new Model1011Layout(context).setType(mobType);
                break;
            case 1032:
                view = new Model1032Layout(context).setType(mobType);
                break;
            case 1091:
                view = new Model1091Layout(context);
                break;
            case 1181:
                view = new Model1181Layout(context);
                break;
            default:
                view = new View(context);
                break;
        }
        return new CustomViewHolder(view);
    }

    @Override
    public void onBindMyViewHolder(CustomViewHolder holder, int position) {
        // A splitter of exactly "0" means no splitter; null or any other value counts as having
        // one. With a splitter the second argument is 0, without one it is 8dp converted to
        // pixels.
        boolean haveSplitter = !TextUtils.equals("0", dataList.get(position).getSplitter());
        if (holder.itemView instanceof HomeModelBase) {
            ((HomeModelBase) holder.itemView).setData(haveSplitter, haveSplitter ? 0 : AppConfig.dp2px(8), dataList.get(position));
        }
    }

    @Override
    public int getMyItemViewType(int position) {
        // A null list or an out-of-range position returns 0, which makes onCreateMyViewHolder
        // build a placeholder View.
        if (dataList != null && position < dataList.size() && position > -1) {
            return dataList.get(position).getType();
        } else {
            return 0;
        }
    }

    @Override
    public int getMyItemCount() {
        return dataList == null ? 0 : dataList.size();
    }

    /**
     * A null argument is ignored and the current data stays. Hidden ads are removed in place, so
     * the caller's lists are changed, and the adapter keeps that same list object rather than a
     * copy.
     */
    public void setData(List<MHomeModelEntity> modelEntityList) {
        if (modelEntityList == null) {
            return;
        }
        // Both loops run backwards so removing index j does not shift items still to be checked.
        // For example, with items 0..2 where item 2 is hidden, removing it leaves items 0 and 1 at
        // their indexes.
        for (int i = modelEntityList.size() - 1; i >= 0; i--) {
            List<MHomeItemEntity> list = modelEntityList.get(i).getData();
            if (list != null) {
                for (int j = list.size() - 1; j >= 0; j--) {
                    String id = list.get(j).getId();
                    if (Utils.isAdHide(id)) {
                        modelEntityList.get(i).getData().remove(j);
                    }
                }
            }
        }
        dataList = modelEntityList;
        notifyDataSetChanged();
    }

    /**
     * Removes only the first item whose id equals the ad's id, then refreshes the row that held
     * it. With no match nothing changes.
     */
    public void updateItem(AdBean adBean) {
        if (dataList == null || dataList.size() == 0) return;
        for (int i = 0; i < dataList.size(); i++) {
            List<MHomeItemEntity> list = dataList.get(i).getData();
            if (list == null || list.size() == 0) continue;
            for (int j = 0; j < list.size(); j++) {
                if (TextUtils.equals(list.get(j).getId(), adBean.getAdId())) {
                    dataList.get(i).getData().remove(j);
                    // The row itself stays in the list and only its inner item list shrank, so the
                    // row is reported as changed, not removed.
                    notifyItemChanged(i);
                    return;
                }
            }
        }
    }
}
