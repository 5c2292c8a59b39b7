/*
 * Presenter for the community screen whose requestData makes no network call and only sets
 * firstShowDialog to false.
 */
package com.seldafen.haitao.tab.topic.community;

import com.seldafen.haitao.base.BasePresenter;

public class CommunityPresenter extends BasePresenter<CommunityContract.IView> implements CommunityContract.IPresenter {

    private boolean firstShowDialog = true;

    @Override
    public void requestData(boolean refresh) {
        firstShowDialog = false;
    }
}
