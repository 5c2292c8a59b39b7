/*
 * Full-screen list with its own back button. initData copies the "web" and "param" extras, keeping
 * "" when either is missing or empty, and hands them to CVActivityRecyclerView.request, which does
 * the loading. The list view is destroyed before the base class teardown runs.
 */
package com.seldafen.haitao.act.forward;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.seldafen.haitao.R;
import com.seldafen.haitao.base.ActManager;
import com.seldafen.haitao.base.BaseActivity;
import com.seldafen.haitao.base.EmptyPresenter;
import com.seldafen.haitao.huodong.view.CVActivityRecyclerView;

public class Second99981Activity extends BaseActivity<EmptyPresenter> {

    private CVActivityRecyclerView mCvView;
    private String web = "";
    private String param = "";
    private ImageView mImgBack;

    @Override
    protected void initData() {
        super.initData();

        hideTitleBar();
        // Each extra is read twice, and an empty value leaves the "" default in place.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("web"))) {
            web = getIntent().getStringExtra("web");
        }
        if (!TextUtils.isEmpty(getIntent().getStringExtra("param"))) {
            param = getIntent().getStringExtra("param");
        }
        mCvView = (CVActivityRecyclerView) findViewById(R.id.cv_view);
        mImgBack = (ImageView) findViewById(R.id.img_back);
        // Loading starts at once with the values just read; the activity itself makes no request.
        mCvView.request(web, param);

        mImgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActManager.instance().popActivity();
            }
        });
    }

    @Override
    protected void onDestroy() {
        if (mCvView != null) {
            mCvView.destroy();
        }
        super.onDestroy();
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_act_list;
    }
}
