/*
 * Callback for a raw request result: the response text on success, or the status code, error and
 * message on failure.
 */
package com.seldafen.haitao.net.request;

public interface IRequestListener {
    void onSuccess(String response);

    void onFailure(int statusCode, Throwable throwable, String errorMsg);
}
