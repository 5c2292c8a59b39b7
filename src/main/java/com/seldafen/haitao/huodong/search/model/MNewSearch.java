/*
 * Sends two POST requests through HttpUtil, parses each JSON reply into a model with
 * Utils.parseJson, and passes the result to the one NewIResponseListener given to setListener. The
 * listener is checked only when the reply arrives, so it must be set by then; if it is null, or
 * parsing returns null, the reply is dropped without any callback. Failures pass on the server
 * message together with the request id, which lets one listener tell the two requests apart.
 */
package com.seldafen.haitao.huodong.search.model;

import androidx.collection.ArrayMap;

import com.seldafen.haitao.huodong.model.NewDiscoveryEntity;
import com.seldafen.haitao.huodong.request.NewIResponseListener;
import com.seldafen.haitao.network.HttpUtil;
import com.seldafen.haitao.network.IDs;
import com.seldafen.haitao.network.IRequestListener;
import com.seldafen.haitao.tab.category.model.MGlobalWebSiteData;
import com.seldafen.haitao.util.EventBusEvents;
import com.seldafen.haitao.util.Utils;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class MNewSearch {

    /**
     * Shared by both requests and read inside their callbacks, so replacing it redirects replies
     * still in flight.
     */
    private NewIResponseListener listener;

    public void setListener(NewIResponseListener li) {
        this.listener = li;
    }

    public void requestGlobalWebsite() {
        ArrayMap<String, String> params = new ArrayMap<>();
        // The retailer list takes no parameters, so the map is sent empty.
        HttpUtil.postWithHeaderResp(IDs.M_GLOBAL_RETAILERS, params, new IRequestListener() {
            @Override
            public void onSuccess(String response) {
                if (listener != null) {
                    MGlobalWebSiteData model = Utils.parseJson(response, MGlobalWebSiteData.class);
                    if (model != null) {
                        // The first argument is always true here; only requestSearch passes a
                        // caller-chosen value.
                        listener.onSuccess(true, model);
                    }
                }
            }

            @Override
            public void onFailure(int errorCode, Throwable error, String message) {
                if (listener != null) {
                    listener.onFailed(message, IDs.M_GLOBAL_RETAILERS);
                }
            }
        });
    }

    public void requestSearch(final boolean isLoadMore, final String keyword, int index, int pageSize) {

        Map<String, String> params = new ArrayMap<>();
        // String concatenation turns a null keyword into the text "null" rather than omitting the
        // parameter.
        params.put("keyword", "" + keyword);
        params.put("page", "" + index);
        params.put("pageSize", "" + pageSize);

        HttpUtil.postWithHeaderResp(IDs.N_SEARCH_INSIDE, params, new IRequestListener() {
            @Override
            public void onSuccess(String response) {
                if (listener != null) {
                    NewDiscoveryEntity discoveryEntity = Utils.parseJson(response, NewDiscoveryEntity.class);
                    if(discoveryEntity==null){
                        return;
                    }

                    // The keyword is saved only after a reply that parses, and the search-record
                    // refresh event is posted only when saveKeyword reports true.
                    if (Utils.saveKeyword(keyword)) {
                        EventBus.getDefault().post(EventBusEvents.REFRESH_SEARCH_RECORD);
                    }
                    // isLoadMore is passed back unchanged from the call, so the listener receives
                    // the same flag it sent.
                    listener.onSuccess(isLoadMore, discoveryEntity);
                }
            }

            @Override
            public void onFailure(int errorCode, Throwable error, String message) {
                if (listener != null) {
                    listener.onFailed(message, IDs.N_SEARCH_INSIDE);
                }
            }
        });
    }
}
