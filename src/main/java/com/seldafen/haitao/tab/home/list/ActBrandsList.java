/*
 * Hosts the brands fragment on a screen whose left title button pops the activity. initData wires
 * that button, stores the support fragment manager and then calls changeFragment. changeFragment
 * reuses a fragment already registered under the class-name tag, or creates one, and commits with
 * state loss allowed.
 */
package com.seldafen.haitao.tab.home.list;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import android.view.View;

import com.seldafen.haitao.R;
import com.seldafen.haitao.base.ActManager;
import com.seldafen.haitao.base.BaseActivity;
import com.seldafen.haitao.base.EmptyPresenter;
import com.seldafen.haitao.tab.category.brands.BrandsFragment;

/**
 * ************************************************
 *
 * @文件名 ：ActBrandsList.java
 * @包名 com.seldafen.haitao.tab.home.list
 * @类作用 ：其他品牌列表
 * *************************************************
 */
public class ActBrandsList extends BaseActivity<EmptyPresenter> {

    /**
     * Reset to false in initData and set to true at the start of onDestroy.
     */
    boolean isDestroyed = false;
    private FragmentManager fm;

    @Override
    protected int getContentLayoutId() {
        return R.layout.brands_list_layout;
    }

    @Override
    protected void initData() {
        super.initData();
        isDestroyed = false;

        setLeftButtonRes(R.string.STR_HOME_05, new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                ActManager.instance().popActivity();
            }
        });
        // fm must be assigned before changeFragment runs, because changeFragment dereferences it
        // straight away.
        fm = getSupportFragmentManager();
        changeFragment();
    }

    private void changeFragment(){
        FragmentTransaction transaction = fm.beginTransaction();
        Fragment cf = fm.findFragmentByTag("fragment:" + BrandsFragment.class.getName());
        if (cf == null) {
            cf = new BrandsFragment();
        }
        String tag = "fragment:" + cf.getClass().getName();
        // A fragment restored after recreation is already added and is shown; a newly created one
        // is added.
        if(!cf.isAdded()){
            transaction.add(R.id.root_view, cf, tag);
        }else{
            transaction.show(cf);
        }
        // commitAllowingStateLoss lets the commit go through even after the activity state has
        // been saved, at the cost of losing this transaction if the activity is later restored
        // from that state.
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void onDestroy() {
        isDestroyed = true;
        super.onDestroy();
    }
}
