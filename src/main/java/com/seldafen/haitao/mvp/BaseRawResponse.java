/*
 * Response handler that hands the result's data to success as is, even when null, and returns
 * false from raw so BaseResponse skips its data check and its own success call.
 */
package com.seldafen.haitao.mvp;

// 在raw(Result)中直接以原始data回调success，不检查data是否为空
public abstract class BaseRawResponse<T> extends BaseResponse<T> {

    //实现 success方法，便 具体类使用时，不用再去实现，
    @Override
    public void success(T data) {

    }

    public BaseRawResponse() {
        super();
    }

    public BaseRawResponse(BaseView baseView, boolean showDialog) {
        super(baseView, showDialog);
    }

    public BaseRawResponse(BaseView baseView, boolean showDialog, boolean skip) {
        super(baseView, showDialog, skip);
    }

    @Override
    public boolean raw(Result<T> result) {
        success(result.getData());
        return false;
    }

}
