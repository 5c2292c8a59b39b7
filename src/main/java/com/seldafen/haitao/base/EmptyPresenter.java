/*
 * Default presenter for screens without their own logic; it keeps all BasePresenter default
 * behaviour.
 */
package com.seldafen.haitao.base;

public class EmptyPresenter extends BasePresenter<BaseView> implements EmptyContract.IPresenter {
}
