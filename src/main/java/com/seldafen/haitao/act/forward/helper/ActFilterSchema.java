/*
 * Handles scheme links: initData hides the title bar and passes the intent's data Uri to
 * SecondForwardHelper.forward, and onStop calls finish once another screen covers it.
 */
package com.seldafen.haitao.act.forward.helper;

import com.seldafen.haitao.base.ActBase;

/**
 * 外部链接(scheme)打开应用: 按链接里的 forwardWeb/forwardUrl/share 跳转, 被新页面盖住后结束自己
 */
public class ActFilterSchema extends ActBase {

    @Override
    protected int getContentLayoutId() {
        return 0;
    }

    @Override
    protected void initData() {
        hideTitleBar();
        SecondForwardHelper.forward(this, getIntent().getData());
    }

    @Override
    protected void onStop() {
        super.onStop();
        finish();
    }
}
