package com.seldafen.haitao.act.forward

import com.seldafen.haitao.R
import com.seldafen.haitao.base.BaseActivity
import com.seldafen.haitao.base.EmptyPresenter
import com.seldafen.haitao.tab.topic.community.CommunityFragment

class Second99808Activity : BaseActivity<EmptyPresenter>() {
    override fun initData() {
        super.initData()
        hideTitleBar()
        changeFragment()
    }

    /**
     * Reuses the fragment already added under the tag, and creates a new one only when none exists.
     * The title flag is not saved with a restored fragment, so it is set again on either.
     */
    private fun changeFragment() {
        val fm = supportFragmentManager
        val ft = fm.beginTransaction()
        val tag = "fragment:" + CommunityFragment::class.java.name
        val fragment = ((fm.findFragmentByTag(tag) as CommunityFragment?) ?: CommunityFragment()).setHasTitle(true)!!
        if (!fragment.isAdded) {
            ft.add(R.id.root_view, fragment, tag)
        } else {
            ft.show(fragment)
        }
        // Allowing state loss avoids an exception if this runs after state is saved, but the
        // transaction can then be lost on recreation.
        ft.commitAllowingStateLoss()
    }

    override fun getContentLayoutId(): Int {
        return R.layout.activity_shop_cart
    }
}
