package com.seldafen.haitao.act.forward

import com.seldafen.haitao.R
import com.seldafen.haitao.base.BaseActivity
import com.seldafen.haitao.base.EmptyPresenter
import com.seldafen.haitao.tab.golbalmarket.GlobalMarketFragment

class Second99992Activity : BaseActivity<EmptyPresenter>() {
    override fun initData() {
        super.initData()
        hideTitleBar()
        changeFragment()
    }

    private fun changeFragment() {
        val manager = supportFragmentManager
        val transaction = manager.beginTransaction()
        // A new fragment is created on every call, so isAdded is always false here and the
        // fragment is always added under its class-name tag.
        val fragment = GlobalMarketFragment()
        fragment.setHide(false)
        val fragTag = "fragment:" + fragment.javaClass.name
        if (!fragment.isAdded) {
            transaction.add(R.id.root_view, fragment, fragTag)
        } else {
            transaction.show(fragment)
        }
        // Allows the commit even after state is saved, at the cost of the transaction being lost
        // if the activity is restored.
        transaction.commitAllowingStateLoss()
    }

    override fun getContentLayoutId(): Int {
        return R.layout.activity_shop_cart
    }
}
