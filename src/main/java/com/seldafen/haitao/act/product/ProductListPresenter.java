/*
 * Posts the caller's filter parameters, plus a page number and a header flag, to the filter
 * endpoint and passes the results to the view. A refresh restarts at page 1, and each success
 * advances the page. needHeader stays true until a response carries a non-empty header.
 */
package com.seldafen.haitao.act.product;

import com.seldafen.haitao.act.product.model.entity.ProductListEntity;
import com.seldafen.haitao.base.BasePresenter;
import com.seldafen.haitao.network.BaseResponse;
import com.seldafen.haitao.network.HttpUtil;
import com.seldafen.haitao.network.IDs;

import java.util.Map;

public class ProductListPresenter extends BasePresenter<ProductListContract.IView>
    implements ProductListContract.IPresenter {
  private boolean needHeader = true;
  private int pageNum = 1;

  @Override
  public void requestData(final boolean refresh, Map<String, Object> parms) {
    if(refresh) {
      this.pageNum = 1;
    }
    // These keys overwrite any caller-supplied pageNo or needHeader in the same map.
    parms.put("pageNo", this.pageNum);
    parms.put("needHeader", this.needHeader);
    HttpUtil.postObjNotUseJson(IDs.M_FORAD_WEB_INFO_FILTER, parms, new BaseResponse<ProductListEntity>() {
      @Override
      public void success(ProductListEntity entity) {
        if (view == null) return;
        // Only success advances the page, so after a failure the next call requests the same page
        // again.
        ++pageNum;
        view.updateRefresh(refresh, true,false);
        // After the first non-empty header the server is no longer asked for headers, even on
        // refresh.
        if(!entity.getHeader().isEmpty()) {
          needHeader = false;
        }
          if (entity.getOther().getPromotion()!=null){
              view.updatePromotion(entity.getOther().getPromotion());
          }
          view.updateData(refresh, entity.getHeader(), entity.getResult(), entity.getShare());
      }

      @Override
      public void failure(int errorCode, String errorMsg, Throwable throwable) {
        super.failure(errorCode, errorMsg, throwable);
        if (view != null) {
          view.updateRefresh(refresh, false,false);
        }
      }
    });
  }
}
