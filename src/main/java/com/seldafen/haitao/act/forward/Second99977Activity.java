/*
 * Hosts a three-page search screen whose single query box is shared by every page. initData takes
 * the query text and starting page from the launching intent, falling back to a JSON "param"
 * extra, then builds the three fragments into a ViewPager with tabs. Pressing a keyboard action in
 * the box and switching pages both send the current page index and box text to setFlushData, which
 * asks the matching fragment to reload. Only the third fragment receives the EditText and keyword
 * directly; the first two reload without a keyword argument.
 */
package com.seldafen.haitao.act.forward;

import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.seldafen.haitao.R;
import com.seldafen.haitao.base.ActManager;
import com.seldafen.haitao.base.AppConfig;
import com.seldafen.haitao.base.AppGlobal;
import com.seldafen.haitao.base.BaseActivity;
import com.seldafen.haitao.base.EmptyPresenter;
import com.seldafen.haitao.customview.CustomViewPager;
import com.seldafen.haitao.huodong.search.act.SearchTaoBaoFragment;
import com.seldafen.haitao.huodong.search.filter.FilterFragment;
import com.seldafen.haitao.tab.category.list.GrassChildFragment;
import com.seldafen.haitao.tab.topic.community.TabScrollFragmentAdapter;
import com.seldafen.haitao.util.STEventIDs;
import com.seldafen.haitao.util.Utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class Second99977Activity extends BaseActivity<EmptyPresenter> {
    /**
     * ViewPager
     */
    private CustomViewPager viewPager;
    /**
     * Pages in tab order; indexes 0, 1 and 2 must line up with tabTitles and with the branches in
     * setFlushData.
     */
    private List<Fragment> fragments = new ArrayList<>();

    /**
     * 标签
     */
    private List<String> tabTitles;
    /**
     * 编辑输入框
     */
    private EditText editText;
    /**
     * Last keyword used: first taken from the intent, then overwritten by every setFlushData call.
     */
    private String content;
    private FilterFragment searchProductFragment=null;
    private GrassChildFragment searchGrassFragment=null;
    private SearchTaoBaoFragment taoBaoFragment=null;
    private int tabPosition=0;

    public EditText getEditText() {
        return editText;
    }

    @Override
    protected void initData() {
        hideTitleBar();
        editText = findViewById(R.id.et_search_text);
        viewPager = findViewById(R.id.viewPager);
        TabLayout tabLayout = findViewById(R.id.tab_layout);
        editText.setBackground(AppConfig.getRoundShape(20f, 0xfff1f1f1));
        Intent intent = getIntent();
        this.content = intent.getStringExtra("content");
        this.tabPosition=intent.getIntExtra("tabPosition",0);
        String param=intent.getStringExtra("param");
        if(!TextUtils.isEmpty(param)){
            try {
                JSONObject jsonObject=new JSONObject(param);
                // The "content" extra wins over the JSON keyword; the JSON value is read only when
                // the extra is empty or missing.
                if(TextUtils.isEmpty(content)){
                    this.content=jsonObject.getString("keyword");
                }
                // The JSON tabPosition is read only when the extra left 0, and 0 is also the
                // default for a missing extra, so the JSON can override both cases. For example,
                // extra 0 with JSON 2 opens page 2, while extra 1 ignores the JSON.
                if(tabPosition==0){
                    tabPosition=jsonObject.getInt("tabPosition");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
        if(!TextUtils.isEmpty(content)){
            editText.setText(content);
            // The cursor stays hidden while the box is prefilled; onClick on the box shows it
            // again.
            editText.setCursorVisible(false);
        }
        bindClickViews(editText);
        bindClickIds(R.id.tv_back);
        tabTitles = new ArrayList<>();
        tabTitles.add("海淘");
        tabTitles.add("活动");
        tabTitles.add("淘宝");

        fragments.add(searchProductFragment=FilterFragment.newInstance());
        fragments.add(searchGrassFragment= GrassChildFragment.createFrag("2",null));
        taoBaoFragment =new SearchTaoBaoFragment();
        // Only the third page is given the shared box and the starting keyword.
        taoBaoFragment.setEditText(editText,content);
        fragments.add(taoBaoFragment);
        TabScrollFragmentAdapter adapter = new TabScrollFragmentAdapter(fragments, tabTitles, getSupportFragmentManager());
        viewPager.setAdapter(adapter);
        // The page is selected before the change listener is added further down, so opening on a
        // page does not trigger setFlushData.
        viewPager.setCurrentItem(tabPosition);
        // With three pages, a limit of 3 keeps all of them alive off-screen, so the fragment
        // references held in fields keep pointing at live pages.
        viewPager.setOffscreenPageLimit(3);
        tabLayout.setupWithViewPager(viewPager);

        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Every editor action, not only search, hides the keyboard and reloads the visible
                // page; returning true consumes the action.
                Utils.hideSoftInput(v);
                setFlushData(viewPager.getCurrentItem(), editText.getText().toString());
                return true;
            }
        });

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Each page switch reloads the newly selected page with the box text, even when
                // the text has not changed.
                setFlushData(position, editText.getText().toString());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Picks the reload by page index: 0 and 1 call their fragment's own request method without the
     * keyword, and any other index logs an analytics event and resets the third page with the
     * keyword. content is updated in every case, even when the fragment is null.
     */
    private void setFlushData(int currentItem, String keyword){
        if (currentItem == 0) {
            if(searchProductFragment!=null)
                searchProductFragment.request();
        }else if (currentItem == 1) {
            if (searchGrassFragment != null) {
                searchGrassFragment.requestData(true);
            }
        }else if (taoBaoFragment != null) {
            AppGlobal.getInstance().mobOnEvent(STEventIDs.P034_07);
            taoBaoFragment.requestWithReset(keyword);
        }
        this.content=keyword;
    }

    public String getSearchTxt() {
        return editText.getText().toString();
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.tv_back:
                AppGlobal.getInstance().mobOnEvent(STEventIDs.P034_06);
                ActManager.instance().popActivity();
                break;
            case R.id.et_search_text:
                // Shows the cursor that was hidden when the box was prefilled.
                editText.setCursorVisible(true);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (fragments != null) {
            fragments.clear();
            fragments = null;
        }
        if (tabTitles != null) {
            tabTitles.clear();
            tabTitles = null;
        }
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.act_all_search;
    }
}
