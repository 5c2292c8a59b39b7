// Stand-in for the old WeChat SDK (com.tencent.mm.sdk), used for WeChat pay: billing is not
// rebuilt; no WeChat app is here, so no payment request is ever sent and nothing is paid.
package com.tencent.mm.sdk.openapi;

import com.tencent.mm.sdk.modelpay.PayReq;

public interface IWXAPI {
    boolean isWXAppInstalled();

    boolean sendReq(PayReq req);
}
