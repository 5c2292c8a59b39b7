/*
 * Base for forward target screens: onCreate copies the web, param and title extras into fields
 * before it calls super.onCreate, so they are already set for any code the base onCreate runs.
 */
package com.seldafen.haitao.act.forward.helper;

import android.os.Bundle;

import com.seldafen.haitao.base.BaseActivity;
import com.seldafen.haitao.base.Presenter;

/**
 * 原生跳转页面的基类: 取出 SecondForwardHelper 放入的跳转id、参数和标题
 */
public abstract class SecondIntentActivity<P extends Presenter> extends BaseActivity<P> {

    /** 跳转id(forwardWeb) */
    protected String web;
    /** 跳转参数, JSON文本 */
    protected String param;
    protected String title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        web = getIntent().getStringExtra("web");
        param = getIntent().getStringExtra("param");
        title = getIntent().getStringExtra("title");
        super.onCreate(savedInstanceState);
    }
}
