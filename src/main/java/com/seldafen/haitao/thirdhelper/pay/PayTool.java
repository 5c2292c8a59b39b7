/*
 * Starts Alipay or WeChat app payments and reports outcomes to one shared PayListener as PayResult
 * objects. Alipay runs on a new thread, which posts the raw result to a Handler; the handler
 * builds an AliPayResult and parses order number, amount and points out of the original order
 * string before calling back. WeChat parses the order JSON into a WechatPayResp, kept in a static
 * field so a later WxApp callback can take order id and price from it, then sends a PayReq through
 * IWXAPI. The handler, listener and WeChat response are static and shared by the single instance.
 */
package com.seldafen.haitao.thirdhelper.pay;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.seldafen.haitao.R;
import com.seldafen.haitao.base.AppGlobal;
import com.seldafen.haitao.util.Utils;

import java.lang.ref.WeakReference;

/*********************************************
 * @ClassName PayTool
 * @Description 支付工具类
 **********************************************/
public class PayTool {
    /** 支付宝支付请求 */
    private static final int RQF_PAY = 1;

    private static WechatPayResp wechatPayResp;

    private static MyHandler mHandler;
    private static PayListener mListener;
/** 微信支付 */
    private IWXAPI iwxapi;

    private volatile static PayTool instance;


    /**
     * Clears pending handler messages, the listener, the WeChat API and the stored WeChat
     * response. The handler itself survives, so the instance can pay again after a new
     * setListener, and iwxapi is recreated on the next WeChat payment.
     */
    public void freeMemory() {
        if(mHandler != null){
            mHandler.removeCallbacksAndMessages(null);
        }
        if(mListener != null){
            mListener = null;
        }
        if(iwxapi != null){
            iwxapi = null;
        }
        if(wechatPayResp != null){
            wechatPayResp = null;
        }
    }


    /**
     * 多线程中的单例模式
     * @return
     */
    public static PayTool getInstance(){
        // Double-checked locking; the volatile field keeps other threads from seeing a half-built
        // instance.
        if (instance == null){
            synchronized (PayTool.class) {
                if(instance == null) {
                    instance = new PayTool();
                }
            }
        }
        return instance;
    }





    @SuppressLint("HandlerLeak")
    private PayTool() {
        // The handler binds to the Looper of the thread that first calls getInstance, so that call
        // must come from a thread with a Looper, and Alipay results are handled on that thread.
        mHandler = new MyHandler(this);
    }

    /**
     * 解析支付宝支付返回的结果并回调
     *
     * @param aliPaySyncResult
     */
    private static void payResult( AliPayResult aliPaySyncResult) {
        // A missing result or an empty order string reports failure with a generic message;
        // otherwise the success flag comes from the result code and the details from the order
        // string.
        PayResult payResult = new PayResult();
        PayType payType = PayType.AliWalletPay;

        if (aliPaySyncResult == null) {
            payResult.setIsSuccessed(false);
            payResult.setErrorInfo("程序异常,请进入订单页查看付款状态");
            payResult(payType, payResult);
            return;
        }
        payResult.setIsSuccessed(aliPaySyncResult.isSuccess());
        if (TextUtils.isEmpty(aliPaySyncResult.getPayInfo())) {
            payResult.setErrorInfo("程序异常,请进入订单页查看付款状态");
            payResult(payType, payResult);
            return;
        }
        String decodedContent = Uri.decode(aliPaySyncResult.getPayInfo());
        // Keeps the text from "biz_content" on, so the first "&"-separated piece is the
        // biz_content parameter.
        decodedContent = decodedContent.substring(decodedContent.indexOf("biz_content"));
        String[] subContent = decodedContent.split("&");
        if (subContent.length < 1) {
            payResult.setErrorInfo("程序异常,请进入订单页查看付款状态");
            payResult(payType, payResult);
            return;
        }

        String timeoutParam = subContent[0];
        String[] infos;
        if (timeoutParam.isEmpty()) {
            infos = null;
        } else {
            // Drops the 12 characters of "biz_content=", then quotes and braces, leaving
            // comma-separated key:value pairs;
            // biz_content={"out_trade_no":"A1","total_amount":"9.90"} becomes
            // out_trade_no:A1,total_amount:9.90.
            timeoutParam = timeoutParam.substring(12, timeoutParam.length());
            timeoutParam = timeoutParam.replace("\"", "").replace("{", "").replace("}", "");
            //多出来的参数 包括 out_trade_no,total_amount,yht_points
            infos = timeoutParam.split(",");
        }

        if (infos != null) {

            int length = infos.length;
            for (int i = 0; i < length; i++) {
                String temp = infos[i];
                if (temp.startsWith("out_trade_no")) {
                    // 13 skips "out_trade_no" plus its separator, so "out_trade_no:A1" gives "A1";
                    // total_amount also skips 13 and yht_points skips 11.
                    payResult.setOrderNo(temp.substring(13, temp.length()));
                }

                if (temp.startsWith("total_amount")) {
                    payResult.setTotalPrice(AppGlobal.getInstance().getString(R.string.STR_SHOPING_CART_23, temp.substring(13, temp.length())));
                }

                if (temp.startsWith("yht_points")) {
                    payResult.setPoints(temp.substring(11, temp.length()));
                }
            }
        }

        payResult(payType, payResult);
    }

    /**
     * Delivers a result only when a listener is set; WxApp results take order id and price from
     * the response saved by the latest weChatPay call.
     */
    public static void payResult(PayType type, PayResult payResult) {

        if (mListener != null) {

            switch (type) {
                //微信支付
                case WxApp:
                    payResult.setOrderNo(wechatPayResp.getOrderId());
                    payResult.setTotalPrice(wechatPayResp.getTotalPrice());
                    break;

                default:
                    break;
            }

            /* 回调支付结果 */
            mListener.onFinish(payResult);
        }

    }


    /**
     * 根据支付类型调用对应的支付方法
     *
     * @param type
     * @param cp
     * @param successReturn
     */
    public PayTool pay(final Activity activity, int type, String cp,
                       String successReturn) {

        // Type codes other than 17 (AliWalletPay) and 12 (WxApp) return null without starting a
        // payment.
        PayTool result = null;
        if (PayType.AliWalletPay.getType() == type) {

            result = aliPay(activity, cp, successReturn);
        }

        else if (PayType.WxApp.getType() == type) {
            result = weChatPay(activity, cp, successReturn);
        }
        return result;
    }



    /**
     * 支付宝支付实现
     *
     * @param cp
     * @param successReturn
     */
    public PayTool aliPay(final Activity activity, final String cp, final String successReturn) {
        Runnable payRunnable = new MyRunnable(activity, cp, successReturn);

        // 必须异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
        return this;
    }

    /**
     * 微信支付实现
     */
    public PayTool weChatPay(Activity activity, String cp, String successReturn) {
        // An empty order string, a null parse result or any exception below returns without
        // calling the listener.
        if (TextUtils.isEmpty(cp)) {
            return this;
        }
        try {
            wechatPayResp = Utils.parseJson(cp, WechatPayResp.class);

            if (wechatPayResp == null) {
                return this;
            }
            wechatPayResp.setSuccessInfo(successReturn);

            // Created once with the app id of the first response and reused until freeMemory
            // clears it.
            if(iwxapi == null) {
                iwxapi = WXAPIFactory.createWXAPI(activity.getApplicationContext(), wechatPayResp.getAppid());
            }

            // Without WeChat installed, failure is reported at once through the listener with a
            // localized message.
            if (!iwxapi.isWXAppInstalled()) {
                PayResult result = new PayResult();
                result.setIsSuccessed(false);
                result.setErrorInfo(activity.getString(R.string.ssdk_wechat_client_inavailable));
                payResult(PayType.WxApp, result);
                return this;
            }



            // Copies the parsed response fields one to one into the request; nothing is reported
            // to the listener here after sending.
            PayReq payRequest = new PayReq();
            payRequest.appId = wechatPayResp.getAppid();
            payRequest.partnerId = wechatPayResp.getPartnerid();
            payRequest.prepayId = wechatPayResp.getPrepayid();
            payRequest.nonceStr = wechatPayResp.getNoncestr();
            payRequest.timeStamp = wechatPayResp.getTimestamp();
            payRequest.packageValue = wechatPayResp.getPackage();
            payRequest.sign = wechatPayResp.getSign();

            /* 调用微信支付API */
            iwxapi.sendReq(payRequest);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return this;
    }

    /**
     * 处理支付宝支付结果
     */
    static class MyHandler extends Handler {
        /**
         * A weak reference, so a queued message alone does not keep the tool alive; messages for a
         * collected tool are ignored.
         */
        private WeakReference<PayTool> weakRef;
        public MyHandler(PayTool tool) {
            weakRef = new WeakReference<PayTool>(tool);
        }
        @Override
        public void handleMessage(Message msg) {
            PayTool tool = weakRef.get();
            if (tool != null) {
                // Rebuilds the Alipay result from the bundle keys written by MyRunnable and passes
                // it to the parser.
                if (msg.what == RQF_PAY) {
                    Bundle bundle = msg.getData();
                    AliPayResult payResult = new AliPayResult(bundle.getString("result"));
                    payResult.payInfo = bundle.getString("payInfo");
                    payResult.success_return = bundle.getString("success_return");
                    PayTool.payResult(payResult);
                }
            }
            super.handleMessage(msg);
        }
    }

    /**
     * 支付状态回调接口
     */
    public PayListener getListener() {
        return mListener;
    }

    /**
     * Writes a static field, so one listener serves every payment and each call replaces the
     * previous listener.
     */
    public void setListener(final PayListener mListener) {
        PayTool.mListener = mListener;
    }



    public IWXAPI getIwxapi() {
        return iwxapi;
    }

    /**
     * Runs the blocking Alipay call off the caller's thread and hands the result, the original
     * order string and the success return to the handler as an RQF_PAY message.
     */
    static class MyRunnable implements Runnable {

        Activity activity;

        String cp;

        String successReturn;

        public MyRunnable(Activity activity, String cp, String successReturn) {
            this.activity = activity;
            this.cp = cp;
            this.successReturn = successReturn;
        }

        @Override
        public void run() {

            //新建支付对象
            PayTask alipay = new PayTask(activity);

            // 调用支付接口，获取支付结果
            String result = alipay.pay(cp, true);
            Message msg = new Message();
            msg.what = RQF_PAY;

            Bundle bundle = new Bundle();

            bundle.putString("result", result);

            // 原始订单信息字符串
            bundle.putString("payInfo", cp);
            bundle.putString("success_return", successReturn);
            msg.setData(bundle);

            // With no handler the result is dropped and no callback happens.
            if (mHandler != null) {
                mHandler.sendMessage(msg);
            }
        }
    }
}
