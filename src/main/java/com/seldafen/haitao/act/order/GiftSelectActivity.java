/*
 * Screen for choosing the gifts of an order. It reads the order key and grouping uuid from the
 * intent, gives them and the recycler to the presenter, then starts an automatic refresh that
 * loads the gift list. The confirm button submits the selection. A successful change returns the
 * new ConfirmOrderEntity as an OK result and finishes the screen.
 */
package com.seldafen.haitao.act.order;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.annotation.NonNull;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.seldafen.haitao.R;
import com.seldafen.haitao.base.ActManager;
import com.seldafen.haitao.base.BaseActivity;
import com.seldafen.haitao.customview.CustomRefreshView;
import com.seldafen.haitao.tab.golbalmarket.model.ConfirmOrderEntity;

public class GiftSelectActivity extends BaseActivity<GiftSelectPresenter> implements GiftSelectContract.IView {
    private CustomRefreshView refreshView;

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_gift_select;
    }

    @Override
    protected void initData() {
        showTitleDivider();
        setLeftButton("更换赠品", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActManager.instance().popActivity();
            }
        });
        Intent intent = getIntent();
        String orderkey = intent.getStringExtra("orderKey");
        String groupingUuid = intent.getStringExtra("uuid");
        // Must precede autoRefresh, because loadGiftList sends these two values.
        presenter.setParam(orderkey, groupingUuid);
        presenter.bindRecycler(findViewById(R.id.recycler));
        bindClickIds(new int[]{R.id.tv_sure});

        refreshView = findViewById(R.id.refresh_layout);
        refreshView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                presenter.loadGiftList();
            }
        });
        // Fires the refresh listener, which performs the first loadGiftList.
        refreshView.autoRefresh();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_sure) {
            presenter.submitGift();
        }
    }

    @Override
    public void changed(ConfirmOrderEntity confirmOrderEntity) {
        Intent intent = new Intent();
        // The calling screen reads the result under this exact key.
        intent.putExtra("ConfirmOrderEntity", confirmOrderEntity);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    public void updateRefresh(boolean success) {
        // Ends the refresh animation whether the load succeeded or failed.
        refreshView.finishRefresh(success);
    }
}
