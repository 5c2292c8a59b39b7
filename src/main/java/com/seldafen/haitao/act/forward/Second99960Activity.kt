/*
 * Shows a header (icon, title, subtitle and an optional mark badge) above a pull-to-refresh list
 * whose loading and paging are handled by Second99960Presenter. initData looks up the views and
 * hands the RecyclerView, the intent's param and the M_99960_LIST endpoint to the presenter. It
 * wires the refresh and load-more listeners to the presenter, then starts an automatic refresh.
 * The IView callbacks setTopViewData and setBottomViewData fill the header and attach a nested
 * list as the footer of the presenter's adapter. A scroll listener fades the rlSearch bar from
 * transparent to opaque white over the first 200px of scrolling.
 */
package com.seldafen.haitao.act.forward

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.gyf.barlibrary.ImmersionBar
import com.seldafen.haitao.R
import com.seldafen.haitao.act.forward.contract.Second99960Contract
import com.seldafen.haitao.act.forward.helper.SecondIntentActivity
import com.seldafen.haitao.act.forward.presenter.Second99960Presenter
import com.seldafen.haitao.base.ActManager
import com.seldafen.haitao.base.AppConfig
import com.seldafen.haitao.base.AppGlobal
import com.seldafen.haitao.customview.CustomRefreshView
import com.seldafen.haitao.network.IDs
import com.seldafen.haitao.tab.home.model.MHomeItemEntity
import com.seldafen.haitao.tab.home.view.adapter.Model129Adapter
import com.seldafen.haitao.util.Utils

class Second99960Activity : SecondIntentActivity<Second99960Presenter>(), Second99960Contract.IView {

    private lateinit var ctl: ConstraintLayout
    private lateinit var ivLeft: ImageButton
    private lateinit var ivIcon: ImageView
    private lateinit var tvTitle: TextView
    private lateinit var tvSubTitle: TextView
    private lateinit var tvIntroduce: TextView
    private lateinit var recyclerView: RecyclerView

    override fun initData() {
        super.initData()
        // Turning off fitsSystemWindows and clipToPadding lets the content draw beneath the
        // transparent status bar that ImmersionBar sets further down.
        rootView.setFitsSystemWindows(false)
        rootView.setClipToPadding(false)
        hideTitleBar()
        ctl = findViewById<ConstraintLayout>(R.id.ctl)
        ivLeft = findViewById<ImageButton>(R.id.iv_left)
        ivIcon = findViewById<ImageView>(R.id.iv_icon)
        tvTitle = findViewById<TextView>(R.id.tv_title)
        tvSubTitle = findViewById<TextView>(R.id.tv_sub_title)
        tvIntroduce = findViewById<TextView>(R.id.tv_introduce)
        refreshView = findViewById<CustomRefreshView>(R.id.refresh_layout)
        recyclerView = findViewById<RecyclerView>(R.id.recycler)
        // The presenter receives the list, the intent parameter and the endpoint here, before the
        // autoRefresh call below starts the first load through the refresh listener.
        presenter.bindRecyclerView(recyclerView, param, IDs.M_99960_LIST)
        refreshView?.setEnableFooterFollowWhenNoMoreData(false)
        refreshView.setOnRefreshListener(presenter.getRefreshListener())
        refreshView.setOnLoadMoreListener(presenter.loadMoreListener)
        refreshView.autoRefresh()
        bindClickViews(ivLeft)
        // This white rounded background is replaced by a red one in setTopViewData whenever a mark
        // is shown.
        tvIntroduce.setBackground(AppConfig.getRoundShape(7.0f, ContextCompat.getColor(this, R.color.white)))
        refreshView.setBackgroundColor(ContextCompat.getColor(this, R.color.picker_common_primary))
        ImmersionBar.with(this)
            .statusBarColor(R.color.transparent)
            .statusBarDarkFont(false)
            .init()

        // Fade in the search bar background over the first 200px of scrolling
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {

            // Running sum of every dy the list reports, so it stands for the distance scrolled
            // from the top; nothing resets it on refresh.
            var scrollY = 0

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                scrollY += dy
                if (scrollY <= 0) {
                    // At the top, or if the summed deltas go negative, the bar is fully
                    // transparent white.
                    findViewById<ConstraintLayout>(R.id.rlSearch).setBackgroundColor(Color.argb(0, 255, 255, 255))
                } else if (scrollY in 1..200) {
                    // The division is done in floating point so partial scrolls give a partial
                    // alpha. For example, scrollY 100 gives 100 / 200.0 * 255 = 127.5, which toInt
                    // turns into 127, about half opaque; scrollY 200 gives 255.
                    val alpha = scrollY / 200.0 * 255
                    findViewById<ConstraintLayout>(R.id.rlSearch).setBackgroundColor(
                        Color.argb(
                            alpha.toInt(),
                            255,
                            255,
                            255
                        )
                    )
                } else {
                    // Beyond 200px the bar stays fully opaque white.
                    findViewById<ConstraintLayout>(R.id.rlSearch).setBackgroundColor(Color.argb(255, 255, 255, 255))
                }
            }
        })
    }

    override fun getContentLayoutId(): Int {
        return R.layout.activity_second_99960
    }

    override fun onClick(view: View?) {
        super.onClick(view)
        // Only the back button is handled here; it removes this activity through ActManager.
        if (view?.id == R.id.iv_left) {
            ActManager.instance().popActivity(this)
        }
    }

    /*---------------------------------------- View Contract IView ------------------------------------------------*/

    override fun setTopViewData(info: MHomeItemEntity?) {
        tvTitle.text = info?.title
        tvSubTitle.text = info?.subtitle
        // When Utils.isNull reports the mark as null, the badge keeps the visibility set in the
        // layout and its earlier white background.
        if (!Utils.isNull(info?.mark)) {
            tvIntroduce.visibility = View.VISIBLE
            tvIntroduce.text = info?.mark
            tvIntroduce.setBackground(AppConfig.getRoundShape(9.0f, Color.parseColor("#c3414a")))
        }
        // The load uses the application context, and ic_default is shown if the icon is missing or
        // fails to load.
        Glide.with(AppGlobal.getAppContext()).load(info?.icon).crossFade()
            .error(R.mipmap.ic_default).into(ivIcon)
        ctl.setBackgroundResource(R.mipmap.type_99960_bg)
    }

    override fun setBottomViewData(more: List<MHomeItemEntity>?) {
        // A null list leaves the footer unchanged, while an empty list still adds a footer holding
        // an empty nested list.
        if (more != null) {
            val view = LayoutInflater.from(this).inflate(R.layout.second_99965_footer, null)
            (view?.findViewById<RecyclerView>(R.id.recycler) as RecyclerView).apply {
                layoutManager = LinearLayoutManager(this@Second99960Activity)
                val adapter = Model129Adapter(null)
                setAdapter(adapter)
                adapter.setNewData(more)
            }
            // If the presenter or its adapter is null, the footer view is built but never
            // attached.
            presenter?.adapter?.setFooterView(view)
        }
    }
}
