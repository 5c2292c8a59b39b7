/*
 * Shows the system message list under its own header with a back button instead of the base title
 * bar. initView binds the views and hands the RecyclerView and the refresh and load-more callbacks
 * to the presenter, which does the loading; autoRefresh then starts the first load.
 */
package com.seldafen.haitao.act.forward;

import android.view.View;
import android.widget.ImageButton;

import androidx.recyclerview.widget.RecyclerView;

import com.seldafen.haitao.R;
import com.seldafen.haitao.base.ActManager;
import com.seldafen.haitao.base.BaseActivity;
import com.seldafen.haitao.customview.CustomRefreshView;
import com.seldafen.haitao.customview.CustomTextView;
import com.seldafen.haitao.tab.home.secondLevelPage.SettingNotifyContract;
import com.seldafen.haitao.tab.home.secondLevelPage.SettingNotifyPresenter;

public class Second99974Activity extends BaseActivity<SettingNotifyPresenter> implements SettingNotifyContract.IView{
    private ImageButton ivLeft;
    private RecyclerView recyclerView;
    private CustomTextView tvTitle;



    @Override
    protected void initData() {
        super.initData();
        initView();
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_setting_notify;
    }

    private void initView() {
        hideTitleBar();
        ivLeft = findViewById(R.id.title_left);
        refreshView = (CustomRefreshView) findViewById(R.id.refresh_layout);
        recyclerView = findViewById(R.id.recycler);
        tvTitle = findViewById(R.id.title);
        tvTitle.setText("系统消息");

        // The presenter must hold the RecyclerView before autoRefresh below triggers its refresh
        // listener.
        presenter.bindRecyclerView(recyclerView);
        //刷新、加载
        refreshView.setOnRefreshListener(presenter.getRefreshListener());
        refreshView.setOnLoadMoreListener(presenter.getLoadMoreListener());

        refreshView.autoRefresh();

        // Routes clicks on the back button to onClick, which closes the screen.
        bindClickViews(new View[]{ivLeft});

    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.title_left:
                ActManager.instance().popActivity();
                break;
        }
    }
}
