/*
 * Shows a comment's detail thread: the title, web and param come from the launching intent and
 * drive CommentDetailPresenter, which fills the recycler and handles refresh and load-more.
 * Tapping tv_publish hides the keyboard and asks closureHelper, and onClosureSuccess then posts
 * et's text with et's tag as the reply target, null meaning a top-level comment. reply sets that
 * target and publishSuccess clears it.
 */
package com.seldafen.haitao.act.forward;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.seldafen.haitao.R;
import com.seldafen.haitao.base.ActManager;
import com.seldafen.haitao.base.AppConfig;
import com.seldafen.haitao.base.BaseActivity;
import com.seldafen.haitao.base.BaseDelegate;
import com.seldafen.haitao.tab.mine.model.ClosureEntity;
import com.seldafen.haitao.tab.mine.model.ClosureHelper;
import com.seldafen.haitao.tab.topic.postdetail.comment.CommentDetailContract;
import com.seldafen.haitao.tab.topic.postdetail.comment.CommentDetailPresenter;
import com.seldafen.haitao.util.Utils;

public class Second99806Activity extends BaseActivity<CommentDetailPresenter> implements ClosureHelper.ClosureListener, CommentDetailContract.IView {
	private EditText et;
	ClosureHelper closureHelper;

	@Override
	protected void initData() {
		hideTitleBar();
		initProcessDialog(BaseDelegate.DialogType.EM_DIALOG_THREE_POINT);
		Intent intent = getIntent();
		((TextView) findViewById(R.id.title)).setText(intent.getStringExtra("title"));
		presenter.setParam(intent.getStringExtra("web"), intent.getStringExtra("param"));
		presenter.bindRecycler((RecyclerView) findViewById(R.id.recycler));
		et = findViewById(R.id.et);
        et.setBackground(AppConfig.getRoundShape(5, 0xffE7E7E7));
		refreshView = findViewById(R.id.refresh_layout);
		refreshView.setOnRefreshListener(presenter.getRefreshListener());
		refreshView.setOnLoadMoreListener(presenter.getLoadMoreListener());
		bindClickIds(new int[]{R.id.title_left, R.id.tv_publish});
		closureHelper = new ClosureHelper(this, 0);
		closureHelper.setClosureListener(this);
		presenter.requestData(true);
	}

	@Override
	public void onClick(View v) {
		// The base class handles the click first; only the two ids below are handled here.
		super.onClick(v);
		switch (v.getId()) {
			case R.id.title_left:
				ActManager.instance().popActivity();
				break;
			case R.id.tv_publish:
				Utils.hideSoftInput(et);
				closureHelper.requestClosureInfo();
				break;
			default:
                break;
		}
	}


	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (closureHelper != null) {
			closureHelper = null;
		}
	}

	@Override
	public void publishSuccess() {
		// Resetting the hint and tag makes the next publish a top-level comment again.
		et.setHint("楼主期待你的评论哦");
		et.setText("");
		et.setTag(null);
	}

	@SuppressLint("SetTextI18n")
	@Override
	public void reply(String commentId, String title) {
		// Focuses et and shows the keyboard, then stores commentId as the target that
		// onClosureSuccess sends.
		et.requestFocus();
		Utils.showSoftInput(et);
		et.setHint("回复" + title);
		et.setTag(commentId);
	}

	@Override
	public void onClosureSuccess(ClosureEntity result) {
		presenter.postPublish((String) et.getTag(), et.getText().toString());
	}

	@Override
	protected int getContentLayoutId() {
		return R.layout.activity_comment_detail;
	}
}
