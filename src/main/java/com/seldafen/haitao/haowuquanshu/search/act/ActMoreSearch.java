/*
 * Shows one web-page tab per foreign shopping platform for a keyword, and lets the user search
 * again or change which sites are searched. It starts from a serialized platform list and site
 * groups in the Intent; each platform entry becomes a ForeignWebFragment that carries the box
 * keyword, the entry's URL and its platform name. A search posts the selected site ids and the
 * keyword, saves a history row, and rebuilds the pager from the reply. Site selection goes through
 * ActChangeWebsite with request code 10008, and a confirmed result triggers a new search. Back is
 * offered to the current tab first, and the screen closes only when the tab does not consume it.
 */
package com.seldafen.haitao.haowuquanshu.search.act;

import android.content.Intent;
import android.database.sqlite.SQLiteDiskIOException;
import android.os.Bundle;
import androidx.collection.ArrayMap;
import androidx.viewpager.widget.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.google.android.material.tabs.TabLayout;
import com.seldafen.haitao.R;
import com.seldafen.haitao.act.search.model.MMoreSearchResponse;
import com.seldafen.haitao.act.search.model.SearchHistory;
import com.seldafen.haitao.base.ActManager;
import com.seldafen.haitao.base.AppConfig;
import com.seldafen.haitao.base.AppGlobal;
import com.seldafen.haitao.customview.pager.WithTitleWebFragmentPagerAdapter;
import com.seldafen.haitao.customview.CustomTextView;
import com.seldafen.haitao.customview.CustomToast;
import com.seldafen.haitao.huodong.search.Utils.KeyBoardUtils;
import com.seldafen.haitao.huodong.search.fm.ForeignWebFragment;
import com.seldafen.haitao.base.BaseActivity;
import com.seldafen.haitao.base.EmptyPresenter;
import com.seldafen.haitao.network.IDs;
import com.seldafen.haitao.network.HttpUtil;
import com.seldafen.haitao.network.IRequestListener;
import com.seldafen.haitao.tab.category.model.MWebSiteEntity;
import com.seldafen.haitao.tab.category.model.MWebSiteGroupEntity;
import com.seldafen.haitao.util.EventBusEvents;
import com.seldafen.haitao.util.STEventIDs;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class ActMoreSearch extends BaseActivity<EmptyPresenter> {

    private TabLayout tabLayout;
    private EditText etSearchText;
    /**
     * Platform entries that back the tabs. This is non-null after initData but may be empty, and
     * then no tabs are built.
     */
    private List<MMoreSearchResponse.DataBean> list = new ArrayList<>();
    private ViewPager viewPager;
    private List<String> titles;
    private List<ForeignWebFragment> fragmentList;

    /**
     * Site groups with per-site selection flags, and the source of the ids sent with each search.
     * It can be null when the Intent lacks the extra.
     */
    private List<MWebSiteGroupEntity> siteGroupEntityList = new ArrayList<>();


    /**
     * Index of the visible tab. It routes back and share actions and is restored after the pager
     * is rebuilt.
     */
    private int currentPosition = 0;
    private ForeignWebFragment currentFragment;
    private String keyword;

    @Override
    protected void initData() {
        super.initData();
        hideTitleBar();
        Intent intent = getIntent();
        list = (List<MMoreSearchResponse.DataBean>) intent.getSerializableExtra("data");
        if (list == null) {
            list = new ArrayList<>();
        }
        siteGroupEntityList = (List<MWebSiteGroupEntity>) intent.getSerializableExtra("websiteData");

        // The keyword is taken from the first platform entry when entries exist, and from the
        // "keyword" extra otherwise.
        if (!list.isEmpty()) {
            keyword = list.get(0).getKeyword();
        } else {
            keyword = intent.getStringExtra("keyword");
        }

        initView();
    }

    private void initView() {
        etSearchText = (EditText) findViewById(R.id.et_search_text);

        ImageView tvShare = (ImageView) findViewById(R.id.tv_share);
        tabLayout = (TabLayout) findViewById(R.id.tab_layout);
        viewPager = (ViewPager) findViewById(R.id.viewPager);

        etSearchText.setText(keyword);
        etSearchText.setPadding(etSearchText.getPaddingLeft(), 0, etSearchText.getPaddingRight(), 0);
        etSearchText.setBackground(AppConfig
                .getRoundShape(20f, -921103));

        fragmentList = new ArrayList<>();
        titles = new ArrayList<>();
        // Runs after the box is filled, so each fragment receives the current keyword.
        setViewPager();
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {

                currentPosition = position;
                // Keeps currentFragment in step with the visible page.
                currentFragment = fragmentList.get(position);

            }
        });
        etSearchText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action is handled; any other action returns false so default
                // handling continues. An empty box shows a toast and no request is sent.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    AppGlobal.getInstance().mobOnEvent(STEventIDs.P024_05);

                    if (etSearchText.getText() != null) {
                        if (!TextUtils.isEmpty(etSearchText.getText().toString())) {
                            KeyBoardUtils.closeKeyboard(etSearchText);
                            // buildIds returns "" when there are no groups or no selection, and
                            // the request is still sent with that empty id string.
                            search(buildIds(siteGroupEntityList), etSearchText.getText().toString());
                        } else {
                            CustomToast.toastShort("请输入关键词");
                        }
                    }
                    return true;
                }
                return false;
            }
        });
        // Attached once during setup, to whichever fragment setViewPager made current at that
        // point (the first tab).
        if (currentFragment != null) {
            currentFragment.setIShareListener(new ForeignWebFragment.IShareListener() {
                @Override
                public void showShare(boolean show) {
                    if (tvShare != null) {
                        if (show) {
                            tvShare.setVisibility(View.VISIBLE);
                        } else {
                            tvShare.setVisibility(View.GONE);
                        }
                    }
                }
            });
        }
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (view.getId()) {
                    case R.id.tv_back:
                        // The bounds check covers the case of no tabs; back then does nothing,
                        // which matches the hardware key in onKeyDown.
                        if (currentPosition < fragmentList.size()) {
                            // onBack returning false means the tab did not consume back, so the
                            // screen closes.
                            if (!fragmentList.get(currentPosition).onBack()){
                                ActManager.instance().popActivity();
                            }
                        }
                        break;
                    case R.id.tv_change_website:
                        Intent intent = new Intent(ActMoreSearch.this, ActChangeWebsite.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("websiteData", (Serializable) siteGroupEntityList);
                        intent.putExtras(bundle);
                        // 10008 must match the request code checked in onActivityResult.
                        startActivityForResult(intent, 10008);


                        break;

                    case R.id.tv_close:
                        ActManager.instance().popActivity();
                        break;
                    case R.id.tv_share:
                        // Share acts on the tab at currentPosition.
                        fragmentList.get(currentPosition).share();
                        break;
                }
            }
        };
        ImageView back = (ImageView) findViewById(R.id.tv_back);
        ImageView close = (ImageView) findViewById(R.id.tv_close);
        CustomTextView change = (CustomTextView) findViewById(R.id.tv_change_website);
        back.setOnClickListener(clickListener);
        close.setOnClickListener(clickListener);
        change.setOnClickListener(clickListener);
        tvShare.setOnClickListener(clickListener);
    }

    private void setViewPager() {
        // With an empty reply nothing is rebuilt, so the previous tabs stay on screen.
        if (list.size() == 0) return;
        if (viewPager == null) return;
        // Clearing both lists keeps titles and fragments index-aligned with list.
        titles.clear();
        fragmentList.clear();
        for (int i = 0; i < list.size(); i++) {

            Bundle bundle = new Bundle();
            // The keyword passed to each tab comes from the search box, not from the reply
            // entries.
            if (etSearchText != null) {
                if (etSearchText.getText() != null) {
                    bundle.putString("keyword", etSearchText.getText().toString());
                } else {
                    bundle.putString("keyword", "");
                }
            }
            ForeignWebFragment forienWebFragment = new ForeignWebFragment();
            bundle.putString("helpUrl", list.get(i).getUrl());
            bundle.putString("platformName", list.get(i).getPlatformName());
            forienWebFragment.setArguments(bundle);
            fragmentList.add(forienWebFragment);
            titles.add(list.get(i).getPlatformName());
        }
        WithTitleWebFragmentPagerAdapter adapter = new WithTitleWebFragmentPagerAdapter(getSupportFragmentManager(), fragmentList,
                titles.toArray(new String[titles.size()]));
        viewPager.setAdapter(adapter);
        viewPager.setOffscreenPageLimit(3);
        // currentPosition is reset to 0 after a site change returns, or when it is past the new
        // pages; otherwise a fresh search from the box keeps the previous tab index.
        if (currentPosition >= fragmentList.size()) {
            currentPosition = 0;
        }
        viewPager.setCurrentItem(currentPosition);
        tabLayout.setupWithViewPager(viewPager);

        // currentFragment is always set to tab 0 here; onPageSelected replaces it when the
        // selected page changes.
        currentFragment = fragmentList.get(0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a confirmed pick that carries data triggers a new search; a cancelled pick keeps
        // the current sites.
        if (10008 == requestCode && RESULT_OK == resultCode && data != null) {
            siteGroupEntityList = (List<MWebSiteGroupEntity>) data.getSerializableExtra("websiteData");
            if (etSearchText.getText() != null) {
                search(buildIds(siteGroupEntityList), etSearchText.getText().toString());
            }
            // This runs before the asynchronous reply arrives, so the rebuilt pager opens on the
            // first tab.
            currentPosition = 0;
        }
    }

    /**
     * Posts the ids and keyword. On success the keyword is lower-cased and saved as history under
     * platform "站内", replacing any row with the same content and platform, so "Nike" and "nike"
     * share one row.
     */
    public void search(final String ids, final String keyword) {
        Map<String, String> map = new ArrayMap<>();
        map.put("ids", ids);
        map.put("keyword", keyword);
        HttpUtil.postWithHeaderResp(IDs.M_SEARCH_POPUP, map, new IRequestListener() {
            @Override
            public void onSuccess(String resp) {

                String lowerKeyword = keyword.toLowerCase();
                SearchHistory history = new SearchHistory();
                history.setTime(System.currentTimeMillis());
                history.setContent(lowerKeyword);
                history.setPlatform("站内");
                history.setWebId(ids);
                boolean isSuccess = false;
                try {
                    // A disk I/O failure only skips the refresh event; the reply is still shown.
                    isSuccess = history.saveOrUpdate("content = ? and platform = ?", lowerKeyword, "站内");
                } catch (SQLiteDiskIOException e) {
                    e.printStackTrace();
                }
                // Listeners on the EventBus reload search history only when the save succeeded.
                if (isSuccess)
                    EventBus.getDefault().post(EventBusEvents.REFRESH_SEARCH_RECORD);
                MMoreSearchResponse response = JSON.parseObject(resp, MMoreSearchResponse.class);
                // A null data field becomes an empty list, which leaves the current tabs in place.
                list = response.getData() != null ? response.getData() : new ArrayList<>();
                setViewPager();
            }

            @Override
            public void onFailure(int errCode, Throwable error, String msg) {
                // On failure only the server message is shown, and the tabs are unchanged.
                CustomToast.toastShort(msg);

            }
        });
    }


    @Override
    protected int getContentLayoutId() {
        return R.layout.act_more_search;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
            // Back is always consumed here. The screen closes only when a tab exists at
            // currentPosition and that tab does not handle back.
            if (fragmentList.size() > currentPosition
                    && !fragmentList.get(currentPosition).onBack())
                ActManager.instance().popActivity();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Joins the ids of selected sites, each followed by ";". For example, selected ids 3 and 9
     * give "3;9;", and a null list, an empty list, or no selection gives "".
     */
    private String buildIds(List<MWebSiteGroupEntity> webSiteGroupEntityList) {
        if (webSiteGroupEntityList == null || webSiteGroupEntityList.isEmpty()) return "";
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < webSiteGroupEntityList.size(); i++) {
            for (int j = 0; j < webSiteGroupEntityList.get(i).getValue().size(); j++) {
                if (webSiteGroupEntityList.get(i).getValue().get(j).isSelected()) {
                    stringBuilder.append(webSiteGroupEntityList.get(i).getValue().get(j).getId());
                    stringBuilder.append(";");
                }
            }
        }
        return stringBuilder.toString();
    }

}
