/*
 * Presenter with only BasePresenter's default behavior, for screens needing no presenter logic.
 */
package com.seldafen.haitao.mvp;

public class EmptyPresenter extends BasePresenter<BaseView> implements EmptyContract.IPresenter {
}
