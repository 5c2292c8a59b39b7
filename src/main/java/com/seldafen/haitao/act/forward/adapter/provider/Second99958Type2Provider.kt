/*
 * Renders one post in a multi-type list: the publisher's name and time, a text block with the
 * price summary styled ahead of the content, a two-column grid of up to four images, and one
 * attached goods item. Tapping an image opens ImagePreviewActivity on the full URL list at that
 * index. The "more" button follows the publisher's forward target, and a tap on the row follows
 * the goods' forward target.
 */
package com.seldafen.haitao.act.forward.adapter.provider

import android.content.Intent
import android.graphics.Color
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseViewHolder
import com.seldafen.haitao.R
import com.seldafen.haitao.act.forward.ImagePreviewActivity
import com.seldafen.haitao.act.forward.adapter.Second99958ImageAdapter
import com.seldafen.haitao.act.forward.entity.Second99958Entity
import com.seldafen.haitao.act.forward.helper.SecondForwardHelper
import com.seldafen.haitao.base.ActManager
import com.seldafen.haitao.base.AppConfig
import com.seldafen.haitao.tab.home.model.MHomeItemEntity
import com.seldafen.haitao.tab.home.view.adapter.GAdapter
import com.seldafen.haitao.tab.worthbuy.provider.BaseProvider
import com.seldafen.haitao.util.CustomSpannableString

class Second99958Type2Provider : BaseProvider<Second99958Entity.DataBean>() {
    override fun viewType(): Int = 2

    override fun layout(): Int = R.layout.item_image_layout

    override fun convert(helper: BaseViewHolder?, data: Second99958Entity.DataBean?, position: Int) {
        super.convert(helper, data, position)
        helper?.setText(R.id.tv_top_title, data?.publisher?.nickname)
                ?.setText(R.id.tv_top_sub_title, data?.publisher?.recommendTime)
                ?.setGone(R.id.tv_top_sub_title, data?.publisher?.recommendTime != null)
                ?.setGone(R.id.tv_content, data?.content != null || data?.priceSummary != null)
        helper?.getView<TextView>(R.id.tv_more)?.background = AppConfig.getRoundShape(10f, Color.parseColor("#e7333f"))

        val stringBuilder = StringBuilder().apply {
            data?.priceSummary?.let {
                append("$it\n")
            }
        }
        // lastStart marks where the content begins, so the range 0..lastStart covers the summary
        // and its newline: a 3-character summary gives lastStart 4, and no summary gives 0, an
        // empty range.
        val lastStart = stringBuilder.length
        val content = data?.content ?: ""
        stringBuilder.append(content)
        val customSpannableString = CustomSpannableString(stringBuilder).apply {
            setColorAndSizeSpan(mContext, 0, lastStart, R.color._252525, 14)
        }
        helper?.setText(R.id.tv_content, customSpannableString)

        // url must be null or an ArrayList; any other value throws ClassCastException.
        val urlList = data?.url as ArrayList<String>?
        val recyclerView = helper?.getView<RecyclerView>(R.id.recycler)
        val gridLayoutManager = GridLayoutManager(mContext, 2)

        recyclerView?.layoutManager = gridLayoutManager
        val imageAdapter = Second99958ImageAdapter()
        if (urlList != null) {
            helper?.setGone(R.id.recycler, true)
            // 最多显示4张图片
            if (urlList.size > 4) {
                imageAdapter.setNewData(urlList.take(4))
            } else {
                imageAdapter.setNewData(urlList)
            }
        } else {
            helper?.setGone(R.id.recycler, false)
        }

        // position is the grid index (0 to 3), but the intent carries the full list: tapping the
        // third cell of a 7-image post opens page 3 of 7, and the rest can be reached by swiping.
        // No videoUrl is sent, so every page is an image page.
        imageAdapter.setOnItemClickListener { _, _, position ->
            val intent = Intent(mContext, ImagePreviewActivity::class.java)
            intent.putStringArrayListExtra("urlList", urlList)
            intent.putExtra("position", position)
            ActManager.instance().forwardActivity(mContext, intent)
        }

        recyclerView?.adapter = imageAdapter

        val recyclerGoods = helper?.getView<RecyclerView>(R.id.recycler_goods)

        // The goods adapter holds at most one entity, and none when data.goods is null.
        val gAdapter = GAdapter(null)
        gAdapter.setNewData(mutableListOf<MHomeItemEntity>().apply {
            data?.goods?.let { add(it) }
        })
        recyclerGoods?.adapter = gAdapter
        helper?.getView<TextView>(R.id.tv_more)?.setOnClickListener {
            val forward = data?.publisher?.forward
            SecondForwardHelper.forward(mContext, forward?.forwardWeb, forward?.forwardUrl, forward?.share)
        }
    }

    override fun onClick(helper: BaseViewHolder?, data: Second99958Entity.DataBean?, position: Int) {
        super.onClick(helper, data, position)
        val goods = data?.goods
        // When goods or its forward is missing, null is passed for all three targets.
        goods?.forward.let { fw ->
            SecondForwardHelper.forward(helper?.itemView?.context, fw?.forwardWeb, fw?.forwardUrl, fw?.share)
        }
    }
}
