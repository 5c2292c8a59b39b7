/*
 * Displays a system message list whose loading and paging are driven by SettingNotifyPresenter.
 * initView finds the views, lets the presenter bind the RecyclerView and supply the refresh and
 * load-more listeners, then starts an automatic refresh; the left title button pops the activity.
 */
package com.seldafen.haitao.tab.home.secondLevelPage;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.seldafen.haitao.R;
import com.seldafen.haitao.frame.act.ActManager;
import com.seldafen.haitao.frame.view.text.CustomTextView;
import com.seldafen.haitao.mvp.BaseActivity;

public class SettingNotifyActivity extends BaseActivity<SettingNotifyPresenter> implements SettingNotifyContract.IView {
    private RecyclerView recyclerView;
    private ImageButton ivLeft;
    private CustomTextView tvTitle;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting_notify;
    }

    @Override
    protected void initData() {
        super.initData();
        initView();
    }

    private void initView() {
        useCustomTitleBar();
        ivLeft = (ImageButton) findViewById(R.id.title_left);
        // refreshLayout is not declared in this class, so it is a field inherited from
        // BaseActivity.
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refresh_layout);
        recyclerView = (RecyclerView) findViewById(R.id.recycler);
        tvTitle = (CustomTextView) findViewById(R.id.title);
        tvTitle.setText("系统消息");

        presenter.bindRecyclerView(recyclerView);
        //绑定刷新加载回调
        refreshLayout.setOnRefreshListener(presenter.getRefreshListener());
        refreshLayout.setOnLoadMoreListener(presenter.getLoadMoreListener());
        // The listeners are attached before this call so the automatic refresh reaches the
        // presenter's refresh listener and loads the first data.
        refreshLayout.autoRefresh();

        setClickListeners(ivLeft);

    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (view.getId() == ivLeft.getId()) {
            ActManager.instance().popActivity();
        }
    }

}
