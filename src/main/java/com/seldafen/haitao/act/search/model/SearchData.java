/*
 * Holds the two inputs of the search suggestion area as a plain mutable pair: the saved history
 * list and the hot-search module, which are what wrapHistoryData and wrapHotSpotData take. Neither
 * field is checked, so either one may be null.
 */
package com.seldafen.haitao.act.search.model;

import java.util.List;

public class SearchData {
    private List<SearchHistory> mSearchHistories;
    private HotSpotSearchModule mHotSpotSearchModule;

    public SearchData() {
    }

    public SearchData(List<SearchHistory> searchHistories, HotSpotSearchModule hotSpotSearchModule) {
        mSearchHistories = searchHistories;
        mHotSpotSearchModule = hotSpotSearchModule;
    }

    public List<SearchHistory> getSearchHistories() {
        return mSearchHistories;
    }

    public void setSearchHistories(List<SearchHistory> searchHistories) {
        mSearchHistories = searchHistories;
    }

    public HotSpotSearchModule getHotSpotSearchModule() {
        return mHotSpotSearchModule;
    }

    public void setHotSpotSearchModule(HotSpotSearchModule hotSpotSearchModule) {
        mHotSpotSearchModule = hotSpotSearchModule;
    }
}
