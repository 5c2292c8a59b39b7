/*
 * Drives a paged list screen. bindRecyclerView stores the URL and param and installs a vertical
 * list with an empty adapter; it must run before requestData, which reads those fields.
 * requestData sends a GET with the page and param. On a refresh it replaces the data and may swap
 * the layout; on a later page it either appends items or ends paging. Failures only update the
 * refresh state.
 */
package com.seldafen.haitao.act.forward.presenter

import android.util.ArrayMap
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.seldafen.haitao.act.forward.contract.Second99960Contract
import com.seldafen.haitao.base.BasePresenter
import com.seldafen.haitao.network.BaseResponse
import com.seldafen.haitao.network.HttpUtil
import com.seldafen.haitao.tab.home.model.MHomeGoodsItemEntity
import com.seldafen.haitao.tab.home.model.MHomeItemEntity
import com.seldafen.haitao.tab.home.view.adapter.Model129Adapter
import com.seldafen.haitao.network.IDs

class Second99960Presenter : BasePresenter<Second99960Contract.IView>(), Second99960Contract.IPresenter {

    var adapter: Model129Adapter? = null
    private var param: String? = null
    private var url: String? = null

    var gridLayoutManager: StaggeredGridLayoutManager? = null
    private var recyclerView: RecyclerView? = null

    override fun bindRecyclerView(recyclerView: RecyclerView, param: String?, url: String?) {
        this.param = param
        this.url = url
        this.recyclerView = recyclerView
        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
        adapter = Model129Adapter(null)
        recyclerView.adapter = adapter
    }

    override fun requestData(refresh: Boolean) {
        if (refresh) {
            pageIndex = 1
        }
        val params: ArrayMap<String, Any?> = ArrayMap()
        params["page"] = pageIndex
        params["param"] = param ?: ""
        HttpUtil.get(url, params, object : BaseResponse<MHomeGoodsItemEntity>() {
            override fun success(data: MHomeGoodsItemEntity?) {
                // The page advances on every success, before the list is checked. For example, a
                // refresh requests page 1 and leaves pageIndex at 2 for the next load.
                pageIndex++
                val list: List<MHomeItemEntity>? = data?.data
                adapter?.removeAllFooterView()
                if (refresh) {
                    val type = data?.type
                    // Type 71104 restores a single-column list and 71203 switches to a two-column
                    // vertical staggered grid. Any other type, or a null one, keeps the current
                    // layout manager.
                    if (type != null && type == 71104) {
                        recyclerView?.layoutManager = LinearLayoutManager(recyclerView?.context)
                    } else if (type != null && type == 71203) {
                        gridLayoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
                        recyclerView?.layoutManager = gridLayoutManager
                    }
                    view?.updateRefresh(refresh, true, false)
                    view?.setTopViewData(data?.info)
                    adapter?.setNewData(list)
                } else {
                    // A missing list ends loading (third flag true) and shows the bottom data
                    // taken from more. An empty but non-null list is appended, and paging
                    // continues.
                    if (list != null) {
                        view?.updateRefresh(refresh, true, false)
                        adapter?.addData(list)
                    } else {
                        view?.updateRefresh(refresh, true, true)
                        view?.setBottomViewData(data?.more)
                    }
                }
            }

            override fun failure(statusCode: Int, responseString: String?, throwable: Throwable?) {
                super.failure(statusCode, responseString, throwable)
                // The third flag is true only when the status equals IDs.NO_DATA, so other
                // failures leave further loading possible.
                view?.updateRefresh(refresh, true, statusCode == IDs.NO_DATA)
            }
        })
        params.clear()
    }
}
