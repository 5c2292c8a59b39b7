/*
 * Hosts a MyFragment in R.id.ll and hands it the "web" and "param" string extras, with the title
 * bar hidden and left-back navigation enabled.
 */
package com.seldafen.haitao.act.forward;

import android.content.Intent;

import com.seldafen.haitao.R;
import com.seldafen.haitao.base.BaseActivity;
import com.seldafen.haitao.base.EmptyPresenter;
import com.seldafen.haitao.tab.topic.postauthor.MyFragment;

public class Second99801Activity extends BaseActivity<EmptyPresenter> {
    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_post_author;
    }

    @Override
    protected void initData() {
        hideTitleBar();

        enableLeftBack();
        Intent intent = getIntent();
        MyFragment fragment = new MyFragment();
        // setData runs before the transaction, so the fragment already holds both values when it
        // is attached.
        fragment.setData(intent.getStringExtra("web"),intent.getStringExtra("param"));
        // The fragment replaces any one already in R.id.ll, such as one restored after recreation.
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.ll,fragment)
                .commit();
    }
}
