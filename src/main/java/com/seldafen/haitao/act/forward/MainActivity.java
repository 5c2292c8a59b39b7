package com.seldafen.haitao.act.forward;

import android.content.res.ColorStateList;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.alibaba.fastjson.JSONObject;
import com.google.android.material.tabs.TabLayout;
import com.gyf.barlibrary.ImmersionBar;
import com.seldafen.haitao.R;
import com.seldafen.haitao.act.TabFragment;
import com.seldafen.haitao.act.forward.helper.SecondForwardHelper;
import com.seldafen.haitao.base.ActManager;
import com.seldafen.haitao.base.AppConfig;
import com.seldafen.haitao.base.AppGlobal;
import com.seldafen.haitao.base.BaseActivity;
import com.seldafen.haitao.base.EmptyPresenter;
import com.seldafen.haitao.base.FragmentData;
import com.seldafen.haitao.customview.CustomToast;
import com.seldafen.haitao.module.ForwardModule;
import com.seldafen.haitao.network.BaseResponse;
import com.seldafen.haitao.network.HttpUtil;
import com.seldafen.haitao.network.IDs;
import com.seldafen.haitao.tab.category.CategoryFragment;
import com.seldafen.haitao.tab.home.homelist.HomeFragment;
import com.seldafen.haitao.tab.mine.MineFragment;
import com.seldafen.haitao.tab.shopcart.ShopCartFragment;
import com.seldafen.haitao.tab.topic.community.CommunityFragment;
import com.seldafen.haitao.util.PreferencesService;
import com.seldafen.haitao.util.STEventIDs;
import com.seldafen.haitao.util.Utils;
import com.seldafen.haitao.util.trigger.NoticeTrigger;
import com.seldafen.haitao.util.trigger.NoticeTriggerID;
import com.seldafen.haitao.util.trigger.NoticeTriggerListener;
import com.seldafen.haitao.util.trigger.NoticeTrigger_MGR;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MainActivity extends BaseActivity<EmptyPresenter> implements NoticeTriggerListener {

    public TabLayout tabLayout;
    private List<TabFragment> fragments;
    private FragmentManager fm;
    private String currentFragmentTag;
    private int curTabIndex = 0;
    private Map<String, String> notifyData = null;
    private JSONObject unread;
    private long mExitTime;

    private List<NoticeTriggerID> noticeTriggers;

    private STEventIDs[] eventId = new STEventIDs[]{
            STEventIDs.P000_01,
            STEventIDs.P000_02,
            null,
            null,
            STEventIDs.P000_04
    };

    @Override
    protected int getTitleBarLayoutId() {
        return 0;
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public boolean supportSlideBack() {
        return false;
    }

    private void checkNotify(){
        if(notifyData == null){
            return;
        }

        ForwardModule forwardModule = Utils.parseJson(notifyData.get("forward"), ForwardModule.class);
        if(forwardModule != null){
            SecondForwardHelper.forward(this, forwardModule.getForwardWeb(),
                    forwardModule.getForwardUrl(), forwardModule.getShare());
        }
    }

    @Override
    public void initData() {
        PreferencesService sp = new PreferencesService(AppGlobal.getInstance().getContext());
        sp.setAutoLogin(false);

        notifyData = (Map<String, String>) getIntent().getSerializableExtra("notifyData");
        checkNotify();

        NoticeTrigger_MGR.instance().registerTopicObserver(this);

        initView();
    }

    private void initView() {
        tabLayout = findViewById(R.id.tab_layout);
        fm = getSupportFragmentManager();
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int position = tab.getPosition();
                hideRedPoint(tab);
                trackEvent(eventId[position]);
                changeFragment(tab.getPosition());
                fragments.get(position).getFragment().updateFromActivity(false);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                int position = tab.getPosition();
                hideRedPoint(tab);
                if(!fragments.get(position).isDoubleClickRefresh()){
                    return;
                }
                fragments.get(position).getFragment().updateFromActivity(true);
            }
        });
        initTab(tabLayout);
    }

    private void initTab(TabLayout tabLayout) {

        noticeTriggers = new ArrayList<>();

        fragments = new ArrayList<>();
        fragments.add(new TabFragment("首页",
                AppConfig.stateDrawable(R.drawable.icon_home_pressed, R.drawable.icon_home_normal),
                new HomeFragment(), "homeNews", true));
        noticeTriggers.add(NoticeTriggerID.Forward_Home);

        fragments.add(new TabFragment("分类",
                AppConfig.stateDrawable(R.drawable.icon_classify_pressed, R.drawable.icon_classify_normal),
                new CategoryFragment(), "discoverNews", false));
        noticeTriggers.add(NoticeTriggerID.Forward_Category);

        fragments.add(new TabFragment("社区",
                AppConfig.stateDrawable(R.drawable.shequ_press, R.drawable.shequ_normal),
                new CommunityFragment().setHasTitle(false), "", true));
        noticeTriggers.add(NoticeTriggerID.Forward_Community);

        fragments.add(new TabFragment("购物车",
                AppConfig.stateDrawable(R.drawable.icon_cart_pressed, R.drawable.icon_cart),
                new ShopCartFragment().setHasTitle(false), "", true));
        noticeTriggers.add(NoticeTriggerID.Forward_ShoppingCart);

        fragments.add(new TabFragment("我的",
                AppConfig.stateDrawable(R.drawable.icon_me_pressed, R.drawable.icon_me_normal),
                new MineFragment(), "meNews", true, true));
        noticeTriggers.add(NoticeTriggerID.Forward_Me);

        //计算每个tab的宽度
        int tabWidth = AppConfig.getWidth() / fragments.size();
        ColorStateList tabColor = AppConfig.colorSelect(0xFF27C3DC, 0xFF666666);
        for (int i = 0; i < fragments.size(); i++) {
            TabFragment fragment = fragments.get(i);

            View view = LayoutInflater.from(this).inflate(R.layout.item_home_tab, tabLayout, false);
            view.findViewById(R.id.tv_circle).setBackground(AppConfig.getCircleShape(0xFFFF2222));
            view.getLayoutParams().width = tabWidth;
            TextView textView = view.findViewById(R.id.text);
            textView.setTextColor(tabColor);
            textView.setCompoundDrawablesWithIntrinsicBounds(null, fragment.getStateListDrawable(), null, null);
            textView.setText(fragment.getTabName());
            if (i == 0) {
                tabLayout.addTab(tabLayout.newTab().setCustomView(view), true);
            } else {
                tabLayout.addTab(tabLayout.newTab().setCustomView(view));
            }
        }
    }

    private void changeFragment(int index) {
        try {
            TabFragment tabFragment = getTabFragment(index);
            if (tabFragment == null) {
                return;
            }

            if (tabFragment.isStatusBarTransparent()) {
                ImmersionBar.with(this)
                        .statusBarColor(R.color.transparent)  //状态栏背景色
                        .statusBarDarkFont(false)
                        .init();
            } else {
                ImmersionBar.with(this)
                        .statusBarDarkFont(true)
                        .init();
            }

            FragmentTransaction ft = fm.beginTransaction();
            String fragmentTag = "fragment:" + tabFragment.getFragment().getClass().getName();

            Fragment currentFragment = fm.findFragmentByTag(currentFragmentTag);
            if (currentFragment != null) {
                ft.hide(currentFragment);
            }
            if (!tabFragment.getFragment().isAdded()) {
                ft.add(R.id.ll_tab_root, tabFragment.getFragment(), fragmentTag);
            } else {
                ft.show(tabFragment.getFragment());
            }
            curTabIndex = index;
            currentFragmentTag = fragmentTag;
            ft.commitAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private TabFragment getTabFragment(int index) {
        if (index > fragments.size() - 1) {
            return null;
        }
        return fragments.get(index);
    }

    /**
     * 根据未读数据刷新小圆点
     */
    private void updateRedPoint(JSONObject read) {
        for (String key : read.keySet()) {
            JSONObject json = (JSONObject) read.get(key);
            if (json != null) {
                String version = json.getString("version");
                //内部更新小红点
                for (int i = 0; i < fragments.size(); i++) {
                    if (key != null && key.equalsIgnoreCase(fragments.get(i).getShowRedName())) {
                        showRedPoint(i, version);
                    }
                }
            }
        }
        unread = null;
    }

    private void showRedPoint(int index, String version) {
        if (TextUtils.isEmpty(version) || !fragments.get(index).isShowRed()) {
            return;
        }
        //获取当前tab的Version
        TabLayout.Tab tab = tabLayout.getTabAt(index);
        boolean isRead = getSharedPreferences("unread", MODE_PRIVATE).getBoolean(version, false);
        if (tab != null) {
            View customView = tab.getCustomView();
            if (customView != null && !isRead) {
                tab.setTag(version);
                customView.findViewById(R.id.tv_circle).setVisibility(View.VISIBLE);
            }
        }
    }

    private void hideRedPoint(TabLayout.Tab tab) {
        Object tag = tab.getTag();
        if (tag == null || tab.getCustomView() == null) {
            return;
        }
        tab.getCustomView().findViewById(R.id.tv_circle).setVisibility(View.GONE);
        getSharedPreferences("unread", MODE_PRIVATE).edit().putBoolean((String) tag, true).apply();
        tab.setTag(null);
    }

    @Override
    public void onTopicTrigger(NoticeTrigger noticeTrigger) {
        int index = noticeTriggers.indexOf(noticeTrigger.getTriggerID());
        if(index > -1 && index < tabLayout.getTabCount()){
            TabLayout.Tab tabAt = tabLayout.getTabAt(index);
            if(tabAt != null){
                tabAt.select();
            }
            TabFragment tab = fragments.get(index);
            if(tab != null && tab.getFragment() != null){
                tab.getFragment().setFragmentData(new FragmentData(noticeTrigger.getLongParam1(),
                        noticeTrigger.getStrParam1()));
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (curTabIndex == 0) {
                if ((System.currentTimeMillis() - mExitTime) > 2000) {
                    CustomToast.toastShort("再按一次退出程序");
                    mExitTime = System.currentTimeMillis();
                } else {
                    ActManager.instance().popAllActivity();
                }
            } else {
                TabLayout.Tab tab = tabLayout.getTabAt(0);
                if (tab != null) {
                    tab.select();
                }
            }
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if(unread == null){
            HttpUtil.get(IDs.M_FORAD_WEB_READ, new BaseResponse<JSONObject>() {

                @Override
                public void success(JSONObject jo) {
                    updateRedPoint(jo);
                }
            });
        }else{
            updateRedPoint(unread);
        }
    }

    @Override
    protected void onDestroy() {
        freeMemory();
        NoticeTrigger_MGR.instance().removeTopicObserver(this);
        super.onDestroy();
    }

    private void freeMemory(){
        if (fragments != null) {
            fragments.clear();
            fragments = null;
        }
        if(noticeTriggers != null){
            noticeTriggers.clear();
            noticeTriggers = null;
        }
        if(notifyData != null){
            notifyData.clear();
            notifyData = null;
        }
        if(eventId != null){
            eventId = null;
        }
    }
}
