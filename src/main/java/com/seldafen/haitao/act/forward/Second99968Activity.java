/*
 * Shows a tabbed coupon screen whose tabs come from the server. initData reads the "title" and
 * "param" extras, wires the back button and calls request, which fetches the coupon list with that
 * param. On success each head entry becomes one CouponLayout page and one custom TextView tab, and
 * only the selected entry's page loads at once. A tab listener added afterwards loads a page when
 * the user picks its tab, using the param JSON stored in the tab's tag. onDestroy drops the page
 * list and titles.
 */
package com.seldafen.haitao.act.forward;

import android.content.Intent;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.collection.ArrayMap;

import com.alibaba.fastjson.JSONObject;
import com.google.android.material.tabs.TabLayout;
import com.seldafen.haitao.R;
import com.seldafen.haitao.act.forward.entity.CouponEntity;
import com.seldafen.haitao.act.forward.fragment.CouponLayout;
import com.seldafen.haitao.base.ActManager;
import com.seldafen.haitao.base.AppConfig;
import com.seldafen.haitao.base.BaseActivity;
import com.seldafen.haitao.base.EmptyPresenter;
import com.seldafen.haitao.customview.CustomViewPager;
import com.seldafen.haitao.network.BaseResponse;
import com.seldafen.haitao.network.HttpUtil;
import com.seldafen.haitao.network.IDs;
import com.seldafen.haitao.tab.home.model.MCategoryEntity;
import com.seldafen.haitao.tab.home.view.coupon.TabPageAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class Second99968Activity extends BaseActivity<EmptyPresenter> {

    private TabLayout tableLayout;
    private CustomViewPager viewPager;
    /**
     * Pages in head order, each a CouponLayout; the tab listener casts entries back to
     * CouponLayout by tab position, so list index and tab index must match.
     */
    private List<View> fragmentList;
    private TabPageAdapter adapter;
    String[] titles;
    /**
     * Value of the "param" extra, sent as the "param" value of the coupon list request; null when
     * the extra is absent.
     */
    String param;


    @Override
    protected void initData() {
        super.initData();
        tableLayout = findViewById(R.id.tab_layout);
        viewPager = findViewById(R.id.viewpager);
        Intent intent = getIntent();
        String title = intent.getStringExtra("title");
        param = intent.getStringExtra("param");
        setLeftButton(title, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActManager.instance().popActivity();
            }
        });
        showTitleDivider();
        request();
    }

    private void request() {
        Map<String, Object> map = new ArrayMap<>();
        // Fixed to page 1 with 10 items; this screen never asks for a further page itself.
        map.put("pageNo", 1);
        map.put("pageSize", 10);
        map.put("param", param);


        HttpUtil.get(IDs.M_CPS_COUPON_LIST, map, new BaseResponse<CouponEntity>() {
            @Override
            public void success(CouponEntity result) {
                // Clears any existing tabs before they are rebuilt from the head list.
                tableLayout.removeAllTabs();
                if (result != null) {
                    // The head list must be non-null; its order fixes both page order and tab
                    // order.
                    List<MCategoryEntity> titlesList = result.getHead();
                    titles = new String[titlesList.size()];
                    fragmentList = new ArrayList<>();
                    for (int i = 0; i < titlesList.size(); i++) {
                        CouponLayout couponLayout = new CouponLayout(Second99968Activity.this);
                        titles[i] = titlesList.get(i).getTitle();
                        // Only the entry flagged selected loads its content here, because the tab
                        // listener is registered after the initial select and does not fire for
                        // it; a selected entry with no param loads nothing.
                        if (titlesList.get(i).isSelected()) {
                            JSONObject object = titlesList.get(i).getParam();
                            if (object != null) {
                                couponLayout.request(object.toString());
                            }
                        }
                        fragmentList.add(couponLayout);
                    }
                    // titles and fragmentList have the same length and order, so the adapter pairs
                    // title i with page i; setupWithViewPager then makes one tab per page, which
                    // the next loop restyles.
                    adapter = new TabPageAdapter(fragmentList, titles);
                    viewPager.setAdapter(adapter);
                    viewPager.setOffscreenPageLimit(0);
                    //tablayout加载viewpager
                    tableLayout.setupWithViewPager(viewPager);

                    // Declared outside the loop and never reset, so an entry whose param is null
                    // takes the tag of the nearest earlier entry that had one, or null if none;
                    // e.g. params A, null, B give tags A, A, B.
                    String cacheId = null;
                    //选择Tab
                    for (int i = 0; i < titlesList.size(); i++) {
                        TextView tabs = new TextView(Second99968Activity.this);
                        tabs.setBackgroundResource(R.drawable.tab_home_bg);
                        tabs.setGravity(Gravity.CENTER);
                        tabs.setText(titlesList.get(i).getTitle());
                        tabs.setPadding(AppConfig.dp2px(8), AppConfig.dp2px(2), AppConfig.dp2px(8), AppConfig.dp2px(2));
                        tabs.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                        tabs.setTextColor(AppConfig.colorSelect(Color.WHITE, getResources().getColor(R.color._777777)));
                        JSONObject object = titlesList.get(i).getParam();
                        if (object != null) {
                            // The tag holds the param's full JSON text, which onTabSelected passes
                            // unchanged to CouponLayout.requestData.
                            cacheId = object.toJSONString();
                        }
                        // getTabAt returns null when the pager made fewer tabs than head entries;
                        // such entries keep the default tab view.
                        TabLayout.Tab tab = tableLayout.getTabAt(i);
                        if (tab != null) {
                            tab.setCustomView(tabs).setTag(cacheId);
                            if (titlesList.get(i).isSelected()) {
                                // Selecting here runs before the listener below exists, so it only
                                // bolds the tab; the page's data was already requested in the
                                // first loop.
                                tab.select();
                                ((TextView) tab.getCustomView()).getPaint().setFakeBoldText(true);
                            }
                        }
                    }

                    /**
                     * tablayout item点击回调
                     */
                    tableLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                        @Override
                        public void onTabUnselected(TabLayout.Tab tab) {
                            // Un-bolds the custom tab text when another tab takes over.
                            if (tab != null && tab.getCustomView() != null) {
                                ((TextView) tab.getCustomView()).getPaint().setFakeBoldText(false);
                            }
                        }

                        // Tapping the current tab again does nothing, so it does not reload that
                        // page.
                        @Override
                        public void onTabReselected(TabLayout.Tab arg0) {
                        }

                        @Override
                        public void onTabSelected(TabLayout.Tab tab) {
                            if (tab != null && tab.getCustomView() != null) {
                                ((TextView) tab.getCustomView()).getPaint().setFakeBoldText(true);
                                int position = tab.getPosition();
                                // Reads the param JSON set as the tag above; position is the page
                                // index in fragmentList, and requestData gets true on each new
                                // selection, including a return to a page that already loaded.
                                String param = (String) tab.getTag();
                                ((CouponLayout) fragmentList.get(position)).requestData(param, true);

                            }
                        }
                    });
                }
            }

            @Override
            public void failure(int code, String message, Throwable tr) {
                // A failed request leaves the tabs and pager untouched; only the base handling
                // runs.
                super.failure(code, message, tr);
            }
        });
        map.clear();
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_coupon;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // fragmentList is still null here if the request never succeeded, hence the check.
        if (fragmentList != null) {
            fragmentList.clear();
            fragmentList = null;
        }
        if (titles != null) {
            titles = null;
        }
    }
}
