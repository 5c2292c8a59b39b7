/*
 * Shows a topic page. Its content is requested from MHome using web, param and a page number, and
 * a CVTopicListView draws it. initData loads page one as a refresh. Later requests come from the
 * list view through the OnRequestListener request method, and MHome answers through onSuccess or
 * onFailed.
 */
package com.seldafen.haitao.act.forward;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.seldafen.haitao.R;
import com.seldafen.haitao.base.ActManager;
import com.seldafen.haitao.base.BaseActivity;
import com.seldafen.haitao.base.EmptyPresenter;
import com.seldafen.haitao.customview.CustomToast;
import com.seldafen.haitao.network.IResponseListener;
import com.seldafen.haitao.tab.home.list.view.CVTopicListView;
import com.seldafen.haitao.tab.home.model.ActTopListEntity;
import com.seldafen.haitao.tab.home.model.MHome;
import com.seldafen.haitao.thirdhelper.sharesdk.ShareModel;

/**
 * 专题页
 */
public class Second99995Activity extends BaseActivity<EmptyPresenter> implements IResponseListener, CVTopicListView.OnRequestListener {

    private String web = null;
    private String param;
    private CVTopicListView cvTopicListView;
    private MHome home;
    ShareModel shareModel;

    @Override
    protected int getContentLayoutId() {
        return R.layout.topic_list_page;
    }

    @Override
    protected void initData() {
        super.initData();
        Intent intent = getIntent();
        web = intent.getStringExtra("web");
        param = intent.getStringExtra("param");
        String title = intent.getStringExtra("title");
        // A missing or empty title falls back to the STR_HOME_11 string.
        title = TextUtils.isEmpty(title) ? getResources().getString(R.string.STR_HOME_11) : title;
        setLeftButtonRes(0, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActManager.instance().popActivity();
            }
        });
        // after the back button, whose empty title would replace it
        setTitleText(title);
        shareModel = (ShareModel) intent.getSerializableExtra("shareInfo");
        // The share button appears only when the intent carries share data.
        if (shareModel != null) {
            setShareButton(shareModel);
        }
        showTitleDivider();
        cvTopicListView = (CVTopicListView) findViewById(R.id.cv_topic_list_view);
        home = new MHome();
        home.setListener(this);
        cvTopicListView.setRequestListener(this);
        request(true, 1);
    }

    @Override
    public void request(boolean refresh, int page) {
        // home is set to null in onDestroy, so a request from the list view after that point is
        // dropped.
        if (home != null) {
            home.requestSubjectDetail(refresh, web, page, param);
        }
    }

    @Override
    public void onSuccess(boolean refresh, Object result) {
        // The result is cast to ActTopListEntity; a null result leaves the view as it is,
        // otherwise the refresh flag is passed on with the image, content and goods.
        ActTopListEntity entity = (ActTopListEntity) result;
        if (entity != null) {
            cvTopicListView.setData(refresh, entity.getImage(), entity.getContent(), entity.getGoods());
        }
    }

    @Override
    public void onFailed(String message) {
        // A failure with a null or empty message shows no toast.
        if (!TextUtils.isEmpty(message)) {
            CustomToast.toastShort(message);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (home != null) {
            home = null;
        }
        if (shareModel != null) {
            shareModel = null;
        }
    }
}
