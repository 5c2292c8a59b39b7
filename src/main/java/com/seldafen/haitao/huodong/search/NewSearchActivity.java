/*
 * Runs a search page with three parts: a keyword box that opens with the keyboard up, a list of up
 * to eight recent searches read from the local database, and a two-column grid of hot searches
 * loaded from the server. Pressing the keyboard's search key with non-empty text, or tapping one
 * of the two search entry rows, opens Second99977Activity with the text and a tab position.
 * Tapping a hot item forwards through SecondForwardHelper instead. initView builds the page, and
 * both onStart and a REFRESH_SEARCH_RECORD bus message reload the history into the shared
 * searchData. A tap outside the focused input hides the keyboard.
 */
package com.seldafen.haitao.huodong.search;

import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.seldafen.haitao.R;
import com.seldafen.haitao.act.forward.Second99977Activity;
import com.seldafen.haitao.act.forward.helper.SecondForwardHelper;
import com.seldafen.haitao.act.search.adapter.SearchPageAdapter;
import com.seldafen.haitao.act.search.model.SearchData;
import com.seldafen.haitao.act.search.model.SearchHistory;
import com.seldafen.haitao.base.ActManager;
import com.seldafen.haitao.base.AppConfig;
import com.seldafen.haitao.base.AppGlobal;
import com.seldafen.haitao.base.BaseActivity;
import com.seldafen.haitao.base.EmptyPresenter;
import com.seldafen.haitao.customview.CustomToast;
import com.seldafen.haitao.customview.RecyclerGridLayoutManager;
import com.seldafen.haitao.customview.dialog.DialogTools;
import com.seldafen.haitao.huodong.search.Utils.KeyBoardUtils;
import com.seldafen.haitao.huodong.search.Utils.NewSearchHelp;
import com.seldafen.haitao.huodong.search.model.HotSearchData;
import com.seldafen.haitao.network.BaseResponse;
import com.seldafen.haitao.network.HttpUtil;
import com.seldafen.haitao.network.IDs;
import com.seldafen.haitao.util.EventBusEvents;
import com.seldafen.haitao.util.STEventIDs;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.litepal.crud.DataSupport;

public class NewSearchActivity extends BaseActivity<EmptyPresenter> {

    private EditText etSearchText; // 搜索输入框
    private SearchPageAdapter adapter;
    private HotSearchAdapter hotSearchAdapter;
    /**
     * Single instance shared with adapter; history reloads replace its list and then hand the same
     * object back to the adapter.
     */
    private SearchData searchData;

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_new_search;
    }

    @Override
    protected void initData() {
        super.initData();
        hideTitleBar();
        initView();
    }

    private void initView() {
        // The check avoids registering twice, which EventBus rejects with an exception; onDestroy
        // undoes this registration.
        if (!EventBus.getDefault().isRegistered(this)) {/* 注册 */
            EventBus.getDefault().register(this);
        }

        etSearchText = (EditText) findViewById(R.id.et_search_text);//搜索框
        etSearchText.setBackground(AppConfig.getRoundShape(20, 0xfff1f1f1));
        RecyclerView itemsRecyclerView=(RecyclerView)findViewById(R.id.itemsRecyclerView);

        adapter=new SearchPageAdapter();
        itemsRecyclerView.setAdapter(adapter);

        // Starts empty; history is filled in later by onStart and onEvent.
        searchData=new SearchData();
        adapter.setData(searchData);



        // The field must be focusable and focused before openKeyboard, or the keyboard has no view
        // to attach to.
        etSearchText.setFocusable(true);
        etSearchText.setFocusableInTouchMode(true);
        etSearchText.requestFocus();
        KeyBoardUtils.openKeyboard(etSearchText);
        // 监听搜索事件
        etSearchText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                //搜索btn相应操作
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    AppGlobal.getInstance().mobOnEvent(STEventIDs.P024_05);
                    // Empty text only shows a toast and stays on the page, but the action is still
                    // consumed by returning true.
                    if (!TextUtils.isEmpty(etSearchText.getText().toString())) {
                        KeyBoardUtils.closeKeyboard(etSearchText);
                        Intent intent = new Intent(NewSearchActivity.this, Second99977Activity.class);
                        intent.putExtra("tabPosition", 0);
                        intent.putExtra("content", etSearchText.getText().toString());
                        ActManager.instance().forwardActivity(NewSearchActivity.this, intent);
                    } else {
                        CustomToast.toastShort("请输入关键词");
                    }
                    return true;
                }
                return false;
            }
        });


        // 点击事件
        View.OnClickListener listener = new View.OnClickListener() {
            // Shared by both forwarding cases; each case builds a new Intent before using it.
            Intent forwardIntent;
            @Override
            public void onClick(View view) {
                switch (view.getId()) {
                    case R.id.tv_cancel: // 取消 退出
                        AppGlobal.getInstance().mobOnEvent(STEventIDs.P024_06);
                        KeyBoardUtils.closeKeyboard(etSearchText);
                        ActManager.instance().popActivity();
                        break;
                    // cl_internal and cl_external differ only in event id and tabPosition (0
                    // versus 2); unlike the search key, they forward even when the text is empty.
                    case R.id.cl_internal:
                        AppGlobal.getInstance().mobOnEvent(STEventIDs.P024_09);
                        KeyBoardUtils.closeKeyboard(etSearchText);
                        forwardIntent = new Intent(NewSearchActivity.this, Second99977Activity.class);
                        forwardIntent.putExtra("tabPosition", 0);
                        forwardIntent.putExtra("content", etSearchText.getText().toString());
                        ActManager.instance().forwardActivity(NewSearchActivity.this, forwardIntent);
                        break;
                    case R.id.cl_external:
                        AppGlobal.getInstance().mobOnEvent(STEventIDs.P024_10);
                        KeyBoardUtils.closeKeyboard(etSearchText);
                        forwardIntent = new Intent(NewSearchActivity.this, Second99977Activity.class);
                        forwardIntent.putExtra("tabPosition", 2);
                        forwardIntent.putExtra("content", etSearchText.getText().toString());
                        ActManager.instance().forwardActivity(NewSearchActivity.this, forwardIntent);
                        break;
                }
            }
        };
        findViewById(R.id.tv_cancel).setOnClickListener(listener);
        findViewById(R.id.cl_internal).setOnClickListener(listener);
        findViewById(R.id.cl_external).setOnClickListener(listener);


        hotSearchAdapter=new HotSearchAdapter(this);
        RecyclerView recyclerView=(RecyclerView)findViewById(R.id.recycler);
        recyclerView.setLayoutManager(new RecyclerGridLayoutManager(this,
                2));
        recyclerView.setAdapter(hotSearchAdapter);

        hotSearchAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Items are cast to HotSearchData; an item with no forward target ignores the tap.
                HotSearchData.Forward f=((HotSearchData)adapter.getItem(position)).getForward();
                if(f!=null){
                    SecondForwardHelper.forward(NewSearchActivity.this,f
                            .getForwardWeb(),f.getForwardUrl(),null);
                }

            }
        });

        requestData();
    }

    private void requestData() {
        // The progress dialog is hidden again in both success and failure, so every path that
        // shows it also closes it.
        DialogTools.instance().showProgressDialog();
        HttpUtil.get(IDs.M_SEARCH_HOT_SPOT1, new BaseResponse<List<HotSearchData>>() {
            @Override
            public void success(List<HotSearchData> data) {

                DialogTools.instance().hideProgressDialog();
                // Keeps at most the first ten items: 14 results give items 0 to 9, and 6 results
                // are all kept. subList is a view backed by data, not a copy.
                List<HotSearchData> list=data.size()>=10?data.subList(0,10):data;
                hotSearchAdapter.setNewData(list);


            }

            @Override
            public void failure(int code, String message, Throwable e) {
                super.failure(code, message, e);
                DialogTools.instance().hideProgressDialog();
            }
        });
    }

    /**
     * Runs each time the page becomes visible again, so searches saved on later screens appear on
     * return. A database error is only logged, and the list shown before stays in place.
     */
    @Override
    protected void onStart() {
        super.onStart();
        try {
            // Newest first by the time column, capped at eight rows.
            List<SearchHistory> all = DataSupport.order("time desc").limit(8)
                    .find(SearchHistory.class);// 返回最近8条搜索记录
            searchData.setSearchHistories(all);
            adapter.setData(searchData);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Closes the keyboard so it is not left over the next screen.
        KeyBoardUtils.closeKeyboard(etSearchText);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initView.
        EventBus.getDefault().unregister(this);/* 注销 */
    }

    /**
     * Sees every touch before the child views. On ACTION_DOWN it hides the keyboard when the
     * focused view is an EditText and the touch falls outside it, then always passes the event on
     * so the tap still reaches its target.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // 当手按下时
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            // v may be null; isShouldHideInput then returns false, so getWindowToken is only
            // reached on a real view.
            if (NewSearchHelp.isShouldHideInput(v, ev)) {
                NewSearchHelp.hideSoftInput(v.getWindowToken(), this);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    // 页面刷新通知
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(String msg) {
        if (EventBusEvents.REFRESH_SEARCH_RECORD.equals(msg)) {
            List<SearchHistory> all = DataSupport.order("time desc").limit(8)
                    .find(SearchHistory.class);// 返回最近8条搜索记录
            searchData.setSearchHistories(all);
            adapter.setData(searchData);
        }
    }

}
