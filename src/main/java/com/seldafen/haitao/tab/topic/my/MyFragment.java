/*
 * Shows a header and a set of post tabs, with MyPresenter doing the loading and calling back
 * refreshData, addData and getEmptyView as results arrive. setData stores needLogin and the
 * forward values, which initData reads, so it has to run before the view is set up. initData wires
 * the refresh view and tab pager to the presenter and then requests page one together with the
 * header. A login-state event only sets a flag, and onResume turns that flag into a refresh once
 * the user is logged in. update expands the collapsing header and scrolls the current tab to the
 * top before refreshing.
 */
package com.seldafen.haitao.tab.topic.my;

import android.content.Context;
import android.content.Intent;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.seldafen.haitao.R;
import com.seldafen.haitao.act.common.helper.SecondForwardHelper;
import com.seldafen.haitao.act.user.login.ActLogin;
import com.seldafen.haitao.act.user.login.ActMobileLogin;
import com.seldafen.haitao.act.user.login.helper.LoginStateBean;
import com.seldafen.haitao.frame.app.AppGlobal;
import com.seldafen.haitao.frame.view.SlideViewPager;
import com.seldafen.haitao.frame.view.header.CustomRefreshView;
import com.seldafen.haitao.mvp.BaseDelegate;
import com.seldafen.haitao.mvp.BaseFragment;
import com.seldafen.haitao.net.request.HttpUtil;
import com.seldafen.haitao.tab.mine.model.ClosureEntity;
import com.seldafen.haitao.tab.mine.model.ClosureHelper;
import com.seldafen.haitao.tab.topic.PostPagerAdapter;
import com.seldafen.haitao.tab.topic.bean.CommunityInfoModule;
import com.seldafen.haitao.tab.topic.community.FromActUpdate;
import com.seldafen.haitao.util.Utils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 我的贴子
 */

public class MyFragment extends BaseFragment<MyPresenter> implements ClosureHelper.ClosureListener, FromActUpdate {

    private SlideViewPager viewPager;
    private AppBarLayout appBar;
    /**
     * Defaults to true; when false, neither initData nor onResume ever shows the login prompt.
     */
    private boolean needLogin = true;//是否需要登录,用于我的帖子和我的收藏页面
    /**
     * Set by the login-state event and cleared only in onResume, after a refresh has been started
     * for a logged-in user.
     */
    private boolean loginStatusChanged;
    /**
     * Reports back through onClosureSuccess, because initData registers this fragment as its
     * listener.
     */
    ClosureHelper closureHelper;
    /**
     * Handed to the presenter in initData; forwardParam becomes the request's param value until a
     * tab's own forward parameters replace it.
     */
    private String forwardWeb, forwardParam;
    /**
     * Login prompt overlay; it stays null until initData runs, which is why onResume checks it.
     */
    private View emptyView;

    @Override
    protected void initData() {
        initProcessDialog(BaseDelegate.DialogType.EM_DIALOG_THREE_POINT);
        closureHelper = new ClosureHelper(getContext(), 1);
        closureHelper.setClosureListener(this);
        // Must come before the first requestData call below, which sends the stored param.
        presenter.setParam(forwardWeb, forwardParam);

        refreshView = (CustomRefreshView) findViewById(R.id.refresh_layout);
        refreshView.setOnRefreshListener(presenter.getRefreshListener());
        refreshView.setOnLoadMoreListener(presenter.getLoadMoreListener());
        appBar = (AppBarLayout) findViewById(R.id.app_bar);
        viewPager = (SlideViewPager) findViewById(R.id.view_pager);
        TabLayout tabs = (TabLayout) findViewById(R.id.tab_layout);
        tabs.setupWithViewPager(viewPager);
        // Switching tabs re-enables load-more and fetches only for a tab not yet loaded, so going
        // back to a loaded tab keeps its list.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                refreshView.setNoMoreData(false);
                if (presenter.isTabFirstLoadData(position)) {
                    // With needHead false the request uses the selected tab's own page number and
                    // forward parameters.
                    presenter.requestData(false);
                }
            }
        });
        emptyView = findViewById(R.id.ll_empty);
        // The prompt is shown only when login is required and nobody is logged in.
        if (needLogin) {
            if (AppGlobal.getInstance().isLogin()) {
                emptyView.setVisibility(View.GONE);
            } else {
                emptyView.setVisibility(View.VISIBLE);
            }
        } else {
            emptyView.setVisibility(View.GONE);
        }
        // Registered here and unregistered in onDestroyView, so each view lifetime pairs one
        // register with one unregister.
        EventBus.getDefault().register(this);
        setClickListeners(new int[]{R.id.tv_go, R.id.ll_empty});
        // With needHead true the response carries the tab list and header data, which refreshData
        // then binds.
        presenter.requestData(true);
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    /**
     * Only records the change; the refresh waits until onResume, when the fragment is visible
     * again.
     */
    @Subscribe
    public void handleMsg(LoginStateBean bean) {
        loginStatusChanged = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (emptyView != null) {
            // Checked again on every resume because the login state may have changed while another
            // screen was on top.
            emptyView.setVisibility(!AppGlobal.getInstance().isLogin() && needLogin ? View.VISIBLE : View.GONE);
        }
        // Example: a login completes on the login screen, the event sets the flag, and on return
        // the list refreshes once. If the user is still logged out, the flag stays set and a later
        // resume after login triggers the refresh.
        if (loginStatusChanged && AppGlobal.getInstance().isLogin() && needLogin) {
            refreshView.autoRefresh();
            loginStatusChanged = false;
        }
    }

    /**
     * Returns this so a caller can configure the fragment in one expression; the values are read
     * in initData.
     */
    public Fragment setData(boolean needLogin, String forwardWeb, String forwardParam) {
        this.needLogin = needLogin;
        this.forwardWeb = forwardWeb;
        this.forwardParam = forwardParam;
        return this;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_my;
    }

    /**
     * The presenter uses this to pick which tab a request is for; viewPager exists only after
     * initData.
     */
    public int getCurrentIndex() {
        return viewPager.getCurrentItem();
    }

    /**
     * 设置头信息
     */
    public void setDataTitle(CommunityInfoModule data) {
        // An empty title, subtitle or image leaves the current view content in place rather than
        // clearing it.
        if (!TextUtils.isEmpty(data.getTitle())) {
            ((TextView) findViewById(R.id.tv_name)).setText(data.getTitle());
        }
        if (!TextUtils.isEmpty(data.getSubTitle())) {
            ((TextView) findViewById(R.id.tv_praise)).setText(data.getSubTitle());
        }
        if (!TextUtils.isEmpty(data.getImage())) {
            HttpUtil.getImage(data.getImage(), findViewById(R.id.iv_icon), 0);
        }

        // When approved, the badge is shown and tv_sign shows the approve title and subtitle on
        // two lines, but only if the subtitle is non-empty. When not approved, the badge is hidden
        // and tv_sign is left as it was.
        if (data.getApproved()) {
            findViewById(R.id.iv_sign).setVisibility(View.VISIBLE);
            if (!Utils.isNull(data.getApproveSubtitle())) {
                findViewById(R.id.tv_sign).setVisibility(View.VISIBLE);
                ((TextView) findViewById(R.id.tv_sign))
                        .setText(Utils.getString(data.getApproveTitle()) + "\n" + Utils.getString(data.getApproveSubtitle()));
            } else {
                findViewById(R.id.tv_sign).setVisibility(View.GONE);
            }
        } else {
            findViewById(R.id.iv_sign).setVisibility(View.GONE);
        }
    }

    public void refreshData(int selectedIndex, CommunityInfoModule data) {
        setDataTitle(data);
        // The pager is rebuilt only when the response has a tab list; bindPager itself works from
        // the tab list the presenter has stored.
        if (data.getContents() != null) {
            presenter.bindPager(viewPager, data.getData());
            // Moves to the tab the server marked selected, or else to the tab that made the
            // request.
            viewPager.setCurrentItem(selectedIndex);
        }
    }

    public void addData(int selectedIndex, CommunityInfoModule data) {
        // Appends the page to the tab at selectedIndex; before the pager is bound there is no
        // adapter and the page is dropped.
        if (presenter.pagerAdapter != null) {
            presenter.pagerAdapter.getItemAdapter(selectedIndex).addData(data.getData());
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_go:
                Context context = v.getContext();
                // Only the empty-view button built by getEmptyView for one's own page carries a
                // tag. An untagged tv_go is the login prompt button, which opens the password or
                // mobile login screen depending on Utils.isPswLogin.
                if (v.getTag() != null) {
                    // The result arrives in onClosureSuccess, which then forwards.
                    closureHelper.requestClosureInfo();
                } else {
                    context.startActivity(new Intent(context, Utils.isPswLogin(context) ? ActLogin.class : ActMobileLogin.class));
                }
                break;
            default:
                super.onClick(v);
        }
    }

    /**
     * Builds a fresh empty-state view for one tab. Position 1 says no posts are saved and has no
     * button; other positions offer a posting button on one's own page and only a message
     * otherwise.
     */
    public View getEmptyView(boolean isOwnPage, int position) {
        // Inflated with the pager as parent for layout params, but not attached to it.
        View v = LayoutInflater.from(viewPager.getContext()).inflate(R.layout.empty_view, viewPager, false);
        ImageView icon = (ImageView) v.findViewById(R.id.iv_icon);
        TextView title = (TextView) v.findViewById(R.id.tv_title);
        TextView btn = (TextView) v.findViewById(R.id.tv_go);
        icon.setImageResource(R.drawable.fatie);
        if (position == 1) {
            title.setText("暂未收藏帖子");
            btn.setVisibility(View.GONE);
        } else {
            if (isOwnPage) {
                title.setText("发表你的第一篇帖子吧");
                btn.setText("去发贴");
                // The tag sends this button to the closure branch in onClick.
                btn.setTag("post");
                // Registered for each inflated view because every call creates a new button
                // instance.
                setClickListeners(new View[]{btn});
            } else {
                btn.setVisibility(View.GONE);
                title.setText("该用户暂未发布帖子哦");
            }
        }
        return v;
    }

    @Override
    public void update() {
        if (refreshView != null) {
            // Resets the AppBarLayout offset to zero so the header is fully expanded before the
            // refresh; this happens only when the behaviour is an AppBarLayout.Behavior.
            CoordinatorLayout.Behavior behavior = ((CoordinatorLayout.LayoutParams) appBar.getLayoutParams()).getBehavior();
            if (behavior instanceof AppBarLayout.Behavior) {
                AppBarLayout.Behavior ap = (AppBarLayout.Behavior) behavior;
                int top = ap.getTopAndBottomOffset();
                if (top != 0) {
                    ap.setTopAndBottomOffset(0);
                }
            }
            PostPagerAdapter adapter = (PostPagerAdapter) viewPager.getAdapter();
            if (adapter != null) adapter.scrollTop(viewPager.getCurrentItem());
            refreshView.autoRefresh();
        }
    }

    @Override
    public void onClosureSuccess(ClosureEntity body) {
        // Reached after the closure request started from the tagged button in onClick succeeds.
        SecondForwardHelper.forward(getContext(), "80001", null, null);
    }
}
