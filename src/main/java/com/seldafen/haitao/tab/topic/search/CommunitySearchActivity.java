/*
 * Hosts a three-tab community search screen for posts, topics and users, each tab backed by a
 * fragment in a ViewPager. The IME search action sends the typed keyword to the current tab's
 * fragment and shows a progress dialog. Selecting another tab re-sends the last keyword to that
 * fragment without a dialog. The order of fragments, titles and the casts in setFlushData must
 * stay aligned.
 */
package com.seldafen.haitao.tab.topic.search;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.androidkun.xtablayout.XTabLayout;
import com.seldafen.haitao.R;
import com.seldafen.haitao.base.ActManager;
import com.seldafen.haitao.base.AppConfig;
import com.seldafen.haitao.base.BaseActivity;
import com.seldafen.haitao.base.EmptyPresenter;
import com.seldafen.haitao.customview.CustomToast;
import com.seldafen.haitao.huodong.search.Utils.KeyBoardUtils;
import com.seldafen.haitao.tab.topic.community.TabScrollFragmentAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 社区搜索页面
 */
public class CommunitySearchActivity extends BaseActivity<EmptyPresenter> {

    /**
     * 搜索关键词
     */
    String keyword = "";

    /**
     * 当前选中的tab位置
     */
    private int currentPosition = 0;
    private XTabLayout tabLayout;
    private List<String> tabTitles;
    private ViewPager viewPager;
    private EditText etSearchText;
    ArrayList<Fragment> fragments;


    @Override
    protected void initData() {
        super.initData();
        // Only an incoming 2 selects the topic tab (index 1); any other value, e.g. 1 or 3, falls
        // back to tab 0.
        currentPosition = getIntent().getIntExtra("currentPosition", 0);
        if (currentPosition == 2) {
            currentPosition = currentPosition - 1;
        } else {
            currentPosition = 0;
        }
        hideTitleBar();
        tabLayout = findViewById(R.id.tab_layout);
        viewPager = findViewById(R.id.viewpager);
        etSearchText = findViewById(R.id.et_search_text);
        etSearchText.setBackground(AppConfig.getRoundShape(20, 0xfff1f1f1));
        // The cursor stays hidden until the search box is clicked; see onClick.
        etSearchText.setCursorVisible(false);
        keyword = etSearchText.getText().toString().trim();
        // 添加tab的内容Fragment集合
        fragments = new ArrayList<>();
        // tab的标题
        tabTitles = new ArrayList<>();
        tabTitles.add("帖子");
        tabTitles.add("话题");
        tabTitles.add("用户");
        fragments.add(new PostSearchFragment());
        fragments.add(new TopicSearchFragment());
        fragments.add(new UserSearchFragment());
        pagerAdapter = new TabScrollFragmentAdapter(fragments, tabTitles, getSupportFragmentManager());
        // A limit of 3 keeps all three pages alive, so switching tabs does not recreate the
        // fragments that setFlushData casts.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setTabMode(XTabLayout.MODE_FIXED);
        setListener();
        bindClickIds(R.id.tv_cancel, R.id.et_search_text);
        setTabLayout();
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_community_search;
    }

    TabScrollFragmentAdapter pagerAdapter;

    private void setListener() {
        etSearchText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action is consumed; an empty keyword shows a toast, and the
                // keyboard stays open.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    keyword = etSearchText.getText().toString().trim();
                    if (!TextUtils.isEmpty(keyword)) {
                        KeyBoardUtils.closeKeyboard(etSearchText);//关闭软键盘
                        setFlushData(viewPager.getCurrentItem(), true);
                    } else {
                        CustomToast.toastShort("请输入关键词");
                    }
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Maps tab position to search type: 0→1 (posts), 1→2 (topics), anything else→3 (users). b
     * decides whether a progress dialog is shown.
     */
    private void setFlushData(int position, boolean b) {
        if (position == 0) {
            ((PostSearchFragment) fragments.get(0)).requestKeyword(keyword, 1, b);
        } else if (position == 1) {
            ((TopicSearchFragment) fragments.get(1)).requestKeyword(keyword, 2, b);
        } else {
            ((UserSearchFragment) fragments.get(2)).requestKeyword(keyword, 3, b);
        }
    }

    private void setTabLayout() {
        tabLayout.addOnTabSelectedListener(new XTabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(XTabLayout.Tab tab) {
                // Reselecting the current tab does nothing; only an actual switch re-queries with
                // the stored keyword.
                setFlushData(tab.getPosition(), false);
            }

            @Override
            public void onTabUnselected(XTabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(XTabLayout.Tab tab) {
            }
        });
        // Runs after the listener is registered, so moving to tab 1 also goes through
        // onTabSelected.
        viewPager.setCurrentItem(currentPosition);
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // Closes the keyboard before popping this activity from the app's activity stack.
            case R.id.tv_cancel:
                KeyBoardUtils.closeKeyboard(etSearchText);
                ActManager.instance().popActivity();
                break;
            case R.id.et_search_text:
                etSearchText.setCursorVisible(true);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the fragment and title references once the activity is gone.
        if (fragments != null) {
            fragments.clear();
            fragments = null;
        }
        if (tabTitles != null) {
            tabTitles = null;
        }
    }

}
