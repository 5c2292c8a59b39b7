/*
 * Shows a pull-to-refresh, load-more list whose data and paging come from Second99960Presenter,
 * with the status bar made transparent and the usual title bar hidden. The presenter fills the
 * header by calling setTopViewData and may add footer lists through setBottomViewData. A scroll
 * listener fades the search bar from transparent to opaque white as the list scrolls down.
 */
package com.seldafen.haitao.act.forward

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.gyf.barlibrary.ImmersionBar
import com.seldafen.haitao.R
import com.seldafen.haitao.act.forward.contract.Second99960Contract
import com.seldafen.haitao.act.forward.helper.SecondIntentActivity
import com.seldafen.haitao.act.forward.presenter.Second99960Presenter
import com.seldafen.haitao.base.ActManager
import com.seldafen.haitao.network.IDs
import com.seldafen.haitao.tab.home.model.MHomeItemEntity
import com.seldafen.haitao.tab.home.view.adapter.Model129Adapter
import com.seldafen.haitao.util.Utils

class Second99965Activity : SecondIntentActivity<Second99960Presenter>(), Second99960Contract.IView {
    override fun initData() {
        super.initData()
        // Together with the transparent status bar set just below, this lets the top content draw
        // behind the status bar instead of being padded below it.
        rootView.fitsSystemWindows = false
        rootView.clipToPadding = false
        hideTitleBar()
        ImmersionBar.with(this)
                .statusBarColor(R.color.transparent)
                .statusBarDarkFont(false)
                .init()
        // These lookups run before autoRefresh, so the lateinit fields are assigned before any
        // presenter callback can write to them.
        refreshView = findViewById(R.id.refresh_layout)
        ivLeft = findViewById(R.id.iv_left)
        tvTitle = findViewById(R.id.tv_title)
        llTop = findViewById(R.id.ll_top)
        tvSubTitle = findViewById(R.id.tv_sub_title)
        tvIntroduce = findViewById(R.id.tv_introduce)
        refreshView?.setEnableFooterFollowWhenNoMoreData(false)
        val recyclerView = findViewById<RecyclerView>(R.id.recycler)
        presenter?.bindRecyclerView(recyclerView, param, IDs.M_99965)
        refreshView?.setOnRefreshListener(presenter.refreshListener)
        refreshView?.setOnLoadMoreListener(presenter.loadMoreListener)
        refreshView?.autoRefresh()
        refreshView.setBackgroundColor(ContextCompat.getColor(this, R.color.picker_common_primary))
        bindClickViews(ivLeft)
        // Fade the search bar in over the first 200px of scrolling
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            // RecyclerView reports only deltas, so the offset is summed from each dy; it stays
            // tied to this listener instance.
            var scrollY = 0
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                scrollY += dy
                // At or above the top the bar is fully transparent; past 200px it is opaque white.
                if (scrollY <= 0) {
                    findViewById<ConstraintLayout>(R.id.rlSearch).setBackgroundColor(Color.argb(0, 255, 255, 255))
                } else if (scrollY in 1..200) {
                    // The alpha scales linearly with the offset, for example scrollY 100 gives 100
                    // / 200.0 * 255 = 127.5, which becomes 127.
                    val alpha = scrollY / 200.0 * 255
                    findViewById<ConstraintLayout>(R.id.rlSearch).setBackgroundColor(Color.argb(alpha.toInt(), 255, 255, 255))
                } else {
                    findViewById<ConstraintLayout>(R.id.rlSearch).setBackgroundColor(Color.argb(255, 255, 255, 255))
                }
            }
        })
    }

    /**
     * View的单击事件
     */
    override fun onClick(view: View?) {
        super.onClick(view)
        when (view?.id) {
            // The back button closes this screen through ActManager.
            R.id.iv_left -> ActManager.instance().popActivity(this)
        }
    }

    /**
     * With a null info the title and subtitle receive null text; the introduction and its
     * background appear only when Utils.isNull rejects it, and otherwise it is GONE so it takes no
     * space.
     */
    override fun setTopViewData(info: MHomeItemEntity?) {
        tvTitle.text = info?.title
        tvSubTitle.text = info?.subtitle
        if (!Utils.isNull(info?.introduction)) {
            tvIntroduce.visibility = View.VISIBLE
            tvIntroduce.text = info?.introduction
            tvIntroduce.setBackgroundResource(R.mipmap.introduce_bg)
        } else {
            tvIntroduce.visibility = View.GONE
        }
        llTop.setBackgroundResource(R.mipmap.type_99965_bg)
    }

    /**
     * A null list adds nothing; each call with a non-null list inflates a new footer with its own
     * list and adds it to the presenter's adapter.
     */
    override fun setBottomViewData(more: List<MHomeItemEntity>?) {
        if (more != null) {
            val view = LayoutInflater.from(this).inflate(R.layout.second_99965_footer, null)
            val recyclerView = view?.findViewById<RecyclerView>(R.id.recycler) as RecyclerView
            recyclerView.layoutManager = LinearLayoutManager(this)
            val adapter = Model129Adapter(null)
            recyclerView.adapter = adapter
            adapter.setNewData(more)
            presenter?.adapter?.addFooterView(view)
        }
    }

    /**
     * Reading any of these before initData assigns them throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var llTop: LinearLayout
    private lateinit var tvTitle: TextView
    private lateinit var tvSubTitle: TextView
    private lateinit var tvIntroduce: TextView
    private lateinit var ivLeft: ImageButton
    override fun getContentLayoutId(): Int {
        return R.layout.activity_second_99965
    }
}
