/*
 * Shows a pull-to-refresh, load-more list under a fixed title, with loading and paging handled by
 * the presenter.
 */
package com.seldafen.haitao.act.forward;

import android.content.Intent;

import com.seldafen.haitao.R;
import com.seldafen.haitao.base.BaseActivity;
import com.seldafen.haitao.customview.CustomRefreshView;
import com.seldafen.haitao.customview.CustomTextView;
import com.seldafen.haitao.tab.topic.news.PraisedDetailPresenter;

public class Second99807Activity extends BaseActivity<PraisedDetailPresenter> {

	@Override
	protected int getContentLayoutId() {
		return R.layout.activity_praised_detail;
	}

	@Override
	protected void initData() {
		hideTitleBar();
		enableLeftBack();
		((CustomTextView)findViewById(R.id.title)).setText("评论、点赞、收藏");
		Intent intent = getIntent();

		// The intent extras reach the presenter before the recycler is bound, so the load started
		// by autoRefresh below already carries them.
		presenter.setParam(intent.getStringExtra("web"), intent.getStringExtra("param"));
		presenter.bindRecycler(findViewById(R.id.recycler));
		refreshView = findViewById(R.id.refresh_layout);
		refreshView.setOnRefreshListener(presenter.getRefreshListener());
		refreshView.setOnLoadMoreListener(presenter.getLoadMoreListener());
		// Starts a refresh through the listener registered above, so the first page comes from the
		// presenter's refresh handling.
		refreshView.autoRefresh();
	}
}
