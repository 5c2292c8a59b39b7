/*
 * Shows a topic's detail screen: a header with title, introduction and image, over a ViewPager of
 * tabbed post lists run by TopicDetailPresenter. initData wires the tabs, refresh and clicks, then
 * starts the first load. The presenter fills the screen through refreshData, which sets the header
 * and pager, and addData, which appends items to one tab's adapter. Publishing from iv_publish or
 * an empty page's tv_go goes through closureHelper. On success, onClosureSuccess forwards to web
 * value 80001 with the topic id read from tvTitle's tag.
 */
package com.seldafen.haitao.act.forward;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSONObject;
import com.google.android.material.tabs.TabLayout;
import com.seldafen.haitao.R;
import com.seldafen.haitao.act.forward.helper.SecondForwardHelper;
import com.seldafen.haitao.act.forward.helper.SecondIntentActivity;
import com.seldafen.haitao.base.ActManager;
import com.seldafen.haitao.base.AppGlobal;
import com.seldafen.haitao.base.BaseDelegate;
import com.seldafen.haitao.customview.CustomViewPager;
import com.seldafen.haitao.network.HttpUtil;
import com.seldafen.haitao.tab.home.model.MHomeForwardEntity;
import com.seldafen.haitao.tab.mine.model.ClosureEntity;
import com.seldafen.haitao.tab.mine.model.ClosureHelper;
import com.seldafen.haitao.tab.topic.bean.TopicDetailsModule;
import com.seldafen.haitao.tab.topic.topic.TopicDetailPresenter;
import com.seldafen.haitao.util.STEventIDs;
import com.seldafen.haitao.util.Utils;

public class Second99805Activity extends SecondIntentActivity<TopicDetailPresenter> implements ClosureHelper.ClosureListener {
	private CustomViewPager viewPager;
	private TextView tvTitle;
	private ImageView ivPic;
	ClosureHelper closureHelper;

	@Override
	protected void initData() {
		super.initData();
		hideTitleBar();
		initProcessDialog(BaseDelegate.DialogType.EM_DIALOG_THREE_POINT);
		presenter.setParam(web, param);
		viewPager = findViewById(R.id.view_pager);
		TabLayout tabLayout = findViewById(R.id.tab_layout);
		tabLayout.setupWithViewPager(viewPager);
		refreshView = findViewById(R.id.refresh_layout);
		refreshView.setOnRefreshListener(presenter.getRefreshListener());
		refreshView.setOnLoadMoreListener(presenter.getLoadMoreListener());
		tvTitle = findViewById(R.id.tv_title);
		ivPic = findViewById(R.id.image);
		bindClickIds(new int[]{R.id.title_btn_left, R.id.iv_publish});
		// On each tab switch the no-more-data state is reset, and a request is made only the first
		// time that tab is shown.
		viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				refreshView.setNoMoreData(false);
				if (presenter.isTabFirstLoadData(position)) {
					presenter.requestData(false);
				}
			}
		});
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
			case R.id.iv_publish:
			case R.id.tv_go:
				// Rapid repeated taps are ignored, so only one closure request starts.
				if (!Utils.isFastDoubleClick())
					closureHelper.requestClosureInfo();
				break;
			default:
                break;
		}
	}

	/**
	 * Exposes the selected tab index of the pager.
	 */
	public int getCurrentIndex() {
		return viewPager.getCurrentItem();
	}

	public void setDataTitle(TopicDetailsModule module) {
		// The header is updated only when a title is present. The id kept in tvTitle's tag is what
		// onClosureSuccess sends as topicId.
		if (module.getTitle() != null) {
			((TextView) findViewById(R.id.tv_introduce)).setText(module.getIntroduction());
			tvTitle.setText(module.getTitle());
			tvTitle.setTag(module.getId());
			HttpUtil.getImage(module.getImage(), ivPic, 0);
		}
	}

	public void refreshData(int tabIndex, TopicDetailsModule data) {
		setDataTitle(data);
		// Rebinds the whole pager with the new data, then restores the given tab.
		presenter.bindPager(viewPager, data.getData());
		viewPager.setCurrentItem(tabIndex);
	}

	public void addData(int tabIndex, TopicDetailsModule data) {
		// Before any pager adapter exists, the appended data is dropped.
		if (presenter.pagerAdapter != null) {
			AppGlobal.getInstance().mobOnEvent(STEventIDs.P052_01);
			presenter.pagerAdapter.getItemAdapter(tabIndex).addData(data.getData());
		}
	}

	public View getEmptyView(int position) {
		View view = LayoutInflater.from(viewPager.getContext()).inflate(R.layout.empty_view, viewPager, false);
		ImageView ivIcon = view.findViewById(R.id.iv_icon);
		TextView tvTitle = view.findViewById(R.id.tv_title);
		TextView tvPublish = view.findViewById(R.id.tv_go);
		tvPublish.setBackgroundColor(ContextCompat.getColor(this, R.color.title_text_color));
		ivIcon.setImageResource(R.drawable.fatie);
		// Tab position 1 gets the "be first to post" text; every other tab gets the "no hot posts"
		// text.
		if (position == 1) {
			tvTitle.setText("成为第一个发贴的小可爱吧！");
		} else {
			tvTitle.setText("暂无热门帖子，期待你的分享哦！");
		}
		tvPublish.setText("去发贴");
		// Registers tv_go so onClick's tv_go case starts the publish flow.
		bindClickViews(new View[]{tvPublish});
		return view;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (closureHelper != null) {
			closureHelper = null;
		}
	}

	@Override
	public void onClosureSuccess(ClosureEntity result) {
		//发贴
		MHomeForwardEntity model = new MHomeForwardEntity();
		model.setTitle(tvTitle.getText().toString());
		JSONObject jsonObject = new JSONObject();
		// topicId is null if setDataTitle never stored an id.
		jsonObject.put("topicId", tvTitle.getTag());
		model.setParam(jsonObject);
		SecondForwardHelper.forward(Second99805Activity.this, "80001", model, null);
	}

	@Override
	protected int getContentLayoutId() {
		return R.layout.activity_topic_detail;
	}
}
