/*
 * Expandable list adapter for choosing overseas websites. Each group is an MWebSiteGroupEntity
 * whose getValue list holds MWebSiteEntity children. setData supplies the list and a listener, and
 * optionally a color that switches which site name is shown and how selection is styled through
 * SearchHelper. Each child row carries its own click listener. It updates selection in the shared
 * list via SearchHelper, reports the whole list to the listener and rebinds all rows. Groups only
 * show their name; selection lives on the children.
 */
package com.seldafen.haitao.act.search.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;

import com.seldafen.haitao.R;
import com.seldafen.haitao.act.forward.Second99977Activity;
import com.seldafen.haitao.act.search.helper.SearchHelper;
import com.seldafen.haitao.base.AppGlobal;
import com.seldafen.haitao.customview.CustomTextView;
import com.seldafen.haitao.customview.CustomToast;
import com.seldafen.haitao.network.HttpUtil;
import com.seldafen.haitao.tab.category.model.MWebSiteEntity;
import com.seldafen.haitao.tab.category.model.MWebSiteGroupEntity;
import com.seldafen.haitao.util.STEventIDs;

import java.util.ArrayList;
import java.util.List;

/**
 * 海外网站搜索一级adpter
 */

public class SearchAdapter extends BaseExpandableListAdapter {
    // 数据列表
    private List<MWebSiteGroupEntity> mWebSiteGroupEntityList = new ArrayList<>();
    // 事件监听
    private IOnItemClickListener onItemClickListener = null;
    /**
     * A non-empty color picks getName and the colored SearchHelper.checkItem; null or empty picks
     * getPlatformName and the default checkItem.
     */
    private String color = null;

    @Override
    public int getGroupCount() {
        return mWebSiteGroupEntityList == null ? 0 : mWebSiteGroupEntityList.size();
    }

    @Override
    public int getChildrenCount(int i) {

        // Each level that can be null or empty (the list, the group, its value list) yields zero
        // children instead of throwing.
        if (mWebSiteGroupEntityList == null || mWebSiteGroupEntityList.isEmpty()) {
            return 0;
        }
        if (mWebSiteGroupEntityList.get(i) == null) {
            return 0;
        }
        if (mWebSiteGroupEntityList.get(i).getValue() == null) {
            return 0;
        }
        return mWebSiteGroupEntityList.get(i).getValue().size();
    }

    @Override
    public Object getGroup(int i) {
        return mWebSiteGroupEntityList.get(i);
    }

    @Override
    public Object getChild(int i, int i1) {
        // The second index is the child position within group i.
        return mWebSiteGroupEntityList.get(i).getValue().get(i1);
    }

    @Override
    public long getGroupId(int i) {
        // Constant ids together with hasStableIds returning false mean the list relies on
        // positions, not ids, after notifyDataSetChanged.
        return 0;
    }

    @Override
    public long getChildId(int i, int i1) {
        return 0;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int i, boolean b, View convertView, ViewGroup parent) {
        ParentViewHolder holder;
        // Holder reuse: lookups are done and cached once per inflated row, then read back from the
        // tag on recycled views.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.app_search_list_parent_view, parent, false);
            holder = new ParentViewHolder();

            holder.tvWebsiteSortName = (CustomTextView) convertView.findViewById(R.id.tv_website_sort_name);
            convertView.setTag(holder);
        } else {
            holder = (ParentViewHolder) convertView.getTag();
        }

        MWebSiteGroupEntity mWebSiteGroupEntity = (MWebSiteGroupEntity) getGroup(i);
        holder.tvWebsiteSortName.setCustomText(mWebSiteGroupEntity.getName());
        return convertView;
    }

    @Override
    public View getChildView(int i, final int groupPosition, boolean b, View convertView, ViewGroup parent) {
        final ChildViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.app_search_list_item_view, parent, false);
            holder = new ChildViewHolder();

            holder.ivCountryLogo = (ImageView) convertView.findViewById(R.id.iv_country_logo);
            holder.tvWebsiteName = (CustomTextView) convertView.findViewById(R.id.tv_website_name);
            holder.ivDivider = (ImageView) convertView.findViewById(R.id.iv_divider);
            convertView.setTag(holder);
        } else {
            holder = (ChildViewHolder) convertView.getTag();
        }

        // getChildView's second parameter, named groupPosition, is passed here as the child index
        // within group i.
        final MWebSiteEntity mWebSiteEntity = (MWebSiteEntity) getChild(i, groupPosition);
        if (!TextUtils.isEmpty(color)) {
            holder.tvWebsiteName.setCustomText(mWebSiteEntity.getName());
        } else {
            holder.tvWebsiteName.setCustomText(mWebSiteEntity.getPlatformName());
        }
        // The third parameter is the list's isLastChild flag, so only the last child of each group
        // shows the divider.
        if (b == true) {
            holder.ivDivider.setVisibility(View.VISIBLE);
        } else {
            holder.ivDivider.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(color)) {
            SearchHelper.checkItem(parent.getContext(), mWebSiteEntity.isSelected(), holder.tvWebsiteName, color);
        } else {
            SearchHelper.checkItem(parent.getContext(), mWebSiteEntity.isSelected(), holder.tvWebsiteName);
        }
        HttpUtil.getImage(mWebSiteEntity.getCountryLogo(), holder.ivCountryLogo, 0);
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The analytics event fires only when the hosting context's class is exactly
                // Second99977Activity; subclasses or wrapped contexts do not match.
                if (view.getContext().getClass() == Second99977Activity.class) {
                    AppGlobal.getInstance().mobOnEvent(STEventIDs.P034_01);
                }
                // When SearchHelper.checkSelectItem is true, the tap goes through checkIsSelect. A
                // true result calls selectMoreMinItem, and a false one only toasts that at most 8
                // sites may be chosen. Otherwise selectMoreItem handles the tap.
                if (SearchHelper.checkSelectItem(mWebSiteGroupEntityList)) {
                    if (SearchHelper.checkIsSelect(mWebSiteGroupEntityList, i, groupPosition)) {
                        SearchHelper.selectMoreMinItem(mWebSiteGroupEntityList, i, groupPosition);
                    } else {
                        CustomToast.toastShort("最多只能选择8个海外网站");
                    }
                } else {
                    SearchHelper.selectMoreItem(mWebSiteGroupEntityList, i, groupPosition);
                }
                // The listener receives the adapter's own list, after the SearchHelper call has
                // run on it.
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClickListener(mWebSiteGroupEntityList);
                }
                // Rebinds every visible row so the names and selection styling match the new
                // state.
                notifyDataSetChanged();
            }
        });
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int i, int i1) {
        // Returning false keeps the list's child-click handling out of the way; taps reach the row
        // listener set in getChildView.
        return false;
    }

    static class ParentViewHolder {
        CustomTextView tvWebsiteSortName;
    }

    static class ChildViewHolder {
        ImageView ivCountryLogo;
        CustomTextView tvWebsiteName;
        ImageView ivDivider;
    }

    /**
     * 设置数据源
     *
     * @param mWebSiteGroupEntityList
     * @param listener
     */
    public void setData(List<MWebSiteGroupEntity> mWebSiteGroupEntityList, IOnItemClickListener listener) {
        // Any color from an earlier three-argument call stays in effect, since color is not reset
        // here.
        this.mWebSiteGroupEntityList = mWebSiteGroupEntityList;
        this.onItemClickListener = listener;
        notifyDataSetChanged();
    }

    /**
     * 设置数据源及选中状态的颜色
     * @param mWebSiteGroupEntityList
     * @param listener
     * @param color
     */
    public void setData(List<MWebSiteGroupEntity> mWebSiteGroupEntityList, IOnItemClickListener listener, String color) {
        this.mWebSiteGroupEntityList = mWebSiteGroupEntityList;
        this.onItemClickListener = listener;
        // Passing a null or empty color returns rows to platform names and default styling.
        this.color = color;
        notifyDataSetChanged();
    }

    /**
     * 选择项改变的事件监听
     */
    public interface IOnItemClickListener {
        /**
         * 点击事件回调
         *
         * @param mWebSiteGroupEntityList
         */
        void onItemClickListener(List<MWebSiteGroupEntity> mWebSiteGroupEntityList);
    }
}
