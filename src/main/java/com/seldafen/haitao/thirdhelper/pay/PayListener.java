/*
 * Callback that receives each payment outcome that PayTool reports.
 */
package com.seldafen.haitao.thirdhelper.pay;

/**
 * 支付结果监听
 */
public interface PayListener {
    void onFinish(PayResult payResult);

}
