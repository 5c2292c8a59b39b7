/*
 * Shows a full-screen swipeable gallery of images, optionally led by a video page, built from the
 * "urlList", "videoUrl" and "position" intent extras. initData reads the extras, builds one
 * fragment per URL, hands them to ImagePagerAdapter and keeps the page-count title in step with
 * the selected page through a page listener. Back presses go to the video player first, when one
 * exists, and only then close the activity.
 */
package com.seldafen.haitao.act.forward

import android.annotation.SuppressLint
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.ViewPager
import com.dueeeke.videoplayer.player.VideoView
import com.gyf.barlibrary.ImmersionBar
import com.seldafen.haitao.R
import com.seldafen.haitao.act.forward.fragment.ImagePageFragment
import com.seldafen.haitao.act.forward.fragment.ImagePageVideoFragment
import com.seldafen.haitao.base.ActManager
import com.seldafen.haitao.base.BaseActivity
import com.seldafen.haitao.base.EmptyPresenter
import com.seldafen.haitao.customview.CustomViewPager

class ImagePreviewActivity : BaseActivity<EmptyPresenter>() {
    private lateinit var fragmentList: ArrayList<Fragment>
    private lateinit var viewPager: CustomViewPager
    private lateinit var ivBack: ImageView
    private lateinit var tvTitle: TextView
    override fun getContentLayoutId(): Int {
        return R.layout.activity_video_play
    }

    @SuppressLint("SetTextI18n")
    override fun initData() {
        super.initData()
        // Both are turned off so the layout can reach under the status bar that ImmersionBar makes
        // transparent just below.
        rootView.fitsSystemWindows = false
        rootView.clipToPadding = false
        hideTitleBar()
        ImmersionBar.with(this)
                .statusBarColor(R.color.transparent)
                .statusBarDarkFont(false)
                .init()
        ivBack = findViewById(R.id.iv_back)
        tvTitle = findViewById(R.id.tv_title)
        viewPager = findViewById(R.id.view_pager)
        val urlList = intent.getStringArrayListExtra("urlList")
        val videoUrl = intent.getStringExtra("videoUrl")
        val position = intent.getIntExtra("position", 0)
        fragmentList = ArrayList()
        // Without a "urlList" extra nothing is built: the pager gets no adapter, the title is not
        // set and the back button is not bound.
        if (urlList != null) {
            for (i in 0 until urlList.size) {
                // 有视频时第一页为视频页
                if (i == 0 && videoUrl != null){
                    ImagePageVideoFragment().newInstance(videoUrl, urlList[0])?.let {
                        fragmentList.add(it)
                    }
                }else{
                    ImagePageFragment.newInstance(urlList[i])?.let {
                        fragmentList.add(it)
                    }
                }
            }
            val pagerAdapter = ImagePagerAdapter(fragmentList, supportFragmentManager)
            viewPager.adapter = pagerAdapter
            // A limit equal to the page count keeps every page fragment alive while swiping, for
            // example all 6 pages of a 6-image list.
            viewPager.offscreenPageLimit = urlList.size
            viewPager.currentItem = position
            // Pages are zero-based while the title is one-based: position 2 in a list of 5 shows
            // "3/5".
            tvTitle.text = (position + 1).toString() + "/" + urlList.size
            bindClickViews(ivBack)
            viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
                override fun onPageSelected(i: Int) {
                    tvTitle.text = (i + 1).toString() + " / " + urlList.size
                }

                override fun onPageScrollStateChanged(i: Int) {}
            })
        }
    }

    override fun onClick(v: View?) {
        super.onClick(v)
        when (v?.id) {
            R.id.iv_back -> ActManager.instance().popActivity()
        }
    }

    /**
     * With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT only the visible page is resumed; a null manager
     * throws here, and a null list gives zero pages.
     */
    class ImagePagerAdapter(private val fragments: List<Fragment>?, fm: FragmentManager?) :
            FragmentStatePagerAdapter(fm!!, FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

        override fun getItem(i: Int): Fragment {
            return fragments!![i]
        }

        override fun getCount(): Int {
            return fragments?.size ?: 0
        }
    }

    override fun onBackPressed() {
        val mVideoView = findViewById<VideoView>(R.id.video_player)
        // With no video page the lookup returns null and back closes the activity; otherwise the
        // activity closes only when the player returns false.
        if (mVideoView == null || !mVideoView.onBackPressed()) {
            super.onBackPressed()
        }
    }

    override fun supportSlideBack(): Boolean = false
}
