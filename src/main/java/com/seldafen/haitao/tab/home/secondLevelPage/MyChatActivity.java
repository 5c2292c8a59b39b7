/*
 * Shows the message list screen. It hides the standard title bar, lets MyChatPresenter own the
 * RecyclerView and the pull-to-refresh listener, reloads data on every resume and closes on the
 * back button.
 */
package com.seldafen.haitao.tab.home.secondLevelPage;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.seldafen.haitao.R;
import com.seldafen.haitao.base.ActManager;
import com.seldafen.haitao.base.BaseActivity;

public class MyChatActivity extends BaseActivity<MyChatPresenter> {

    @Override
    protected int getContentLayoutId() {
        return R.layout.act_my_chat1;
    }

    @Override
    protected void initData() {
        hideTitleBar();
        // This must run before any request, because the presenter's success callback writes into
        // the adapter created here.
        presenter.bindRecycler((RecyclerView) findViewById(R.id.recycler));
        bindClickIds(R.id.title_left);
        refreshView = findViewById(R.id.refresh_layout);
        refreshView.setOnRefreshListener(presenter.getRefreshListener());
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (presenter != null) {
            presenter.requestData(true);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int i = v.getId();
        if (i == R.id.title_left) {
            ActManager.instance().popActivity();
        }
    }
}
