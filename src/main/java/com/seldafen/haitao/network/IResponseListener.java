package com.seldafen.haitao.network;

/**
 * Callback giving data along with whether it came from a refresh.
 */
public interface IResponseListener {

    /**
     * 成功的通知
     *
     * @param isRefresh 判断是否刷新
     * @param data      数据
     */
    void onSuccess(boolean isRefresh, Object data);


    /**
     * 网络请求出错了
     *
     * @param text 提示
     */
    void onFailed(String text);
}
