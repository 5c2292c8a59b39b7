/*
 * Builds a white, vertical title bar by inflating its own layout into itself, then sends taps on
 * the left button and the right text through one onClick. The left button asks ActManager to pop
 * the current activity. The right text opens a shortcut popup from DialogTools, anchored on the
 * tapped view.
 */
package com.seldafen.haitao.customview

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.seldafen.haitao.R
import com.seldafen.haitao.base.ActManager
import com.seldafen.haitao.customview.dialog.DialogTools

class TitleBarLayout : LinearLayout, View.OnClickListener {
    constructor(context: Context) : super(context) {
        initViews(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initViews(context)
    }

    /**
     * These getters have no backing field and look the view up on every access, so they work once
     * initViews has inflated the layout.
     */
    val title: TextView
        get() = findViewById(R.id.tv_title)

    val leftButton: ImageButton
        get() = findViewById(R.id.iv_left)

    val rightText: TextView
        get() = findViewById(R.id.tv_right)

    private fun initViews(context: Context) {
        orientation = VERTICAL
        setBackgroundColor(ContextCompat.getColor(context, R.color.white))
        LayoutInflater.from(context).inflate(R.layout.title_bar_layout, this, true)
        // The ?. calls skip wiring a listener when the inflated layout lacks that id.
        findViewById<ImageButton>(R.id.iv_left)?.setOnClickListener(this)
        findViewById<TextView>(R.id.tv_right)?.setOnClickListener(this)
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.iv_left -> ActManager.instance().popActivity()
            R.id.tv_right -> {
                // A new popup is built on each tap and tied to whichever activity ActManager
                // reports as current.
                val popup = DialogTools.getShortCutPopup(ActManager.instance().currentActivity())
                popup.show(view)
            }
        }
    }
}
