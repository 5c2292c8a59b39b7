/*
 * Forwards every click to one shared Listener together with the sourceId fixed at construction. A
 * single handler can therefore serve many views and tell them apart by that id.
 */
package com.seldafen.haitao.generated.callback;

import android.view.View;

/**
 * 数据绑定的点击回调: 把点击连同来源序号交给绑定类
 */
public final class OnClickListener implements View.OnClickListener {

    final Listener mListener;
    final int mSourceId;

    public OnClickListener(Listener listener, int sourceId) {
        mListener = listener;
        mSourceId = sourceId;
    }

    @Override
    public void onClick(View callbackArg_0) {
        mListener._internalCallbackOnClick(mSourceId, callbackArg_0);
    }

    public interface Listener {
        void _internalCallbackOnClick(int sourceId, View callbackArg_0);
    }
}
