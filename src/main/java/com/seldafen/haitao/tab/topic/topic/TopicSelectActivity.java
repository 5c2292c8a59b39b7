/*
 * Lets the user search for a topic and pick one, returning the chosen topic's id and title to the
 * caller as the activity result. The initial autoRefresh and any editor action on the keyword box
 * both start a refresh through the presenter, which reads the keyword via getKeyword.
 */
package com.seldafen.haitao.tab.topic.topic;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.seldafen.haitao.R;
import com.seldafen.haitao.base.ActManager;
import com.seldafen.haitao.base.AppConfig;
import com.seldafen.haitao.base.BaseActivity;
import com.seldafen.haitao.customview.CustomRefreshView;
import com.seldafen.haitao.tab.topic.bean.TopicModule;
import com.seldafen.haitao.util.Utils;

public class TopicSelectActivity extends BaseActivity<TopicSelectPresenter> implements TopicSelectContract.IView {
    private EditText edit;

    @Override
    protected void initData() {
        hideTitleBar();
        edit = (EditText) findViewById(R.id.edit);
        edit.setBackground(AppConfig.getRoundShape(16, 0xFFe7e7e7));
        // The recycler is bound before the first refresh is started, since results go into the
        // adapter created here.
        presenter.bindRecycler((RecyclerView) findViewById(R.id.recycler));
        refreshView = (CustomRefreshView) findViewById(R.id.refresh_layout);
        refreshView.setOnRefreshListener(presenter.getRefreshListener());
        refreshView.setOnLoadMoreListener(presenter.getLoadMoreListener());
        refreshView.autoRefresh();
        bindClickIds(new int[]{R.id.title_left});
        edit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                Utils.hideSoftInput(v);
                refreshView.autoRefresh();
                return true;
            }
        });
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.title_left) {
            ActManager.instance().popActivity();
        }
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_topic_select;
    }

    @Override
    public String getKeyword() {
        // The keyword is trimmed, so a box holding only spaces sends an empty search text.
        return edit.getText().toString().trim();
    }

    @Override
    public void finishPage(TopicModule module) {
        // The caller reads the result from the "id" and "title" extras, together with RESULT_OK.
        setResult(RESULT_OK, new Intent().putExtra("id", module.getId()).putExtra("title", module.getTitle()));
        finish();
    }

    /**
     * The focus is cleared and the keyboard hidden before every finish, including the one after a
     * topic is picked.
     */
    @Override
    public void finish() {
        edit.clearFocus();
        Utils.hideSoftInput(edit);
        super.finish();
    }
}
