/*
 * Screen that shows a comment thread and lets the user publish a comment or a reply. initData
 * reads title, web and param from the launching intent, passes them and the list view to the
 * presenter, wires pull-to-refresh and load-more to it, then asks for the first page. Publishing
 * first goes through ClosureHelper, and the text is only sent from its success callback. The
 * comment being replied to travels in the edit text's tag, set by reply and cleared by
 * publishSuccess.
 */
package com.seldafen.haitao.tab.topic.comment;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.seldafen.haitao.R;
import com.seldafen.haitao.frame.act.ActManager;
import com.seldafen.haitao.frame.app.AppConfig;
import com.seldafen.haitao.mvp.BaseActivity;
import com.seldafen.haitao.mvp.BaseDelegate;
import com.seldafen.haitao.tab.mine.model.ClosureEntity;
import com.seldafen.haitao.tab.mine.model.ClosureHelper;
import com.seldafen.haitao.util.Utils;

public class CommentDetailActivity extends BaseActivity<CommentDetailPresenter> implements ClosureHelper.ClosureListener, CommentDetailContract.IView {
    ClosureHelper closureHelper;
    private EditText et;

    @Override
    protected void initData() {
        initView();
        initProcessDialog(BaseDelegate.DialogType.EM_DIALOG_THREE_POINT);

        Intent intent = getIntent();
        ((TextView) findViewById(R.id.title)).setText(intent.getStringExtra("title"));
        // setParam has to run before the requestData call at the end of this method, because the
        // load builds its URL and query from these two values.
        presenter.setParam(intent.getStringExtra("web"), intent.getStringExtra("param"));
        presenter.bindRecycler((RecyclerView) findViewById(R.id.recycler));

        et = findViewById(R.id.et);
        et.setBackground(AppConfig.getRoundShape(5, 0xffe7e7e7));

        refreshLayout = findViewById(R.id.refresh_layout);
        refreshLayout.setOnRefreshListener(presenter.getRefreshListener());
        refreshLayout.setOnLoadMoreListener(presenter.getLoadMoreListener());

        bindClickListeners(new int[]{R.id.title_left, R.id.tv_publish});

        closureHelper = new ClosureHelper(this, 0);
        closureHelper.setClosureListener(this);

        presenter.requestData(true);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.title_left:
                ActManager.instance().popActivity();
                break;

            case R.id.tv_publish:
                Utils.hideSoftInput(et);
                // Nothing is sent here; the text goes out from onClosureSuccess once the closure
                // check reports success.
                closureHelper.requestClosureInfo();
                break;
            default:
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_comment_detail;
    }

    @Override
    public void publishSuccess() {
        et.setHint("楼主期待你的评论哦");
        et.setText("");
        // With the tag cleared, the next publish goes to the head post, because postPublish falls
        // back to the head's id when the id is empty.
        et.setTag(null);
    }

    @Override
    public void reply(String id, String name) {
        et.requestFocus();
        Utils.showSoftInput(et);
        et.setHint("回复" + name);
        // The comment id kept in the tag becomes the parentId of the next publish.
        et.setTag(id);
    }

    @Override
    public void onClosureSuccess(ClosureEntity closureEntity) {
        // The tag is null unless reply set it, and the presenter then uses the head row's id as
        // the parent.
        presenter.postPublish((String) et.getTag(), et.getText().toString());
    }
}
