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
     * A new fragment is created on every call, so each call adds another instance under the same
     * tag.
     */
    private fun changeFragment() {
        val fm = supportFragmentManager
        val ft = fm.beginTransaction()
        val fragment = CommunityFragment().setHasTitle(true)!!
        val tag = "fragment:" + fragment.javaClass.name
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
