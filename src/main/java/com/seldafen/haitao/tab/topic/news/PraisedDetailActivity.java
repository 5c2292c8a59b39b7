/*
 * Shows a refreshable list of like, comment and favourite messages. The launching intent's "web"
 * and "param" extras go to the presenter, which also supplies the list's adapter binding and the
 * refresh and load-more callbacks.
 */
package com.seldafen.haitao.tab.topic.news;

import android.content.Intent;
import androidx.recyclerview.widget.RecyclerView;

import com.seldafen.haitao.R;
import com.seldafen.haitao.frame.view.text.CustomTextView;
import com.seldafen.haitao.mvp.BaseActivity;

/**
 * Description : 赞、评论、收藏消息页面
 */
public class PraisedDetailActivity extends BaseActivity<PraisedDetailPresenter> {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_praised_detail;
    }

    @Override
    protected void initData() {
        initViews();
        initListeners();

        CustomTextView titleView = findViewById(R.id.title);
        titleView.setText("评论、点赞、收藏");

        Intent intent = getIntent();

        presenter.setParam(
                intent.getStringExtra("web"),
                intent.getStringExtra("param"));

        RecyclerView recyclerView = findViewById(R.id.recycler);
        presenter.bindRecycler(recyclerView);


        refreshLayout = findViewById(R.id.refresh_layout);
        refreshLayout.setOnRefreshListener(presenter.getRefreshListener());
        refreshLayout.setOnLoadMoreListener(presenter.getLoadMoreListener());
        // Starts the first load at once, so setParam and bindRecycler must already have run.
        refreshLayout.autoRefresh();

    }
}
