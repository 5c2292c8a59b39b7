/*
 * Shows the shopping cart by placing a ShoppingCartFragment into R.id.root_view once initData has
 * run the base setup and initViews.
 */
package com.seldafen.haitao.tab.golbalwebsite.model;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.seldafen.haitao.R;
import com.seldafen.haitao.mvp.BaseActivity;
import com.seldafen.haitao.mvp.EmptyPresenter;
import com.seldafen.haitao.tab.golbalwebsite.ShoppingCartFragment;

public class ShoppingCartActivity extends BaseActivity<EmptyPresenter> {

    @Override
    protected void initData() {
        super.initData();
        initViews();
        changeFragment();
    }

    private void changeFragment() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Reuses the fragment restored under the same tag; otherwise a new instance is created,
        // so isAdded() is false at this point and the add branch runs.
        Fragment fragment = getSupportFragmentManager()
                .findFragmentByTag("fragment:" + ShoppingCartFragment.class.getName());
        if (fragment == null) {
            fragment = new ShoppingCartFragment();
        }
        // Built the same way as the lookup tag, so a later findFragmentByTag finds this instance
        // again.
        String tag = "fragment:" + fragment.getClass().getName();
        if (!fragment.isAdded()) {
            transaction.add(R.id.root_view, fragment, tag);
        } else {
            transaction.show(fragment);
        }
        // Does not throw if the activity's state is already saved, but then this transaction can
        // be lost when the activity is restored.
        transaction.commitAllowingStateLoss();
    }

    @Override
    protected int getLayoutId() {
        // This layout must contain the root_view container that changeFragment adds into.
        return R.layout.brands_list_layout;
    }

}
