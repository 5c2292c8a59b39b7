/*
 * Hosts the home screen: a search bar, a message icon with an unread badge, and a tab strip over a
 * view pager of list pages. After the view is set up, the presenter is asked for data and reports
 * back through updateHomeData and showOrHide. updateHomeData rebuilds the tabs and pages from the
 * returned sub-web list, then updateData either shows an update prompt or at most one ad dialog.
 * The ad dialog writes a timestamp under the ad's cache key, and later calls use that time to
 * decide whether the ad is due again.
 */
package com.seldafen.haitao.tab.home.homelist

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.bumptech.glide.Glide
import com.google.android.material.tabs.TabLayout
import com.seldafen.haitao.R
import com.seldafen.haitao.act.forward.helper.SecondForwardHelper
import com.seldafen.haitao.act.usercenter.login.OneLoginUtils
import com.seldafen.haitao.base.ActManager
import com.seldafen.haitao.base.AppConfig
import com.seldafen.haitao.base.AppGlobal
import com.seldafen.haitao.base.BaseFragment
import com.seldafen.haitao.customview.BadgeView
import com.seldafen.haitao.customview.CustomTextView
import com.seldafen.haitao.customview.CustomViewPager
import com.seldafen.haitao.customview.dialog.DialogTools
import com.seldafen.haitao.customview.dialog.UpdateDialog
import com.seldafen.haitao.huodong.search.NewSearchActivity
import com.seldafen.haitao.tab.home.model.AdsEntity
import com.seldafen.haitao.tab.home.model.HomeHeadEntity
import com.seldafen.haitao.tab.home.model.HomeModelEntity
import com.seldafen.haitao.tab.home.model.MEditionEntity
import com.seldafen.haitao.tab.home.model.MsgBean
import com.seldafen.haitao.tab.home.secondLevelPage.MyChatActivity
import com.seldafen.haitao.tab.topic.community.TabScrollFragmentAdapter
import com.seldafen.haitao.util.PreferencesService
import com.seldafen.haitao.util.SharedPrefsUtil
import com.seldafen.haitao.util.Utils

class HomeFragment : BaseFragment<HomePresenter>(), HomeContract.IView {
    private lateinit var tabLayout:TabLayout
    private lateinit var viewpager: CustomViewPager
    private lateinit var tvSearch: CustomTextView
    private lateinit var ivMessage: ImageView
    private var fragmentList: ArrayList<Fragment>? = null
    private var tabTitles: ArrayList<String>? = null
    private lateinit var messageBadge: BadgeView

    /**
     * Holds the ad dialog currently shown, so the click handler and onDestroy can dismiss it.
     */
    private var dialog: Dialog? = null
    override fun getLayoutId(): Int {
        return R.layout.fm_home
    }

    override fun initData() {
        super.initData()
        // The status bar placeholder is resized to the real status bar height so the content below
        // it starts under the system bar.
        val status_bar: View = findViewById(R.id.status_bar)
        val layoutParams = status_bar.layoutParams
        val statusBarHeight = AppConfig.getStatusBarHeight()
        layoutParams.height = statusBarHeight

        tvSearch = findViewById(R.id.tv_new_search) //搜索
        ivMessage = findViewById(R.id.iv_message) //消息

        tabLayout = findViewById(R.id.tab_layout)
        viewpager = findViewById(R.id.view_pager)

        tvSearch.background = AppConfig.getRoundShape(7f, Color.parseColor("#f0f0f0"))

        // The badge is attached to the message icon and starts hidden until showOrHide reports a
        // positive count.
        messageBadge = BadgeView(context, ivMessage, 2)
        messageBadge.hide()

        setClickListeners(tvSearch, ivMessage)

        // Both requests start once the views exist, because their results write to tabLayout,
        // viewpager and messageBadge.
        presenter?.requestWebConditionUrl()
        presenter?.requestData(true)
    }

    override fun onResume() {
        super.onResume()
        // Re-querying on every resume keeps the badge current after returning from the chat screen
        // or from login.
        presenter?.requestMessage()
    }

    override fun onDestroy() {
        super.onDestroy()

        // Both lists are cleared and nulled so the pages and titles are released with the
        // fragment; any open ad dialog is dismissed as well.
        fragmentList?.clear()
        fragmentList = null
        tabTitles?.clear()
        tabTitles = null

        dialog?.dismiss()
    }

    private fun requestMessage(){
        presenter?.requestMessage()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only an OK result for request code 10003 opens the chat screen; any other result is
        // ignored.
        if (requestCode == 10003 && resultCode == Activity.RESULT_OK) {
            ActManager.instance().forwardActivity(activity, MyChatActivity::class.java)
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tv_new_search -> {
                //搜索
                ActManager.instance().forwardActivity(activity, NewSearchActivity::class.java)
            }
            R.id.iv_message -> { //消息
                // Logged-in users go straight to chat; otherwise the one-tap phone login flow is
                // started instead.
                if (AppGlobal.getInstance().isLogin()) { //登录
                    ActManager.instance().forwardActivity(activity, MyChatActivity::class.java)
                } else { //未登录
                    //手机号一键登录
                    OneLoginUtils.getInstance().checkJiYanLogin(activity)
                }
            }
            else -> {
            }
        }
    }

    /**
     * Must run after setupWithViewPager, because getTabAt(i) returns the tabs that call creates;
     * before that, tab is null and nothing is styled.
     */
    private fun setTabLayoutStyle(subWebList: List<HomeHeadEntity>) {
        for (i in subWebList.indices) {
            val tab = tabLayout.getTabAt(i)
            val tabTitle = LayoutInflater.from(context).inflate(R.layout.home_tab_title_layout, null)
            val tvTab = tabTitle.findViewById<TextView>(R.id.tv_tab)
            val imageView = tabTitle.findViewById<ImageView>(R.id.iv_tab)
            tvTab.paint.isFakeBoldText = false
            tvTab.setTextSize(14f)
            tvTab.setTextColor(Color.parseColor("#5a5a5a"))
            // The pager starts on page 0, so the first tab is given the selected style up front;
            // the listener below only reacts to later changes.
            if (i == 0) {
                // 当前选中的tab加粗放大
                tvTab.setTextSize(16f)
                tvTab.paint.isFakeBoldText = true
                tvTab.setTextColor(Color.parseColor("#4a4a4a"))
            }

            // The icon is loaded only when the entry has one; otherwise the image view is hidden.
            if(!Utils.isNull(subWebList[i].icon)){
                imageView.visibility = View.VISIBLE
                Glide.with(AppGlobal.getAppContext()).load(subWebList[i].icon).into(imageView)
            }else{
                imageView.visibility = View.GONE
            }

            tvTab.text = subWebList[i].title
            // The tab's tag is set to the page's webId.
            tab?.setCustomView(tabTitle)?.setTag(subWebList[i].webId)
        }

        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab?) {}
            override fun onTabUnselected(tab: TabLayout.Tab?) {// 未选中的tab恢复原样
                // The cast assumes every custom view is the LinearLayout inflated above.
                val customView = tab?.customView as LinearLayout
                val tvTab = customView.findViewById<TextView>(R.id.tv_tab)
                tvTab.paint.isFakeBoldText = false
                tvTab.setTextSize(14f)
                tvTab.setTextColor(Color.parseColor("#5a5a5a"))
            }

            override fun onTabSelected(tab: TabLayout.Tab?) {// 当前选中的tab加粗放大
                val customView = tab?.customView as LinearLayout
                val tvTab = customView.findViewById<TextView>(R.id.tv_tab)
                tvTab.setTextSize(16f)
                tvTab.paint.isFakeBoldText = true
                tvTab.setTextColor(Color.parseColor("#4a4a4a"))
            }
        })
    }

    override fun updateHomeData(data: HomeModelEntity) {
        // Pull-to-refresh is switched off once the tabs have been built.
        refreshView?.setEnableRefresh(false)
        // Old tabs are removed so that repeated calls do not stack tabs from earlier responses.
        tabLayout.removeAllTabs()

        val subWebList = data.subWebList
        tabTitles = ArrayList<String>()
        fragmentList = ArrayList<Fragment>()

        subWebList?.let {
            for (i in subWebList.indices) {
                tabTitles?.add(it[i].title)
                val homeListFragment = HomeListFragment()
                val fragment = homeListFragment.newInstance(it[i].webId)
                // A null result from newInstance is skipped, so that entry gets a title but no
                // page.
                if (fragment != null) {
                    fragmentList?.add(fragment)
                }
            }

            val tabScrollFragmentAdapter =
                TabScrollFragmentAdapter(fragmentList, tabTitles, childFragmentManager)

            viewpager.adapter = tabScrollFragmentAdapter
            // The offscreen limit equals the page count, so every list page stays alive instead of
            // being recreated while swiping.
            viewpager.setOffscreenPageLimit(fragmentList?.size ?: 0)

            tabLayout.setupWithViewPager(viewpager)
            setTabLayoutStyle(it)
            refreshView?.finishRefresh()
        }
        // Runs even when subWebList is null, so the filter script, update prompt and ads are still
        // handled.
        updateData(data)
    }

    private fun updateData(homeData: HomeModelEntity?) {
        val others = homeData?.others
        if (others != null) {
            val pf = PreferencesService(AppGlobal.getAppContext())
            pf.setFilterJsInfo(others.filterJs)
        }

        // A result below 1 means no update dialog was shown, and only then are ads considered, so
        // the two dialogs never appear together.
        if (showUpdateDialog(homeData?.edition) < 1) {
            val ads: List<AdsEntity>? = homeData?.ads
            if (ads != null) {
                // Ads are checked in list order, and the loop stops at the first one shown, so at
                // most one ad appears per call.
                for (adsEntity in ads) {
                    val cacheVal = SharedPrefsUtil.getValue(adsEntity.cacheKey, "")
                    val expireHour = adsEntity.expireHour
                    // An ad with no stored timestamp has never been shown or closed, so it is
                    // shown at once.
                    if (Utils.isNull(cacheVal)) {
                        showAdDialog(adsEntity)
                        break
                    } else if (expireHour > 0 && Utils.isNumeric(cacheVal)) {
                        val cacheTimeIn = SharedPrefsUtil.getValue(adsEntity.cacheKey, "").toLong()
                        // The ad is due again once the stored time is older than the expiry; for
                        // example, expireHour 24 gives 24*60*60*1000 = 86,400,000 ms. A
                        // non-positive expireHour or a non-numeric value means a seen ad is never
                        // shown again.
                        if (System.currentTimeMillis() - cacheTimeIn >= expireHour * 60 * 60 * 1000.toLong()) {
                            showAdDialog(adsEntity)
                            break
                        }
                    }
                }
            }
        }
    }

    override fun showOrHide(data: List<MsgBean>?) {
        // Sums every mark that parses as an int and skips the rest; for example, marks "3", "x"
        // and "5" give 8.
        var count = 0
        data?.let {
            val iterator = data.iterator()
            while (iterator.hasNext()) {
                val bean = iterator.next()
                if (!TextUtils.isEmpty(bean.mark)) {
                    try {
                        count += bean.mark!!.toInt()
                    } catch (e: NumberFormatException) {
                        e.fillInStackTrace()
                    }
                }
            }
        }

        if (count <= 0) {
            messageBadge.hide()
        } else {
            // Counts above 99 show "..." so the badge stays narrow.
            val markValue = if (count > 99) "..." else count.toString()
            messageBadge.text = markValue
            messageBadge.show()
        }
    }

    /**
     * Returns 0 when no dialog is shown, 1 for an optional update and 2 for a forced one;
     * updateData only uses whether the result is below 1.
     */
    private fun showUpdateDialog(editionEntity: MEditionEntity?): Int {
        if (editionEntity == null) return 0
        val curVersion: String = "1.8.3"
        // Utils.compare of the built-in version against the server edition must be -1 or lower for
        // the prompt to continue; any other result returns 0.
        if (Utils.compare(curVersion, editionEntity.edition)!! > -1) {
            return 0
        }
        //显示提示
        val service = PreferencesService(AppGlobal.getAppContext())
        val updateDialog = UpdateDialog(activity, editionEntity)
        // A forced update is always shown, while an optional one is shown only when the
        // preferences service allows it for this edition.
        if (editionEntity.isForce) {
            updateDialog.show()
            return 2
        } else {
            if (service.showUpdateDialog(editionEntity.edition)) {
                updateDialog.show()
                return 1
            }
        }
        return 0
    }

    private fun showAdDialog(entity: AdsEntity?) {
        entity?.run {
            // Tapping the ad closes it, records the time and forwards to the ad's target; the
            // dismiss listener records the time again, so the latest of the two is kept.
            dialog = DialogTools.instance().showAdsDialog(activity, entity, View.OnClickListener {
                dialog?.dismiss()
                //最后点击时间
                SharedPrefsUtil.putValue(entity.cacheKey, System.currentTimeMillis().toString())
                SecondForwardHelper.forward(activity, entity.forwardWeb, entity.forwardUrl, null)
            })

            // Touching outside does not close the ad, so it can only be closed through the
            // dialog's own controls.
            dialog?.setCanceledOnTouchOutside(false)
            dialog?.setOnDismissListener { _ -> //最后关闭时间
                SharedPrefsUtil.putValue(entity.cacheKey, System.currentTimeMillis().toString())
            }
        }

    }
    override fun updateFromActivity(doublelick: Boolean) {
        // A double tap refreshes the list page currently shown; a failed lookup or cast is caught
        // and only logged.
        if (doublelick) {
            try {
                val curPosition = viewpager.currentItem
                val fragment: HomeListFragment =
                    fragmentList?.get(curPosition) as HomeListFragment
                fragment.setRefresh()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else {
            // A single tap only refreshes the message badge, and only for logged-in users.
            if (AppGlobal.getInstance().isLogin()) {
                requestMessage()
            }
        }
    }
}
