/*
 * A vertical LinearLayout that inflates the same list layout and makes its own requests without a
 * presenter. Pulling to refresh calls requestData with isRefresh true. That resets the page and
 * the adapter, scrolls to the top and fetches modules for the stored param. Callers can also push
 * data in through setData, which turns load more off. dataList is shared by setData, the response
 * callback and destroy: it is replaced on refresh, appended to otherwise, and null after destroy.
 */
package com.seldafen.haitao.tab.home.homelist

import android.content.Context
import android.util.ArrayMap
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.api.ScrollBoundaryDecider
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.seldafen.haitao.R
import com.seldafen.haitao.customview.CustomRefreshView
import com.seldafen.haitao.customview.recycler.ParentRecyclerView
import com.seldafen.haitao.network.BaseResponse
import com.seldafen.haitao.network.HttpUtil
import com.seldafen.haitao.network.IDs
import com.seldafen.haitao.tab.home.adapter.HomeAdapter
import com.seldafen.haitao.tab.home.model.MHomeModelEntity

class HomeListLayout : LinearLayout {

    var recyclerView : ParentRecyclerView? = null
    var refreshLayout : CustomRefreshView? = null
    private var adapter: HomeAdapter? = null
    var dataList : MutableList<MHomeModelEntity>? = ArrayList()
    private var param: String? = null
    /**
     * Advanced on each successful response and reset to 1 by a refresh.
     */
    private var page = 1
    /**
     * Every constructor ends in init, so the inflated views exist however the view is created.
     */
    constructor(context: Context?) : super(context) {
        init()
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        init()
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        init()
    }

    fun setParam(param: String) {
        this.param = param
    }

    fun setData(dataList: MutableList<MHomeModelEntity>) {
        this.dataList = dataList
        // Data supplied from outside is treated as complete, so the load-more gesture is switched
        // off.
        setEnableLoadMore(false)
        adapter?.setData(dataList)
    }

    //初始化
    fun init() {
        orientation = VERTICAL
        setBackgroundColor(ContextCompat.getColor(context, R.color.line_divider1))
        // Attaching to this layout puts the inflated views inside it, so the findViewById calls
        // below can find them.
        LayoutInflater.from(context).inflate(R.layout.fm_home_list, this, true)
        recyclerView = findViewById(R.id.recycler)
        refreshLayout = findViewById(R.id.refresh_layout)
        recyclerView?.layoutManager = LinearLayoutManager(context)
        recyclerView?.setEnableChildChain(true)
        adapter = HomeAdapter().setMobType(1)
        recyclerView?.adapter = adapter

        refreshLayout?.setScrollBoundaryDecider(object : ScrollBoundaryDecider {
            override fun canRefresh(content: View): Boolean {
                // A missing recycler refuses the refresh gesture.
                return recyclerView != null && recyclerView?.computeVerticalScrollOffset() == 0
            }

            override fun canLoadMore(content: View): Boolean {
                val computeVerticalScrollRange = if (recyclerView != null) recyclerView?.computeVerticalScrollRange()?:0 else 0
                val computeVerticalScrollOffset = if (recyclerView != null) recyclerView!!.computeVerticalScrollOffset()?:0 else 0
                val computeVerticalScrollExtent = if (recyclerView != null) recyclerView!!.computeVerticalScrollExtent()?:0 else 0
                // Same boundary rule as the fragment: a range of 500 with a height of 900 refuses
                // load more; otherwise load more needs range <= offset + extent.
                if ((recyclerView?.height?:0) > computeVerticalScrollRange) return false
                return computeVerticalScrollRange <= computeVerticalScrollOffset + computeVerticalScrollExtent
            }
        })
        refreshLayout?.setOnRefreshListener(object : OnRefreshListener{
            override fun onRefresh(refreshLayout: RefreshLayout) {
                // The pull animation is closed at once, before the request below is sent.
                refreshLayout.finishRefresh()
                requestData(param, true)
            }

        })
    }

    fun requestData(param: String?, isRefresh: Boolean) {
        // Stored so that later refreshes started from the pull gesture reuse the same id.
        this.param = param
        if(isRefresh){
            page = 1
            adapter?.setRefresh()
            recyclerView?.scrollToPosition(0)
        }
        val data: MutableMap<String, Any> = ArrayMap()
        if(param != null) data["id"] = param
        data["page"] = 1
        data["pageSize"] = 10
        HttpUtil.get(IDs.M_FORAD_WEB_INFO1 + "/simple", data, object : BaseResponse<MHomeModelEntity?>() {
            override fun success(entity: MHomeModelEntity?) {
                page ++
                val modules = entity?.modules
                if (modules != null) {
                    // The last module decides paging: if its dataNew is set, load more is turned
                    // off. For 3 modules index 2 is checked; an empty list makes getOrNull return
                    // null, and load more stays on.
                    val mHomeModelEntity = modules.getOrNull(modules.size - 1)
                    if(mHomeModelEntity != null) {
                        if (mHomeModelEntity.dataNew != null) setEnableLoadMore(false) else setEnableLoadMore(true)
                    }else{
                        setEnableLoadMore(true)
                    }

                    if(isRefresh){
                        refreshLayout?.finishRefresh()
                        // A refresh replaces the list with the response's own list object; later
                        // load-more pages are appended into that same object.
                        dataList = modules
                    }else {
                        // While dataList is null after destroy, a load-more page adds nothing.
                        dataList?.addAll(modules)
                    }
                    // The adapter always receives the whole accumulated list, not just the newest
                    // page.
                    adapter?.setData(dataList)
                }
            }

            override fun failure(statusCode: Int, responseString: String?, throwable: Throwable?) {
                super.failure(statusCode, responseString, throwable)
                // A failure leaves dataList and page unchanged and only closes the matching
                // indicator.
                if(isRefresh){
                    refreshLayout?.finishRefresh()
                }else{
                    // IDs.NO_DATA puts the footer into its no-more-data state; any other status
                    // closes it with finishLoadMore(true).
                    if (statusCode == IDs.NO_DATA) {
                        refreshLayout?.finishLoadMoreWithNoMoreData()
                    } else {
                        refreshLayout?.finishLoadMore(true)
                    }
                }

            }
        })
    }

    /**
     * autoRefresh triggers onRefresh, which calls requestData with isRefresh true.
     */
    fun setRefresh(){
        recyclerView?.scrollToPosition(0)
        refreshLayout?.autoRefresh()
    }

    private fun setEnableLoadMore(isEnableLoad: Boolean) {
        refreshLayout?.setEnableLoadMore(isEnableLoad)
    }

    /**
     * Empties the list in place, then drops the reference until a refresh response assigns a new
     * one.
     */
    fun destroy(){
        dataList?.clear()
        dataList = null
    }
}
