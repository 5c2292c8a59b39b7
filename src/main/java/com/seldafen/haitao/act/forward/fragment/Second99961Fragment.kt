/*
 * Shows a paged list of home items loaded from a URL given in the fragment arguments, with an
 * optional horizontal row of filter tabs above it. Arguments are read in onCreate, views and
 * listeners are wired in initViews, and initData starts the first load. Every load goes through
 * request, which sends the page, param and optional type, then replaces the list on refresh or
 * appends to it on load more. The page and type fields are state shared by the tab clicks, the
 * refresh layout callbacks and the response handlers.
 */
package com.seldafen.haitao.act.forward.fragment

import android.os.Bundle
import android.util.ArrayMap
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import com.seldafen.haitao.R
import com.seldafen.haitao.act.forward.adapter.TagAdapter
import com.seldafen.haitao.base.AppGlobal
import com.seldafen.haitao.base.NewLazyFragment
import com.seldafen.haitao.customview.CustomRefreshView
import com.seldafen.haitao.network.BaseResponse
import com.seldafen.haitao.network.HttpUtil
import com.seldafen.haitao.tab.home.model.MCategoryEntity
import com.seldafen.haitao.tab.home.model.MHomeGoodsItemEntity
import com.seldafen.haitao.tab.home.model.MHomeItemEntity
import com.seldafen.haitao.tab.home.view.adapter.Model129Adapter
import com.seldafen.haitao.util.STEventIDs
import com.seldafen.haitao.util.Utils

class Second99961Fragment : NewLazyFragment() {

    private var param: String? = null
    private var url: String? = null
    private var forwardWeb: String? = null
    /**
     * Next page to ask for: reset to 1 by a refresh and raised after each successful response.
     */
    private var page: Int = 1
    // 3 means no tab is selected; only 0 and 1 are sent with the request.
    private var type: Int? = 3

    private var topRecyclerView: RecyclerView? = null
    private var recyclerView: RecyclerView? = null
    private var refreshLayout: CustomRefreshView? = null

    /**
     * The isSelected flags of these entries are changed in place by tab clicks.
     */
    private var tabList: MutableList<MCategoryEntity>? = null

    private var adapter: Model129Adapter? = null

    /**
     * Called on an existing instance, this builds a new fragment whose argument keys match those
     * onCreate reads back; a null list later hides the tab row.
     */
    fun newInstance(list: ArrayList<MCategoryEntity>?,
                    url: String?,
                    param: String?,
                    forwardWeb: String?) : Second99961Fragment? {
        val args = Bundle().also {
            it.putString("param", param)
            it.putString("url", url)
            it.putString("forwardWeb", forwardWeb)
            it.putParcelableArrayList("tabList", list)
        }

        return Second99961Fragment().also {
            it.arguments = args
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Arguments are read here, so tabList is set before initViews builds the tab row from it.
        arguments?.let {
            param = it.getString("param")
            url = it.getString("url")
            forwardWeb = it.getString("forwardWeb")
            tabList = it.getParcelableArrayList("tabList")
        }
    }

    override fun initViews() {
        super.initViews()

        // The background color set below uses context!!, which throws if the fragment is not
        // attached at this point.
        topRecyclerView = findViewById(R.id.top_recycler) as RecyclerView?
        recyclerView = findViewById(R.id.recycler) as RecyclerView?
        refreshLayout = findViewById(R.id.refresh_layout) as CustomRefreshView?

        // 刷新
        refreshLayout?.setBackgroundColor(ContextCompat.getColor(context!!, R.color.line_divider1))

        recyclerView?.run {
            layoutManager = LinearLayoutManager(this@Second99961Fragment.context)
        }

        // The adapter starts with no data; the first refresh fills it.
        adapter = Model129Adapter(null)
        recyclerView?.adapter = adapter

        // refresh listener.
        refreshLayout?.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // Load more keeps the current page, which a previous success has already advanced.
                request(false)
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                request(true)
            }
        })

        // tab DID.
        setTabDid(tabList)
    }

    /**
     * Shows the tab row only when a tab list exists, and makes the tabs act as a single-choice
     * filter that can be cleared.
     */
    private fun setTabDid(did: MutableList<MCategoryEntity>?) {
        if (did != null) {
            topRecyclerView?.visibility = View.VISIBLE
            val tabAdapter = TagAdapter()

            val tab = LinearLayoutManager(recyclerView?.context)
            tab.orientation = LinearLayoutManager.HORIZONTAL

            topRecyclerView?.layoutManager = tab
            topRecyclerView?.adapter = tabAdapter

            tabAdapter.setNewData(did as MutableList<Any>)

            // Example with tabs whose types are 0 and 1: tapping the second tab selects it, clears
            // the first and sets type to 1; tapping it again deselects it and sets type back to 3,
            // so no type is sent.
            tabAdapter.setOnItemClickListener { adapter, _, position ->
                for (i in did.indices) {
                    if (i == position) {
                        if (did[i].isSelected) {
                            did[i].isSelected = false
                            this.type = 3
                        } else {
                            did[i].isSelected = true
                            // A missing "type" key makes this null, and the request then leaves
                            // out the type filter.
                            this.type = did[i].param.get("type") as Int?
                        }
                    } else {
                        did[i].isSelected = false
                    }
                }
                adapter.notifyDataSetChanged()

                // A new filter always reloads from page 1.
                request(true)
            }
        } else {
            topRecyclerView?.visibility = View.GONE
        }
    }

    override fun initData() {
        request(true)
    }

    /**
     * Passing true resets to page 1 and replaces the list, while passing false loads the next page
     * and appends to it.
     */
    fun request(refresh: Boolean) {
        if (refresh) {
            page = 1
        }

        val map = ArrayMap<String, Any>().also {
            it["page"] = page
            it["param"] = param?:""

            // Only types 0 and 1 are added, so after a cleared tab (3) or a null type the server
            // gets no type key.
            if (type == 0 || type == 1) it["type"] = type?:""
        }

        HttpUtil.get(url, map, object : BaseResponse<MHomeGoodsItemEntity?>() {
            override fun success(resp: MHomeGoodsItemEntity?) {
                // This runs on every success, refresh included, so after a first load of page 1
                // the next load more asks for page 2.
                page++
                val data: MutableList<MHomeItemEntity>? = resp?.data

                when {
                    refresh -> {
                        // An empty result only gets the empty view while the fragment still has a
                        // context to inflate it with.
                        if (Utils.isNull(data) && context != null) {
                            adapter?.setEmptyView(setEmptyView())
                        }
                        adapter?.setNewData(data as MutableList<Any>?)

                        AppGlobal.getInstance().mobOnEvent(STEventIDs.P045_01)
                        refreshLayout?.finishRefresh()
                        // Clears any earlier no-more-data state, so load more works again after a
                        // refresh.
                        refreshLayout?.setNoMoreData(false)
                    }
                    // A non-null but empty list is appended as nothing and leaves load more
                    // enabled.
                    data != null -> {
                        adapter?.addData(data)
                        refreshLayout?.finishLoadMore()
                    }
                    else -> {
                        refreshLayout?.finishLoadMoreWithNoMoreData()
                    }
                }
            }

            override fun failure(statusCode: Int, responseString: String?, throwable: Throwable?) {
                super.failure(statusCode, responseString, throwable)

                // A failed load more only ends the footer animation and keeps the items already
                // shown.
                if (!refresh) refreshLayout?.finishLoadMore()
                if (refresh) {
                    refreshLayout?.finishRefresh()
                    // If the data property in scope already holds non-null data, the list is left
                    // as it is; otherwise it is cleared and the empty view is shown.
                    if (data != null && data!!.data != null) return

                    adapter?.setEmptyView(setEmptyView())
                    adapter?.setNewData(null)
                }
            }
        })
        map.clear()
    }

    /**
     * 获取空布局.
     */
    fun setEmptyView(): View? {
        // Each call inflates a new view with no parent, so every adapter that sets it gets its own
        // instance.
        val view = LayoutInflater.from(context).inflate(R.layout.community_search_empty_view, null, false)
        val mImage = view.findViewById<ImageView>(R.id.iv_icon)
        val mTips = view.findViewById<TextView>(R.id.tv_title)

        mImage.setImageResource(R.mipmap.square_empty_bg)
        mTips.text = "暂无数据哦"
        return view
    }

    override fun getLayoutId(): Int {
        return R.layout.second_99961_fragment_layout
    }
}
