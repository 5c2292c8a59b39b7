/*
 * Fragment base that lazily builds its presenter from the subclass's first generic type argument,
 * binds it to this view and registers it on the fragment lifecycle. It then sends the inherited
 * refresh and load-more callbacks to the presenter's listeners.
 */
package com.seldafen.haitao.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.lang.reflect.ParameterizedType;
import java.util.Objects;

/**
 * 默认 Fragment 基类，封装完成分页动作，当需要分页时，可直接继承使用，无需再自己实现分页相关功能
 */
public abstract class BaseFragment<P extends Presenter> extends RefreshFragment implements BaseView {
    protected P presenter;

    private void initPresenter() {
        // Requires a direct BaseFragment<SomePresenter> subclass, because the cast to
        // ParameterizedType fails otherwise; instantiation errors only print a trace and leave
        // presenter null.
        Class<P> clazz = (Class<P>) ((ParameterizedType) Objects.requireNonNull(this.getClass().getGenericSuperclass())).getActualTypeArguments()[0];
        try {
            presenter = clazz.newInstance();
        } catch (java.lang.InstantiationException | IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    @CallSuper
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The presenter outlives view recreation because only onDestroy clears it, so a new view
        // reuses it instead of registering a second observer.
        if (presenter == null) {
            initPresenter();
            presenter.attachView(this);
            getLifecycle().addObserver(presenter);
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @CallSuper
    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter = null;
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        if (presenter != null && presenter.getLoadMoreListener() != null)
            presenter.getLoadMoreListener().onLoadMore(refreshLayout);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        if (presenter != null && presenter.getRefreshListener() != null)
            presenter.getRefreshListener().onRefresh(refreshLayout);
    }

    public void setFragmentData(FragmentData data) {

    }

    public void updateFromActivity(boolean isHidden) {

    }
}
