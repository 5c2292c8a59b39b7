/*
 * Activity base that builds its presenter from the subclass's generic argument, attaches itself as
 * the view and registers the presenter as a lifecycle observer before the platform onCreate runs;
 * onDestroy drops the reference.
 */
package com.seldafen.haitao.mvp;

import android.os.Bundle;

import com.seldafen.haitao.frame.act.ActBase;

import java.lang.reflect.ParameterizedType;

/**
 * activity基类
 */
public abstract class BaseActivity<P extends Presenter> extends ActBase implements BaseView {

    protected P presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        presenter = (P) BaseDelegate.initPresenter((Class) ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0], this);
        getLifecycle().addObserver(presenter);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter = null;
    }

}
