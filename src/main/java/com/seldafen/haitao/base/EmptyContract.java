/*
 * Presenter contract for screens that need only the BaseView methods.
 */
package com.seldafen.haitao.base;

public interface EmptyContract {
    interface IPresenter extends Presenter<BaseView> {}
}
