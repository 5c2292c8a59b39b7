/*
 * Hosts a MyFragment in R.id.ll. It hands the fragment false plus the "web" and "param" string
 * extras from the starting intent.
 */
package com.seldafen.haitao.tab.topic;

import android.content.Intent;

import com.seldafen.haitao.R;
import com.seldafen.haitao.mvp.BaseActivity;
import com.seldafen.haitao.mvp.EmptyPresenter;
import com.seldafen.haitao.tab.topic.my.MyFragment;

public class PostAuthorActivity extends BaseActivity<EmptyPresenter> {

    @Override
    protected void initData() {
        setupWindow();
        setupViews();
        Intent intent = getIntent();
        MyFragment fragment = new MyFragment();
        // The fragment receives its data before the transaction adds it.
        fragment.setData(false, intent.getStringExtra("web"), intent.getStringExtra("param"));
        getSupportFragmentManager().beginTransaction().add(R.id.ll,fragment).commit();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_post_author;
    }
}
