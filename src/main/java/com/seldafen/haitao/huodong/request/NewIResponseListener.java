package com.seldafen.haitao.huodong.request;

/**
 * Callback of the discovery and search requests: the parsed result with whether it was a refresh
 * (or load-more), or the failure message with the id of the request that failed.
 */
public interface NewIResponseListener {

    /**
     * result is untyped; the receiver casts it to whatever its request produces.
     */
    void onSuccess(boolean isRefresh, Object result);

    void onFailed(String errorMsg, String requestId);
}
