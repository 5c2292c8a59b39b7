/*
 * Declares the presenter and view pair for the brand detail page. The presenter binds a product
 * list and a tab list, and requests data with the brand id, type, next page, sort type and
 * direction, a price range, zone code and brand code, each passed as a String. The view shows the
 * brand header, filter headers and share data, is told when refreshing ends along with the next
 * page as an int, and supplies its empty-state view.
 */
package com.seldafen.haitao.tab.category.brands;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.seldafen.haitao.base.BaseView;
import com.seldafen.haitao.base.Presenter;
import com.seldafen.haitao.huodong.search.filter.HeaderBean;
import com.seldafen.haitao.tab.category.model.DiscoveryBean;
import com.seldafen.haitao.thirdhelper.sharesdk.ShareModel;

import java.util.List;

/**
 * Description:    品牌二级详情页Contract
 */

public interface Second99964Contract {
     interface IPresenter extends Presenter<IView> {
          void bindRecyclerView(RecyclerView recyclerView, RecyclerView tabRecyclerView);
          void requestData(boolean init, String brandId
                  , String type, String nextPage
                  , String sortType
                  , String sortWay
                  , String minPrice
                  , String maxPrice
                  , String zoneCode
                  , String brandCode);
     }

     interface IView extends BaseView {
          void setBrand(DiscoveryBean.BrandBean object, boolean isShowZhai);
          void setHeader(List<HeaderBean> headerBeans);
          void setShare(ShareModel shareModel);
          void updateRefresh(boolean init, int nextPage);

          View getEmpty();
     }
}
