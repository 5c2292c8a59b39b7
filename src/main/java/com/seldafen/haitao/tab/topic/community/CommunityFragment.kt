/*
 * Builds a three-tab community screen. initData looks up the views, then either shows a back
 * button or sizes the status bar, depending on hasTitle. It then adds three child fragments to the
 * pager through TabScrollFragmentAdapter and links the tab layout to the pager. String events on
 * the default EventBus either refresh every page or jump to the topic page. Clicks open search
 * with the current page index or request closure info, and a successful closure callback forwards
 * onward. setHasTitle must run before initData, and onDestroyView drops the pages and unregisters
 * from the bus.
 */
package com.seldafen.haitao.tab.topic.community

import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.ImageButton

import androidx.fragment.app.Fragment

import com.androidkun.xtablayout.XTabLayout
import com.seldafen.haitao.R
import com.seldafen.haitao.act.forward.helper.SecondForwardHelper
import com.seldafen.haitao.base.ActManager
import com.seldafen.haitao.base.AppConfig
import com.seldafen.haitao.base.BaseFragment
import com.seldafen.haitao.base.EmptyPresenter
import com.seldafen.haitao.customview.CustomViewPager
import com.seldafen.haitao.tab.mine.model.ClosureEntity
import com.seldafen.haitao.tab.mine.model.ClosureHelper
import com.seldafen.haitao.tab.topic.search.CommunitySearchActivity
import com.seldafen.haitao.tab.topic.square.SquareFragment
import com.seldafen.haitao.tab.topic.topic.TopicFragment
import com.seldafen.haitao.tab.topic.topnew.TopNewFragment

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

/**
 * 社区页面
 */
class CommunityFragment : BaseFragment<EmptyPresenter>(), ClosureHelper.ClosureListener {

    private var tabLayout: XTabLayout? = null
    private var fragmentList: ArrayList<Fragment>? = null
    /**
     * The title order must match the order in which initData adds fragments: 0 is SquareFragment,
     * 1 is TopNewFragment and 2 is TopicFragment.
     */
    private var tabTitles: List<String> = listOf("推荐", "最新", "话题")
    private var viewPager: CustomViewPager? = null
    private var closureHelper: ClosureHelper? = null
    /**
     * It defaults to false, which means no back button and the fragment reacts to bus events. It
     * is read only in initData and onEventMainThread.
     */
    private var hasTitle: Boolean = false

    /**
     * Returns this so the call can be chained right after construction.
     */
    fun setHasTitle(hasTitle: Boolean): CommunityFragment? {
        this.hasTitle = hasTitle
        return this
    }

    override fun initData() {
        super.initData()
        tabLayout = requireView().findViewById(R.id.tab_layout)
        viewPager = requireView().findViewById(R.id.view_pager)
        val titleBack = requireView().findViewById<ImageButton>(R.id.title_back)
        if (hasTitle) {
            titleBack.visibility = View.VISIBLE
            titleBack.setOnClickListener { ActManager.instance().popActivity() }
        } else {
            // Without a title bar, the status bar placeholder view takes the status bar height.
            requireView().findViewById<View>(R.id.status_bar).layoutParams.height = AppConfig.getStatusBarHeight()
            titleBack.visibility = View.GONE
        }
        val etSearch = requireView().findViewById<EditText>(R.id.et_search_text)
        etSearch.background = AppConfig.getRoundShape(20f, -0xe0e0f)
        etSearch.isCursorVisible = false

        fragmentList = ArrayList()
        fragmentList?.add(SquareFragment())
        fragmentList?.add(TopNewFragment.newInstance("", false))
        fragmentList?.add(TopicFragment())
        val tabScrollFragmentAdapter = TabScrollFragmentAdapter(this.fragmentList!!, tabTitles, childFragmentManager)
        // The limit of 3 keeps all three pages alive off screen.
        viewPager?.offscreenPageLimit = 3
        viewPager?.adapter = tabScrollFragmentAdapter
        tabLayout?.setupWithViewPager(viewPager)
        tabLayout?.tabMode = XTabLayout.MODE_FIXED

        // The check avoids registering twice if initData runs again, because EventBus rejects a
        // second registration of the same subscriber.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        closureHelper = ClosureHelper(activity, 1)
        closureHelper?.setClosureListener(this)
        setClickListeners(R.id.iv_edit, R.id.et_search_text)
    }

    /**
     * 刷新当前Fragment
     *
     * @param doubleClick 是否是双击
     */
    override fun updateFromActivity(doubleClick: Boolean) {
        // Only a double click refreshes, and only while no progress is showing. The page at the
        // current pager index is cast to FromActUpdate and updated.
        if (doubleClick && !isProgressShowing) {
            val adapter = viewPager?.adapter as TabScrollFragmentAdapter?
            val currentItem = viewPager?.currentItem
            (currentItem?.let { adapter?.getItem(it) } as FromActUpdate).update()
        }
    }

    /**
     * 更新全部fragment
     */
    private fun updateAllFragment() {
        if (viewPager == null || isProgressShowing) return
        val adapter = viewPager?.adapter as TabScrollFragmentAdapter?

        viewPager?.currentItem = 1
        (adapter?.getItem(0) as FromActUpdate).update()
        (adapter.getItem(1) as FromActUpdate).update()
        (adapter.getItem(2) as FromActUpdate).update()
    }

    @Subscribe
    fun onEventMainThread(tag: String?) {
        // An instance with a title bar ignores every tag, so only the embedded tab copy reacts.
        if (hasTitle) {
            return
        }

        if (TextUtils.equals("refresh_community", tag)) {
            updateAllFragment()
        } else if (TextUtils.equals("change_topic", tag)) {
            // Index 2 is the TopicFragment page.
            viewPager?.currentItem = 2
        }
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.et_search_text -> {
                viewPager?.let {
                    // The current page index is sent as "currentPosition" so the search screen
                    // knows which tab was active.
                    ActManager.instance().forwardActivity(activity, CommunitySearchActivity::class.java, "currentPosition", it.currentItem)
                }
            }
            R.id.iv_edit -> closureHelper?.requestClosureInfo()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        fragmentList?.clear()
        fragmentList = null
        if (closureHelper != null) {
            closureHelper = null
        }
        // This matches the registration made in initData, so a later initData can register again.
        EventBus.getDefault().unregister(this)
    }

    override fun onClosureSuccess(closureEntity: ClosureEntity?) {
        // The entity argument is ignored, and it always forwards with the same fixed code.
        SecondForwardHelper.forward(context, "80001", null, null)
    }

    override fun getLayoutId(): Int {
        return R.layout.fm_community
    }

}
