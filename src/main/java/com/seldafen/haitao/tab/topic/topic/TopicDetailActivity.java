/*
 * Topic detail screen: shows a topic's title and introduction above a tabbed ViewPager of post
 * lists, with pull-to-refresh and load-more listeners supplied by the presenter. The presenter
 * receives the launch extras and the load requests and builds the pager through bindPager. The
 * public refreshData, addData, setDataTitle and getEmptyView methods apply loaded data by tab
 * index. The post button and the go button inside empty views lead to login when signed out. When
 * signed in, they lead to a ClosureHelper check whose success forwards to posting with the stored
 * topic id.
 */
package com.seldafen.haitao.tab.topic.topic;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.seldafen.haitao.R;
import com.seldafen.haitao.act.common.helper.SecondForwardHelper;
import com.seldafen.haitao.act.user.login.ActLogin;
import com.seldafen.haitao.act.user.login.ActMobileLogin;
import com.seldafen.haitao.frame.act.ActManager;
import com.seldafen.haitao.frame.app.AppConfig;
import com.seldafen.haitao.frame.app.AppGlobal;
import com.seldafen.haitao.frame.view.SlideViewPager;
import com.seldafen.haitao.mvp.BaseActivity;
import com.seldafen.haitao.mvp.BaseDelegate;
import com.seldafen.haitao.tab.home.model.MHomeForwardEntity;
import com.seldafen.haitao.tab.mine.model.ClosureEntity;
import com.seldafen.haitao.tab.mine.model.ClosureHelper;
import com.seldafen.haitao.tab.topic.bean.TopicDetailsModule;
import com.seldafen.haitao.util.Utils;

public class TopicDetailActivity extends BaseActivity<TopicDetailPresenter> implements ClosureHelper.ClosureListener {

    private TabLayout tabLayout;
    private SlideViewPager viewPager;
    private TextView tvTitle;

    @Override
    protected void initData() {
        super.initData();
        initStatusBar();
        initProcessDialog(BaseDelegate.DialogType.EM_DIALOG_THREE_POINT);
        findViewById(R.id.fl).setBackground(AppConfig.getRoundShape(3, 0xFFFF7171));
        Intent intent = getIntent();
        // Both extras reach the presenter before any request, so the requestData calls below
        // already see them.
        presenter.setParam(intent.getStringExtra("web"), intent.getStringExtra("param"));
        viewPager = (SlideViewPager) findViewById(R.id.view_pager);
        tabLayout = (TabLayout) findViewById(R.id.tab_layout);
        // Tabs take their labels from the page titles of whatever adapter the presenter binds to
        // the pager.
        tabLayout.setupWithViewPager(viewPager);

        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refresh_layout);
        refreshLayout.setOnRefreshListener(presenter.getRefreshListener());
        refreshLayout.setOnLoadMoreListener(presenter.getLoadMoreListener());
        tvTitle = (TextView) findViewById(R.id.tv_title);
        setClickListeners(R.id.title_btn_left, R.id.fl);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Each page switch clears the no-more-data state so load-more works again on the
                // new tab; isTabFirstLoadData lets only a tab's first visit fetch, using
                // requestData(false) as opposed to the true of the opening load.
                refreshLayout.setNoMoreData(false);
                // 初始化第一次获取数据
                if (presenter.isTabFirstLoadData(position)) {
                    presenter.requestData(false);
                }
            }
        });
        // The closure helper is created after the opening load, and the post-button clicks in
        // onClick rely on it being set.
        presenter.requestData(true);
        closureHelper = new ClosureHelper(this, 1);
        closureHelper.setClosureListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_btn_left:
                ActManager.instance().popActivity();
                break;
            case R.id.fl:
            case R.id.tv_go:
                // 未登录先去登录，已登录则请求发帖资格
                if (!AppGlobal.getInstance().isLogin()) {
                    startActivity(new Intent(this, Utils.isPswLogin(this) ? ActLogin.class : ActMobileLogin.class));
                } else {
                    // The result arrives in onClosureSuccess through the listener registered in
                    // initData.
                    closureHelper.requestClosureInfo();
                }
                break;
        }
    }

    /**
     * Set in initData with this activity as listener; both post buttons use it.
     */
    ClosureHelper closureHelper;

    public int getCurrentIndex() {
        return viewPager.getCurrentItem();
    }

    public void setDataTitle(TopicDetailsModule data) {
        // Header fields update only when a title is present; the topic id is kept as the title
        // view's tag for onClosureSuccess, so a response without a title leaves the previous id in
        // place.
        if (data.getTitle() != null) {
            TextView tvIntroduce = (TextView) findViewById(R.id.tv_introduce);
            tvIntroduce.setText(data.getIntroduction());
            tvTitle.setText(data.getTitle());
            tvTitle.setTag(data.getId());
        }
    }

    public void refreshData(int index, TopicDetailsModule data) {
        setDataTitle(data);
        presenter.bindPager(viewPager, data.getData());
        // The index is reapplied after bindPager so the tab the user was on stays selected after a
        // refresh.
        viewPager.setCurrentItem(index);
    }

    public void addData(int index, TopicDetailsModule data) {
        // Load-more data that arrives before the pager is bound is dropped; otherwise it is
        // appended to the list adapter of tab index.
        if (presenter.pagerAdapter != null) {
            presenter.pagerAdapter.getItemAdapter(index).addData(data.getData());
        }
    }

    /**
     * 内容为空时，返回的自定义空View
     *
     * @param index 当前Tab在page中的下标索引值
     * @return View
     */
    public View getEmptyView(int index) {
        View v = LayoutInflater.from(viewPager.getContext()).inflate(R.layout.empty_view, viewPager, false);
        ImageView ivIcon = (ImageView) v.findViewById(R.id.iv_icon);
        // This local tvTitle shadows the header field and only sets the empty view's own title.
        TextView tvTitle = (TextView) v.findViewById(R.id.tv_title);
        TextView tvGo = (TextView) v.findViewById(R.id.tv_go);
        ivIcon.setImageResource(R.drawable.fatie);
        // Tab 1 gets the be-the-first text, and every other index gets the no-hot-posts text.
        if (index == 1) {
            tvTitle.setText("成为第一个发贴的小可爱吧！");
        } else {
            tvTitle.setText("暂无热门帖子，期待你的分享哦！");
        }
        tvGo.setText("去发贴");
        // tv_go shares the fl case in onClick, so the empty view's button runs the same login or
        // posting check.
        setClickListeners(tvGo);
        return v;
    }

    @Override
    public void onClosureSuccess(ClosureEntity data) {
        MHomeForwardEntity forwardEntity = new MHomeForwardEntity();
        forwardEntity.setTitle(tvTitle.getText().toString());
        JSONObject object = new JSONObject();
        // The tag holds the id stored by setDataTitle and becomes {"topicId": id}, the same key
        // PublishPostActivity reads from its param extra.
        object.put("topicId", tvTitle.getTag());
        forwardEntity.setParam(object);
        SecondForwardHelper.forward(this, "80001", forwardEntity, null);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_topic_detail;
    }
}
