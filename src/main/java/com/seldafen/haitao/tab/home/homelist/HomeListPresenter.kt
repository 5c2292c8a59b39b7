/*
 * Loads pages of home modules for the fragment's view. getListInfoModel sends id, page and a
 * pageSize of 10. On success it advances page, replaces or extends dataList, and passes that list
 * to the view through showData. It also drives the shared refresh view: every outcome closes the
 * refresh or load-more indicator, and the last module decides whether load more stays enabled.
 */
package com.seldafen.haitao.tab.home.homelist

import android.util.ArrayMap
import com.seldafen.haitao.customview.CustomRefreshView
import com.seldafen.haitao.network.BaseResponse
import com.seldafen.haitao.network.HttpUtil
import com.seldafen.haitao.network.IDs
import com.seldafen.haitao.tab.home.adapter.HomeAdapter
import com.seldafen.haitao.tab.home.model.MHomeModelEntity

class HomeListPresenter(
    private var view: HomeListContract.IView?,
    private var adapter: HomeAdapter?,
    private var refreshLayout: CustomRefreshView?,
) : HomeListContract.HomeListModel {
    /**
     * The next page to request: reset by a refresh and advanced only on success, so a failed load
     * more asks for the same page again.
     */
    private var page = 1
    private var dataList : MutableList<MHomeModelEntity>? = ArrayList()

    override fun getListInfoModel(param: String?, isRefresh: Boolean) {
        if(isRefresh){
            this.page = 1
            // The adapter is reset before the request goes out, while dataList is replaced only
            // when the response arrives.
            adapter?.setRefresh()
        }

        val data: MutableMap<String, Any> = ArrayMap()
        if(param != null) data["id"] = param
        data["page"] = page
        data["pageSize"] = 10
        HttpUtil.get(IDs.M_FORAD_WEB_INFO1 + "/simple", data, object : BaseResponse<MHomeModelEntity?>() {
            override fun success(entity: MHomeModelEntity?) {
                page ++
                val modules = entity?.modules
                if (modules != null) {
                    // If the last module has dataNew set, paging ends and load more is turned off;
                    // an empty list, or a last module without dataNew, leaves it on.
                    val mHomeModelEntity = modules.getOrNull(modules.size - 1)
                    if(mHomeModelEntity != null) {
                        if (mHomeModelEntity.dataNew != null) setEnableLoadMore(false) else setEnableLoadMore(true)
                    }else{
                        setEnableLoadMore(true)
                    }

                    if(isRefresh){
                        refreshLayout?.finishRefresh()
                        // Clears any no-more-data state left by an earlier NO_DATA response, so
                        // loading more works again after a refresh.
                        refreshLayout?.setNoMoreData(false)
                        dataList = modules
                    }else {
                        refreshLayout?.finishLoadMore()
                        dataList?.addAll(modules)
                    }
                    view?.showData(dataList)
                } else if (isRefresh) {
                    refreshLayout?.finishRefresh()
                } else {
                    refreshLayout?.finishLoadMore()
                }
            }

            override fun failure(statusCode: Int, responseString: String?, throwable: Throwable?) {
                super.failure(statusCode, responseString, throwable)
                if(isRefresh){
                    refreshLayout?.finishRefresh()
                }else{
                    if (statusCode == IDs.NO_DATA) {
                        // The footer stays in its no-more-data state until a successful refresh
                        // calls setNoMoreData(false).
                        refreshLayout?.finishLoadMoreWithNoMoreData()
                    } else {
                        refreshLayout?.finishLoadMore(true)
                    }
                }
            }

        })
    }

    private fun setEnableLoadMore(isEnableLoad: Boolean) {
        refreshLayout?.setEnableLoadMore(isEnableLoad)
    }
}
