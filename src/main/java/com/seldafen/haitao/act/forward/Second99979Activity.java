/*
 * Shows a goods list configured by a JSON "param" extra. initData reads its "type" to log an
 * analytics event, passes param to the CVExplosiveGoodsLayout, registers with EventBus and fetches
 * the first page once. The response is rendered together with the "tags" field from the same
 * param. AdBean events posted on the bus update single items until onDestroy unregisters.
 */
package com.seldafen.haitao.act.forward;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.collection.ArrayMap;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.seldafen.haitao.R;
import com.seldafen.haitao.base.ActManager;
import com.seldafen.haitao.base.AppGlobal;
import com.seldafen.haitao.base.BaseActivity;
import com.seldafen.haitao.base.EmptyPresenter;
import com.seldafen.haitao.network.BaseResponse;
import com.seldafen.haitao.network.HttpUtil;
import com.seldafen.haitao.network.IDs;
import com.seldafen.haitao.tab.home.model.AdBean;
import com.seldafen.haitao.tab.home.model.MHomeGoodsItemEntity;
import com.seldafen.haitao.tab.home.view.explosivegoods.CVExplosiveGoodsLayout;
import com.seldafen.haitao.util.STEventIDs;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class Second99979Activity extends BaseActivity<EmptyPresenter> {
    private String param = "";

    /**
     * Taken from param; 1 and 2 each log their own event, other values log nothing but are still
     * passed to setData.
     */
    int type;

    private CVExplosiveGoodsLayout cvView;


    @Override
    protected void initData() {
        super.initData();
        Intent intent = getIntent();
        String title = intent.getStringExtra("title");
        param = intent.getStringExtra("param");
        setLeftButton(title, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActManager.instance().popActivity();
            }
        });
        type = JSONObject.parseObject(param).getInteger("type");
        if (type == 1) {
            AppGlobal.getInstance().mobOnEvent(STEventIDs.P043_01);
        } else if (type == 2) {
            AppGlobal.getInstance().mobOnEvent(STEventIDs.P043_03);
        }

        cvView = (CVExplosiveGoodsLayout) findViewById(R.id.cv_view);
        cvView.setParam(param);

        // EventBus throws when a subscriber is registered twice, so registration is checked first.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        request();
    }

    /**
     * No thread mode is given, so this runs on whatever thread posted the AdBean.
     */
    @Subscribe
    public void handleMsg(AdBean message) {
        cvView.updateItem(message);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (cvView != null) {
            cvView.destroy();
        }
        EventBus.getDefault().unregister(this);
    }


    /**
     * Fetches only page 1 with 10 items; the raw param string goes along unchanged.
     */
    private void request() {
        Map<String, Object> map = new ArrayMap<>();
        map.put("pageNo", 1);
        map.put("pageSize", 10);
        map.put("needHeader",false);
        map.put("param", param);
        HttpUtil.get(IDs.M_99979, map, new BaseResponse<MHomeGoodsItemEntity>() {
            @Override
            public void success(MHomeGoodsItemEntity data) {
                // A null response leaves the view untouched. Tags are parsed again from param, and
                // a missing "tags" key gives null.
                if (data != null) {
                    String tags = null;
                    if (!TextUtils.isEmpty(param)) {
                        JSONObject obj = JSON.parseObject(param);
                        tags = obj.getString("tags");
                    }
                    cvView.setData(data, tags, type);
                }
            }
        });
    }


    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_act_grass_goosds;
    }
}
