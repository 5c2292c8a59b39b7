/*
 * Shows a user's post page: a header with name, subtitle, avatar and approval badge above a tab
 * strip and a swipeable pager of post lists, with a login gate over it. All loading runs through
 * MyPresenter: initData wires the refresh widget and pager to it and starts a refresh. The
 * presenter calls back refreshData, addData and getEmptyView, and reads getCurrentIndex to choose
 * which tab a request is for. setData must be called before initData, because initData hands the
 * stored forward values to the presenter.
 */
package com.seldafen.haitao.tab.topic.postauthor;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.seldafen.haitao.R;
import com.seldafen.haitao.act.forward.helper.SecondForwardHelper;
import com.seldafen.haitao.base.AppGlobal;
import com.seldafen.haitao.base.BaseDelegate;
import com.seldafen.haitao.base.BaseFragment;
import com.seldafen.haitao.customview.CustomRefreshView;
import com.seldafen.haitao.customview.SlideRightViewPager;
import com.seldafen.haitao.network.HttpUtil;
import com.seldafen.haitao.tab.mine.model.ClosureEntity;
import com.seldafen.haitao.tab.mine.model.ClosureHelper;
import com.seldafen.haitao.tab.topic.bean.CommunityInfoModule;
import com.seldafen.haitao.util.Utils;

public class MyFragment extends BaseFragment<MyPresenter>
        implements ClosureHelper.ClosureListener {
    private View emptyView;
    /**
     * Only onResume reads or clears this flag, and nothing here sets it back to true. So the
     * auto-refresh runs once, on the first resume while logged in.
     */
    private boolean loginStatusChanged = true;//初始为true，那么第一次进去是否要自动刷新的问题
    private SlideRightViewPager viewPager;
    /**
     * Filled by setData. initData copies them into the presenter, so values set after initData
     * never reach it.
     */
    private String forwardWeb;
    private String forwardParam;
    /**
     * Recreated in initData and dropped in onDestroyView. A tv_go tap asks it for closure info,
     * and a successful answer comes back through onClosureSuccess.
     */
    ClosureHelper closureHelper;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_my;
    }

    @Override
    protected void initData() {
        initProcessDialog(BaseDelegate.DialogType.EM_DIALOG_THREE_POINT);
        closureHelper = new ClosureHelper(getActivity(), 1);
        closureHelper.setClosureListener(this);
        // Must come before the first requestData below, because the presenter sends the stored
        // param with its requests.
        presenter.setParam(forwardWeb, forwardParam);

        refreshView = (CustomRefreshView) findViewById(R.id.refresh_layout);
        refreshView.setOnRefreshListener(presenter.getRefreshListener());
        refreshView.setOnLoadMoreListener(presenter.getLoadMoreListener());

        viewPager = (SlideRightViewPager) findViewById(R.id.view_pager);
        TabLayout tab_layout = (TabLayout) findViewById(R.id.tab_layout);
        tab_layout.setupWithViewPager(viewPager);

        // A tab switch clears the no-more-data state left by the previous tab. It loads the tab's
        // first page only on its first visit. isTabFirstLoadData also answers true before any tabs
        // exist.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                refreshView.setNoMoreData(false);
                if (presenter.isTabFirstLoadData(position))
                    presenter.requestData(false);
            }
        });

        emptyView = findViewById(R.id.ll_empty);
        // Logged-out users see the ll_empty gate over the content; onResume re-checks this every
        // time the page comes back.
        if (AppGlobal.getInstance().isLogin()) {
            emptyView.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.VISIBLE);
        }
        // ll_empty has no case of its own in onClick, so its taps fall through to BaseFragment's
        // handler.
        setClickListeners(new int[]{R.id.tv_go, R.id.ll_empty});
        // The first load is a refresh: page 1 with the header, and the response builds the tabs.
        presenter.requestData(true);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (closureHelper != null) {
            closureHelper = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (emptyView != null) {
            emptyView.setVisibility(AppGlobal.getInstance().isLogin() ? View.GONE : View.VISIBLE);
        }
        // Example: the page opens logged out, so the gate shows. The user logs in elsewhere and
        // returns: the gate hides and autoRefresh reloads. Later resumes skip the reload because
        // the flag is now false.
        if (loginStatusChanged && AppGlobal.getInstance().isLogin()) {
            refreshView.autoRefresh();//从其他页面进入这个Fragment，监听登录状态来决定是否进行刷新
            loginStatusChanged = false;//初始为true，那么第一次进去是否要自动刷新的问题
        }
    }

    /**
     * Returns this so a caller can configure the fragment and pass it on in one expression.
     */
    public Fragment setData(String forwardWeb, String forwardParam) {
        this.forwardWeb = forwardWeb;
        this.forwardParam = forwardParam;
        return this;
    }

    /**
     * The presenter reads this to pick the tab whose page number and param a request uses. It
     * needs viewPager, so it only works after initData.
     */
    public int getCurrentIndex() {
        return viewPager.getCurrentItem();
    }

    /**
     * Each header text and the avatar change only when the response carries a value; otherwise the
     * previous content stays. When the user is not approved, only the badge is hidden, and tv_sign
     * keeps its last visibility.
     */
    public void setDataTitle(CommunityInfoModule data) {
        if (!TextUtils.isEmpty(data.getTitle())) {
            ((TextView) (findViewById(R.id.tv_name))).setText(data.getTitle());//名字
        }
        if (!TextUtils.isEmpty(data.getSubTitle())) {
            ((TextView) findViewById(R.id.tv_praise)).setText(data.getSubTitle());
        }
        if (!TextUtils.isEmpty(data.getImage())) {
            HttpUtil.getImage(data.getImage(), findViewById(R.id.iv_icon), 0);
        }

        if (data.getApproved()) {
            findViewById(R.id.iv_sign).setVisibility(View.VISIBLE);
            // When a subtitle is present, the approval title and subtitle are shown on two lines.
            if (!Utils.isNull(data.getApproveSubtitle())) {
                findViewById(R.id.tv_sign).setVisibility(View.VISIBLE);//认证
                ((TextView) findViewById(R.id.tv_sign))
                        .setText(Utils.getString(data.getApproveTitle()) + "\n" + Utils.getString(data.getApproveSubtitle()));
            } else findViewById(R.id.tv_sign).setVisibility(View.GONE);
        } else {
            findViewById(R.id.iv_sign).setVisibility(View.GONE);
        }
    }

    /**
     * Called for first or refreshed responses. When the response has tab contents, the presenter
     * builds a new pager adapter and the pager jumps to the selected tab. Without contents, the
     * existing pager stays untouched.
     */
    public void refreshData(int index, CommunityInfoModule data) {
        setDataTitle(data);
        if (data.getContents() != null) {
            presenter.bindPager(viewPager, data.getData());
            viewPager.setCurrentItem(index);
        }
    }

    /**
     * Appends a later page to the list of tab index. Before any pager has been bound, the data is
     * dropped.
     */
    public void addData(int index, CommunityInfoModule data) {
        if (presenter.pagerAdapter != null) {
            PostAdapter etl = presenter.pagerAdapter.getItemAdapter(index);
            etl.addData(data.getData());
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Also reached from the button built in getEmptyView, which has the same id.
            case R.id.tv_go:
                closureHelper.requestClosureInfo();
                break;
            default:
                super.onClick(v);
                break;
        }
    }

    /**
     * The presenter calls this once per tab and passes the tab index as id. The view is inflated
     * against the pager for its layout params but not attached. Tab 1 gets the no-favorites text
     * with no button. Other tabs get a first-post prompt with a button on the user's own page, or
     * a "this user has no posts" text on someone else's.
     */
    public View getEmptyView(boolean isOwnPage, int id) {
        View emptyView = LayoutInflater.from(viewPager.getContext()).inflate(R.layout.empty_view,
                viewPager, false);//加载默认页面
        ImageView iv_icon = emptyView.findViewById(R.id.iv_icon);
        TextView tv_title = emptyView.findViewById(R.id.tv_title);
        TextView tv_go = emptyView.findViewById(R.id.tv_go);

        iv_icon.setImageResource(R.drawable.fatie);
        if (id == 1) {
            tv_title.setText("暂未收藏帖子");
            tv_go.setVisibility(View.GONE);
        } else {
            if (isOwnPage) {
                tv_title.setText("发表你的第一篇帖子吧");
                tv_go.setText("去发贴");
                // Registering the button sends its tap to onClick's tv_go case, just like the
                // header button.
                setClickListeners(new View[]{tv_go});
            } else {
                tv_go.setVisibility(View.GONE);
                tv_title.setText("该用户暂未发布帖子哦");
            }
        }
        return emptyView;
    }

    @Override
    public void onClosureSuccess(ClosureEntity closureEntity) {
        // On a successful closure check, opens the page for code "80001" with no forward url or
        // extra.
        SecondForwardHelper.forward(getContext(), "80001", null, null);
    }
}
