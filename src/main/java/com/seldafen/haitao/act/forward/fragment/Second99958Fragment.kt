/*
 * Shows a paged list from the IDs.M_99958_LIST endpoint in a RecyclerView inside a pull-to-refresh
 * layout. initViews looks up the views, installs the adapter and routes pull-down and pull-up
 * gestures to request. loadData and requestData both start a page-1 refresh. request builds the
 * query from the shared page, param and type fields, and its callback either replaces or appends
 * the adapter data and closes the refresh layout's spinner. initViews must run before any request,
 * because recyclerView and refreshLayout are lateinit and would throw if read first.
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

import com.seldafen.haitao.R
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import com.seldafen.haitao.act.forward.adapter.Second99958Adapter
import com.seldafen.haitao.act.forward.entity.Second99958Entity
import com.seldafen.haitao.base.NewLazyFragment
import com.seldafen.haitao.customview.CustomRefreshView
import com.seldafen.haitao.network.BaseResponse
import com.seldafen.haitao.network.HttpUtil
import com.seldafen.haitao.network.IDs
import com.seldafen.haitao.util.Utils

class Second99958Fragment : NewLazyFragment() {
    /**
     * Cast to a nullable type, so a layout without top_recycler leaves this null instead of
     * failing.
     */
    private var topRecyclerView: RecyclerView? = null
    private lateinit var recyclerView: RecyclerView
    private lateinit var refreshLayout: CustomRefreshView
    /**
     * Next page to request. A refresh resets it to 1, and every successful response raises it by
     * one, even an empty one.
     */
    private var page = 1
    private var adapter: Second99958Adapter? = null
    /**
     * Read from the arguments in onCreate and sent as the param query value, with an empty string
     * when it is absent.
     */
    private var param: String? = null

    /**
     * Only param is read back in onCreate. Setting arguments before the puts still works, because
     * the fragment holds the same Bundle object that is then filled.
     */
    fun newInstance(param: String?, forwardWeb: String?): Second99958Fragment {
        val fragment = Second99958Fragment()
        val args = Bundle()
        fragment.arguments = args
        args.putString("param", param)
        args.putString("forwardWeb", forwardWeb)
        return fragment
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (arguments != null) {
            param = arguments!!.getString("param")
        }
    }

    /**
     * The default of 3 is never sent, because request adds a type key only for 0 or 1. For
     * example, type 3 or null queries with just page and param.
     */
    private var type: Int? = 3
    override fun initViews() {
        super.initViews()
        topRecyclerView = findViewById<View>(R.id.top_recycler) as RecyclerView?
        recyclerView = findViewById<View>(R.id.recycler) as RecyclerView
        refreshLayout = findViewById<View>(R.id.refresh_layout) as CustomRefreshView

        refreshLayout.setBackgroundColor(
            ContextCompat.getColor(
                context!!,
                R.color.line_divider1
            )
        )
        recyclerView.setLayoutManager(LinearLayoutManager(context))

        // Starts with no data. setNewData and addData in request fill it later.
        adapter = Second99958Adapter(null)
        recyclerView.setAdapter(adapter)

        // Pull-down restarts from page 1. Pull-up fetches the page after the last one that loaded.
        refreshLayout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                request(false)
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                request(true)
            }
        })

    }

    override fun loadData() {
        request(true)
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_square
    }


    /**
     * Changes the filter and reloads from page 1, replacing the current list once the response
     * arrives.
     */
    fun requestData(type: Int?) {
        this.type = type
        request(true)
    }

    /**
     * refresh true restarts from page 1 and replaces the list; false asks for the current page and
     * appends. page only advances on success, so a failed load-more retries the same page.
     */
    fun request(refresh: Boolean) {
        if (refresh) {
            page = 1
        }
        val map: MutableMap<String, Any> = ArrayMap()
        map["page"] = page
        map["param"] = param ?: ""
        if (type == 0 || type == 1) {
            map["type"] = type ?: ""
        }
        HttpUtil.get(IDs.M_99958_LIST, map, object : BaseResponse<Second99958Entity?>() {
            override fun success(t: Second99958Entity?) {
                // Example: a refresh at page 1 succeeds, so page becomes 2 and the next load-more
                // asks for page 2.
                page++
                val data = t?.data
                if (refresh) {
                    // An empty result on refresh installs the placeholder before setNewData, so
                    // the adapter shows it instead of a blank list.
                    if (Utils.isNull(data)) {
                        if (setEmptyView() != null) {
                            adapter?.setEmptyView(setEmptyView())
                        }
                    }
                    adapter?.setNewData(data)
                    refreshLayout.finishRefresh()
                    // Clears any earlier no-more-data state, so load-more works again after a
                    // refresh.
                    refreshLayout.setNoMoreData(false)
                } else {
                    // Only a null list ends paging. A non-null list is appended even when it is
                    // empty, and paging stays open.
                    if (data != null) {
                        adapter?.addData(data)
                        refreshLayout.finishLoadMore()
                    } else {
                        refreshLayout.finishLoadMoreWithNoMoreData()
                    }
                }
            }

            // The base handling runs first, then the matching spinner is stopped so the layout
            // does not stay stuck loading.
            override fun failure(statusCode: Int, responseString: String?, throwable: Throwable?) {
                super.failure(statusCode, responseString, throwable)
                if (refresh) {
                    refreshLayout.finishRefresh()
                    if (data == null || data!!.data == null) {
                        if (setEmptyView() != null) {
                            adapter?.setEmptyView(setEmptyView())
                            adapter?.setNewData(null)
                        }
                    }
                } else {
                    // The loaded items stay in place and only the load-more spinner stops.
                    refreshLayout.finishLoadMore()
                }
            }
        })
        map.clear()
    }

    /**
     * Inflates a new placeholder with no parent on every call. It returns null once the fragment
     * has no context, and the callers check for that before passing it to the adapter.
     */
    fun setEmptyView(): View? {
        if (context != null) {
            val rootView =
                LayoutInflater.from(context).inflate(R.layout.community_search_empty_view, null, false)
            val iconImageView = rootView.findViewById<ImageView>(R.id.iv_icon)
            val descTextView = rootView.findViewById<TextView>(R.id.tv_title)
            iconImageView.setImageResource(R.mipmap.square_empty_bg)
            descTextView.text = "暂无数据哦"
            return rootView
        }
        return null
    }


}
