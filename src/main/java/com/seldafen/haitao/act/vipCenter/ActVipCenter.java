/*
 * Shows the member center: a header card with member info above a paged list of home-style
 * modules, with pull-to-refresh and load-more. The first page arrives as a sticky EventBus event,
 * which is picked up when initData registers. Later pages come from MVipCenter requests whose
 * results return through onSuccess or onFailed. vipInfo, modules and currentPageNum are shared
 * between those callbacks, and adapter.isLoadMore acts as the lock that keeps only one load-more
 * request running.
 */
package com.seldafen.haitao.act.vipCenter;

import android.text.TextUtils;
import android.view.View;

import com.seldafen.haitao.R;
import com.seldafen.haitao.act.usercenter.model.MUserInfo;
import com.seldafen.haitao.act.vipCenter.module.MVipCenter;
import com.seldafen.haitao.act.vipCenter.module.VipCenterModule;
import com.seldafen.haitao.act.vipCenter.view.CVVipInfoView;
import com.seldafen.haitao.base.ActManager;
import com.seldafen.haitao.base.AppGlobal;
import com.seldafen.haitao.customview.CustomSwipeRefreshLayout;
import com.seldafen.haitao.customview.recyclerview.CustomRecyclerView;
import com.seldafen.haitao.customview.recyclerview.LoadMoreView;
import com.seldafen.haitao.customview.recyclerview.OnRecyclerLoadMoreListener;
import com.seldafen.haitao.customview.CustomToast;
import com.seldafen.haitao.base.BaseActivity;
import com.seldafen.haitao.base.EmptyPresenter;
import com.seldafen.haitao.network.IResponseListener;
import com.seldafen.haitao.tab.home.adapter.HomeAdapter;
import com.seldafen.haitao.tab.home.model.MHomeModelEntity;
import com.seldafen.haitao.tab.mine.model.MUser;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ActVipCenter extends BaseActivity<EmptyPresenter> implements IResponseListener{
    private MUser user = null;
    /**
     * Number of the next page to request. It is set to 2 after the initial data and goes up by one
     * on each successful page response.
     */
    private int currentPageNum;
    private CVVipInfoView headerView;
    private HomeAdapter adapter;
    private VipCenterModule vipCenterModule;
    private VipCenterModule.VipInfoBean vipInfo;
    private List<MHomeModelEntity> modules;

    @Override
    protected void initData() {
        super.initData();
        setTitleText("");
        setLeftButtonRes(0,new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActManager.instance().popActivity();
            }
        });
        CustomRecyclerView recyclerView = ((CustomRecyclerView) findViewById(R.id.recyclerView));
        // Registering delivers the sticky VipCenterModule posted before launch to onGetData, which
        // fills vipInfo and modules before the lines below hand them to the header and the
        // adapter.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        user = new MUser();
        user.setListener(this);
        user.requestGetUserInfo();
        recyclerView.initLinearViews(1);
        adapter = new HomeAdapter();
        LoadMoreView loadMoreView = new LoadMoreView(this);
        adapter.setFooterView(loadMoreView);
        headerView = new CVVipInfoView(this);
        adapter.setHeaderView(headerView);
        recyclerView.setAdapter(adapter);
        ((CustomSwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout)).setOnPullRefreshListener(new CustomSwipeRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                currentPageNum = 1;
                adapter.isLoadMore = false;
                request(true);
            }
        });
        adapter.setOnLoadmoreListener(recyclerView, new OnRecyclerLoadMoreListener() {

            @Override
            public void onLoadMore() {
                // A request already in flight, or a list that has reached its end, leaves
                // isLoadMore true, so repeated scroll callbacks start no second request.
                if (!adapter.isLoadMore) {
                    adapter.isLoadMore = true;
                    adapter.setStatus(2);
                    request(false);
                }
            }
        });
        headerView.setData(vipInfo);
        adapter.setData(modules);
        // The sticky data stands for page 1, so the first load-more asks for page 2.
        currentPageNum = 2;
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.act_vip_center;
    }

    private void request(boolean isRefresh) {
        MVipCenter mVipCenter = new MVipCenter();
        mVipCenter.request(isRefresh, "VIP\u4e13\u4eab", currentPageNum);
        mVipCenter.setListener(this);
    }

    @Override
    public void onSuccess(boolean isRefresh, Object object) {
        if (object ==null) return;
        if (object instanceof MUserInfo){
            AppGlobal.getInstance().setUserInfo((MUserInfo) object);
        }else {
            vipCenterModule = (VipCenterModule)object;
            List<MHomeModelEntity> structures = vipCenterModule.getWebModuleList().getModules();
            // A page made of one module with no data marks the end. The footer gets status 4 and
            // isLoadMore stays true, so onLoadMore is blocked until a refresh resets it.
            if (structures.size() == 1 && structures.get(0).getData().isEmpty()) {
                // 没有更多
                adapter.setStatus(4);
                adapter.isLoadMore = true;
                return;
            }
            // Example: from currentPageNum 2, a load-more response appends its modules and moves
            // the counter to 3, while a refresh response also replaces the header info.
            if (isRefresh) {
                vipInfo = vipCenterModule.getVipInfo();
                modules = structures;
                headerView.setData(vipInfo);
            } else if (modules == null) {
                modules = structures;
            } else {
                modules.addAll(structures);
            }
            adapter.setData(modules);
            adapter.isLoadMore = false;
            adapter.setStatus(1);
            currentPageNum++;
        }

    }

    @Override
    public void onFailed(String error) {
        // During load-more the error shows in the footer and isLoadMore stays true, so no further
        // load-more starts until a refresh; otherwise a non-empty message is toasted.
        if (adapter.isLoadMore) {
            adapter.setStatus(3);
        } else {
            if (!TextUtils.isEmpty(error)) {
                CustomToast.toastShort(error);
            }
        }
    }

    @Override
    protected void onDestroy() {
        //注销EventBus
        EventBus.getDefault().unregister(this);
        // Dropping the sticky module keeps a later opening of this screen from reusing old data,
        // and the posted string asks other subscribers to refresh.
        EventBus.getDefault().removeStickyEvent(VipCenterModule.class);
        EventBus.getDefault().post("refresh_me");
        super.onDestroy();
    }

    //接收通过EventBus传入的会员中心数据
    @Subscribe(sticky = true,threadMode = ThreadMode.MAIN)
    public void onGetData(VipCenterModule vipCenterModule) {
        this.vipCenterModule = vipCenterModule;
        vipInfo = vipCenterModule.getVipInfo();
        modules =  vipCenterModule.getWebModuleList().getModules();
    }
}
