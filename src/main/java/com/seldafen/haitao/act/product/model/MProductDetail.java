/*
 * Sends product-page network requests through HttpUtil and hands each result to one
 * IProductDetailListener, which is set with setListener. Every callback reads the listener field
 * when it runs, not when the request starts, so changing the listener redirects requests already
 * in flight, and a null listener drops their results. requestProductDetail alone shows a progress
 * dialog and hides it in both its success and failure callbacks. The detail, add-to-cart and
 * cart-count requests all report errors through the shared onFailure.
 */
package com.seldafen.haitao.act.product.model;

import android.net.Uri;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;

import com.seldafen.haitao.act.product.model.entity.MProductSizeInfoEntity;
import com.seldafen.haitao.frame.app.AppConfig;
import com.seldafen.haitao.frame.dialog.DialogTools;
import com.seldafen.haitao.mvp.BaseResponse;
import com.seldafen.haitao.net.IDs;
import com.seldafen.haitao.net.request.HttpUtil;
import com.seldafen.haitao.net.request.IRequestListener;
import com.seldafen.haitao.util.Utils;

import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.Map;

public class MProductDetail {

  /**
   * Null until setListener is called, so each callback checks it before use.
   */
  private IProductDetailListener listener = null;

  public void requestProductDetailSizeInfo(String categoryId, String brandId, String productGender,
      String country) {
    Map<String, String> map = new ArrayMap<>();
    // Null or empty arguments are sent as "", so all four keys are always present in the request.
    map.put("categoryId", TextUtils.isEmpty(categoryId) ? "" : categoryId);//分类ID
    map.put("brandId", TextUtils.isEmpty(brandId) ? "" : brandId);//品牌ID
    map.put("productGender", TextUtils.isEmpty(productGender) ? "" : productGender);//性别
    map.put("country", TextUtils.isEmpty(country) ? "" : country);//国家

    HttpUtil.post(IDs.M_PRODUCT_DETAIL_SIZE_INFO, map, new IRequestListener() {
      @Override
      public void onSuccess(String response) {
        // The listener is told only when the response parses into a non-null entity; the empty
        // onFailure below means errors for this request never reach the listener.
        if (response != null) {
          MProductSizeInfoEntity sizeInfoEntity = Utils.parseJson(response, MProductSizeInfoEntity.class);
          if (listener != null && sizeInfoEntity != null) {
            listener.onGetSizeInfoSuccess(sizeInfoEntity);
          }
        }
      }

      @Override
      public void onFailure(int statusCode, Throwable throwable, String error_msg) {

      }
    });
  }

  /**
   * 请求商品详情
   */
  public void requestProductDetail(final String url, final String param, String data) {
    boolean canUpload = false;
    // The URL is decoded before parsing, so a percent-encoded URL still yields a host; a null URL
    // leaves host null and canUpload false.
    Uri uri = url == null ? null : Uri.parse(URLDecoder.decode(url));
    String host = uri == null ? null : uri.getHost();
    if (!TextUtils.isEmpty(host)) {
      //产品详情接口可以使用的域名
      if (AppConfig.DETAIL_UPLOAD.size() > 0) {
        // This is a substring match: a key matches any host that contains it, but only if its
        // value is true.
        for (Map.Entry<String, Boolean> entry : AppConfig.DETAIL_UPLOAD.entrySet()) {
          if (host.contains(entry.getKey()) && entry.getValue()) {
            canUpload = true;
            break;
          }
        }
      }
    }

    // When the host is not allowed, the request body is replaced with "" and is not sent.
    if (!canUpload) {
      data = "";
    }

    // The url is appended as given, while param is URL-encoded; for example, url "u" and param "a
    // b" give "?id=99998&url=u&param=a+b".
    String path = "?id=99998";
    if (!TextUtils.isEmpty(url)) {
      path += ("&url=" + url);
    }
    if (!TextUtils.isEmpty(param)) {
      path += ("&param=" + URLEncoder.encode(param));
    }
    DialogTools.instance().showProgressDialog();
    HttpUtil.post(IDs.M_FORAD_WEB_INFO1 + path, data, new BaseResponse<MProductDetailResp>() {
      @Override
      public void success(MProductDetailResp MProductDetailResp) {
        DialogTools.instance().hideProgressDialog();
        if (listener != null) {
          listener.onSuccess(MProductDetailResp);
        }
      }

      @Override
      public void failure(int code, String msg, Throwable throwable) {
        // super.failure runs first, so the base handling happens before the dialog is hidden and
        // the listener is told.
        super.failure(code, msg, throwable);
        DialogTools.instance().hideProgressDialog();
        if (listener != null) {
          listener.onFailure(code, msg);
        }
      }
    });
  }


  /**
   * 加入购物车
   *
   * @param data data
   */
  public void requestJoin2Cart(final MJoin2CartParam data) {
    // The cart item is sent as a JSON string under the single key "product".
    String param = Utils.json2String(data);
    Map<String, String> map = new ArrayMap<>();
    map.put("product", param);
    HttpUtil.post(IDs.M_JOIN_2_CART, map, new BaseResponse<String>(false, true) {
      @Override
      public void success(String s) {
        if (listener != null) {
          // The listener receives the original parameter object, not the server's reply string.
          listener.onJoinSuccess(data);
        }
      }

      @Override
      public void failure(int code, String msg, Throwable throwable) {
        super.failure(code, msg, throwable);
        if (listener != null) {
          listener.onFailure(code, msg);
        }
      }
    });
  }

  public void requestCartCount() {
    HttpUtil.get(IDs.M_CART_GET_COUNT, new BaseResponse<String>() {
      @Override
      public void success(String s) {
        if (listener != null) {
          // The count is passed on as the raw response string and is not parsed.
          listener.onGetCartCountSuccess(s);
        }
      }

      @Override
      public void failure(int code, String msg, Throwable throwable) {
        super.failure(code, msg, throwable);
        if (listener != null) {
          listener.onFailure(code, msg);
        }
      }
    });
  }

  public void setListener(IProductDetailListener listener) {
    this.listener = listener;
  }

  /**
   * Callbacks for every request in MProductDetail; onFailure is shared by the detail, add-to-cart
   * and cart-count requests.
   */
  public interface IProductDetailListener {

    void onFailure(int code, String msg);

    void onSuccess(MProductDetailResp MProductDetailResp);

    void onJoinSuccess(MJoin2CartParam data);

    void onGetCartCountSuccess(String total);

    void onGetSizeInfoSuccess(MProductSizeInfoEntity sizeInfoEntity);

  }

}
