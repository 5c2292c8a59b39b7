/*
 * Shows a full-screen popup holding a four-column grid of tags, and exposes its TagAdapter so
 * callers can fill the grid after construction. The constructor inflates the layout, wires the two
 * close views and sets the window's size, focus and touch behaviour. showAsDropDown then trims the
 * height to the space under the anchor before showing the window. Tapping the close image or the
 * empty area dismisses the window through the shared onClick.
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

class CategoryPopupWindow(context: Context?) : PopupWindow(context), View.OnClickListener {

    /**
     * Created in init and attached to the grid, so any data pushed into it appears in the popup.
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
        // With clipping off, the window may extend past the screen bounds.
        isClippingEnabled = false
        isOutsideTouchable = true
        setBackgroundDrawable(ColorDrawable(-0x50000000))

    }

    override fun showAsDropDown(anchor: View, x: Int, y: Int) {
        // On API 24+ the popup is limited to the screen space below the anchor
        if (Build.VERSION.SDK_INT >= 24) {
            val rect = Rect()
            anchor.getGlobalVisibleRect(rect)
            // Example: a 1920 px tall display and an anchor whose visible bottom sits at 300 px
            // give a height of 1620. The x and y offsets are not subtracted.
            val h = anchor.resources.displayMetrics.heightPixels - rect.bottom
            height = h
        }
        super.showAsDropDown(anchor, x, y)
    }

    override fun onClick(v: View) {
        // Both registered views land here, so the clicked view is never checked.
        dismiss()
    }


}
