package com.seldafen.haitao.base;

import android.view.View;

import androidx.annotation.IdRes;

/**
 * Contract that presenters use to drive the screen: find views, end refresh or load-more, and
 * manage the progress dialog.
 */
public interface BaseView {
    <T extends View> T findView(@IdRes int viewId);

    /**
     * 操作 view
     * 根据返回标志，来更新刷新 view
     *
     * @param isRefresh  刷新还是加载更多
     * @param hasData    返回的数据
     * @param isLastPage 是否为最后一页的数据
     */
    void updateRefresh(boolean isRefresh, boolean hasData, boolean isLastPage);

    /**
     * 初始化进度条
     */
    void initProcessDialog(BaseDelegate.DialogType dialogType);

    /**
     * 显示进度条
     */
    void showProgressDialog();

    /**
     * 隐藏进度条
     */
    void hideProgressDialog();


}
