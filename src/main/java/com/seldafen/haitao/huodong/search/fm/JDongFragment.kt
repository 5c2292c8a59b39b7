/*
 * Shows product search results page by page in a two-column staggered grid, with sort tabs, a
 * coupon filter and an ad image. When a refresh gets no list, it shows an empty view with popular
 * search terms instead. Callers set the endpoint and keyword through setEditText, and then lazy
 * loading or requestWithReset calls request. request builds its query from the keyword, the
 * current sort key and value, and the coupon toggle. Tab and coupon clicks change that shared
 * state, restyle the controls and reload from page 1, while the adapter's load-more callback
 * fetches the next page with the same parameters.
 */
package com.seldafen.haitao.huodong.search.fm

import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.seldafen.haitao.R
import com.seldafen.haitao.act.forward.Second99977Activity
import com.seldafen.haitao.act.forward.helper.SecondForwardHelper
import com.seldafen.haitao.act.usercenter.login.user.UserBehaviorRequest
import com.seldafen.haitao.base.AppConfig
import com.seldafen.haitao.base.AppGlobal
import com.seldafen.haitao.base.NewLazyFragment
import com.seldafen.haitao.customview.CoordinatorLayoutFix
import com.seldafen.haitao.customview.CustomToast
import com.seldafen.haitao.customview.RecyclerGridLayoutManager
import com.seldafen.haitao.huodong.search.HotSearchAdapter
import com.seldafen.haitao.huodong.search.act.TaoBaoSearchEntity
import com.seldafen.haitao.huodong.search.model.HotSearchData
import com.seldafen.haitao.network.BaseResponse
import com.seldafen.haitao.network.HttpUtil
import com.seldafen.haitao.tab.home.model.AdsEntity
import com.seldafen.haitao.tab.home.view.adapter.G203Adapter
import com.seldafen.haitao.util.EventBusEvents
import com.seldafen.haitao.util.Utils
import org.greenrobot.eventbus.EventBus

class JDongFragment : NewLazyFragment(), BaseQuickAdapter.RequestLoadMoreListener {
    private lateinit var coordinatorLayoutFix: CoordinatorLayoutFix
    private lateinit var emptyView: LinearLayout
    private lateinit var hotRecyclerView: RecyclerView
    private lateinit var ivEmptyAds: ImageView
    private var gridLayoutManager: StaggeredGridLayoutManager? = null
    private var adapter: G203Adapter? = null
    private lateinit var recycler: RecyclerView
    private lateinit var tvMultiple: TextView
    private lateinit var tvPrice: TextView
    private lateinit var tvSell: TextView
    private lateinit var ivAd: ImageView
    private lateinit var tvCoupon: TextView
    private var textViewList: ArrayList<TextView>? = null
    private lateinit var llTab: LinearLayout
    private lateinit var ivScrollTop: ImageView

    private var adsEntity: AdsEntity? = null
    /**
     * The value is read before it is flipped on each price-tab click, so the first click sorts
     * ascending and the next click sorts descending.
     */
    private var isPriceUp = true //价格是否升升序
    /**
     * This flips on each coupon click; request adds couponKey=couponValue only while it is false.
     */
    private var isCoupon = true //为 true 时未按优惠券筛选
    /**
     * This is the next page to fetch: a refresh resets it to 1 and each success increments it, so
     * after a successful refresh the first load-more asks for page 2.
     */
    private var page = 1
    /**
     * This stays empty until setEditText receives a non-empty url.
     */
    private var url = ""
    private var keyWord = ""
    /**
     * Together with mapValue this forms a single sort parameter, added whenever mapKey passes
     * Utils.isNull, even when mapValue is empty, as after the multiple tab.
     */
    private var mapKey = ""
    private var mapValue = ""
    private var couponKey = ""
    private var couponValue = ""

    override fun initViews() {
        super.initViews()
        hotRecyclerView = findViewById(R.id.hot_recycler)
        emptyView = findViewById(R.id.empty_view)
        ivEmptyAds = findViewById(R.id.iv_empty_ad)
        coordinatorLayoutFix = findViewById(R.id.coordinator)

        recycler = findViewById(R.id.recycler)
        tvMultiple = findViewById(R.id.tv_multiple)
        tvPrice = findViewById(R.id.tv_price)
        tvSell = findViewById(R.id.tv_sell)
        ivAd = findViewById(R.id.iv_ad)
        tvCoupon = findViewById(R.id.tv_coupon)
        llTab = findViewById(R.id.ll_tab)
        ivScrollTop = findViewById(R.id.iv_scroll_top)

        // The order matters: indices 0, 1 and 2 are the multiple, price and sell tabs, which are
        // the positions changeTabState receives.
        textViewList = ArrayList()
        textViewList?.add(tvMultiple)
        textViewList?.add(tvPrice)
        textViewList?.add(tvSell)

        recycler.setBackgroundColor(ContextCompat.getColor(context, R.color.picker_common_primary))
        recycler.setPadding(AppConfig.dp2px(5f), 0, AppConfig.dp2px(5f), 0)
        // The scroll listener sizes its position array from this manager's spanCount of 2.
        gridLayoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        recycler.layoutManager = gridLayoutManager
        adapter = G203Adapter()
        recycler.adapter = adapter
        Utils.setSpanDefault(context, tvPrice, R.mipmap.icon_normal_price_agb)
        // The multiple tab starts highlighted, matching the default sort.
        changeTabState(0)
    }

    override fun setListeners() {
        super.setListeners()
        setClickListeners(
            ivAd, ivEmptyAds, ivScrollTop,
            tvMultiple, tvPrice, tvSell, tvCoupon
        )

        adapter?.setOnItemClickListener { _, _, _ ->
        }
        // Binding to the recycler makes the adapter call onLoadMoreRequested when the list end is
        // reached.
        adapter?.setOnLoadMoreListener(this, recycler)
        recycler.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                gridLayoutManager?.apply {
                    // findFirstCompletelyVisibleItemPositions fills one slot per span, and only
                    // the first span is checked; NO_POSITION (-1) or positions 0 and 1 hide the
                    // scroll-top button.
                    val firstVisibleItemPositions = IntArray(spanCount)
                    val pos =
                        findFirstCompletelyVisibleItemPositions(firstVisibleItemPositions)[0]
                    if (pos > 1) ivScrollTop.visibility = View.VISIBLE
                    else ivScrollTop.visibility = View.GONE
                }
            }
        })
    }

    override fun onClick(v: View?) {
        super.onClick(v)
        when (v?.id) {
            R.id.iv_scroll_top ->  recycler.scrollToPosition(0)
            // Uses the popAd from the most recent successful response; before any response both
            // forward values are null.
            R.id.iv_ad, R.id.iv_empty_ad -> SecondForwardHelper.forward(
                activity,
                adsEntity?.forwardWeb,
                adsEntity?.forwardUrl,
                null
            )

            // Multiple keeps the sort key with an empty value, resets the price icon and reloads
            // from page 1.
            R.id.tv_multiple -> {
                recycler.scrollToPosition(0)
                mapKey = "sort"
                mapValue = ""
                changeTabState(0)
                Utils.setSpanDefault(context, tvPrice, R.mipmap.icon_normal_price_agb)
                request(true)
            }

            R.id.tv_price -> {
                recycler.scrollToPosition(0)
                mapKey = "sort"
                // Example: the first click sends price_asc with the up icon and sets isPriceUp to
                // false, so a second click sends price_des with the down icon.
                mapValue = if (isPriceUp) "price_asc" else "price_des"
                Utils.setSpanDefault(
                    context,
                    tvPrice,
                    if (isPriceUp) R.mipmap.icon_up_price_agb else R.mipmap.icon_down_price_agb
                )
                isPriceUp = !isPriceUp
                changeTabState(1)
                request(true)
            }

            R.id.tv_sell -> {
                recycler.scrollToPosition(0)
                mapKey = "sort"
                mapValue = "total_sales_des"
                Utils.setSpanDefault(context, tvPrice, R.mipmap.icon_normal_price_agb)
                changeTabState(2)
                request(true)
            }

            // Key and value are set on every click, but they reach the query only when the toggle
            // leaves isCoupon false. The first click turns the text blue and applies the filter,
            // and the second click turns it grey and drops the filter.
            R.id.tv_coupon -> {
                recycler.scrollToPosition(0)
                couponKey = "coupon"
                couponValue = "true"
                if (isCoupon) tvCoupon.setTextColor(
                    ContextCompat.getColor(
                        context,
                        R.color.light_blue
                    )
                )
                else tvCoupon.setTextColor(ContextCompat.getColor(context, R.color._444444))
                isCoupon = !isCoupon
                request(true)
            }
        }
    }

    override fun loadData() {
        super.loadData()
        // Lazy loading starts with a full refresh from page 1.
        request(true)
    }

    override fun onLoadMoreRequested() {
        // Fetches the current page value with unchanged parameters and appends the results.
        request(false)
    }

    fun request(refresh: Boolean) {
        // A refresh resets paging and reports the search, with the current keyword, under the
        // "gn-goods" label.
        if (refresh) {
            page = 1
            UserBehaviorRequest.postSearch("gn-goods", keyWord)
        }

        // The map is rebuilt on every call, so pageNo reflects the page at call time.
        val map: MutableMap<String, Any> = HashMap()
        map["pageNo"] = page
        map["pageSize"] = 10
        if (!Utils.isNull(keyWord)) map["keyword"] = keyWord
        if (!Utils.isNull(mapKey)) map[mapKey] = mapValue
        if (!isCoupon) map[couponKey] = couponValue

        HttpUtil.get(url, map, object : BaseResponse<TaoBaoSearchEntity>() {

            override fun success(entity: TaoBaoSearchEntity) {
                adsEntity = entity.popAd
                // page advances after every success, even when the list is null or empty.
                page++
                val list = entity.data
                if (refresh) {
                    // Only a null list switches to the empty view; an empty non-null list goes to
                    // setNewData and shows an empty grid.
                    if (list != null) {
                        // The ad view is hidden when the response carries no image.
                        ivAd.visibility = if (adsEntity?.image == null) View.GONE else View.VISIBLE
                        Glide.with(AppGlobal.getAppContext()).load(
                            Utils.getString(
                                adsEntity?.image
                            )
                        )
                            .into(ivAd)
                        coordinatorLayoutFix.visibility = View.VISIBLE
                        emptyView.visibility = View.GONE
                        adapter?.setNewData(list)
                    } else {
                        Glide.with(AppGlobal.getAppContext())
                            .load(Utils.getString(adsEntity?.image))
                            .into(ivEmptyAds)
                        coordinatorLayoutFix.visibility = View.GONE
                        emptyView.visibility = View.VISIBLE
                        // The popular-terms grid gets a new layout manager and adapter each time a
                        // refresh returns no list.
                        hotRecyclerView.layoutManager =
                            RecyclerGridLayoutManager(context, 2)
                        val adapter = HotSearchAdapter(context)
                        hotRecyclerView.adapter = adapter
                        adapter.setNewData(entity.popularVos)
                        adapter.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
                            override fun onItemClick(
                                adapter: BaseQuickAdapter<*, *>,
                                view: View,
                                position: Int
                            ) {
                                val hotEntity: HotSearchData? =
                                    adapter.getItem(position) as HotSearchData?
                                hotEntity?.name?.let {
                                    // The tapped term becomes the keyword, is mirrored into the
                                    // host's edit text when the host is a Second99977Activity, and
                                    // triggers a fresh search.
                                    keyWord = it
                                    val activity = activity
                                    if (activity is Second99977Activity)
                                        activity.editText?.setText(keyWord)
                                    request(true)
                                }
                            }
                        })
                    }
                } else {
                    // On load-more, a null or empty page ends paging; otherwise the items are
                    // appended and the loading footer is released.
                    if (list.isNullOrEmpty()) {
                        adapter?.loadMoreEnd()
                    } else {
                        adapter?.addData(list)
                        adapter?.loadMoreComplete()
                    }
                }

                // The keyword is saved after each successful request, and history listeners are
                // notified only when Utils.saveKeyword returns true.
                if (keyWord.isNotEmpty()) if (Utils.saveKeyword(keyWord))
                    (EventBus.getDefault()).post(EventBusEvents.REFRESH_SEARCH_RECORD)
            }

            override fun failure(statusCode: Int, responseString: String, throwable: Throwable) {
                super.failure(statusCode, responseString, throwable)
                // A failed load-more ends paging so the footer stops spinning; a failed refresh
                // only shows the toast.
                if (!refresh) adapter?.loadMoreEnd()
                CustomToast.toastShort(responseString)
            }
        })
        map.clear()
    }

    /**
     * pos must be 0–2: every tab is set to grey first, then the chosen one is set to light blue.
     */
    private fun changeTabState(pos: Int) {
        textViewList?.let { list ->
            if (list.isNotEmpty()) {
                for (k in list.indices) {
                    list[k].setTextColor(ContextCompat.getColor(context, R.color._444444))
                }
                list[pos].setTextColor(ContextCompat.getColor(context, R.color.light_blue))
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_jingdong
    }

    /**
     * Restores the default sort and clears the coupon filter before refreshing. The isInitialized
     * checks let it run before initViews, and changeTabState does nothing until textViewList
     * exists. A null keyword keeps the previous one.
     */
    fun requestWithReset(keyWord: String?) {
        mapKey = "sort"
        mapValue = ""
        couponKey = ""
        couponValue = ""
        isCoupon = true
        if (this::tvPrice.isInitialized) {
            Utils.setSpanDefault(context, tvPrice, R.mipmap.icon_normal_price_agb)
        }
        changeTabState(0)
        if (this::tvCoupon.isInitialized) tvCoupon.setTextColor(Color.parseColor("#444444"))
        if (keyWord != null) this.keyWord = keyWord
        request(true)
    }

    /**
     * Returns this so callers can chain it; a null keyword or an empty url leaves the stored value
     * unchanged.
     */
    fun setEditText(url: String?, keyWord: String?): JDongFragment {
        if (keyWord != null) this.keyWord = keyWord
        if (!url.isNullOrEmpty()) this.url = url
        return this
    }
}
