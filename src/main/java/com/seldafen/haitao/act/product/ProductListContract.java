/*
 * MVP contract for the filtered product list. The presenter takes a refresh flag and request
 * parameters. The view receives the filter headers, result items, share data and, separately, a
 * promotion.
 */
package com.seldafen.haitao.act.product;

import com.seldafen.haitao.act.product.model.entity.PromotionEntity;
import com.seldafen.haitao.base.BaseView;
import com.seldafen.haitao.base.Presenter;
import com.seldafen.haitao.tab.home.model.FilterHeader;
import com.seldafen.haitao.tab.home.model.MHomeItemEntity;
import com.seldafen.haitao.thirdhelper.sharesdk.ShareModel;

import java.util.List;
import java.util.Map;

public interface ProductListContract {
    interface IView extends BaseView {
        void updateData(boolean refresh, List<FilterHeader> headers, List<MHomeItemEntity> list, ShareModel share);
        void  updatePromotion(PromotionEntity promotionEntity);
    }

    interface IPresenter extends Presenter<IView> {
        /**
         * parms must be mutable because the implementation adds its paging keys to it.
         */
        void requestData(boolean refresh, Map<String, Object> parms);
    }
}
