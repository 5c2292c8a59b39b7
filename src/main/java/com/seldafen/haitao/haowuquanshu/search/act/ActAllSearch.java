/*
 * Search results screen that hosts two or three result tabs for one keyword taken from the
 * launching Intent. The keyword comes from the "content" extra or, failing that, from the
 * "keyword" field of a JSON "param" extra, and it fills both the search box and the remembered
 * content. The tabs are a product list, an optional global-site tab shown only when
 * AppConfig.globalSiteLinkShow is "1", and a GrassFragment placed last. Submitting from the
 * keyboard re-queries the tabs only when the text differs from the last searched keyword.
 * Fragments can switch tabs, read the box text, or hand site lists to the global tab.
 */
package com.seldafen.haitao.haowuquanshu.search.act;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.seldafen.haitao.R;
import com.seldafen.haitao.frame.act.ActManager;
import com.seldafen.haitao.frame.app.AppConfig;
import com.seldafen.haitao.frame.app.AppGlobal;
import com.seldafen.haitao.mvp.BaseActivity;
import com.seldafen.haitao.mvp.EmptyPresenter;
import com.seldafen.haitao.tab.sort.list.GrassFragment;
import com.seldafen.haitao.tab.sort.website.model.MWebSiteEntity;
import com.seldafen.haitao.util.Utils;
import com.seldafen.haitao.util.statics.STEventIDs;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ActAllSearch extends BaseActivity<EmptyPresenter> {
    private EditText editText;

    /**
     * Order matches titles. Index 0 is always SearchProductFragment, index 1 is the global tab
     * only when the flag is "1", and the last index is GrassFragment; the casts below depend on
     * this order.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private ViewPager viewPager;
    /**
     * Last submitted keyword, compared with the box text so that repeated searches are skipped.
     */
    private String content;

    @Override
    protected void initData() {
        initStatusBar();
        editText = (EditText) findViewById(R.id.et_search_text);
        editText.setBackground(AppConfig
                .getRoundShape(20f, -921103));
        Intent intent = getIntent();
        content = intent.getStringExtra("content");
        // Fallback when there is no plain content extra. For example, param {"keyword":"shoes"}
        // gives "shoes", while malformed JSON only logs the error and leaves content empty.
        if (TextUtils.isEmpty(content)) {
            String param = intent.getStringExtra("param");
            if (!TextUtils.isEmpty(param)) {
                try {
                    JSONObject jsonObject = new JSONObject(param);
                    content = jsonObject.getString("keyword");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        if (!TextUtils.isEmpty(content)) {
            editText.setText(content);
            // The cursor stays hidden while a prefilled keyword is shown; onClick turns it back on
            // when the box is tapped.
            editText.setCursorVisible(false);
        }

        setClickListeners(new View[]{editText});
        setClickListeners(new int[]{R.id.tv_back});

        final List<String> titles = new ArrayList<>();
        titles.add("已收录商品");
        fragments.add(new SearchProductFragment());
        // Titles and fragments are appended in the same order, so one position indexes both lists.
        if (TextUtils.equals(AppConfig.globalSiteLinkShow, "1")) {
            fragments.add(new SearchGolbalFragment());
            titles.add("全球电商");
        }

        titles.add("活动种草");
        fragments.add(new GrassFragment());

        viewPager = (ViewPager) findViewById(R.id.viewPager);
        FragmentStatePagerAdapter fragmentStatePagerAdapter = new FragmentStatePagerAdapter(
                getSupportFragmentManager()) {
            @Nullable
            @Override
            public CharSequence getPageTitle(int position) {
                return titles.get(position);
            }

            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }
        };
        viewPager.setAdapter(fragmentStatePagerAdapter);
        TabLayout tabLayout = (TabLayout) findViewById(R.id.tab_layout);
        tabLayout.setupWithViewPager(viewPager);
        // A limit of 3 covers every tab here, since there are at most three, so no tab is
        // destroyed while swiping.
        viewPager.setOffscreenPageLimit(3);
        // Each tab width is 8% of the screen width; for example, 1080 px gives (int) 86.4 = 86.
        AppConfig.setTabWidth(tabLayout, (int) (AppConfig.getWidth() * 0.08));
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                Utils.hideSoftInput(v);
                String searchText = editText.getText().toString();
                // Any editor action reaches this point, not only search. When the box text equals
                // the last content (for example "bag" and "bag"), only the keyboard is hidden.
                if (!TextUtils.equals(content, searchText)) {
                    ((SearchProductFragment) fragments.get(0)).request(searchText);
                    if (TextUtils.equals(AppConfig.globalSiteLinkShow, "1")) {
                        ((SearchGolbalFragment) fragments.get(1)).initTitle();
                    }
                    ((GrassFragment) fragments.get(fragments.size() - 1)).request();
                }
                // Updated even when unchanged, so the next comparison uses the latest submitted
                // text.
                content = searchText;
                return true;
            }
        });
    }

    /**
     * Lets a child fragment jump to another tab; the position must be below the fragment count.
     */
    public void changePage(int position) {
        viewPager.setCurrentItem(position);
    }

    public String getSearchTxt() {
        return editText.getText().toString();
    }

    /**
     * Forwards the sites only while the global tab exists, because otherwise index 1 holds
     * GrassFragment and the cast would fail.
     */
    public void updateWebsite(List<MWebSiteEntity> entities) {
        if (TextUtils.equals(AppConfig.globalSiteLinkShow, "1")) {
            ((SearchGolbalFragment) fragments.get(1)).updateWebsite(entities);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_all_search;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.et_search_text:
                editText.setCursorVisible(true);
                break;
            case R.id.tv_back:
                AppGlobal.getInstance().mobOnEvent(STEventIDs.P034_06);
                // Logs the back event, then closes this screen through the app's activity stack.
                ActManager.instance().popActivity();
                break;
        }

    }

}
