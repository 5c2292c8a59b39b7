package com.seldafen.haitao.network;

/**
 * Callback for the deprecated request methods; statusCode may be an HTTP status or a server
 * business code.
 */
public interface IRequestListener {
    /**
     *
     * @param statusCode 网络请求返回
     * @param error      错误
     * @param responseString  响应字符串
     */
    void onFailure(int statusCode, Throwable error, String responseString);

    /**
     * @param data 返回成功数据
     */
    void onSuccess(String data);
}
