/*
 * Static helpers for the search screen, with no state of their own. One group of methods reads and
 * changes selection flags in a list of website groups, where each MWebSiteGroupEntity holds a
 * value list of MWebSiteEntity. These methods change the passed list in place, so any view that
 * renders from the same list sees the change. Two overloads of checkItem swap the right-hand
 * drawable of a CustomTextView to show whether it is checked. The remaining methods turn search
 * history and hot-search results into SearchItemData sections, and start ActMoreSearch with the
 * results.
 */
package com.seldafen.haitao.act.search.helper;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;

import androidx.core.content.ContextCompat;

import com.seldafen.haitao.R;
import com.seldafen.haitao.act.search.model.MMoreSearchResponse;
import com.seldafen.haitao.act.search.model.HotSpotSearchModule;
import com.seldafen.haitao.act.search.model.SearchHistory;
import com.seldafen.haitao.act.search.model.SearchItemData;
import com.seldafen.haitao.base.ActManager;
import com.seldafen.haitao.customview.CustomTextView;
import com.seldafen.haitao.haowuquanshu.search.act.ActMoreSearch;
import com.seldafen.haitao.tab.category.model.MWebSiteEntity;
import com.seldafen.haitao.tab.category.model.MWebSiteGroupEntity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * desc: 搜索辅助类
 */
public class SearchHelper {
    /**
     * selected item
     */
    public static boolean checkItem(Context context, boolean isSelect, CustomTextView clickView) {
        if (isSelect) {
            // getCompoundDrawables returns the drawables in the order left, top, right, bottom.
            // Indexes 0, 1 and 3 are reused, so only the right drawable changes.
            clickView.setCompoundDrawablesWithIntrinsicBounds(clickView.getCompoundDrawables()[0], clickView.getCompoundDrawables()[1], ContextCompat.getDrawable(context, R.mipmap.icon_search_selected), clickView.getCompoundDrawables()[3]);
        } else {
            clickView.setCompoundDrawablesWithIntrinsicBounds(clickView.getCompoundDrawables()[0], clickView.getCompoundDrawables()[1], ContextCompat.getDrawable(context, R.mipmap.icon_search_unselected), clickView.getCompoundDrawables()[3]);
        }
        // Returns the flag it was given, so a caller can draw the state and store it in one
        // expression.
        return isSelect;
    }

    /**
     * selected item
     */
    public static boolean checkItem(Context context, boolean isSelect, CustomTextView clickView, String color) {
        if (isSelect) {
            clickView.setCompoundDrawablesWithIntrinsicBounds(clickView.getCompoundDrawables()[0], clickView.getCompoundDrawables()[1], ContextCompat.getDrawable(context, R.mipmap.icon_search_tick), clickView.getCompoundDrawables()[3]);
            // Color.parseColor throws IllegalArgumentException on an unparsable string, so color
            // must be a form such as "#RRGGBB".
            clickView.setTextColor(Color.parseColor(color));
        } else {
            // Unlike the three-argument overload, the unselected state removes the right drawable
            // completely instead of showing an unselected icon.
            clickView.setCompoundDrawablesWithIntrinsicBounds(clickView.getCompoundDrawables()[0], clickView.getCompoundDrawables()[1], null, clickView.getCompoundDrawables()[3]);
            clickView.setTextColor(Color.parseColor("#666666"));
        }
        return isSelect;
    }

    /**
     * select more item
     */
    public static int selectMoreItem(List<MWebSiteGroupEntity> list, int groupPosition, int childPosition) {
        if (list == null || list.isEmpty()) {
            return -1;
        }
        // Walks every group and child but acts only on the matching pair. Positions out of range
        // match nothing and throw nothing. For example, groupPosition 1 and childPosition 2 flip
        // only list[1].value[2].
        for (int i = 0; i < list.size(); i++) {
            for (int j = 0; j < list.get(i).getValue().size(); j++) {
                if (i == groupPosition) {
                    if (childPosition == j) {
                        list.get(i).getValue().get(j).setSelected(!list.get(i).getValue().get(j).isSelected());
                    }
                }
            }
        }
        // Returns 0 for any non-empty list, whether or not a match was found; -1 is returned only
        // for a null or empty list.
        return 0;
    }

    /**
     * select more min item
     */
    public static void selectMoreMinItem(List<MWebSiteGroupEntity> list, int groupPosition, int childPosition) {
        if (list == null || list.isEmpty()) {
            return;
        }
        for (int i = 0; i < list.size(); i++) {
            for (int j = 0; j < list.get(i).getValue().size(); j++) {
                if (i == groupPosition) {
                    if (childPosition == j) {
                        // Flips the flag only when it is set, so this can deselect an entry but
                        // can never select one.
                        if (list.get(i).getValue().get(j).isSelected()) {
                            list.get(i).getValue().get(j).setSelected(!list.get(i).getValue().get(j).isSelected());
                        }
                    }
                }
            }
        }
    }

    /**
     * check current select item status
     */
    public static boolean checkIsSelect(List<MWebSiteGroupEntity> list, int groupPosition, int childPosition) {
        if (list == null || list.isEmpty()) {
            return false;
        }
        // This method indexes directly instead of looping, so both positions must be in range.
        if (list.get(groupPosition).getValue().get(childPosition).isSelected()) {
            return true;
        }
        return false;
    }

    /**
     * check is over max select item
     */
    public static boolean checkSelectItem(List<MWebSiteGroupEntity> list) {
        int num = 0;
        if (list == null || list.isEmpty()) {
            return false;
        }
        for (int i = 0; i < list.size(); i++) {
            for (int j = 0; j < list.get(i).getValue().size(); j++) {
                boolean isSelect = list.get(i).getValue().get(j).isSelected();
                if (isSelect) {
                    num++;
                }
            }
        }
        // The count covers all groups. With 8 selected entries the method returns true; with 7 it
        // returns false.
        if (num > 7) {
            return true;
        }
        return false;
    }

    /**
     * get select item
     */
    public static String[] getSelectItem(List<MWebSiteGroupEntity> list) {
        // Slot 0 takes the website id and slot 1 takes its platform name.
        String[] selectWebsite = new String[2];
        if (list == null || list.isEmpty()) {
            return null;
        }

        for (MWebSiteGroupEntity siteGroupEntity : list) {
            List<MWebSiteEntity> value = siteGroupEntity.getValue();
            for (MWebSiteEntity webSiteEntity : value) {
                if (webSiteEntity.isSelected()) {
                    selectWebsite[0] = webSiteEntity.getId();
                    selectWebsite[1] = webSiteEntity.getPlatformName();
                    // Stops at the first selected entry, in group order and then child order, so
                    // when several are selected only the first is reported.
                    return selectWebsite;
                }
            }

        }
        // When nothing is selected, the result is an array with both slots null. This differs from
        // the null returned for a null or empty list.
        return selectWebsite;
    }

    /**
     * wrap history data
     */
    public static SearchItemData wrapHistoryData(List<SearchHistory> searchHistories) {
        if (searchHistories == null || searchHistories.size() == 0) {
            return null;
        }
        SearchItemData searchItemData = new SearchItemData();

        searchItemData.setHistory(true);
        searchItemData.setTitle("最近搜索");
        List<SearchItemData.Element> datas = new ArrayList<>();
        for (SearchHistory searchHistory : searchHistories) {
            // Each history entry gets the fixed hot value "0".
            SearchItemData.Element element = new SearchItemData.Element(searchHistory.getContent(), "0");
            datas.add(element);
        }
        searchItemData.setKeywordElements(datas);
        return searchItemData;
    }

    /**
     * wrap hot spot data
     */
    public static SearchItemData wrapHotSpotData(HotSpotSearchModule hotSpotSearchModule) {
        // Returns null when the module, its data or the data list is missing or empty, so the
        // caller can leave this section out.
        if (hotSpotSearchModule == null || hotSpotSearchModule.getData() == null || hotSpotSearchModule.getData().isEmpty()) {
            return null;
        }
        SearchItemData searchItemData = new SearchItemData();
        searchItemData.setHistory(false);
        searchItemData.setTitle("本站热门搜索");
        List<SearchItemData.Element> hostSpotKeywords = new ArrayList<>();
        for (HotSpotSearchModule.HotSpotBean hotSpotBean : hotSpotSearchModule.getData()) {
            SearchItemData.Element element = new SearchItemData.Element(hotSpotBean.getName(), hotSpotBean.getHot());
            hostSpotKeywords.add(element);
        }
        searchItemData.setKeywordElements(hostSpotKeywords);
        return searchItemData;
    }

    /**
     * 打开各网站的搜索结果页 (ActMoreSearch), 带上服务端返回的网站结果和选择的网站
     */
    public static void handleJump(Context context, MMoreSearchResponse response, String keyword, List<MWebSiteGroupEntity> websiteData) {
        Intent intent = new Intent(context, ActMoreSearch.class);
        // The data and the websiteData list are cast to Serializable for the intent. If a concrete
        // type does not implement it, the cast throws ClassCastException. response must be
        // non-null.
        intent.putExtra("data", (Serializable) response.getData());
        intent.putExtra("keyword", keyword);
        intent.putExtra("websiteData", (Serializable) websiteData);
        ActManager.instance().forwardActivity(context, intent);
    }
}
