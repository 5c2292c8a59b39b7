/*
 * Shows the chat list screen: initData creates the presenter, hands it the recycler view and
 * connects the pull-to-refresh layout to the presenter's refresh listener. Each time the activity
 * resumes, it asks the presenter to reload, and the title's left button closes this activity.
 */
package com.seldafen.haitao.act.forward;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.seldafen.haitao.R;
import com.seldafen.haitao.tab.home.secondLevelPage.MyChatPresenter;
import com.seldafen.haitao.base.ActManager;
import com.seldafen.haitao.base.BaseActivity;
import com.seldafen.haitao.customview.CustomRefreshView;

public class MyChatActivity extends BaseActivity<MyChatPresenter> {

    @Override
    protected int getLayoutId() {
        return com.seldafen.haitao.R.layout.act_my_chat1;
    }

    @Override
    protected void initData() {

        // Must run before the presenter calls below, which use the presenter right away.
        initPresenter();
        presenter.bindRecycler((RecyclerView) findViewById(R.id.recycler));
        setClickListeners(new int[]{com.seldafen.haitao.R.id.title_left});
        refreshLayout = (CustomRefreshView) findViewById(com.seldafen.haitao.R.id.refresh_layout);
        refreshLayout.setOnRefreshListener(presenter.getRefreshListener());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Skips the reload if the presenter has not been set yet.
        if(presenter != null) {
            presenter.requestData(true);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == com.seldafen.haitao.R.id.title_left) {
            ActManager.instance().popActivity();
        }
    }

}
