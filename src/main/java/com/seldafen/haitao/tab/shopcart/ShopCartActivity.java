package com.seldafen.haitao.tab.shopcart;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.seldafen.haitao.R;
import com.seldafen.haitao.base.BaseActivity;
import com.seldafen.haitao.base.EmptyPresenter;

public class ShopCartActivity extends BaseActivity<EmptyPresenter> {

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_shop_cart;
    }

    @Override
    protected void initData() {
        super.initData();
        hideTitleBar();
        changeFragment();
    }

    /**
     * 切换Fragment
     */
    private void changeFragment() {
        // Reuses the fragment restored under the same tag; otherwise a new instance is created,
        // so isAdded() is false here and the add branch is the one taken.
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        Fragment mCurrentFragment = getSupportFragmentManager()
                .findFragmentByTag("fragment:" + ShopCartFragment.class.getName());
        if (mCurrentFragment == null) {
            mCurrentFragment = new ShopCartFragment();
        }
        String tag = "fragment:" + mCurrentFragment.getClass().getName();

        if (!mCurrentFragment.isAdded()) {
            ft.add(R.id.root_view, mCurrentFragment, tag);
        } else {
            ft.show(mCurrentFragment);
        }
        // commitAllowingStateLoss lets the commit go ahead even after state has been saved, at the
        // cost of the transaction possibly being lost on restore.
        ft.commitAllowingStateLoss();
    }
}
