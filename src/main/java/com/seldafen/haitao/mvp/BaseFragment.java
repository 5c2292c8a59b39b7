/*
 * Fragment base that builds its presenter from the subclass's generic argument each time
 * onCreateView runs, attaches itself and registers the presenter with the fragment lifecycle, then
 * forwards pull-to-refresh and load-more callbacks to the presenter's listeners.
 */
package com.seldafen.haitao.mvp;

import android.os.Bundle;
import android.support.annotation.CallSuper;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.seldafen.haitao.frame.act.RefreshFragment;

import java.lang.reflect.ParameterizedType;

/**
 * fragment基类
 */
public abstract class BaseFragment<P extends Presenter> extends RefreshFragment implements BaseView {

    protected P presenter;

    private void initPresenter() {
        // Requires the concrete class to extend BaseFragment directly with a class type argument,
        // and that class to have a public no-argument constructor; on either caught failure
        // presenter stays null.
        Class<P> pClass = (Class<P>) ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        try {
            presenter = pClass.newInstance();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    @CallSuper
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //初始化Presenter
        initPresenter();
        presenter.attachView(this);
        getLifecycle().addObserver(presenter);

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @CallSuper
    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter = null;
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshlayout) {
        // Valid only while presenter is set, from onCreateView until onDestroy; a null listener
        // from the presenter skips the call.
        if (presenter.getRefreshListener() != null) {
            presenter.getRefreshListener().onRefresh(refreshlayout);
        }
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
        if (presenter.getLoadMoreListener() != null) {
            presenter.getLoadMoreListener().onLoadMore(refreshlayout);
        }
    }

    /**
     * 给子类实现，让其update刷新
     * 一般用于：activity返回
     */
    public void updateFromActivity() {

    }

}
