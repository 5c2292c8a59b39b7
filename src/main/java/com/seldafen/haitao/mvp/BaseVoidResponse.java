/*
 * Response handler for calls whose reply data is ignored: T is Void and success is an empty
 * default.
 */
package com.seldafen.haitao.mvp;

/**
 * <br>不需要接收结果，只需要接收result的Response
 */
public abstract class BaseVoidResponse extends BaseRawResponse<Void> {

    public BaseVoidResponse() {
        super();
    }

    public BaseVoidResponse(BaseView baseView, boolean showDialog) {
        super(baseView, showDialog);
    }

    //让具体使用类，不用再去实现这个空方法
    @Override
    public void success(Void data) {

    }
}
