/*
 * Sends home-page requests to the IDs.M_FORAD_WEB_INFO endpoint and reports the parsed results to
 * one shared IResponseListener. Each request method builds a parameter map, sends it through
 * HttpUtil, and in its callback passes its isRefresh argument back with the result so the caller
 * can tell a refresh from a further page. setListener must be called before a request for the
 * result to be delivered; while the listener is null, callbacks do nothing. requestSubjectDetail
 * receives a typed result through BaseResponse, while the others parse the raw body with
 * Utils.parseJson.
 */
package com.seldafen.haitao.tab.home.model;

import android.text.TextUtils;

import androidx.collection.ArrayMap;

import com.loopj.android.http.RequestParams;
import com.seldafen.haitao.huodong.model.ActivityListEntity;
import com.seldafen.haitao.network.BaseResponse;
import com.seldafen.haitao.network.HttpUtil;
import com.seldafen.haitao.network.IDs;
import com.seldafen.haitao.network.IRequestListener;
import com.seldafen.haitao.network.IResponseListener;
import com.seldafen.haitao.tab.home.view.recommend.model.MBillFeaturedRecommendData;
import com.seldafen.haitao.util.Utils;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MHome {
    /**
     * Read inside each callback when the response arrives, not when the request is sent, so a
     * listener swapped or cleared in between gets the result or drops it.
     */
    private IResponseListener listener;

    /**展示详细专题页*/
    public void requestSubjectDetail(boolean isRefresh, String subjectId, final int page, String cid) {
        //M_FORAD_WEB_INFO
        RequestParams rp = new RequestParams();
        rp.put("id", "99995");//固定id为99995
        rp.put("page", "" + page);
        if (!TextUtils.isEmpty(cid)) {
            rp.put("param", cid);//分组ID
        }
        Map<String, Object> paramsMap = new ArrayMap<>();
        paramsMap.put("id", "99995");//固定id为99995
        // Page goes in as an Integer here, while the other methods put page into their maps as a
        // String.
        paramsMap.put("page", page);
        if (!TextUtils.isEmpty(cid)) {
            paramsMap.put("param", cid);//分组ID
        }
        // Only paramsMap is handed to HttpUtil.get; the param entry is added only when cid is
        // non-empty.
        HttpUtil.get(IDs.M_FORAD_WEB_INFO, paramsMap, new BaseResponse<ActTopListEntity>() {
            @Override
            public void success(ActTopListEntity result) {
                // isRefresh is captured from the method argument and, though not declared final,
                // must stay effectively final for this anonymous class to compile.
                if (listener != null) {
                    listener.onSuccess(isRefresh, result);
                }
            }

            @Override
            public void failure(int statusCode, String content, Throwable error) {
                // Runs the BaseResponse failure handling first, then forwards only the content
                // string to the listener; the status code and error are not passed on.
                super.failure(statusCode, content, error);
                if (listener != null) {
                    listener.onFailed(content);
                }
            }
        });
    }


    /**
     * page may be null or "", in which case it is left out; otherwise it must be a numeric string.
     */
    public void requestBillFeaturedRecommendData(boolean isRefresh, String id, String page, String cateId) {
        Map<String, Object> params = new ArrayMap<>();
        // Adds indexName=index only for the first page. For example, page "1" or "0" qualifies and
        // "2" does not, and a non-numeric page makes Integer.parseInt throw NumberFormatException
        // before any request is sent.
        if (!TextUtils.isEmpty(page) && Integer.parseInt(page) <= 1) {
            params.put("indexName", "index");
        }
        if (!TextUtils.isEmpty(id)) {
            params.put("id", id);
        }
        if (!TextUtils.isEmpty(page)) {
            params.put("page", page);
        }
        if (!TextUtils.isEmpty(cateId)) {
            params.put("param", cateId);
        }
        // Posts through postWithHeaderResp and parses the raw response text itself instead of
        // using a typed BaseResponse.
        HttpUtil.postWithHeaderResp(IDs.M_FORAD_WEB_INFO, params, new IRequestListener() {
            @Override
            public void onSuccess(String response) {
                if (listener != null) {
                    // A null parse result is reported as a failure with the message 数据异常 instead
                    // of being passed on as a success.
                    MBillFeaturedRecommendData layout = Utils.parseJson(response, MBillFeaturedRecommendData.class);
                    if (layout == null) {
                        if (listener != null) {
                            listener.onFailed("数据异常");
                        }
                    } else {
                        listener.onSuccess(isRefresh, layout);
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Throwable arg0, String arg1) {
                // Only the third callback argument reaches the listener; the status code and
                // throwable are dropped.
                if (listener != null) {
                    listener.onFailed(arg1);
                }
            }
        });
    }

    /**获获取热点爆品数据*/
    public void requestExplosiveGoodsData(boolean isRefresh, String id, String page, String cateId, String tags) {
        Map<String, Object> params = new ArrayMap<>();
        params.put("pageSize", "10");//默认10条
        if (!TextUtils.isEmpty(id)) {
            params.put("id", id);
        }
        if (!TextUtils.isEmpty(page)) {
            params.put("page", page);
        }

        // cateId, when given, is parsed as a JSON object string; if parsing fails the error is
        // printed and an empty object is used below, so the request still goes out.
        JSONObject js = null;
        if (!TextUtils.isEmpty(cateId)) {
            try {
                js = new JSONObject(cateId);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (js == null) {
            js = new JSONObject();
        }

        if (!TextUtils.isEmpty(tags)) {
            JSONArray array = null;
            try {//标签如果不选默认null
                // tags must be a JSON array string and is added under the key tags; for example,
                // cateId {"c":1} with tags ["a"] gives a param holding both c and tags, while a
                // malformed tags string leaves param without tags.
                array = new JSONArray(tags);
                js.put("tags", array);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // param is always sent, as "{}" when both cateId and tags are empty or invalid.
        params.put("param", js.toString());
        // Uses plain HttpUtil.post, unlike the other POST methods here, which use
        // postWithHeaderResp.
        HttpUtil.post(IDs.M_FORAD_WEB_INFO, params, new IRequestListener() {
            @Override
            public void onSuccess(String response) {
                if (listener != null) {
                    MExplosiveGoodsListEntity layout = Utils.parseJson(response, MExplosiveGoodsListEntity.class);
                    if (layout == null) {
                        listener.onFailed("数据异常");
                    } else {
                        listener.onSuccess(isRefresh, layout);
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Throwable arg0, String arg1) {
                if (listener != null) {
                    listener.onFailed(arg1);
                }
            }
        });
    }

    /**
     * Replaces the single listener shared by every request method here and in their pending
     * callbacks; the last call wins.
     */
    public void setListener(IResponseListener listener) {
        this.listener = listener;
    }

    public void requestSecondList(final boolean isRefresh, String id, String p_id, int page, int pageSize) {
        Map<String, Object> params = new ArrayMap<>();
        // The string concatenation turns a null id into the text "null" rather than leaving the
        // key out.
        params.put("id", "" + id);
        if (!TextUtils.isEmpty(p_id)) {   //p_id 分组id   id 子分组id
            params.put("param", p_id);
        }
        params.put("page", "" + page);
        params.put("pageSize", "" + pageSize);
        HttpUtil.postWithHeaderResp(IDs.M_FORAD_WEB_INFO, params, new IRequestListener() {
            @Override
            public void onSuccess(String response) {
                if (listener != null) {
                    ActivityListEntity list = Utils.parseJson(response, ActivityListEntity.class);
                    // When parsing yields null nothing is reported, so the caller gets neither
                    // onSuccess nor onFailed for that response.
                    if (list != null) {
                        listener.onSuccess(isRefresh, list);
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Throwable arg0, String arg1) {
                if (listener != null) {
                    listener.onFailed(arg1);
                }
            }
        });
    }
}
