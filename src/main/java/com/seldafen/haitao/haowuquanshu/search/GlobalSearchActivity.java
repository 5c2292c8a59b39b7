/*
 * Runs a search across overseas websites. initView asks MNewSearch for the grouped website list.
 * onSuccess stores those groups and hands them to the CVSearchWebsiteView, whose item callback
 * later swaps in the updated list. The confirm button turns the selected sites into an id string
 * with buildIds, and search posts that string and the keyword to the server once both are present.
 * A successful reply is saved as search history, announced over EventBus so history lists can
 * reload, and passed to SearchHelper to open the result. siteGroupEntityList is the state shared
 * by the response handler, the selection callback and the confirm handler.
 */
package com.seldafen.haitao.haowuquanshu.search;

import android.database.sqlite.SQLiteDiskIOException;
import androidx.collection.ArrayMap;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.seldafen.haitao.R;
import com.seldafen.haitao.act.search.adapter.SearchAdapter;
import com.seldafen.haitao.act.search.helper.SearchHelper;
import com.seldafen.haitao.act.search.model.MMoreSearchResponse;
import com.seldafen.haitao.act.search.model.SearchHistory;
import com.seldafen.haitao.act.search.view.CVSearchWebsiteView;
import com.seldafen.haitao.base.ActManager;
import com.seldafen.haitao.base.AppConfig;
import com.seldafen.haitao.base.AppGlobal;
import com.seldafen.haitao.customview.CustomEditText;
import com.seldafen.haitao.customview.CustomToast;
import com.seldafen.haitao.huodong.request.NewIResponseListener;
import com.seldafen.haitao.huodong.search.Utils.KeyBoardUtils;
import com.seldafen.haitao.huodong.search.Utils.NewSearchHelp;
import com.seldafen.haitao.huodong.search.model.MNewSearch;
import com.seldafen.haitao.base.BaseActivity;
import com.seldafen.haitao.base.EmptyPresenter;
import com.seldafen.haitao.network.IDs;
import com.seldafen.haitao.network.HttpUtil;
import com.seldafen.haitao.network.IRequestListener;
import com.seldafen.haitao.tab.category.model.MGlobalWebSiteData;
import com.seldafen.haitao.tab.category.model.MWebSiteGroupEntity;
import com.seldafen.haitao.util.EventBusEvents;
import com.seldafen.haitao.util.Utils;
import com.seldafen.haitao.util.STEventIDs;

import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 全局搜索
 */

public class GlobalSearchActivity extends BaseActivity<EmptyPresenter> implements NewIResponseListener {


    /**
     * Intent extra key for a keyword to prefill the search field; HaiTaoSearchActivity forwards
     * its current text under this same key.
     */
    private static final String CONTENT = "content";


    private CustomEditText etSearchText;
    private MNewSearch newSearch;
    /**
     * Null until the website list arrives in onSuccess. After that, it is replaced by whatever
     * list the view's selection callback returns, and buildIds reads the selected flags from it.
     */
    private List<MWebSiteGroupEntity> siteGroupEntityList;
    private CVSearchWebsiteView itemsRecyclerView;

    @Override
    protected int getContentLayoutId() {
        return R.layout.act_global_search;
    }

    @Override
    protected void initData() {
        super.initData();
        hideTitleBar();
        initView();
    }

    private void initView() {
        etSearchText = findViewById(R.id.et_search_text);
        itemsRecyclerView = findViewById(R.id.itemsRecyclerView);

        etSearchText.setBackground(AppConfig.getRoundShape(20, 0xFFF1F1F1));

        newSearch = new MNewSearch();
        // The listener is attached before request() so that the website-list response is delivered
        // to onSuccess.
        newSearch.setListener(this);
        request();
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.tv_back:
                        AppGlobal.getInstance().mobOnEvent(STEventIDs.P035_03);
                        ActManager.instance().popActivity();
                        break;
                    case R.id.btn_confirm:
                        AppGlobal.getInstance().mobOnEvent(STEventIDs.P035_02);
                        // The keyword is checked first, so an empty field shows the keyword toast
                        // even when no site is selected. The site toast appears only for a
                        // non-empty keyword with an empty id string, which also covers the list
                        // not having loaded yet.
                        if (!TextUtils.isEmpty(etSearchText.getText().toString())&&!TextUtils.isEmpty(buildIds(siteGroupEntityList))) {
                            search(buildIds(siteGroupEntityList), etSearchText.getText().toString());
                        } else if(TextUtils.isEmpty(etSearchText.getText().toString())){
                            CustomToast.toastShort("请输入关键词");

                        }else if(TextUtils.isEmpty(buildIds(siteGroupEntityList))){
                            CustomToast.toastShort("请选择海外网站");

                        }
                        break;
                    // A prefilled keyword hides the cursor; tapping the field brings it back.
                    case R.id.et_search_text:
                        etSearchText.setCursorVisible(true);
                        break;
                }
            }
        };
        etSearchText.setOnClickListener(onClickListener);
        findViewById(R.id.tv_back).setOnClickListener(onClickListener);
        findViewById(R.id.btn_confirm).setOnClickListener(onClickListener);
        if (!TextUtils.isEmpty(getIntent().getStringExtra(CONTENT))) {
            etSearchText.setText(getIntent().getStringExtra(CONTENT));
            etSearchText.setCursorVisible(false);
        }

        etSearchText.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Returning true consumes Enter, so it never reaches the field as input; it only
                // closes the keyboard and does not start a search.
                if (keyCode == KeyEvent.KEYCODE_ENTER) {
                    if(!TextUtils.isEmpty(etSearchText.getText().toString())) {
                        //收键盘
                        KeyBoardUtils.closeKeyboard(etSearchText);
                    }else {
                        CustomToast.toastShort("请输入关键词");

                    }
                    return true;
                }
                return false;
            }
        });

    }


    /**
     * 请求数据
     */
    private void request() {
        newSearch.requestGlobalWebsite();
    }

    /**
     * 按下时根据需要隐藏软键盘
     */

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only the press that starts each gesture is examined, and the event is still passed to
        // super so the touched view receives it.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (NewSearchHelp.isShouldHideInput(v, ev)) {

                NewSearchHelp.hideSoftInput(v.getWindowToken(), this);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 有内容时隐藏软键盘，否则弹出软键盘
     */

    @Override
    protected void onResume() {
        super.onResume();
        // When the field holds a prefilled or typed keyword the keyboard stays hidden; when it is
        // empty the keyboard opens so the user can type at once.
        if(!TextUtils.isEmpty(etSearchText.getText().toString())){
            NewSearchHelp.hideSoftInput(etSearchText.getWindowToken(), this);
        } else{
            KeyBoardUtils.openKeyboard(etSearchText);
        }
    }

    @Override
    public void onSuccess(boolean isRefresh, Object data) {
        MGlobalWebSiteData data1 = (MGlobalWebSiteData) data;
        // The same list is both kept for buildIds and shown by the view, so until the user changes
        // a selection, buildIds sees whatever selected flags the loaded entries carry.
        siteGroupEntityList = data1.getData();
        itemsRecyclerView.setData(data1.getData(), new SearchAdapter.IOnItemClickListener() {
            @Override
            public void onItemClickListener(List<MWebSiteGroupEntity> data) {
                siteGroupEntityList = data;
            }
        }, "red");
    }

    /**
     * Errors are ignored, so the list stays null and the confirm button then reports that no site
     * is selected.
     */
    @Override
    public void onFailed(String errorCode, String errorReason) {

    }

    /**
     * Posts the id string and keyword to M_SEARCH_POPUP. On failure nothing is recorded and
     * nothing is opened.
     */
    public void search(final String ids, final String keyword) {
        Map<String, Object> params = new ArrayMap<>();
        params.put("ids", ids);
        params.put("keyword", keyword);

        HttpUtil.postWithHeaderResp(IDs.M_SEARCH_POPUP, params, new IRequestListener() {
            @Override
            public void onSuccess(String response) {
                // History is stored lowercased and matched on content plus platform. So when
                // "Nike" is searched after "nike", saveOrUpdate updates the existing row and its
                // time instead of inserting a second one.
                String lowerCase = keyword.toLowerCase();
                SearchHistory data = new SearchHistory();
                data.setTime(System.currentTimeMillis());
                data.setContent(lowerCase);
                data.setPlatform("站内");
                data.setWebId(ids);
                boolean success = false;
                try {
                    success = data.saveOrUpdate("content = ? and platform = ?", lowerCase, "站内");
                } catch (SQLiteDiskIOException e) {
                    e.printStackTrace();
                }
                if (success) {
                    EventBus.getDefault().post(EventBusEvents.REFRESH_SEARCH_RECORD);
                }

                // A reply that cannot be parsed yields null and no jump. SearchHelper receives the
                // keyword as typed, not lowercased, together with the current site list.
                MMoreSearchResponse response1 = Utils.parseJson(response, MMoreSearchResponse.class);
                if (response1 != null) {
                    SearchHelper.handleJump(GlobalSearchActivity.this,response1, keyword,siteGroupEntityList);
                }
            }

            @Override
            public void onFailure(int code, Throwable throwable, String response) {

            }
        });
    }
    /**
     * Concatenates the ids of every selected entry across all groups, each followed by ';'. For
     * groups [[id 3 selected, id 5], [id 7 selected]] the result is "3;7;". A null or empty list,
     * or one with nothing selected, gives "", which the confirm handler treats as no site chosen.
     */
    private String buildIds(List<MWebSiteGroupEntity> data) {
        if(data!=null  && data.isEmpty() == false) {
            StringBuilder ids = new StringBuilder();
            for (int i = 0; i < data.size(); i++) {

                for(int k = 0; k < data.get(i).getValue().size(); k++) {
                    if(data.get(i).getValue().get(k).isSelected() == true) {
                        ids.append(data.get(i).getValue().get(k).getId());
                        ids.append(";");
                    }
                }
            }
            return ids.toString();
        }
        return "";

    }
    @Override
    protected void onDestroy() {
        // Drops the reference to this activity that was handed to MNewSearch in initView.
        if (newSearch != null) {
            newSearch.setListener(null);
        }
        super.onDestroy();
    }


}
