/*
 * Lets the user choose one product from a paged list of collected products and hands it back to
 * the calling screen. initData gives the list to the presenter, wires refresh and load-more, then
 * starts the first load. The confirm button asks the presenter for the choice, which returns
 * through setSelectItem.
 */
package com.seldafen.haitao.tab.topic.collection;

import android.content.Intent;
import android.view.View;

import com.seldafen.haitao.R;
import com.seldafen.haitao.act.collection.CollectionListEntity;
import com.seldafen.haitao.base.ActManager;
import com.seldafen.haitao.base.BaseActivity;
import com.seldafen.haitao.customview.CustomToast;

public class CollectionActivity extends BaseActivity<CollectionPresenter> implements CollectionContract.IView {

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_collection;
    }

    @Override
    protected void initData() {
        hideTitleBar();
        // The presenter must own the adapter before autoRefresh runs, because its data callbacks
        // write into that adapter.
        presenter.bindRecycler(findViewById(R.id.recycler));
        refreshView = findViewById(R.id.refresh_layout);
        refreshView.setOnRefreshListener(presenter.getRefreshListener());
        refreshView.setOnLoadMoreListener(presenter.getLoadMoreListener());
        bindClickIds(new int[]{R.id.title_left, R.id.btn_sure});
        refreshView.autoRefresh();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_left:
                ActManager.instance().popActivity();
                break;
            case R.id.btn_sure:
                presenter.getSelectItem();
                break;
        }
    }

    @Override
    public void setSelectItem(CollectionListEntity.DataBean bean) {
        // A null bean means no row is selected. The screen stays open and shows a short toast.
        if (bean == null) {
            CustomToast.toastShort("请选择商品");
        } else {
            Intent data = new Intent();
            data.putExtra("id", bean.getId());
            data.putExtra("image", bean.getImageUrl());
            data.putExtra("title", bean.getTitle());
            // The caller gets RESULT_OK with "id", "image" and "title" extras only when an item
            // was chosen.
            setResult(RESULT_OK, data);
            finish();
        }
    }
}
