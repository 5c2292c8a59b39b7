/*
 * Sends keyword searches to the server and hands the parsed result to a single registered
 * listener. search posts the platform id and keyword. On a non-empty response it records the
 * lowercased keyword in local search history, posts a refresh event if that save succeeds, then
 * parses and delivers the result. Callbacks read the listener field when the response arrives, so
 * setSearchListener must be called before a reply comes back. With no listener, results are
 * dropped and no history is written.
 */
package com.seldafen.haitao.act.search.model;

import android.content.Context;
import android.database.sqlite.SQLiteDiskIOException;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;

import com.seldafen.haitao.net.IDs;
import com.seldafen.haitao.net.request.HttpUtil;
import com.seldafen.haitao.net.request.IRequestListener;
import com.seldafen.haitao.util.EventBusEvents;
import com.seldafen.haitao.util.Utils;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 搜索功能入口处理
 */
public class MSearch {

    /**
     * onFailed receives the server's failure content, or null when a successful response has an
     * empty body.
     */
    public interface ISearchListener {

        void onSuccess(Context context, Object bean);

        void onFailed(String msg);
    }

    private ISearchListener searchListener = null;


    /**
     * 搜索
     */
    public void search(final Context context, final String param, final String keyword, final String platform) {
        Map<String, Object> map = new ArrayMap<>();
        map.put("id", param);
        map.put("keyword", keyword);

        HttpUtil.postWithHeaderResp(IDs.M_SEARCH_POPUP, map, new IRequestListener() {
            @Override
            public void onSuccess(String response) {

                // Returning here also skips saving history, so searches made with no listener
                // leave no record.
                if (null == searchListener) {
                    return;
                }

                if (TextUtils.isEmpty(response)) {
                    searchListener.onFailed(null);
                } else {

                    // Lowercasing makes "Shoes" and "shoes" the same history entry.
                    String searContent = keyword.toLowerCase();

                    //保存搜索历史记录
                    SearchHistory history = new SearchHistory();
                    history.setTime(System.currentTimeMillis());
                    history.setContent(searContent);
                    history.setPlatform(platform);
                    history.setWebId(param);

                    boolean success = false;
                    try {
                        // Matches on content and platform, so repeating a search on the same
                        // platform updates that row's time and web id instead of adding a
                        // duplicate.
                        success = history.saveOrUpdate("content = ? and platform = ?",
                                searContent, platform);
                    } catch (SQLiteDiskIOException e) {
                        // A disk error leaves success false, so no refresh event goes out, but the
                        // result is still parsed and delivered.
                        e.printStackTrace();
                    }

                    if (success) {
                        EventBus.getDefault().post(EventBusEvents.REFRESH_SEARCH_RECORD);
                    }

                    MSearchResponse bean = Utils.parseJson(response, MSearchResponse.class);
                    // If parsing yields null, neither callback fires and the caller hears nothing.
                    if (null != bean) {
                        searchListener.onSuccess(context, bean);
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Throwable error, String content) {
                if (null == searchListener) {
                    return;
                }

                searchListener.onFailed(content);
            }
        });
    }






    /**
     * 已废弃
     */
    @Deprecated
    public void requestSearch(final Context context, String param, final String keyword, final String platform) {
        Map<String, Object> map = new ArrayMap<>();
        map.put("id", param);
        map.put("keyword", keyword);

        HttpUtil.postWithHeaderResp(IDs.M_SEARCH_URL, map, new IRequestListener() {
            @Override
            public void onSuccess(String response) {

                if (null == searchListener) {
                    return;
                }

                if (TextUtils.isEmpty(response)) {
                    searchListener.onFailed(null);
                } else {
                    MSearchResp bean = Utils.parseJson(response, MSearchResp.class);
                    if (null != bean) {
                        searchListener.onSuccess(context, bean);
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Throwable error, String content) {

                if (null == searchListener) {
                    return;
                }

                searchListener.onFailed(content);
            }
        });
    }





    /**
     * Replaces any earlier listener; passing null makes later responses return without callbacks.
     */
    public void setSearchListener(ISearchListener searchListener) {
        this.searchListener = searchListener;
    }
}
