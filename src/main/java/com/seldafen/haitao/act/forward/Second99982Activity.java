/*
 * Shows a CVNewDiscovery list under a title taken from the intent. The "web" id and the raw
 * "param" extra are passed to the view's request, the back button pops this screen, and the view
 * is destroyed before the base teardown.
 */
package com.seldafen.haitao.act.forward;

import android.text.TextUtils;
import android.view.View;

import com.seldafen.haitao.R;
import com.seldafen.haitao.base.ActManager;
import com.seldafen.haitao.base.BaseActivity;
import com.seldafen.haitao.base.EmptyPresenter;
import com.seldafen.haitao.customview.CustomTextView;
import com.seldafen.haitao.huodong.view.CVNewDiscovery;

public class Second99982Activity extends BaseActivity<EmptyPresenter> {
    private String id = "";
    private CVNewDiscovery rvGrassList;
    private CustomTextView tvTitle;

    @Override
    protected void initData() {
        super.initData();
        // An empty or missing "web" leaves id as "".
        if (!TextUtils.isEmpty(getIntent().getStringExtra("web"))) {
            id = getIntent().getStringExtra("web");
        }
        String title=getIntent().getStringExtra("title");
        rvGrassList = (CVNewDiscovery) findViewById(R.id.rv_grass_list);
        tvTitle=(CustomTextView)findViewById(R.id.tv_title);
        // An empty title keeps whatever the layout already shows.
        if (!TextUtils.isEmpty(title)) {
            tvTitle.setText(title);
        }
        // Unlike id, param is passed unfiltered and may be null.
        rvGrassList.request(id, getIntent().getStringExtra("param"));

        findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActManager.instance().popActivity();
            }
        });

    }

    @Override
    protected void onDestroy() {
        if (rvGrassList != null) {
            rvGrassList.destroy();
        }
        super.onDestroy();
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.act_grass_list;
    }

}
