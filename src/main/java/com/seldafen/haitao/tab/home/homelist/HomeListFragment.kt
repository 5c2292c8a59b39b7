/*
 * Shows a paged home list inside a fragment. The string stored under "param" is sent as the id to
 * the presenter, which fetches pages and returns the accumulated list through showData for the
 * adapter. initViews must run before initData, because initData's autoRefresh fires the refresh
 * listener, and that listener uses the presenter created in initViews. Pull-to-refresh asks for
 * page 1, and loading more asks for the next page. A scroll boundary decider lets each gesture
 * start only at the top or bottom of the list.
 */
package com.seldafen.haitao.tab.home.homelist

import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.api.ScrollBoundaryDecider
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import com.seldafen.haitao.R
import com.seldafen.haitao.base.NewLazyFragment
import com.seldafen.haitao.customview.CustomRefreshView
import com.seldafen.haitao.customview.recycler.ParentRecyclerView
import com.seldafen.haitao.tab.home.adapter.HomeAdapter
import com.seldafen.haitao.tab.home.model.MHomeModelEntity

class HomeListFragment : NewLazyFragment(), HomeListContract.IView {

    private lateinit var recyclerView: ParentRecyclerView
    private lateinit var refreshLayout: CustomRefreshView
    private var param : String? = null
    private lateinit var adapter: HomeAdapter
    private lateinit var homeListModel: HomeListContract.HomeListModel

    /**
     * Creates a new fragment whose arguments hold param under "param", the key onCreate reads
     * back.
     */
    fun newInstance(param: String?): HomeListFragment? {
        val args = Bundle()
        args.putString("param", param)
        val fragment = HomeListFragment()
        fragment.arguments = args
        return fragment
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without arguments param stays null, and requests are then sent with no id.
        arguments?.let {
            param = it.getString("param")
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fm_home_list
    }

    override fun initViews() {
        super.initViews()

        recyclerView = findViewById(R.id.recycler) as ParentRecyclerView
        refreshLayout = findViewById(R.id.refresh_layout) as CustomRefreshView
        refreshLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.line_divider1))
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.setEnableChildChain(true)
        adapter = HomeAdapter().setMobType(1)
        recyclerView.adapter = adapter
        // The presenter receives the adapter and the refresh view directly, so it resets the
        // adapter and closes the indicators itself; only the finished list comes back through
        // showData.
        homeListModel = HomeListPresenter(this, adapter, refreshLayout)
        refreshLayout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                homeListModel.getListInfoModel(param, true)
            }

            override fun onLoadMore(refreshLayout: RefreshLayout) {
                homeListModel.getListInfoModel(param, false)
            }

        })
        refreshLayout.setScrollBoundaryDecider(object : ScrollBoundaryDecider {
            override fun canRefresh(content: View): Boolean {
                // Refresh may start only when the list is scrolled to its very top, an offset of
                // 0.
                return recyclerView.computeVerticalScrollOffset() == 0
            }

            override fun canLoadMore(content: View): Boolean {
                val computeVerticalScrollRange = recyclerView.computeVerticalScrollRange()
                val computeVerticalScrollOffset = recyclerView.computeVerticalScrollOffset()
                val computeVerticalScrollExtent = recyclerView.computeVerticalScrollExtent()
                // Content shorter than the view refuses load more: a range of 800 in a view 1200
                // pixels high returns false.
                if (recyclerView.height > computeVerticalScrollRange) return false
                // Otherwise load more is allowed at the bottom: a range of 3000, an offset of 1800
                // and an extent of 1200 give 3000 <= 3000, which is true.
                return computeVerticalScrollRange <= computeVerticalScrollOffset + computeVerticalScrollExtent
            }
        })
    }

    override fun initData() {
        // autoRefresh fires onRefresh, which requests the first page.
        refreshLayout.autoRefresh()
    }

    override fun showData(modules: MutableList<MHomeModelEntity>?) {
        adapter.setData(modules)
    }

    /**
     * Jumps to the first item, then reloads from page 1 through the refresh listener.
     */
    fun setRefresh(){
        recyclerView.scrollToPosition(0)
        refreshLayout.autoRefresh()
    }
}
