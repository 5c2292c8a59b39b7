/*
 * Presenter contract with no members beyond Presenter, for views that use only BaseView.
 */
package com.seldafen.haitao.mvp;

public interface EmptyContract {

    interface IPresenter extends Presenter<BaseView> {

    }

}
