package com.seldafen.haitao.mvp;

import android.support.annotation.IdRes;
import android.view.View;

/**
 * Contract the presenters and BaseResponse use to drive progress dialogs, refresh state and view
 * lookup.
 */
public interface BaseView {

    void showProgressDialog();

    void hideProgressDialog();

    /**
     * Picks which dialog style later showProgressDialog calls use.
     */
    void initProcessDialog(BaseDelegate.DialogType em_type);

    /**
     * 更新刷新控件的状态
     * @param isRefresh  是否可刷新
     * @param isLoadMore 是否可加载
     * @param hasMore    是否加载到最后了
     */
    void updateRefresh(boolean isRefresh, boolean isLoadMore, boolean hasMore);

    <T extends View> T findView(@IdRes int id);
}
