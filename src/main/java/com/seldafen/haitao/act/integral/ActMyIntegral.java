/*
 * A points screen with a header that shows the point balance and an optional expiry note, and
 * three tabs (all, income, outlay), each a paged list from the server. Pull-to-refresh runs
 * request(), which needs a login. Without one it opens a login screen and retries when that
 * returns RESULT_OK; with one it loads the balance and the first page of the current tab. Changing
 * tab reloads that tab from page 0, and load-more asks for the tab's next page. Each tab keeps its
 * own accumulated rows, last page response and next page number, and a response updates the tab
 * that sent it.
 */
package com.seldafen.haitao.act.integral;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.design.widget.TabLayout;
import android.support.v4.util.ArrayMap;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.seldafen.haitao.R;
import com.seldafen.haitao.act.integral.adapter.MyIntegralAdapter;
import com.seldafen.haitao.act.integral.model.IntegralBean;
import com.seldafen.haitao.act.integral.model.IntegralPointBean;
import com.seldafen.haitao.act.user.login.ActLogin;
import com.seldafen.haitao.act.user.login.ActMobileLogin;
import com.seldafen.haitao.frame.act.ActManager;
import com.seldafen.haitao.frame.app.AppGlobal;
import com.seldafen.haitao.frame.view.header.CustomRefreshView;
import com.seldafen.haitao.frame.view.pager.WithTitleViewPagerRecyclerAdapter;
import com.seldafen.haitao.frame.view.recyclerview.CustomRecyclerView;
import com.seldafen.haitao.frame.view.text.CustomTextView;
import com.seldafen.haitao.frame.view.toast.CustomToast;
import com.seldafen.haitao.mvp.BaseActivity;
import com.seldafen.haitao.mvp.BaseResponse;
import com.seldafen.haitao.mvp.EmptyPresenter;
import com.seldafen.haitao.net.IDs;
import com.seldafen.haitao.net.request.HttpUtil;
import com.seldafen.haitao.util.Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ActMyIntegral extends BaseActivity<EmptyPresenter> {
    private CustomRefreshView refreshLayout;
    private CustomTextView tvNoRecord;
    private CustomTextView tvIntegral;
    private TextView tvDesc;
    private TabLayout slidingTab;
    private ViewPager viewPager;

    /**
     * Index of the selected tab, from 0 to 2, set by onPageSelected. It picks the query parameters
     * in getIntegral and the empty-list text.
     */
    private int currentPosition = 0;

    private List<CustomRecyclerView> viewList;

    /**
     * Stays null until the first non-empty page arrives. While it is null, load-more asks for page
     * 0. The income and outlay fields below work the same way.
     */
    private IntegralBean allPageInfo = null;
    /**
     * The next page to ask for: the server's page number of the last non-empty response plus one.
     */
    private int allPageInfoNum = 0;
    private final List<IntegralBean.ContentsBean> allIntegralList = new ArrayList<>();

    private IntegralBean incomePageInfo = null;
    private int incomePageInfoNum = 0;
    private final List<IntegralBean.ContentsBean> incomeIntegralList = new ArrayList<>();

    private IntegralBean outlayPageInfo = null;
    private int outlayPageInfoNum = 0;
    private final List<IntegralBean.ContentsBean> outlayIntegralList = new ArrayList<>();

    /**
     * The length sets how many pages setViewPager builds. The order must match cases 0, 1 and 2 in
     * getIntegral and getNoRecodeRemindText.
     */
    private final String[] tabBarTitles = {"全部", "收入", "支出"};

    /**
     * Index i holds the adapter of the list on page i; setViewPager fills this list.
     */
    private final List<MyIntegralAdapter> adapterList = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.my_integral_page;
    }

    @Override
    protected void initData() {
        super.initData();

        int titleId = R.string.MY_INTEGRAL_01;
        //返回按钮
        setTitleWithBack(titleId, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActManager.instance().popActivity();
            }
        });

        setRightAction(R.mipmap.icon_about, R.color.light_blue, R.string.MY_INTEGRAL_03, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the points help page in the app's web activity, titled with the same
                // string as the action.
                ActManager.instance().forwardHaitaoWebActivity(ActMyIntegral.this, IDs.M_INTEGRAL_ABOUT, getResString(R.string.MY_INTEGRAL_03), null);
            }
        });

        initTitleBarStyle();

        initView();
    }

    private void initView() {
        refreshLayout = findViewById(R.id.swipeRefreshLayout);
        tvNoRecord = findViewById(R.id.tv_no_record);
        tvIntegral = findViewById(R.id.tv_integral);
        tvDesc = (TextView) findViewById(R.id.tv_desc);
        slidingTab = findViewById(R.id.sliding_tab);
        viewPager = findViewById(R.id.viewPager);

        setViewPager();

        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                currentPosition = position;
                // The new tab may still have pages even if the previous one ran out, so the
                // no-more-data state is cleared before the tab reloads from page 0.
                refreshLayout.setNoMoreData(false);
                getIntegral(true);
            }
        });

        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                getIntegral(false);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Refresh also reloads the balance, whereas load-more only fetches the next page
                // of the current tab.
                request();
            }
        });

        // Starts a refresh when the screen opens, which reaches the first request through
        // onRefresh.
        refreshLayout.autoRefresh();
    }

    private void setViewPager() {
        viewList = new ArrayList<>();
        for (int n = 0; n < tabBarTitles.length; n++) {
            CustomRecyclerView recyclerView = new CustomRecyclerView(this);
            // 1 is the value of LinearLayout.VERTICAL.
            recyclerView.initLinearViews(1);

            MyIntegralAdapter adapter = new MyIntegralAdapter();
            recyclerView.setAdapter(adapter);
            viewList.add(recyclerView);
            adapterList.add(adapter);
        }

        WithTitleViewPagerRecyclerAdapter viewPagerAdapter = new WithTitleViewPagerRecyclerAdapter(viewList, tabBarTitles);
        viewPager.setAdapter(viewPagerAdapter);
        viewPager.setOffscreenPageLimit(0);


        //此方法可以实现自动和viewpager选中滚动
        slidingTab.setupWithViewPager(viewPager);

    }

    /**
     * Called both by pull-to-refresh and by a successful return from the login screen.
     */
    private void request() {
        if (AppGlobal.getInstance().isLogin()) {
            // When logged in, the balance and the current tab's page 0 are requested together.
            requestData();
            getIntegral(true);
        } else {
            // Utils.isPswLogin decides between the password login and the mobile login. Request
            // code 10003 is matched again in onActivityResult.
            Intent it = Utils.isPswLogin(this) ? new Intent(this, ActLogin.class) : new Intent(this, ActMobileLogin.class);
            startActivityForResult(it, 10003);
        }
    }

    private void getIntegral(final boolean refresh) {
        // A refresh asks for page 0. Otherwise it asks for the tab's stored next page, or 0 if the
        // tab has never loaded. Income adds direction "+", outlay adds "-", and the all tab sends
        // no direction.
        Map<String, Object> params = new ArrayMap<>();

        switch (currentPosition) {
            //全部
            case 0:
                if (refresh)
                    params.put("page", 0);
                else
                    params.put("page", allPageInfo != null ? allPageInfoNum : 0);
                break;
            //收入
            case 1:
                if (refresh) {
                    params.put("page", 0);
                } else {
                    params.put("page", incomePageInfo != null ? incomePageInfoNum : 0);
                }
                params.put("direction", "+");
                break;
            //支出
            case 2:
                if (refresh) {
                    params.put("page", 0);
                } else {
                    params.put("page", outlayPageInfo != null ? outlayPageInfoNum : 0);
                }
                params.put("direction", "-");
                break;
            default:
                break;
        }
        // Copied for the callback. getNoRecodeRemindText still reads currentPosition, so the empty
        // text follows the tab on screen when the response arrives.
        final int position = currentPosition;
        HttpUtil.get(IDs.INTEGAL_SELECT, params, new BaseResponse<IntegralBean>() {
            @Override
            public void success(IntegralBean integralBean) {
                List<IntegralBean.ContentsBean> integralList = integralBean.getContents();
                // An empty page ends a refresh as successful but leaves the tab's rows and the
                // no-record label unchanged. On load-more it marks that there is no more data.
                if (integralList == null || integralList.isEmpty()) {
                    if (refresh) {
                        refreshLayout.finishRefresh(true);
                    } else {
                        refreshLayout.finishLoadMoreWithNoMoreData();
                    }
                    return;
                }

                if (refresh) {
                    refreshLayout.finishRefresh(true);
                } else {
                    refreshLayout.finishLoadMore(true);
                }

                int count = 0;//记录当前表中请求的列表的长度（非每次请求的列表长度）
                // The tab selected when the request was sent receives the rows.
                switch (position) {
                    case 0:
                        // A refresh replaces the tab's rows; a load-more appends to them.
                        if (refresh)
                            allIntegralList.clear();
                        allIntegralList.addAll(integralList);
                        allPageInfo = integralBean;
                        // Page numbers start at 0, so a response for page 0 makes the next
                        // load-more ask for page 1.
                        allPageInfoNum = integralBean.getNumber() + 1;//下一页
                        count = allIntegralList.size();
                        // The adapter gets the whole accumulated list, not only the page just
                        // received.
                        adapterList.get(position).setData(allIntegralList);
                        break;
                    case 1:
                        if (refresh)
                            incomeIntegralList.clear();
                        incomeIntegralList.addAll(integralList);
                        incomePageInfo = integralBean;
                        incomePageInfoNum = integralBean.getNumber() + 1;//下一页
                        count = incomeIntegralList.size();
                        adapterList.get(position).setData(incomeIntegralList);

                        break;
                    case 2:
                        if (refresh)
                            outlayIntegralList.clear();
                        outlayIntegralList.addAll(integralList);
                        outlayPageInfo = integralBean;
                        outlayPageInfoNum = integralBean.getNumber() + 1;//下一页
                        count = outlayIntegralList.size();
                        adapterList.get(position).setData(outlayIntegralList);

                        break;
                    default:
                        break;
                }

                //如果列表为空，显示无积分记录的信息
                if (count == 0 && integralList.isEmpty()) {
                    tvNoRecord.setCustomText(getNoRecodeRemindText());
                    tvNoRecord.setVisibility(View.VISIBLE);
                } else {
                    tvNoRecord.setVisibility(View.GONE);
                }
            }

            @Override
            public void failure(int code, String message, Throwable cause) {
                // Ends the refresh or load-more as failed, then shows the server message as a long
                // toast.
                super.failure(code, message, cause);
                if (refresh) {
                    refreshLayout.finishRefresh(false);
                } else {
                    refreshLayout.finishLoadMore(false);
                }
                CustomToast.toastLong(message);
            }
        });

    }

    /**
     * Returns the empty-list text for the tab in currentPosition. Any index outside 0 to 2 gets
     * the all-tab text.
     */
    private String getNoRecodeRemindText() {
        String txt = "";
        switch (currentPosition) {
            case 0:
                txt = "暂无积分";
                break;
            case 1:
                txt = "您还没有获得过积分哦";
                break;
            case 2:
                txt = "您还没有使用过积分哦";
                break;
            default:
                txt = "暂无积分";
                break;
        }
        return txt;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // -1 is Activity.RESULT_OK, so only a completed login retries the load.
        if (10003 == requestCode && -1 == resultCode) {
            request();
        }
    }

    private void requestData() {

        HttpUtil.get(IDs.INTEGAL_POINT, new BaseResponse<IntegralPointBean>() {
            @Override
            public void success(IntegralPointBean integralPointBean) {
                // The balance is shown as a plain integer. The expiry description is wrapped as "(
                // text )" and hidden when empty.
                tvIntegral.setCustomText(Integer.toString(integralPointBean.getPoints()));
                String willExpiredDescr = integralPointBean.getWillExpiredDescr();
                if (!TextUtils.isEmpty(willExpiredDescr)) {
                    tvDesc.setText("( " + willExpiredDescr + " )");
                    tvDesc.setVisibility(View.VISIBLE);
                } else {
                    tvDesc.setVisibility(View.GONE);
                }
            }

            @Override
            public void failure(int code, String message, Throwable cause) {
                // Only the base handling runs on failure; the balance and expiry views keep what
                // they showed before.
                super.failure(code, message, cause);
            }
        });
    }
}
