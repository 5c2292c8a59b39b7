/*
 * Refreshable list whose header depends on a JSON "param" extra. When showSearchInput is 1, the
 * title bar is hidden and a search box is shown, prefilled with the param's "title". Otherwise the
 * search row is hidden, and a title bar with a back button uses the "title" extra. The presenter
 * receives the refresh layout, the recycler and the raw param and supplies the refresh and
 * load-more listeners, and autoRefresh starts the first load. Tapping the box does not edit it
 * here; it opens Second99977Activity on its third tab with the box text.
 */
package com.seldafen.haitao.act.forward;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.seldafen.haitao.R;
import com.seldafen.haitao.act.forward.contract.SecondListContract;
import com.seldafen.haitao.act.forward.presenter.SecondListPresenter;
import com.seldafen.haitao.base.ActManager;
import com.seldafen.haitao.base.AppConfig;
import com.seldafen.haitao.base.BaseActivity;
import com.seldafen.haitao.customview.CustomRefreshView;
import com.seldafen.haitao.customview.RecyclerLayoutManager;
import com.seldafen.haitao.customview.recycler.ParentRecyclerView;
import com.seldafen.haitao.huodong.search.Utils.KeyBoardUtils;
import com.seldafen.haitao.util.Utils;

import org.json.JSONException;
import org.json.JSONObject;

public class Second99985Activity extends BaseActivity<SecondListPresenter> implements SecondListContract.IView {
    private EditText etSearchText;
    /**
     * 是否显示顶部搜索框 1:显示 0：不显示
     */
    private int showSearchInput;
    /**
     * 默认文案
     */
    private String text = "";

    private View viewLine;

    @Override
    protected void initData() {
        super.initData();
        etSearchText = findViewById(R.id.et_search_text);
        viewLine = findViewById(R.id.view_line);
        refreshView = (CustomRefreshView) findViewById(R.id.swipeRefreshLayout);
        ParentRecyclerView rvList = (ParentRecyclerView) findViewById(R.id.parent_recyclerView);
        etSearchText.setHint("复制淘宝,天猫商品标题，领取独家优惠券");
        etSearchText.setBackground(AppConfig.getRoundShape(20f, 0xfff1f1f1));

        String param = getIntent().getStringExtra("param");
        String title = getIntent().getStringExtra("title");
        try {
            // A missing param becomes "", which org.json rejects, so the defaults stay and no
            // search box appears. A missing "title" throws before showSearchInput is read, which
            // also leaves it at 0.
            JSONObject obj = new JSONObject(param == null ? "" : param);
            text = obj.getString("title");
            showSearchInput = obj.getInt("showSearchInput");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (showSearchInput == 1) {
            hideTitleBar();
            if (!Utils.isNull(text)) {
                etSearchText.setText(text);
            }
        } else {
            findViewById(R.id.ll_search).setVisibility(View.GONE);
            showTitleDivider();
            viewLine.setVisibility(View.GONE);
            setLeftButton(title, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ActManager.instance().popActivity();
                }
            });
        }

        RecyclerLayoutManager linearLayoutManager = new RecyclerLayoutManager(this);
        rvList.setLayoutManager(linearLayoutManager);
        presenter.bindRecycler(refreshView, rvList, param);
        refreshView.setOnRefreshListener(presenter.getRefreshListener());
        refreshView.setOnLoadMoreListener(presenter.getLoadMoreListener());
        // autoRefresh comes last, so the first load runs with the recycler bound and both
        // listeners attached.
        refreshView.autoRefresh();
        bindClickIds(R.id.et_search_text, R.id.tv_cancel);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.et_search_text:
                KeyBoardUtils.closeKeyboard(etSearchText);
                Intent intent = new Intent(this, Second99977Activity.class);
                // Index 2 is the third tab of Second99977Activity. There the "content" extra takes
                // priority over any JSON keyword, and that page is reset with the keyword once a
                // search is submitted or the page is selected again.
                intent.putExtra("tabPosition", 2);
                intent.putExtra("content", etSearchText.getText().toString());
                ActManager.instance().forwardActivity(this, intent);
                break;
            case R.id.tv_cancel:
                ActManager.instance().popActivity();
                break;
            default:
                break;
        }
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.second_layout;
    }
}
