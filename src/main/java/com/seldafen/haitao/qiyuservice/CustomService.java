/*
 * Contract for pages that show, hide and open customer service and pass it their page data in the
 * CSUtil.CSPageParams form.
 */
package com.seldafen.haitao.qiyuservice;

import android.content.Context;

public interface CustomService {
    //显示客服按钮
    void CSShowButton();

    //隐藏客服按钮
    void CSHideButton();

    //启动客服界面
    void CSStart(Context context);

    //设置页面参数
    void CSSetPageParams(String pageName, String pageId, CSUtil.CSPageParams params);
}
