/*
 * Hosts a single GlobalMarketFragment in root_view with the title bar hidden. initData calls
 * changeFragment, which reuses a fragment the manager already holds under its tag, so the screen
 * does not stack a second copy.
 */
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
        // A fragment already restored under its class-name tag is reused and shown; otherwise a
        // new one is added under that tag.
        val fragTag = "fragment:" + GlobalMarketFragment::class.java.name
        val fragment = manager.findFragmentByTag(fragTag) as? GlobalMarketFragment ?: GlobalMarketFragment()
        fragment.setHide(false)
        if (!fragment.isAdded) {
            transaction.add(R.id.root_view, fragment, fragTag)
        } else {
            transaction.show(fragment)
        }
        // Lets the commit go ahead even after the activity state has been saved, though the change
        // may then be lost if that state is restored.
        transaction.commitAllowingStateLoss()
    }

    override fun getContentLayoutId(): Int {
        return R.layout.activity_shop_cart
    }
}
