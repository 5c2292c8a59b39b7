/*
 * Shows a goods list screen whose title bar text and request parameter come from the launching
 * Intent. initData builds the title bar, keeps the "param" extra, hands it to the
 * CVExplosiveGoodsLayout, registers on the default EventBus and then fetches the list; the
 * response and the "tags" value read from the param JSON go to the layout through setData. AdBean
 * events received while registered are passed to the layout's updateItem, and onDestroy
 * unregisters.
 */
package com.seldafen.haitao.tab.home.secondLevelPage;

import android.content.Intent;
import androidx.collection.ArrayMap;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.seldafen.haitao.R;
import com.seldafen.haitao.frame.act.ActManager;
import com.seldafen.haitao.mvp.BaseActivity;
import com.seldafen.haitao.mvp.BaseResponse;
import com.seldafen.haitao.mvp.EmptyPresenter;
import com.seldafen.haitao.net.IDs;
import com.seldafen.haitao.net.request.HttpUtil;
import com.seldafen.haitao.tab.home.model.AdBean;
import com.seldafen.haitao.tab.home.model.MHomeGoodsItemEntity;
import com.seldafen.haitao.tab.home.view.explosivegoods.CVExplosiveGoodsLayout;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class GrassGoodsActivity extends BaseActivity<EmptyPresenter> {

    private String param = "";
    private CVExplosiveGoodsLayout cvView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_act_grass_goosds;
    }

    @Override
    protected void initData() {
        super.initData();
        Intent intent = getIntent();
        initTitleBar(intent.getStringExtra("title"), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActManager.instance().popActivity();
            }
        });
        applyTitleBar();

        // An absent or empty extra leaves param as the empty string, which the request still sends
        // and which makes success skip the JSON parsing.
        if (!TextUtils.isEmpty(intent.getStringExtra("param"))) {
            param = getIntent().getStringExtra("param");
        }
        cvView = (CVExplosiveGoodsLayout) findViewById(R.id.cv_view);
        cvView.setParam(param);
        // Registration comes after cvView is found, because handleMsg uses cvView as soon as an
        // event arrives.
        EventBus.getDefault().register(this);
        request();
    }

    @Subscribe
    public void handleMsg(AdBean msg){
        cvView.updateItem(msg);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void request() {
        // Only the first page of ten items is asked for; this screen keeps no paging state.
        Map<String, Object> params = new ArrayMap<>();
        params.put("pageNo", 1);
        params.put("pageSize", 10);
        params.put("needHeader", false);
        params.put("param", param);
        HttpUtil.get(IDs.M_FORWARD + "99979", params, new BaseResponse<MHomeGoodsItemEntity>() {
            @Override
            public void success(MHomeGoodsItemEntity result) {
                if (result != null) {
                    String tags = null;
                    if (!TextUtils.isEmpty(param)) {
                        // param has to hold a JSON object here; if it has no "tags" key, tags
                        // stays null when passed to setData.
                        JSONObject object = JSON.parseObject(param);
                        tags= object.getString("tags");
                    }
                    cvView.setData(result,tags);
                }
            }
        });
    }

}
