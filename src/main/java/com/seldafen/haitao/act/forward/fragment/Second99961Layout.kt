/*
 * A vertical LinearLayout that loads goods items from a URL chosen by the caller into a GAdapter
 * list, with pull-to-refresh and paging. Each constructor inflates the layout and wires the
 * gesture listeners through initView. A caller can push items directly with setData, store an
 * endpoint and param with setParam for later gestures, or start a page-1 load with requestData.
 * Every network load goes through request, which saves url and param so that the refresh and
 * load-more listeners reuse them. The response callbacks share page, type, url and param with
 * these calls.
 */
package com.seldafen.haitao.act.forward.fragment

import android.content.Context
import android.util.ArrayMap
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import com.seldafen.haitao.R
import com.seldafen.haitao.base.AppGlobal
import com.seldafen.haitao.customview.CustomRefreshView
import com.seldafen.haitao.network.BaseResponse
import com.seldafen.haitao.network.HttpUtil
import com.seldafen.haitao.tab.home.model.MHomeGoodsItemEntity
import com.seldafen.haitao.tab.home.model.MHomeItemEntity
import com.seldafen.haitao.tab.home.view.adapter.GAdapter
import com.seldafen.haitao.util.STEventIDs
import com.seldafen.haitao.util.Utils

class Second99961Layout : LinearLayout {
    /**
     * Endpoint reused by both gestures. It stays null until setParam, requestData or request
     * supplies one.
     */
    private var url: String? = null
    private var recyclerView: RecyclerView? = null
    private var refreshLayout: CustomRefreshView? = null
    /**
     * Next page to fetch. It is set to 1 on refresh and raised by one after each successful
     * response.
     */
    private var page = 1
    private var adapter: GAdapter? = null
    private var param: String? = null
    /**
     * Only 0 and 1 are sent as a type filter. The default of 3 leaves the key out of the query.
     */
    private var type: Int = 3

    constructor(context: Context?) : super(context) {
        initView()
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        initView()
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        initView()
    }

    fun initView() {
        // Inflating with this as root returns this layout, so the params set here apply to the
        // view itself: full width and wrap-content height.
        LayoutInflater.from(context).inflate(R.layout.second_99961_fragment_layout, this)
            .layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )
        // These lookups find the children just inflated into this layout, so they depend on the
        // inflate call above.
        recyclerView = findViewById<View>(R.id.recycler) as RecyclerView?
        refreshLayout = findViewById<View>(R.id.refresh_layout) as CustomRefreshView?

        refreshLayout?.setBackgroundColor(ContextCompat.getColor(context, R.color.line_divider1))
        recyclerView?.setLayoutManager(LinearLayoutManager(context))
        adapter = GAdapter(null)
        recyclerView?.setAdapter(adapter)

        // Both gestures reuse the url and param stored by the last call to setParam, requestData
        // or request.
        refreshLayout?.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                request(url, param, false)
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                request(url, param, true)
            }
        })
    }

    /**
     * Replaces the list without a request and leaves page unchanged, so a later load-more
     * continues from the last page reached.
     */
    fun setData(data: List<MHomeItemEntity>) {
        adapter?.setNewData(data)
    }

    /**
     * Stores the endpoint and param for the listeners without loading anything.
     */
    fun setParam(param: String?, url: String?) {
        this.param = param
        this.url = url
    }

    /**
     * Sets the filter and endpoint, then reloads from page 1.
     */
    fun requestData(type: Int, url: String?, param: String?) {
        this.type = type
        this.url = url
        this.param = param
        request(url, param, true)
    }

    /**
     * url1 and param replace the stored values, so later pull-to-refresh and load-more reuse the
     * last endpoint and param. refresh true resets to page 1 and replaces the list; false appends the
     * current page.
     */
    fun request(url1: String?, param: String?, refresh: Boolean) {
        this.param = param
        this.url = url1
        if (refresh) {
            page = 1
        }
        val map: MutableMap<String, Any> = ArrayMap()
        map["page"] = page
        map["param"] = param ?: ""

        // Example: type 1 adds type=1, while type 3 adds nothing, so the query holds only page and
        // param.
        when (type) {
            0, 1 -> {
                map["type"] = type
            }
        }

        // Logs the assembled query through Utils before the call is made.
        Utils.LogMap(map)

        HttpUtil.get(url1, map, object : BaseResponse<MHomeGoodsItemEntity?>() {
               override fun success(t: MHomeGoodsItemEntity?) {
                        // Raised even when data is null. For example, a refresh at page 1 succeeds
                        // and the next load-more asks for page 2.
                        page++
                        val data: MutableList<MHomeItemEntity>? = t?.data
                       if (refresh) {
                           // setEmptyView here always returns a view, so no null check is needed
                           // before installing it.
                           if (Utils.isNull(data)) {
                               adapter?.setEmptyView(setEmptyView())
                           }
                           adapter?.setNewData(data)
                           // The event STEventIDs.P045_01 is reported through AppGlobal only after
                           // a successful refresh, not after load-more.
                           AppGlobal.getInstance().mobOnEvent(STEventIDs.P045_01)

                           refreshLayout?.finishRefresh()
                           // Resets the no-more-data flag so load-more becomes possible again.
                           refreshLayout?.setNoMoreData(false)
                       } else {
                           // A null list ends paging. Any non-null list, even an empty one, is
                           // appended and paging stays open.
                           if (data != null) {
                               adapter?.addData(data)
                               refreshLayout?.finishLoadMore()
                           } else {
                               refreshLayout?.finishLoadMoreWithNoMoreData()
                           }
                       }
               }

               // page is left unchanged here, so a retry asks for the same page as the failed
               // request.
               override fun failure(statusCode: Int, responseString: String?, throwable: Throwable?) {
                   super.failure(statusCode, responseString, throwable)
                   if (refresh) {
                       refreshLayout?.finishRefresh()
                       if (data == null || data!!.data == null) {
                           adapter?.setEmptyView(setEmptyView())
                           adapter?.setNewData(null)
                       }
                   } else {
                       // Keeps the loaded items and only stops the load-more spinner.
                       refreshLayout?.finishLoadMore()
                   }
               }
           })
        map.clear()
    }

    /**
     * Inflates a new placeholder without a parent on each call, so every empty state gets its own
     * view instance. A View always has a context, so no null check is needed.
     */
    fun setEmptyView(): View? {
        val rootView =
            LayoutInflater.from(context).inflate(R.layout.community_search_empty_view, null, false)
        val iconImageView = rootView.findViewById<ImageView>(R.id.iv_icon)
        val descTextView = rootView.findViewById<TextView>(R.id.tv_title)
        iconImageView.setImageResource(R.mipmap.square_empty_bg)
        descTextView.text = "暂无数据哦"
        return rootView
    }
}
