/*
 * Shows a topic list whose data comes from an MHome model. initData reads web, param, title and
 * optional share info from the launching intent and sets up the title bar. It then creates the
 * model with this activity as listener and requests page 1 as a refresh. The list view calls
 * request(isRefresh, page) for further pages. Results come back through onSuccess, which passes
 * the image, content and goods to the view, or through onFailed, which toasts any non-empty
 * message.
 */
package com.seldafen.haitao.tab.home.list;

import android.text.TextUtils;
import android.view.View;

import com.seldafen.haitao.R;
import com.seldafen.haitao.com3rd.sharesdk.ShareModel;
import com.seldafen.haitao.frame.act.ActManager;
import com.seldafen.haitao.frame.view.toast.CustomToast;
import com.seldafen.haitao.mvp.BaseActivity;
import com.seldafen.haitao.mvp.EmptyPresenter;
import com.seldafen.haitao.net.request.IResponseListener;
import com.seldafen.haitao.tab.home.list.view.CVTopicListView;
import com.seldafen.haitao.tab.home.model.ActTopListEntity;
import com.seldafen.haitao.tab.home.model.MHome;

/**
 * ************************************************
 * 
 * @文件名 ：ActTopicList.java
 * @包名 com.seldafen.haitao.tab.home.list
 * @类作用 ：专题列表
 * *************************************************
 */
public class ActTopicList extends BaseActivity<EmptyPresenter> implements IResponseListener, CVTopicListView.OnRequestListener {
    private CVTopicListView cvTopicListView;
    private MHome home;
    /**
     * Taken from the "web" intent extra and passed unchanged with every page request, together
     * with param.
     */
    private String web = null;
    private String param;

    @Override
    protected int getLayoutId() {
        return R.layout.topic_list_page;
    }

    @Override
    protected void initData() {
        super.initData();
        web = getIntent().getStringExtra("web");
        param = getIntent().getStringExtra("param");
        String title = getIntent().getStringExtra("title");

        // Falls back to the string resource when the "title" extra is missing or empty.
        setTitleText(TextUtils.isEmpty(title) ? getResources().getString(R.string.STR_HOME_11) : title);
        initTitleBar(0, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ActManager.instance().popActivity();
            }
        });
        ShareModel shareData = (ShareModel) getIntent().getSerializableExtra("shareInfo");
        if (shareData != null) {
            // Share info is applied only when the "shareInfo" extra is present, and before
            // refreshTitleBar so the refreshed bar can reflect it.
            setShareModel(shareData);
        }
        refreshTitleBar();

        cvTopicListView = (CVTopicListView) findViewById(R.id.cv_topic_list_view);

        home = new MHome();
        // The listener is set before the first request so that its result reaches onSuccess or
        // onFailed.
        home.setListener(this);

        cvTopicListView.setRequestListener(this);
        request(true, 1);
    }

    @Override
    public void request(boolean isRefresh, int page) {
        home.requestSubjectDetail(isRefresh, web, page, param);
    }

    @Override
    public void onSuccess(boolean isRefresh, Object result) {
        // A null result is skipped; a non-null result of another type would throw
        // ClassCastException at this cast.
        ActTopListEntity topicEntity = (ActTopListEntity) result;
        if (topicEntity != null) {
            cvTopicListView.setData(isRefresh, topicEntity.getImage(), topicEntity.getContent(),topicEntity.getGoods());
        }
    }

    @Override
    public void onFailed(String message) {
        if (!TextUtils.isEmpty(message)) {
            CustomToast.toastShort(message);
        }
    }
}
