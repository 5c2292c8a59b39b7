/*
 * Sends two POST requests, a global retailer list and a paged keyword search, and hands the parsed
 * results to one listener set through setListener. Each callback reads the listener when the
 * response arrives, not when the request was sent. A listener set after the request but before the
 * reply still gets it, and a null listener drops the reply. A reply that does not parse produces
 * neither onSuccess nor onFailed. A successful search also records the keyword and, when saving
 * reports true, posts an event so search history views reload.
 */
package com.seldafen.haitao.haowuquanshu.search.model;

import android.support.v4.util.ArrayMap;

import com.seldafen.haitao.haowuquanshu.model.NewDiscoveryEntity;
import com.seldafen.haitao.haowuquanshu.request.NewIResponseListener;
import com.seldafen.haitao.net.IDs;
import com.seldafen.haitao.net.request.HttpUtil;
import com.seldafen.haitao.net.request.IRequestListener;
import com.seldafen.haitao.tab.sort.website.model.MGlobalWebSiteData;
import com.seldafen.haitao.util.EventBusEvents;
import com.seldafen.haitao.util.Utils;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class MNewSearch {
    private NewIResponseListener listener;

    public MNewSearch() {
    }

    public void requestGlobalWebsite() {
        // No parameters are sent for this request; the map stays empty.
        final Map<String, String> httpParam = new ArrayMap<>();
        HttpUtil.postWithHeaderResp(IDs.M_GLOBAL_RETAILERS, httpParam, new IRequestListener() {
            @Override
            public void onSuccess(String res) {
                if (listener != null) {
                    MGlobalWebSiteData mWebSiteData = Utils.parseJson(res, MGlobalWebSiteData.class);
                    if (mWebSiteData != null) {
                        // The retailer list is always reported with refresh set to true, whatever
                        // the caller is doing.
                        listener.onSuccess(true, mWebSiteData);
                    }
                }
            }

            @Override
            public void onFailure(int code, Throwable error, String content) {
                if (listener != null) {
                    listener.onFailed(content, IDs.M_GLOBAL_RETAILERS);
                }
            }
        });
    }

    public void requestSearch(final boolean refresh, final String keyword, int page, int pageSize) {
        Map<String, String> httpParam = new ArrayMap<>();
        // String concatenation turns a null keyword into the text "null" instead of failing.
        httpParam.put("keyword", keyword + "");
        httpParam.put("page", page + "");
        httpParam.put("pageSize", pageSize + "");
        HttpUtil.postWithHeaderResp(IDs.N_SEARCH_INSIDE, httpParam, new IRequestListener() {
            @Override
            public void onSuccess(String res) {
                if (listener != null) {
                    NewDiscoveryEntity entity = Utils.parseJson(res, NewDiscoveryEntity.class);
                    if (entity == null) {
                        return;
                    }
                    // The keyword is saved only after the reply parses, so a failed or unparsable
                    // search leaves history untouched.
                    if (Utils.saveKeyword(keyword)) {
                        //新增搜索过的关键字
                        EventBus.getDefault().post(EventBusEvents.REFRESH_SEARCH_RECORD);
                    }
                    listener.onSuccess(refresh, entity);
                }
            }

            @Override
            public void onFailure(int code, Throwable error, String content) {
                if (listener != null) {
                    // The endpoint ID goes along with the message, so a listener shared by both
                    // requests can tell which one failed.
                    listener.onFailed(content, IDs.N_SEARCH_INSIDE);
                }
            }
        });
    }

    public void setListener(NewIResponseListener listener) {
        this.listener = listener;
    }
}
