/*
 * Paged home list that lays items out in a two-column staggered grid and fetches pages from
 * IDs.M_128. requestData records the query and page, then on success either replaces or appends
 * the list and drives the load-more footer. Entity types pick one of eight registered providers;
 * any unlisted type maps to 0.
 */
package com.seldafen.haitao.tab.home.adapter

import android.content.Context
import android.util.ArrayMap
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.seldafen.haitao.network.BaseResponse
import com.seldafen.haitao.network.HttpUtil
import com.seldafen.haitao.network.IDs
import com.seldafen.haitao.tab.home.model.MHomeItemEntity
import com.seldafen.haitao.tab.home.provider.TypeA201Provider
import com.seldafen.haitao.tab.home.provider.TypeA202Provider
import com.seldafen.haitao.tab.home.provider.TypeB201Provider
import com.seldafen.haitao.tab.home.provider.TypeG202Provider
import com.seldafen.haitao.tab.home.provider.TypeG203Provider
import com.seldafen.haitao.tab.home.provider.TypeS201Provider
import com.seldafen.haitao.tab.home.provider.TypeS202Provider
import com.seldafen.haitao.tab.home.provider.TypeT201Provider
import com.seldafen.haitao.tab.home.view.coupon.HomeBottomListAdapter

class Model128Adapter(data: List<MHomeItemEntity>? = null) : HomeBottomListAdapter(data) {
    init {
        finishInitialize()
    }

    override fun getViewType(o: MHomeItemEntity?): Int = resolveViewType(o)

    //只识别已注册的布局类型，其余返回0
    protected open fun resolveViewType(entity: MHomeItemEntity?): Int {
        when (entity?.type) {
            // The !! cannot throw here, because matching one of these constants means type is
            // non-null.
            65201, 65202, 66201, 71202, 71203, 83201, 83202, 84201 -> return entity?.type!!
            else -> return 0
        }
    }

    override fun registerItemProvider() {
        mProviderDelegate.registerProvider(TypeA201Provider())
        mProviderDelegate.registerProvider(TypeA202Provider())
        mProviderDelegate.registerProvider(TypeG202Provider())
        mProviderDelegate.registerProvider(TypeG203Provider(false))
        mProviderDelegate.registerProvider(TypeS201Provider())
        mProviderDelegate.registerProvider(TypeS202Provider())
        mProviderDelegate.registerProvider(TypeB201Provider())
        mProviderDelegate.registerProvider(TypeT201Provider())
    }

    override fun bindRecyclerView(recyclerView: RecyclerView, context: Context, mobType: Int) {
        super.bindRecyclerView(recyclerView, context, mobType)
        // The layout manager set by the superclass is replaced after super runs. The replacement
        // is two vertical columns that refuse horizontal scrolling.
        recyclerView.layoutManager = object : StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL) {
            override fun canScrollHorizontally(): Boolean = false
        }
    }

    override fun requestData(param: String, isRefresh: Boolean) {
        val params: MutableMap<String, Any> = ArrayMap()
        this.param = param
        // A refresh always restarts at page 1. Load-more never goes below 2, so page 0 or 1
        // becomes 2 while page 5 stays 5.
        page = if (isRefresh) 1 else Math.max(page, 2)
        params.put("param", param)
        params.put("pageNo", page)

        HttpUtil.get(IDs.M_128, params, object : BaseResponse<List<MHomeItemEntity>>() {
            override fun success(data: List<MHomeItemEntity>?) {
                // Page advances only on success, even for an empty result, so a failed request
                // retries the same page next time.
                page++
                if (isRefresh && recyclerView != null) {
                    // Jumping to the top happens before setNewData, so a refreshed list is shown
                    // from its first item.
                    recyclerView.scrollToPosition(0)
                }
                if (data == null || data.isEmpty()) { //没有更多数据
                    loadMoreEnd()
                } else {
                    if (isRefresh) {
                        setNewData(data)
                    } else {
                        addData(data)
                        loadMoreComplete()
                    }
                }
            }

            override fun failure(statusCode: Int, responseString: String?, throwable: Throwable?) {
                super.failure(statusCode, responseString, throwable)
                // A failed load-more ends paging through loadMoreEnd. A failed refresh leaves the
                // footer state untouched.
                if (!isRefresh) {
                    loadMoreEnd()
                }
            }
        })
    }
}
