/*
 * Holds an IResponseListener set through setListener and sends no request of its own.
 */
package com.seldafen.haitao.act.usercenter.model;

import com.seldafen.haitao.network.IResponseListener;

public class MLogin {
    private IResponseListener listener = null;

    public void setListener(IResponseListener listener) {
        this.listener = listener;
    }
}
