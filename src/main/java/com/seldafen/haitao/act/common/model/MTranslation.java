/*
 * Sends a product's description and features to the translation endpoint and hands the translated
 * texts, reformatted as HTML, to a registered listener. The product is read from the shared
 * ProductDataHelper instance when the request is made. The listener field is read only when the
 * reply arrives, so setListener just has to run before the response comes back.
 */
package com.seldafen.haitao.act.common.model;

import androidx.collection.ArrayMap;
import android.text.TextUtils;

import com.seldafen.haitao.act.product.helper.ProductDataHelper;
import com.seldafen.haitao.act.product.model.MProductDetailResp;
import com.seldafen.haitao.network.BaseResponse;
import com.seldafen.haitao.network.IDs;
import com.seldafen.haitao.network.HttpUtil;
import com.seldafen.haitao.util.Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Description：百度翻译相关
 */
public class MTranslation {

    private IBaiduListener listener = null;

    public void requestBaiduFanyi() {
        MProductDetailResp mProductDetailResp = ProductDataHelper.instance().getmProductDetailResp();
        List<String> list = new ArrayList<>();
        // With no current product the list stays empty, yet the request is still sent.
        if (mProductDetailResp != null) {
            list.add(Utils.nullToEmpty(mProductDetailResp.getDescription()));
            list.add(Utils.nullToEmpty(mProductDetailResp.getFeatures()));
        }
        Map<String, List<String>> params = new ArrayMap<>(1);
        params.put("sources", list);
        HttpUtil.post(IDs.M_FANYI, Utils.json2String(params), new BaseResponse<List<String>>() {
            @Override
            public void success(List<String> mBaiduFanyiResp) {
                // The reply is used only when it has at least two entries, index 0 being the
                // description and index 1 the features; any shorter reply means the listener is
                // never called.
                if (listener != null && mBaiduFanyiResp.size() > 1) {
                    List<String> list = new ArrayList<>();
                    if (!TextUtils.isEmpty(mBaiduFanyiResp.get(0))) {
                        // Each line break in the description becomes <br />, and two more are
                        // appended so the description ends with a blank gap.
                        list.add(mBaiduFanyiResp.get(0).replaceAll("\n", "<br />")
                                .concat("<br /><br />"));
                    }
                    if (!TextUtils.isEmpty(mBaiduFanyiResp.get(1))) {
                        // Each line break in the features becomes a grey bullet, so "a\nb" renders
                        // as "a" followed by a bulleted "b" on the next line.
                        list.add(mBaiduFanyiResp.get(1)
                                .replaceAll("\n", "<font color=\"#333333\"><br /> \u2022 \t</font>"));
                    }
                    listener.onSuccess(list);
                }
            }

            @Override
            public void failure(int code, String message, Throwable e) {
                super.failure(code, message, e);
                if (listener != null) {
                    listener.onFailure(code, message);
                }
            }
        });
    }

    public void setListener(IBaiduListener listener) {
        this.listener = listener;
    }

    public interface IBaiduListener {

        void onSuccess(List<String> mBaiduFanyiResp);

        void onFailure(int result, String errorMsg);
    }
}
