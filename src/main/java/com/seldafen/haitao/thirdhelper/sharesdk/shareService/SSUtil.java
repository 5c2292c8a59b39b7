package com.seldafen.haitao.thirdhelper.sharesdk.shareService;

import android.content.Context;

import com.seldafen.haitao.thirdhelper.sharesdk.ShareModel;

import java.util.HashMap;

public interface SSUtil {

    /**
     * Registers platform credentials; it must run before any share.
     */
    void init();

    /**
     * @param context   context
     * @param ssType    平台类型
     * @param shareModel 分享数据
     * @return 是否分享成功
     */
    boolean share(Context context, SSType ssType, ShareModel shareModel);

    /**
     * Returns false for a null model or an unsupported type. A true result means the share was
     * started, not that it finished; the outcome arrives through the listener.
     */
    boolean share(Context context, SSType ssType, ShareModel shareModel, ShareActionListener shareActionListener);

    interface ShareActionListener
    {
        /**
         * 操作完成时将触发此方法
         *
         * @param ssType       平台类型
         * @param action     操作对应的常量
         * @param returnedMap 分享返回的结果
         */
        void onComplete(SSType ssType, int action, HashMap<String, Object> returnedMap);

        /**
         * 操作失败时将触发此方法
         *
         * @param ssType 平台类型
         * @param action   操作对应的常量
         * @param throwable 错误原因
         */
        void onError(SSType ssType, int action, Throwable throwable);

        /**
         * 操作被用户取消时将触发此方法
         *
         * @param ssType 平台类型
         * @param action   操作对应的常量
         */
        void onCancel(SSType ssType, int action);
    }
}
