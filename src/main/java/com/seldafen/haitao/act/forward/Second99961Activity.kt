/*
 * Shows a set of goods lists split into tabs. One request returns the tab headers, and each tab
 * gets a Second99961Fragment that shares the endpoint and the secondHead categories but has its
 * own param. The web value picks one of three list endpoints and, for "99962", also replaces the
 * title. requestData fetches page 1 with the intent's param. Its success handler, updateHomeData,
 * builds the titles and fragments, installs them in the view pager through
 * TabScrollFragmentAdapter, opens the selected tab and links the tab strip to the pager.
 */
package com.seldafen.haitao.act.forward

import android.util.ArrayMap
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.androidkun.xtablayout.XTabLayout
import com.seldafen.haitao.R
import com.seldafen.haitao.act.forward.fragment.Second99961Fragment
import com.seldafen.haitao.act.forward.helper.SecondIntentActivity
import com.seldafen.haitao.base.ActManager
import com.seldafen.haitao.base.EmptyPresenter
import com.seldafen.haitao.customview.CustomViewPager
import com.seldafen.haitao.network.BaseResponse
import com.seldafen.haitao.network.HttpUtil
import com.seldafen.haitao.network.IDs
import com.seldafen.haitao.tab.home.model.MCategoryEntity
import com.seldafen.haitao.tab.home.model.MHomeGoodsItemEntity
import com.seldafen.haitao.tab.topic.community.TabScrollFragmentAdapter

class Second99961Activity : SecondIntentActivity<EmptyPresenter>() {

    /**
     * 列表请求URL
     */
    private var requestUrl: String? = null

    private lateinit var tabLayout: XTabLayout
    private lateinit var viewpager: CustomViewPager

    private var tabTitles: ArrayList<String>? = null
    private var fragmentList: ArrayList<Fragment>? = null
    private var secondHead: ArrayList<MCategoryEntity>? = null

    override fun initData() {
        super.initData()
        // The title is changed before setLeftButton so that the back button shows the replaced
        // title.
        if (web == "99962") {
            title = "今日爆品"
        }
        setLeftButton(title) { ActManager.instance().popActivity() }
        showTitleDivider()
        this.tabLayout = findViewById<XTabLayout>(R.id.tab_layout)
        this.viewpager = findViewById<CustomViewPager>(R.id.view_pager)
        requestData()
    }

    /**
     * Index of the tab opened first. If several head entries are selected, the last one wins; if
     * none is selected, it stays 0.
     */
    private var currentPosition = 0

    fun requestData() {
        val params: MutableMap<String, Any> = ArrayMap()
        params["pageNo"] = 1
        // A null param is sent as an empty string.
        params["param"] = if (param == null) "" else param!!
        // For any other web value, requestUrl keeps its previous value, which is null on the first
        // call.
        when (web) {
            "99961" -> requestUrl = IDs.M_99961_LIST
            "99962" -> requestUrl = IDs.M_99962_LIST
            "99973" -> requestUrl = IDs.M_99973_LIST
        }
        HttpUtil.get(requestUrl, params, object : BaseResponse<MHomeGoodsItemEntity?>() {
            override fun success(data: MHomeGoodsItemEntity?) {
                updateHomeData(data)
            }
        })
        params.clear()
    }

    fun updateHomeData(data: MHomeGoodsItemEntity?) {
        val head = data?.head
        if (data?.secondHead != null) {
            // secondHead is replaced only when the response carries one; otherwise the earlier
            // value is passed on to the fragments.
            secondHead = data.secondHead as ArrayList<MCategoryEntity>?
        }
        tabTitles = ArrayList()
        fragmentList = ArrayList()
        // When head is null, the pager gets no adapter and the two lists stay empty.
        if (head != null) {
            // With a single tab, the tab strip is hidden, but the pager still holds that one page.
            if (head.size == 1) {
                tabLayout!!.visibility = View.GONE
            }
            tabLayout!!.setBackgroundColor(ContextCompat.getColor(this, R.color.white))
            for (i in head.indices) {
                if (head[i].isSelected) {
                    currentPosition = i
                }
                tabTitles!!.add(head[i].title)
                // Each fragment receives its head's param serialized as JSON, or an empty string
                // when that param is null.
                val fragment: Fragment? = Second99961Fragment().newInstance(secondHead, requestUrl, head[i].param?.toJSONString() ?: "", web)
                if (fragment != null) {
                    fragmentList!!.add(fragment)
                }
            }
            val adapter = TabScrollFragmentAdapter(this.fragmentList, tabTitles, this.supportFragmentManager)
            viewpager!!.adapter = adapter
            viewpager!!.currentItem = currentPosition
            // The limit equals the tab count so that every page stays alive. For example, 3 tabs
            // give a limit of 3, so no fragment is destroyed while the user switches tabs.
            viewpager!!.offscreenPageLimit = if (fragmentList == null) 0 else fragmentList!!.size
            tabLayout!!.setupWithViewPager(viewpager)
        }
    }

    override fun getContentLayoutId(): Int {
        return R.layout.activity_second_99961
    }

    /**
     * Clears and drops the title and fragment lists once the activity is gone.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (fragmentList != null) {
            fragmentList!!.clear()
            fragmentList = null
        }
        if (tabTitles != null) {
            tabTitles!!.clear()
            tabTitles = null
        }
    }
}
