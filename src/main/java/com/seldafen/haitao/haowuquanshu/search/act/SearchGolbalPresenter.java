/*
 * Loads the grouped overseas-website list once, flattens it into SearchItem rows (section
 * headings, group names and site rows) for SearchAdapter, and tracks how many site rows are
 * ticked. It then sends the ticked site ids with the keyword to a search endpoint. bindRecycler
 * must run before requestData or setIds produce rows, because handleData writes to searchAdapter.
 * result keeps the server groups for later rebuilds. ids is an optional list of sites shown first
 * under their own heading and left out of the groups. After a successful search the keyword goes
 * into search history, a refresh event is posted and the view is asked to jump.
 */
package com.seldafen.haitao.haowuquanshu.search.act;

import android.database.sqlite.SQLiteDiskIOException;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.seldafen.haitao.act.search.model.MMoreSearchResponse;
import com.seldafen.haitao.act.search.model.SearchHistory;
import com.seldafen.haitao.frame.view.toast.CustomToast;
import com.seldafen.haitao.mvp.BasePresenter;
import com.seldafen.haitao.mvp.BaseResponse;
import com.seldafen.haitao.net.IDs;
import com.seldafen.haitao.net.request.HttpUtil;
import com.seldafen.haitao.tab.sort.website.model.MWebSiteEntity;
import com.seldafen.haitao.tab.sort.website.model.MWebSiteGroupEntity;
import com.seldafen.haitao.util.EventBusEvents;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class SearchGolbalPresenter extends BasePresenter<SearchGolbalContract.IView>
        implements SearchGolbalContract.IPresenter {
    /**
     * Server groups, filled once and kept; while it is non-empty, requestData skips the network
     * and only rebuilds rows.
     */
    private List<MWebSiteGroupEntity> result;
    private SearchAdapter searchAdapter;
    /**
     * Sites shown first under titleHas; group sites equal to one of these are left out of the
     * groups so none appears twice.
     */
    private List<MWebSiteEntity> ids;
    /**
     * Number of selected website rows, capped at 8. It is recounted whenever the list is rebuilt.
     */
    private int selectCount;
    /**
     * Headings stored by requestData and reused by every rebuild, including rebuilds started by
     * setIds.
     */
    private String titleHas,titleNohas;

    public SearchGolbalPresenter() {
        result = new ArrayList<>();
        selectCount = 0;
    }

    @Override
    public void setIds(List<MWebSiteEntity> ids) {
        this.ids = ids;
        if (searchAdapter != null && !result.isEmpty()){
            handleData();
        }
    }

    @Override
    public void bindRecycler(RecyclerView recycler) {
        searchAdapter = new SearchAdapter();
        recycler.setAdapter(searchAdapter);
        searchAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                SearchItem item = searchAdapter.getItem(position);
                if (item == null) {
                    return;
                }
                // Only site rows toggle; heading and group-name rows ignore taps.
                if (item.getItemType() == SearchItem.ITEM_TITLE3) {
                    MWebSiteEntity entity = item.getEntity();
                    if (entity.isSelected()) {
                        entity.setSelected(false);
                        selectCount -= 1;
                    } else {
                        // With 8 already ticked, tapping a ninth unticked row shows a toast and
                        // leaves both the row and the count unchanged; unticking is always
                        // allowed.
                        if (selectCount == 8) {
                            CustomToast.toastShort("最多只能选择8个海外网站");
                            return;
                        }

                        entity.setSelected(true);
                        selectCount += 1;
                    }
                    // A ticked row may hold an entity from ids rather than from result, so the
                    // equal entity inside the stored group is given the same flag.
                    updateItem(entity);
                    searchAdapter.notifyItemChanged(position);
                }
            }
        });
    }

    /**
     * Finds the group through a probe object with only the category id set, so the lookup matches
     * only if group equality compares what setId sets.
     */
    private void updateItem(MWebSiteEntity entity){
        MWebSiteGroupEntity o = new MWebSiteGroupEntity();
        o.setId(entity.getCategoryId());
        int indexOf = result.indexOf(o);
        if (indexOf > -1) {
            List<MWebSiteEntity> value = result.get(indexOf).getValue();
            int indexOf1 = value.indexOf(entity);
            if (indexOf1 > -1) {
                value.get(indexOf1).setSelected(entity.isSelected());
            }
        }
    }

    @Override
    public void requestData(String titleHas,String titleNohas) {
        this.titleHas = titleHas;
        this.titleNohas = titleNohas;
        // Guarding on an empty result keeps the addAll below from appending the same groups twice.
        if (result.isEmpty()) {
            HttpUtil.get(IDs.M_GLOBAL_RETAILERS1, new BaseResponse<List<MWebSiteGroupEntity>>() {
                @Override
                public void success(List<MWebSiteGroupEntity> data) {
                    // This returns if the view has detached. Otherwise it ends the refresh and
                    // leaves refresh enabled only when the list came back empty.
                    if (view == null) {
                        return;
                    }

                    ((SearchGolbalContract.IView) view).enableRefresh(data.isEmpty());
                    result.addAll(data);
                    handleData();
                }

                @Override
                public void failure(int code, String message, Throwable th) {
                    super.failure(code, message, th);

                    // After a failure, refresh stays enabled so pulling down retries the load.
                    if (view == null) {
                        return;
                    }

                    ((SearchGolbalContract.IView) view).enableRefresh(true);
                }
            });
        } else {
            handleData();
        }
    }

    @Override
    public void searchWebsite(final String keyword) {
        if (!TextUtils.isEmpty(keyword)) {
            // Scans the rows in display order, so the ids go in the order the ticked sites appear
            // on screen.
            List<SearchItem> data = searchAdapter.getData();
            StringBuilder builder = new StringBuilder();

            int index = 0;
            for (SearchItem item : data) {
                if (item.getItemType() == SearchItem.ITEM_TITLE3) {
                    MWebSiteEntity entity = item.getEntity();
                    if (entity.isSelected()) {
                        // Each id gets a leading ';' and the first character is dropped later; for
                        // example, ids 5 and 9 build ";5;9" and send "5;9".
                        builder.append(';');
                        builder.append(item.getEntity().getId());

                        index += 1;
                        // Stops once selectCount ticked rows are found, so the rows after the last
                        // ticked one are not scanned.
                        if (index == selectCount) {
                            break;
                        }
                    }
                }
            }

            // With nothing ticked the builder is empty, so the user is asked to pick a site and no
            // request is sent.
            if (builder.length() < 2) {
                CustomToast.toastShort("请选择海外网站");
                return;
            }

            final String webIds = builder.substring(1);
            Map<String, Object> params = new ArrayMap<>();
            params.put("ids", webIds);
            params.put("keyword", keyword);
            HttpUtil.get(IDs.M_SEARCH_POPUP1, params, new BaseResponse<List<MMoreSearchResponse.DataBean>>(view, true) {
                @Override
                public void success(final List<MMoreSearchResponse.DataBean> dataBeans) {

                    // The keyword is stored in lowercase, and saveOrUpdate updates the row whose
                    // content and platform match, so searches that differ only in case share one
                    // history entry.
                    final String keywordRecord = keyword.toLowerCase();
                    SearchHistory history = new SearchHistory();
                    history.setTime(System.currentTimeMillis());
                    history.setContent(keywordRecord);
                    history.setPlatform("站内");
                    history.setWebId(webIds);
                    boolean isSuccess = false;
                    try {
                        isSuccess = history.saveOrUpdate("content = ? and platform = ?", keywordRecord, "站内");
                    } catch (SQLiteDiskIOException e) {
                        e.printStackTrace();
                    }
                    if (isSuccess) {
                        EventBus.getDefault().post(EventBusEvents.REFRESH_SEARCH_RECORD);
                    }
                    // The jump gets the keyword as typed, not the lowercased one, plus all stored
                    // groups.
                    if (view != null) {
                        ((SearchGolbalContract.IView) view).jumpWebsite(keyword,dataBeans,result);
                    }
                }

                @Override
                public void failure(int code, String message, Throwable th) {
                    super.failure(code, message, th);

                    CustomToast.toastShort(message);
                }
            });
        } else {
            CustomToast.toastShort("请输入搜索关键字");
        }
    }

    /**
     * Builds rows in this order: when ids is non-empty, a titleHas heading and one row per id
     * site; then a titleNohas heading; then each group's name followed by its sites that are not
     * in ids. For example, ids [A] and a group G of [A, B] give: heading, A, heading, G, B.
     */
    private void handleData() {
        List<SearchItem> list = new ArrayList<>();
        if (ids != null && !ids.isEmpty()){
            list.add(new SearchItem(SearchItem.ITEM_TITLE1).setTitle(titleHas));
            for (MWebSiteEntity entity : ids) {
                list.add(new SearchItem(SearchItem.ITEM_TITLE3).setEntity(entity));
            }
        }
        list.add(new SearchItem(SearchItem.ITEM_TITLE1).setTitle(titleNohas));
        for (MWebSiteGroupEntity entity : result) {
            list.add(new SearchItem(SearchItem.ITEM_TITLE2).setTitle(entity.getName()));
            List<MWebSiteEntity> value = entity.getValue();
            if (ids != null && !ids.isEmpty()){
                for (MWebSiteEntity entity1 : value) {
                    if (!ids.contains(entity1)){
                        list.add(new SearchItem(SearchItem.ITEM_TITLE3).setEntity(entity1));
                    }
                }
            } else{
                for (MWebSiteEntity entity2 : value) {
                    list.add(new SearchItem(SearchItem.ITEM_TITLE3).setEntity(entity2));
                }
            }
        }

        // Rebuilt rows come from entities whose selected flag is not cleared here, so the count
        // is taken from the flags still shown.
        selectCount = 0;
        for (SearchItem item : list) {
            if (item.getItemType() == SearchItem.ITEM_TITLE3 && item.getEntity().isSelected()) {
                selectCount += 1;
            }
        }
        // Replaces every adapter row, so positions from earlier taps no longer apply after a
        // rebuild.
        searchAdapter.setNewData(list);
    }
}
