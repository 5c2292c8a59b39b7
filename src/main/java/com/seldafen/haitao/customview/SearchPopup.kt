/*
 * Builds the same popup as CategoryPopupWindow from the same layout: a full-screen, focusable
 * window with a four-column tag grid that is fed through the public adapter. It closes when the
 * image or the empty area is tapped. showAsDropDown shrinks the height to what lies below the
 * anchor on API 24 and later, and keeps MATCH_PARENT on earlier versions.
 */
package com.seldafen.haitao.customview

import android.content.Context
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.PopupWindow
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.seldafen.haitao.R
import com.seldafen.haitao.act.forward.adapter.TagAdapter

class SearchPopup(context: Context?) : PopupWindow(context), View.OnClickListener {
    /**
     * Assigned once in init; callers add tags through it after construction.
     */
    val adapter: TagAdapter

    init {
        val view = View.inflate(context, R.layout.category_popup_layout, null)
        val imageView = view.findViewById<ImageView>(R.id.category_iv)
        val recyclerView = view.findViewById<RecyclerView>(R.id.recycler)
        recyclerView.layoutManager = GridLayoutManager(context, 4)
        adapter = TagAdapter()
        recyclerView.adapter = adapter
        imageView.setOnClickListener(this)
        view.findViewById<View>(R.id.category_empty).setOnClickListener(this)
        contentView = view
        width = ViewGroup.LayoutParams.MATCH_PARENT
        height = ViewGroup.LayoutParams.MATCH_PARENT
        isFocusable = true
        isClippingEnabled = false
        // With focus and outside touch both enabled, a tap outside the window also dismisses it,
        // besides the two close views.
        isOutsideTouchable = true
        setBackgroundDrawable(ColorDrawable(-0x50000000))

    }

    override fun showAsDropDown(anchor: View, x: Int, y: Int) {
        // On API 24+ the popup is limited to the screen space below the anchor
        if (Build.VERSION.SDK_INT >= 24) {
            val rect = Rect()
            anchor.getGlobalVisibleRect(rect)
            // An anchor ending at 800 px on a 2000 px display yields a popup 1200 px tall.
            val h = anchor.resources.displayMetrics.heightPixels - rect.bottom
            height = h
        }
        super.showAsDropDown(anchor, x, y)
    }

    override fun onClick(v: View) {
        // A click on the close image and a click on the empty area end the popup the same way.
        dismiss()
    }

}
