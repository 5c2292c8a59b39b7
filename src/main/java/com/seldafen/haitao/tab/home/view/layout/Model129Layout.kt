/*
 * Home-page section view that shows a header icon and title, a vertical list of items and a footer
 * link. initView inflates the section into itself and creates an empty Model129Adapter. setData
 * later applies margins, header, list data and the footer action from one MHomeModelEntity. The
 * footer click reads the more field at tap time, so it follows the latest setData call.
 */
package com.seldafen.haitao.tab.home.view.layout

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.seldafen.haitao.R
import com.seldafen.haitao.act.forward.helper.SecondForwardHelper
import com.seldafen.haitao.base.AppConfig
import com.seldafen.haitao.base.AppGlobal
import com.seldafen.haitao.network.HttpUtil
import com.seldafen.haitao.tab.home.model.MHomeModelEntity
import com.seldafen.haitao.tab.home.model.MMoreEntity
import com.seldafen.haitao.tab.home.view.HomeModelBase
import com.seldafen.haitao.tab.home.view.adapter.Model129Adapter
import com.seldafen.haitao.util.STEventIDs

/**
 *  tab 129
 */
class Model129Layout : LinearLayout, HomeModelBase {

    private lateinit var adapter: Model129Adapter
    private lateinit var ivIcon: ImageView
    private lateinit var tvTitle: TextView
    private lateinit var tvFooterMore: TextView
    private lateinit var recyclerView: RecyclerView
    /**
     * Set by setData; it stays null until then, or when the entity has no more link.
     */
    private var more: MMoreEntity? = null

    constructor(context: Context?) : super(context) {
        initView()
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        initView()
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initView()
    }

    /**
     * Every constructor calls this, so all lateinit fields are assigned before setData can run.
     * Inflating with this as root attaches the layout and returns this view.
     */
    fun initView() {
        val inflate = LayoutInflater.from(context).inflate(R.layout.model_129_layout, this)
        // These are the default params; setData replaces them only when a splitter is wanted.
        layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        tvFooterMore = inflate.findViewById(R.id.tv_footer_more)
        ivIcon = inflate.findViewById(R.id.img_icon)
        tvTitle = inflate.findViewById(R.id.tv_title)
        recyclerView = inflate.findViewById(R.id.recycler)
        orientation = LinearLayout.VERTICAL
        tvFooterMore.background = AppConfig.getRoundRimShape(4f, Color.parseColor("#f6303f"))
        val linearLayoutManager = LinearLayoutManager(context)
        recyclerView.layoutManager = linearLayoutManager
        adapter = Model129Adapter(null)
        recyclerView.adapter = adapter
    }

    override fun setData(hasSplitter: Boolean, splitterHeight: Int, homeModelEntity: MHomeModelEntity?) {
        if (hasSplitter) {
            val params = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            // The bottom margin forms the gap. A splitterHeight of 0 or less falls back to 8dp,
            // while 20 gives 20 px.
            params.setMargins(0, 0, 0, if (splitterHeight <= 0) AppConfig.dp2px(8f) else splitterHeight)
            layoutParams = params
        }
        val dataList = homeModelEntity?.dataNew?.data
        more = homeModelEntity?.more
        HttpUtil.getImage(homeModelEntity?.icon, ivIcon, 0)
        tvTitle.text = homeModelEntity?.title
        // Swapping adapter data while the list scrolls or lays out can throw or put the
        // RecyclerView out of sync. In those states this call keeps the old rows and drops the new
        // list.
        if (recyclerView.scrollState == RecyclerView.SCROLL_STATE_IDLE && !recyclerView.isComputingLayout)
            adapter.setNewData(dataList as List<Any>?)
        tvFooterMore.setOnClickListener {
            AppGlobal.getInstance().mobOnEvent(STEventIDs.P001_126)
            SecondForwardHelper.forward(context, more?.forwardWeb, more?.forwardUrl, more?.share)
        }
    }
}
