package com.seldafen.haitao.act.forward;

import android.content.Intent;

import com.seldafen.haitao.R;
import com.seldafen.haitao.base.BaseActivity;
import com.seldafen.haitao.base.EmptyPresenter;
import com.seldafen.haitao.tab.topic.postauthor.MyFragment;

/**
 * Hosts MyFragment, passing the "web" and "param" intent extras straight through to it.
 */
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
        fragment.setData(intent.getStringExtra("web"),intent.getStringExtra("param"));
        // The fragment is added on every initData call with no check for one already in R.id.ll.
        getSupportFragmentManager()
                .beginTransaction()
                .add(R.id.ll,fragment)
                .commit();
    }
}
