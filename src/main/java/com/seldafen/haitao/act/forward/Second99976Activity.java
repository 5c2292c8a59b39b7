/*
 * Shows the user's points balance and their history in three tabs: all, income and outlay. A pull
 * refresh calls request, which for a logged-in user loads the balance header through requestData
 * and the current tab's first page through getIntegral; otherwise it starts login, and a
 * successful return in onActivityResult repeats request. Each tab keeps its own rows, last
 * response and next page number, and getIntegral applies each response to the tab that sent it.
 * Changing tabs reloads the new tab from page 0.
 */
package com.seldafen.haitao.act.forward;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.collection.ArrayMap;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.seldafen.haitao.R;
import com.seldafen.haitao.act.forward.adapter.MyIntegralAdapter;
import com.seldafen.haitao.act.forward.entity.IntegralBean;
import com.seldafen.haitao.act.forward.entity.IntegralPointBean;
import com.seldafen.haitao.act.usercenter.login.OneLoginUtils;
import com.seldafen.haitao.base.ActManager;
import com.seldafen.haitao.base.AppGlobal;
import com.seldafen.haitao.base.BaseActivity;
import com.seldafen.haitao.base.EmptyPresenter;
import com.seldafen.haitao.customview.CustomRefreshView;
import com.seldafen.haitao.customview.CustomTextView;
import com.seldafen.haitao.customview.CustomToast;
import com.seldafen.haitao.customview.pager.WithTitleViewPagerRecyclerAdapter;
import com.seldafen.haitao.customview.recyclerview.CustomRecyclerView;
import com.seldafen.haitao.network.BaseResponse;
import com.seldafen.haitao.network.HttpUtil;
import com.seldafen.haitao.network.IDs;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class Second99976Activity extends BaseActivity<EmptyPresenter> {

    /**
     * Index into tabBarTitles, viewList and adapterList; getIntegral reads it to pick the page and
     * direction, and only page changes update it.
     */
    private int currentPosition = 0;//当前页签位置

    private CustomRefreshView refreshLayout;//下拉刷新
    private CustomTextView tvNoRecord;//无记录
    private CustomTextView tvIntegral;//可使用积分
    private TextView tvDesc;//将过期积分描述

    //标题栏
    private TabLayout slidingTab;//标题栏
    private ViewPager viewPager;
    /**
     * One list view per title, in the same order as adapterList, so index i is both the pager page
     * and its adapter.
     */
    private List<CustomRecyclerView> viewList;//页签详情列表

    //全部积分数据
    private IntegralBean allPageInfo = null;
    /**
     * Page number for the all tab's next load-more, one past the last page number received; used
     * only once allPageInfo is set, so before any reply load-more asks for page 0.
     */
    private int allPageInfoNum = 0;
    /**
     * Rows of the all tab gathered across pages; cleared on refresh and handed whole to the tab's
     * adapter.
     */
    private List<IntegralBean.ContentsBean> allIntegralList = new ArrayList<>();
    //收入积分
    private IntegralBean incomePageInfo = null;
    /**
     * Income tab counterparts of the all-tab fields; requests for this tab send direction "+".
     */
    private int incomePageInfoNum = 0;
    private List<IntegralBean.ContentsBean> incomeIntegralList = new ArrayList<>();
    //支出积分
    private IntegralBean outlayPageInfo = null;
    /**
     * Outlay tab counterparts of the all-tab fields; requests for this tab send direction "-".
     */
    private int outlayPageInfoNum = 0;
    private List<IntegralBean.ContentsBean> outlayIntegralList = new ArrayList<>();

    /**
     * Order fixes the tab index: 0 all, 1 income, 2 outlay, matching the switch cases in
     * getIntegral and getNoRecodeRemindText.
     */
    private String[] tabBarTitles = new String[]{"全部", "收入", "支出"};
    private List<MyIntegralAdapter> adapterList = new ArrayList<>();

    @Override
    protected int getContentLayoutId() {
        return R.layout.my_integral_page;
    }

    @Override
    protected void initData() {
        super.initData();
        setLeftButtonRes(R.string.MY_INTEGRAL_01, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActManager.instance().popActivity();
            }
        });

        // Opens the points help page in the in-app web screen, titled with the same string as the
        // button.
        setRightButton(R.mipmap.icon_about, R.color.light_blue, R.string.MY_INTEGRAL_03, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActManager.instance().forwardHaitaoWebActivity(Second99976Activity.this, IDs.M_INTEGRAL_ABOUT, getResourceString(R.string.MY_INTEGRAL_03), null);
            }
        });
        showTitleDivider();

        initView();
    }

    private void initView(){
        refreshLayout = findViewById(R.id.swipeRefreshLayout);
        tvNoRecord = findViewById(R.id.tv_no_record);
        tvIntegral = findViewById(R.id.tv_integral);
        tvDesc = findViewById(R.id.tv_desc);
        slidingTab = findViewById(R.id.sliding_tab);
        viewPager = findViewById(R.id.viewPager);

        setViewPager();
        //标题点击
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener(){
            @Override
            public void onPageSelected(int position) {
                // Clears the no-more-data state left by the previous tab and reloads the new tab
                // from page 0; the balance header is not reloaded.
                currentPosition = position;
                refreshLayout.setNoMoreData(false);
                getIntegral(true);
            }
        });
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Continues the current tab from its stored next page.
                getIntegral(false);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A pull refresh reloads both the header and the current tab, behind the login
                // check in request.
                request();
            }
        });
        // Starts the first load by firing the refresh listener.
        refreshLayout.autoRefresh();
    }

    private void setViewPager(){
        // Makes one list view and adapter per title, in title order, then links pager and tab bar
        // so the tabs take their titles from the pager adapter.
        viewList = new ArrayList<>();
        for(String title : tabBarTitles){
            CustomRecyclerView view = new CustomRecyclerView(this);
            view.initLinearViews(1);
            MyIntegralAdapter adapter = new MyIntegralAdapter();
            view.setAdapter(adapter);
            viewList.add(view);
            adapterList.add(adapter);
        }
        WithTitleViewPagerRecyclerAdapter pagerAdapter = new WithTitleViewPagerRecyclerAdapter(viewList, tabBarTitles);
        viewPager.setOffscreenPageLimit(0);
        viewPager.setAdapter(pagerAdapter);
        slidingTab.setupWithViewPager(viewPager);
    }

    private void request() {
        // Both points requests need a logged-in user; when not logged in only the login flow
        // starts and no points request is sent.
        if(AppGlobal.getInstance().isLogin()){
            requestData();
            getIntegral(true);
        }else{
            OneLoginUtils.getInstance().checkJiYanLogin(this);
        }
    }

    private void getIntegral(final boolean refresh){
        Map<String, Object> params = new ArrayMap<>();
        // Refresh always sends page 0; load-more sends the tab's stored next page, or 0 before the
        // tab has had a reply. E.g. after the income tab got page 0, its next number is 1, so
        // load-more sends page=1 with direction=+.
        switch (currentPosition){
            case 0:
                if(refresh){
                    params.put("page", 0);
                }else{
                    params.put("page",allPageInfo == null ? 0 : allPageInfoNum);
                }
                break;
            case 1:
                if(refresh) {
                    params.put("page", 0);
                }else{
                    params.put("page", incomePageInfo == null ? 0 : incomePageInfoNum);
                }
                params.put("direction","+");
                break;
            case 2:
                if(refresh) {
                    params.put("page", 0);
                }else{
                    params.put("page", outlayPageInfo == null ? 0 : outlayPageInfoNum);
                }
                params.put("direction","-");
                break;
        }

        // Copies the tab index now, because currentPosition can change before the reply arrives.
        final int position = currentPosition;
        HttpUtil.get(IDs.INTEGAL_SELECT, params, new BaseResponse<IntegralBean>() {

            @Override
            public void success(IntegralBean integralBean) {
                // A missing contents list counts as empty.
                List<IntegralBean.ContentsBean> contentsBeanList = integralBean.getContents() == null ? new ArrayList<IntegralBean.ContentsBean>() : integralBean.getContents();
                // Rows are applied on any refresh, and on load-more only when the page has rows;
                // an empty load-more ends paging instead.
                if(contentsBeanList != null && (refresh || !contentsBeanList.isEmpty())) {
                    if(refresh) {
                        refreshLayout.finishRefresh(true);
                    }else{
                        refreshLayout.finishLoadMore(true);
                    }
                    int size = 0;
                    // The response is applied to the tab that sent the request.
                    switch (position){
                        case 0:
                            if(refresh){
                                allIntegralList.clear();
                            }
                            allIntegralList.addAll(contentsBeanList);
                            allPageInfo = integralBean;
                            // Next page is the server's page number plus one, so a reply with
                            // number 2 makes the next load-more ask for page 3.
                            allPageInfoNum = integralBean.getNumber() + 1;
                            size = allIntegralList.size();
                            adapterList.get(position).setData(allIntegralList);
                            break;
                        case 1:
                            if(refresh){
                                incomeIntegralList.clear();
                            }
                            incomeIntegralList.addAll(contentsBeanList);
                            incomePageInfo = integralBean;
                            incomePageInfoNum = integralBean.getNumber() + 1;
                            size = incomeIntegralList.size();
                            adapterList.get(position).setData(incomeIntegralList);
                            break;
                        case 2:
                            if(refresh){
                                outlayIntegralList.clear();
                            }
                            outlayIntegralList.addAll(contentsBeanList);
                            outlayPageInfo = integralBean;
                            outlayPageInfoNum = integralBean.getNumber() + 1;
                            size = outlayIntegralList.size();
                            adapterList.get(position).setData(outlayIntegralList);
                            break;
                    }
                    // An empty refresh clears the tab's list and shows the no-record text.
                    if(size == 0 && contentsBeanList.isEmpty()){
                        tvNoRecord.setCustomText(getNoRecodeRemindText());
                        tvNoRecord.setVisibility(View.VISIBLE);
                    }else{
                        tvNoRecord.setVisibility(View.GONE);
                    }
                }else {
                    // Reached by a load-more whose page has no rows; the footer then shows no more
                    // data until a tab change resets it.
                    if(refresh) {
                        refreshLayout.finishRefresh(true);
                    }else{
                        refreshLayout.finishLoadMoreWithNoMoreData();
                    }
                }
            }

            @Override
            public void failure(int code, String message, Throwable tr) {
                super.failure(code, message, tr);
                // Ends whichever indicator this request started, marked failed, and shows the
                // server message; rows and page numbers stay as they were, so the same page is
                // asked for again.
                if(refresh) {
                    refreshLayout.finishRefresh(false);
                }else{
                    refreshLayout.finishLoadMore(false);
                }
                CustomToast.toastLong(message);
            }
        });
    }

    private String getNoRecodeRemindText(){
        String remind;
        // Picks the empty-list text from currentPosition when the reply is handled; index 0 and
        // any other value get the general text.
        switch (currentPosition){
            case 1:
                remind = "您还没有获得过积分哦";
                break;
            case 2:
                remind = "您还没有使用过积分哦";
                break;
            default:
                remind = "暂无积分";
                break;
        }
        return remind;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the per-tab rows, adapters, views and titles after the base teardown.
        if (allIntegralList != null) {
            allIntegralList.clear();
            allIntegralList = null;
        }
        if (incomeIntegralList != null) {
            incomeIntegralList.clear();
            incomeIntegralList = null;
        }
        if (outlayIntegralList != null) {
            outlayIntegralList.clear();
            outlayIntegralList = null;
        }
        if (adapterList != null) {
            adapterList.clear();
            adapterList = null;
        }
        if (viewList != null) {
            viewList.clear();
            viewList = null;
        }
        if (tabBarTitles != null) {
            tabBarTitles = null;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 10003: login request
        if (10003 == requestCode && RESULT_OK == resultCode) {
            // Login finished, so the points requests that request skipped earlier are sent now.
            request();
        }
    }

    private void requestData(){
        // Loads the balance header; the coordinator and tab bar are made visible only on a
        // successful reply, and keep their layout visibility until then.
        HttpUtil.get(IDs.INTEGAL_POINT, new BaseResponse<IntegralPointBean>() {
            @Override
            public void success(IntegralPointBean pointBean) {
                findViewById(R.id.coordinator).setVisibility(View.VISIBLE);
                findViewById(R.id.sliding_tab).setVisibility(View.VISIBLE);
                tvIntegral.setCustomText(Integer.toString(pointBean.getPoints()));
                String desc = pointBean.getWillExpiredDescr();
                // The expiring-points note is shown in parentheses only when the server sends one,
                // and hidden otherwise.
                if(!TextUtils.isEmpty(desc)){
                    tvDesc.setText("( " + desc + " )");
                    tvDesc.setVisibility(View.VISIBLE);
                }else{
                    tvDesc.setVisibility(View.GONE);
                }
            }

            @Override
            public void failure(int code, String message, Throwable tr) {
                super.failure(code, message, tr);
            }
        });
    }
}
