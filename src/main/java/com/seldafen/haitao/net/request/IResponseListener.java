/*
 * Callback for a processed result: a success flag with a result object, or an error message.
 */
package com.seldafen.haitao.net.request;

public interface IResponseListener {
    void onSuccess(boolean isSuccess, Object obj);

    void onFailed(String errorMsg);
}
