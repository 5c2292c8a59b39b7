/*
 * Compound LinearLayout that inflates three_goods_layout into itself and keeps its RecyclerView.
 * Every constructor calls initView, so inflation happens whichever constructor the framework uses.
 */
package com.seldafen.haitao.tab.home.goodsview

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout

import androidx.recyclerview.widget.RecyclerView

import com.seldafen.haitao.R

class ThreeGoodsView : LinearLayout {
    /**
     * Null until initView runs, and no adapter is set here.
     */
    private var recyclerView: RecyclerView? = null

    constructor(context: Context?) : super(context) {
        initView()
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        initView()
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initView()
    }

    fun initView() {
        LayoutInflater.from(context).inflate(R.layout.three_goods_layout, this)
        // The lookup works only after the inflate above has attached the children.
        recyclerView = findViewById(R.id.recycler)
    }
}
