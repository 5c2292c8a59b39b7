/*
 * Opens the search entry page. It lists up to eight recent search-history rows from LitePal,
 * newest first, through SearchPageAdapter, and up to ten hot searches in a two-column grid. The
 * keyboard's search action forwards the typed keyword to ActAllSearch. Tapping a hot search
 * follows its forward target, saves the keyword and posts REFRESH_SEARCH_RECORD. This activity is
 * registered on EventBus and reloads history on that event, as well as in every onStart. The
 * keyboard is opened in onResume and closed in onPause.
 */
package com.seldafen.haitao.haowuquanshu.search;

import android.graphics.drawable.Drawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.seldafen.haitao.R;
import com.seldafen.haitao.act.common.helper.SecondForwardHelper;
import com.seldafen.haitao.act.search.adapter.SearchPageAdapter;
import com.seldafen.haitao.act.search.model.SearchData;
import com.seldafen.haitao.act.search.model.SearchHistory;
import com.seldafen.haitao.frame.act.ActManager;
import com.seldafen.haitao.frame.app.AppConfig;
import com.seldafen.haitao.frame.app.AppGlobal;
import com.seldafen.haitao.frame.dialog.DialogTools;
import com.seldafen.haitao.frame.view.toast.CustomToast;
import com.seldafen.haitao.haowuquanshu.search.Utils.KeyBoardUtils;
import com.seldafen.haitao.haowuquanshu.search.Utils.NewSearchHelp;
import com.seldafen.haitao.haowuquanshu.search.act.ActAllSearch;
import com.seldafen.haitao.haowuquanshu.search.model.HotSearchData;
import com.seldafen.haitao.mvp.BaseActivity;
import com.seldafen.haitao.mvp.BaseResponse;
import com.seldafen.haitao.mvp.EmptyPresenter;
import com.seldafen.haitao.net.IDs;
import com.seldafen.haitao.net.request.HttpUtil;
import com.seldafen.haitao.util.DisplayUtils;
import com.seldafen.haitao.util.EventBusEvents;
import com.seldafen.haitao.util.Utils;
import com.seldafen.haitao.util.statics.STEventIDs;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.litepal.crud.DataSupport;

public class NewSearchActivity extends BaseActivity<EmptyPresenter> {


    private EditText etSearchText;
    private SearchPageAdapter adapter;
    private SearchData searchData;
    private BaseQuickAdapter<HotSearchData, BaseViewHolder> quickAdapter;
    /**
     * Loaded once and given explicit 14 x 15 dp bounds, because setCompoundDrawables draws a
     * drawable at the bounds it already has.
     */
    private Drawable icon_hot;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_new_search;
    }

    @Override
    protected void initData() {
        super.initData();
        initWindow();
        initView();
    }

    private void initView() {
        // Registered once here and matched by unregister in onDestroy. Registration needs a
        // @Subscribe method, which onEvent provides.
        EventBus.getDefault().register(this);

        icon_hot = getResources().getDrawable(R.mipmap.icon_hot_search);
        icon_hot.setBounds(0, 0, DisplayUtils.dp2px(this, 14), DisplayUtils.dp2px(this, 15));
        etSearchText = findViewById(R.id.et_search_text);
        etSearchText.setBackground(AppConfig.getRoundShape(20, 0xFFF1F1F1));
        RecyclerView itemsRecyclerView = findViewById(R.id.itemsRecyclerView);

        adapter = new SearchPageAdapter();
        itemsRecyclerView.setAdapter(adapter);
        // An empty SearchData is bound first; onStart fills in the history rows.
        searchData = new SearchData();
        adapter.setData(searchData);
        etSearchText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action is handled. It is consumed even when the field is empty,
                // in which case only a toast is shown.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    AppGlobal.getInstance().mobOnEvent(STEventIDs.P024_05);
                    if (!TextUtils.isEmpty(etSearchText.getText().toString())) {
                        KeyBoardUtils.closeKeyboard(etSearchText);
                        ActManager.instance().forwardActivity(NewSearchActivity.this, ActAllSearch.class, "content", etSearchText.getText().toString());
                    } else CustomToast.toastShort("请输入关键词");

                    return true;
                }
                return false;
            }
        });
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.tv_cancel:
                        AppGlobal.getInstance().mobOnEvent(STEventIDs.P024_06);
                        KeyBoardUtils.closeKeyboard(etSearchText);
                        ActManager.instance().popActivity();
                        break;
                }
            }
        };
        findViewById(R.id.tv_cancel).setOnClickListener(onClickListener);
        quickAdapter = new BaseQuickAdapter<HotSearchData, BaseViewHolder>(R.layout.item_act_search) {
            @Override
            protected void convert(BaseViewHolder helper, HotSearchData item) {
                bindHotSearchItem(helper, item);
            }

            protected void bindHotSearchItem(BaseViewHolder helper, HotSearchData item) {
                TextView tv = helper.getView(R.id.tv);
                // Labels are 1-based: position 0 shows "1. " and position 3 shows "4. ".
                String str = (helper.getAdapterPosition() + 1) + ". ";
                // Positions 0 to 2 get the hot icon and a red number. The other positions use a
                // grey number and clear the icon, because recycled views may still carry it.
                if (helper.getAdapterPosition() == 0 || helper.getAdapterPosition() == 1 || helper.getAdapterPosition() == 2) {
                    tv.setCompoundDrawables(null, null, icon_hot, null);
                    tv.setCompoundDrawablePadding(DisplayUtils.dp2px(NewSearchActivity.this, 10));
                    tv.setText(setColor(str + item.getName(), str, getResources().getColor(R.color.red)));
                } else {
                    tv.setCompoundDrawables(null, null, null, null);
                    tv.setText(setColor(str + item.getName(), str, getResources().getColor(R.color.grey_666)));
                }
            }

        };
        RecyclerView recyclerViewHot = findViewById(R.id.recycler);
        recyclerViewHot.setLayoutManager(new GridLayoutManager(this, 2));
        recyclerViewHot.setAdapter(quickAdapter);
        quickAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The item is null-checked before its forward target is read.
                HotSearchData hotSearchData = quickAdapter.getItem(position);
                if (hotSearchData != null) {
                    HotSearchData.Forward forward = hotSearchData.getForward();
                    if (forward != null) {
                        // The forward target is followed only when present, while the keyword
                        // below is saved either way.
                        SecondForwardHelper.forward(view.getContext(), forward.getForwardWeb(),forward.getForwardUrl(),null);
                    }
                    // The refresh event is posted only when saveKeyword reports success; onEvent
                    // then reloads the history list.
                    if (Utils.saveKeyword(hotSearchData.getName()))
                        EventBus.getDefault().post(EventBusEvents.REFRESH_SEARCH_RECORD);

                }
            }
        });
        requestData();

    }
    /**
     * Colors only the first prefix.length() characters of content, so it relies on content
     * beginning with prefix, as both callers build it. For "1. Shoes" with prefix "1. " (length
     * 3), characters 0 to 2 are colored and the name keeps the view's default color.
     */
    public CharSequence setColor(String content, String prefix, int color){
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(content);
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(color);
        spannableStringBuilder.setSpan(foregroundColorSpan, 0, prefix.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableStringBuilder;
    }

    private void requestData() {
        // The progress dialog shown here is hidden on both the success and the failure path.
        DialogTools.instance().showProgressDialog();
        HttpUtil.get(IDs.M_SEARCH_HOT_SPOT1, new BaseResponse<List<HotSearchData>>() {
            @Override
            public void success(List<HotSearchData> response) {
                DialogTools.instance().hideProgressDialog();
                // The list is capped at ten entries: 15 items become the first 10, and 7 stay as
                // they are. subList returns a view of the response list, not a copy.
                if (response.size() >= 10) {
                    response = response.subList(0, 10);
                }
                quickAdapter.setNewData(response);
            }

            @Override
            public void failure(int code, String response, Throwable throwable) {
                super.failure(code, response, throwable);
                DialogTools.instance().hideProgressDialog();
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        try {
            // Runs on every onStart, so returning from another screen shows newly saved history.
            // Any exception is printed and the previously shown rows stay.
            List<SearchHistory> searchHistories = DataSupport.order("time desc").limit(8).find(SearchHistory.class);
            searchData.setSearchHistories(searchHistories);
            adapter.setData(searchData);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The keyboard is opened on every resume and closed on every pause, so it does not stay up
        // over the next screen.
        KeyBoardUtils.openKeyboard(etSearchText);
    }

    @Override
    protected void onPause() {
        super.onPause();
        KeyBoardUtils.closeKeyboard(etSearchText);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the registration made in initView, so EventBus stops delivering events to this
        // activity.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (NewSearchHelp.isShouldHideInput(v, ev)) {

                NewSearchHelp.hideSoftInput(v.getWindowToken(), this);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Delivered on the main thread whatever thread posted the event, so the adapter can be updated
     * directly here. Any string other than REFRESH_SEARCH_RECORD is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(String event) {
        if (EventBusEvents.REFRESH_SEARCH_RECORD.equals(event)) {
            List<SearchHistory> searchHistories = DataSupport.order("time desc").limit(8).find(SearchHistory.class);
            searchData.setSearchHistories(searchHistories);
            adapter.setData(searchData);
        }
    }
}
