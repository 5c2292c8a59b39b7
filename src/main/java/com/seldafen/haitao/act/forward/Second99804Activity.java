/*
 * Shows a post's detail screen: the author header, introduction, topic link, like and collect
 * counters, an image banner with its linked goods, and a comment list run by PostDetailPresenter.
 * initData wires the views and asks the presenter for the first load, and the presenter answers
 * through the PostDetailContract.IView callbacks setData, collectOrLike, reply and publishSuccess.
 * Writing a comment starts at tv_say or reply, goes through closureHelper.requestClosureInfo, and
 * reaches onClosureSuccess, which swaps the say bar for the input bar. tv_publish then sends et's
 * text, with et's tag as the reply target. praised, collectioned and the two counts are local
 * copies, set from server data and then stepped by toggle results.
 */
package com.seldafen.haitao.act.forward;

import android.annotation.SuppressLint;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.android.material.appbar.AppBarLayout;
import com.seldafen.haitao.R;
import com.seldafen.haitao.act.forward.helper.SecondForwardHelper;
import com.seldafen.haitao.act.forward.helper.SecondIntentActivity;
import com.seldafen.haitao.act.usercenter.login.user.UserBehaviorRequest;
import com.seldafen.haitao.base.ActManager;
import com.seldafen.haitao.base.AppConfig;
import com.seldafen.haitao.base.AppGlobal;
import com.seldafen.haitao.base.BaseDelegate;
import com.seldafen.haitao.customview.banner.Banner;
import com.seldafen.haitao.customview.banner.GlideImageLoader;
import com.seldafen.haitao.module.BehaviorModule;
import com.seldafen.haitao.module.ForwardModule;
import com.seldafen.haitao.network.HttpUtil;
import com.seldafen.haitao.tab.mine.model.ClosureEntity;
import com.seldafen.haitao.tab.mine.model.ClosureHelper;
import com.seldafen.haitao.tab.topic.bean.PostDetailModule;
import com.seldafen.haitao.tab.topic.bean.PostGoodsModule;
import com.seldafen.haitao.tab.topic.bean.UserForwardModule;
import com.seldafen.haitao.tab.topic.postdetail.PostDetailContract;
import com.seldafen.haitao.tab.topic.postdetail.PostDetailPresenter;
import com.seldafen.haitao.thirdhelper.sharesdk.ShareModel;
import com.seldafen.haitao.util.STEventIDs;
import com.seldafen.haitao.util.Utils;

import java.util.ArrayList;
import java.util.List;

public class Second99804Activity extends SecondIntentActivity<PostDetailPresenter> implements ClosureHelper.ClosureListener, PostDetailContract.IView {
	private ImageView ivIcon, ivSign, ivPraise, ivCollection;
	private TextView tvName, tvTime, tvTopic, tvComment, tvCollect, tvPraise;
	private EditText tvIntroduce, et;
	private View clUser;
	private Banner banner;
	private RecyclerView rvProduct, recyclerView;
	private ShareModel share;
	private ClosureHelper closureHelper;
	/**
	 * softInputShowing is true only while the input bar is open after et was clicked;
	 * dispatchTouchEvent reads it to close the bar.
	 */
	private boolean collectioned, praised, softInputShowing = false;
	private String postId;
	private LinearLayout llInput, llSay;
	/**
	 * Both counts are parsed from behavior titles in setData and then moved by one in
	 * collectOrLike; a value of -1 is shown and stored as 0.
	 */
	private int praiseCount, collectionCount;
	private AppBarLayout appBarLayout;
	private BindProductAdapter productAdapter;
	/**
	 * Reused buffer for llInput's on-screen position, so dispatchTouchEvent allocates nothing per
	 * touch; index 1 holds the bar's top y.
	 */
	private int[] location = {0, 0};

	@RequiresApi(api = Build.VERSION_CODES.M)
	@Override
	protected void initData() {
		hideTitleBar();
		initProcessDialog(BaseDelegate.DialogType.EM_DIALOG_THREE_POINT);
		((TextView) findViewById(R.id.title)).setText("帖子详情页");
		// This activity is the listener, so a successful requestClosureInfo lands in
		// onClosureSuccess, which opens the input bar.
		closureHelper = new ClosureHelper(this, 0);
		closureHelper.setClosureListener(this);
		appBarLayout = findViewById(R.id.app_bar);
		ivIcon = findViewById(R.id.iv_icon);
		ivSign = findViewById(R.id.iv_sign);
		tvName = findViewById(R.id.tv_title);
		tvTime = findViewById(R.id.tv_sub_title);
		tvIntroduce = findViewById(R.id.tv_introduce);
		tvTopic = findViewById(R.id.tv_topic);
		tvTopic.setBackground(AppConfig.getRoundShape(12, 0xffF6F6F6));
		tvComment = findViewById(R.id.tv_comment1);
		tvCollect = findViewById(R.id.tv_collect);
		tvPraise = findViewById(R.id.tv_praise);
		clUser = findViewById(R.id.cl_user);
		ivPraise = findViewById(R.id.iv_praise);
		ivCollection = findViewById(R.id.iv_collection);
		refreshView = findViewById(R.id.refresh_layout);
		refreshView.setOnRefreshListener(presenter.getRefreshListener());
		refreshView.setOnLoadMoreListener(presenter.getLoadMoreListener());
		banner = findViewById(R.id.banner);
		rvProduct = findViewById(R.id.rv_product);
		recyclerView = findViewById(R.id.rv_comment);
		// The presenter fills the comment list and takes web and param from the intent-driven base
		// class before the first request is made.
		presenter.bindRecycler(recyclerView);
		presenter.setParam(web, param);
		productAdapter = new BindProductAdapter();
		productAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
				// Items come from the filtered list set in setData; an item without forward info
				// does nothing when tapped.
				PostGoodsModule postGoodsModule = (PostGoodsModule) adapter.getItem(position);
				assert postGoodsModule != null;
				ForwardModule forwardInfo = postGoodsModule.getForward();
				if (forwardInfo != null) {
					AppGlobal.getInstance().mobOnEvent(STEventIDs.P053_03);
					SecondForwardHelper.forward(view.getContext(), forwardInfo.getForwardWeb(), forwardInfo.getForwardUrl(), forwardInfo.getShare());
				}
			}
		});
		rvProduct.setAdapter(productAdapter);
		TextView tvSay = findViewById(R.id.tv_say);
		tvSay.setBackground(AppConfig.getRoundShape(16, 0xffEEEEEE));

		llInput = findViewById(R.id.ll_input);
		llSay = findViewById(R.id.ll_say);
		et = findViewById(R.id.et);
        et.setBackground(AppConfig.getRoundShape(5, 0xffE7E7E7));
		// Each view and id here is routed to onClick, which switches on the view id.
		bindClickViews(new View[]{tvSay, et, clUser, tvTopic, ivPraise, ivCollection});
		bindClickIds(new int[]{R.id.title_left, R.id.tv_publish, R.id.iv_share1});
		// The first request comes last, after every view setData touches has been looked up.
		presenter.requestData(true);
	}

	@Override
	protected void onDestroy() {
		// Auto-play is stopped and the banner released before the base teardown runs.
		if (banner != null) {
			banner.stopAutoPlay();
			banner.releaseBanner();
		}

		if (closureHelper != null) {
			closureHelper = null;
		}
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.iv_share1:
				// share is the ShareModel from the last setData, so it is null until data arrives.
				presenter.share(this, share);
				UserBehaviorRequest.postShare("post", postId, "");
				break;
			case R.id.tv_publish:
				// The input bar closes before sending. et's tag is null for a top-level comment,
				// or the id passed to reply. The text is cleared only in publishSuccess.
				Utils.hideSoftInput(llInput);
				llSay.setVisibility(View.VISIBLE);
				llInput.setVisibility(View.GONE);
				presenter.postPublish((String) et.getTag(), et.getText().toString());
				break;
			case R.id.iv_praise:
				// Asks for the opposite of the current state; counters and icons change only when
				// the presenter calls collectOrLike back.
				presenter.collectOrLike(v.getContext(), true, !praised);
				break;
			case R.id.iv_collection:
				presenter.collectOrLike(v.getContext(), false, !collectioned);
				break;
			case R.id.tv_topic:
			case R.id.cl_user:
				// The tags are set in setData (the author for cl_user, the sub-forward for
				// tv_topic); a null tag makes the tap do nothing.
				ForwardModule itemForwardModule = (ForwardModule) v.getTag();
				if (itemForwardModule != null) {
					SecondForwardHelper.forward(v.getContext(), itemForwardModule.getForwardWeb(), itemForwardModule.getForwardUrl(), null);
				}
				break;
			case R.id.et:
				// Reached on a real tap on et, and also through the performClick in
				// onClosureSuccess, since et is one of the views bound in initData.
				softInputShowing = true;
				break;
			case R.id.tv_say:
				// Clearing the reply target makes the next publish a top-level comment.
				et.setTag(null);
				closureHelper.requestClosureInfo();
				break;
			case R.id.title_left:
				ActManager.instance().popActivity();
				break;
			default:
				break;
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Example: if the bar's top is at y=1500, a touch at y=900 closes the bar and a touch at
		// y=1600 leaves it open. Either way the event is still dispatched normally.
		if (softInputShowing) {
			llInput.getLocationOnScreen(location);
			if (ev.getY() < location[1]) {
				softInputShowing = false;
				Utils.hideSoftInput(llInput);
				llSay.setVisibility(View.VISIBLE);
				llInput.setVisibility(View.GONE);
			}
		}
		return super.dispatchTouchEvent(ev);
	}

	@Override
	public View getEmptyView() {
		// Placeholder for an empty comment list, pushed down 40dp, with its tv_go button hidden.
		View view = LayoutInflater.from(this).inflate(R.layout.empty_view, llInput, false);
		view.setPadding(0, AppConfig.dp2px(40), 0, 0);
		((ImageView) view.findViewById(R.id.iv_icon)).setImageResource(R.drawable.pinglun);
		((TextView) view.findViewById(R.id.tv_title)).setText("快来评论抢沙发吧~");
		view.findViewById(R.id.tv_go).setVisibility(View.GONE);
		return view;
	}

	@SuppressLint("SetTextI18n")
	@Override
	public void setData(boolean first, PostDetailModule data) {
		// Null data leaves the screen as it was.
		if (data == null) {
			return;
		}
		postId = data.getId();
		AppGlobal.getInstance().mobOnEvent(STEventIDs.P053_01);
		share = data.getShare();
		UserForwardModule user = data.getForward();
		if (user != null) {
			tvName.setText(user.getTitle());
			// Until reply is called, the default hint names the post's author.
			et.setHint("回复" + user.getTitle());
			HttpUtil.getImage(user.getImage(), ivIcon, R.mipmap.icon_me_cattle_cow);
			if (user.getApproved())
				ivSign.setVisibility(View.VISIBLE);
			else
				ivSign.setVisibility(View.GONE);
		}
		// The tag is set even when user is null, so a later load without an author clears the
		// target and the tap then does nothing.
		clUser.setTag(user);
		tvTime.setText(data.getSubTitle());
		// Null or empty introduction hides the field.
		if (data.getIntroduction() == null || TextUtils.isEmpty(data.getIntroduction())) {
			tvIntroduce.setVisibility(View.GONE);
		} else {
			tvIntroduce.setText(data.getIntroduction());
			tvIntroduce.setVisibility(View.VISIBLE);
		}
		ForwardModule postForwardModule = data.getSubForward();
		if (postForwardModule != null) {
			tvTopic.setText(postForwardModule.getTitle());
		}
		tvTopic.setTag(postForwardModule);
		ForwardModule postForwardModule2 = data.getComments();
		if (postForwardModule2 != null) {
			tvComment.setText(postForwardModule2.getTitle());
		}
		List<BehaviorModule> list = data.getBehaviors();
		// For each behavior, its title is parsed as the count. An unparseable title keeps the
		// previous count, and the done flag picks the filled or plain icon.
		if ((list != null) && !list.isEmpty()) {
			for (BehaviorModule entity : list) {
				switch (entity.getBehaviorType()) {
					case COLLECTION:
						try {
							collectionCount = Integer.parseInt(entity.getTitle());
						} catch (NumberFormatException e) {
							e.fillInStackTrace();
						}
						updateCollection(entity.getDone());
						break;
					case LIKE:
						try {
							praiseCount = Integer.parseInt(entity.getTitle());
						} catch (NumberFormatException e) {
							e.fillInStackTrace();
						}
						updatePraise(entity.getDone());
						break;
					default:
						break;
				}
			}
		}
		List<PostGoodsModule> productList = data.getGoodsList();
		List<String> list2 = new ArrayList<>();
		if ((productList != null) && !productList.isEmpty()) {
			banner.setVisibility(View.VISIBLE);
			int width = AppConfig.getWidth();
			int actualHeight = 0;
			for (int i = 0; i < productList.size(); i++) {
				PostGoodsModule postGoodsModule = productList.get(i);
				// Example: screen width 1080 with an 800x1200 image gives 1620, which is capped at
				// 4*1080/3 = 1440.
				double height = 1.0 * width * postGoodsModule.getImageHeight() / postGoodsModule.getImageWidth();
				// Only the first item giving a nonzero height sets the banner height; later items
				// keep it.
				if (actualHeight == 0) {
					actualHeight = (int) Math.min(height, 1.0 * 4 * width / 3);
					banner.getLayoutParams().height = actualHeight;
				}
				// The banner takes every item's sub image, including items removed just below.
				list2.add(productList.get(i).getSubImage());
				// Items with an empty id are removed in place, and i is stepped back so the item
				// shifted into slot i is not skipped. Example: [A, "", B] removes at i=1, i goes
				// back to 0, and the next pass reads B at 1.
				if (TextUtils.isEmpty(productList.get(i).getId())) {
					productList.remove(i);
					i--;
				}
				// Visibility is re-evaluated on every pass, so the final state reflects whether
				// any item with an id remains. P053_02 is logged once per pass while the list is
				// non-empty.
				if (productList.isEmpty()) {
					rvProduct.setVisibility(View.GONE);
				} else {
					AppGlobal.getInstance().mobOnEvent(STEventIDs.P053_02);
					rvProduct.setVisibility(View.VISIBLE);
				}
			}
			if (list2.size() > 0) {
				banner.setImages(list2).setImageLoader(new GlideImageLoader()).start();
			}
			// The adapter gets the filtered list, so the product row shows only goods that have an
			// id.
			productAdapter.setNewData(productList);
		} else {
			banner.setVisibility(View.GONE);
			rvProduct.setVisibility(View.GONE);
		}
	}

	private void updatePraise(boolean done) {
		praised = done;
		// Example: unliking from 0 makes the count -1, which is stored and shown as 0.
		if (praiseCount == -1) {
			praiseCount = 0;
		}
		tvPraise.setText("赞" + praiseCount);
		ivPraise.setImageResource(done ? R.drawable.zan_press1 : R.drawable.zan_normal);
	}

	private void updateCollection(boolean done) {
		collectioned = done;
		if (collectionCount == -1) {
			collectionCount = 0;
		}
		tvCollect.setText("收藏" + collectionCount);
		ivCollection.setImageResource(done ? R.drawable.shoucang_press : R.drawable.shoucang_normal);
	}

	@SuppressLint("SetTextI18n")
	@Override
	public void reply(String postId, String title) {
		// Stores the reply target in et's tag and names it in the hint; the input bar opens once
		// the closure request succeeds.
		et.setHint("回复" + title);
		et.setTag(postId);
		closureHelper.requestClosureInfo();
	}

	@Override
	public void collectOrLike(boolean like, boolean done) {
		// like selects the praise counter, otherwise the collection counter; done adds one, and
		// undoing subtracts one.
		if (like) {
			if (done) {
				praiseCount++;
			} else {
				praiseCount--;
			}
			updatePraise(done);
		} else {
			if (done) {
				collectionCount++;
			} else {
				collectionCount--;
			}
			updateCollection(done);
		}
	}

	@Override
	public void publishSuccess() {
		// Clears the input, reloads from the first page and jumps the comment list to its start.
		et.setText("");
		presenter.requestData(true);
		recyclerView.scrollToPosition(0);
	}

	@Override
	public void onClosureSuccess(ClosureEntity result) {
		// Swaps the say bar for the input bar. performClick routes through onClick's et case to
		// set softInputShowing, so a later touch above the bar can close it.
		llSay.setVisibility(View.GONE);
		llInput.setVisibility(View.VISIBLE);
		et.performClick();
		et.requestFocus();
		Utils.showSoftInput(et);
	}

	/**
	 * Binds each PostGoodsModule to an item_post_product row.
	 */
	static class BindProductAdapter extends BaseQuickAdapter<PostGoodsModule, BaseViewHolder> {
		BindProductAdapter() {
			super(R.layout.item_post_product);
		}

		@Override
		protected void convert(@NonNull BaseViewHolder baseViewHolder, PostGoodsModule item) {
			bindProduct(baseViewHolder, item);
		}

		@SuppressLint("SetTextI18n")
		protected void bindProduct(@NonNull BaseViewHolder helper, PostGoodsModule item) {
			// With more than one item, each card is fixed at 300dp wide; a single item keeps its
			// layout width.
			if (getItemCount() > 1) {
				helper.itemView.getLayoutParams().width = AppConfig.dp2px(300);
			}
			// The mark view is shown only when the mark text is non-empty.
			helper.setText(R.id.tv_platform, Utils.getString(item.getPlatformName())).setText(R.id.tv_product_title, Utils.getString(item.getTitle())).setText(R.id.tv_product_price, Utils.getString(item.getSubTitle())).setText(R.id.tv_mark, Utils.getString(item.getMark())).setGone(R.id.tv_mark, !TextUtils.isEmpty(item.getMark()));
			// Type 1 marks get a rounded red background; any other type uses the coupon image.
			if (item.getType() == 1) {
				helper.getView(R.id.tv_mark).setBackground(AppConfig.getRoundShape(3, 0xffFF7171));
			} else {
				helper.setBackgroundRes(R.id.tv_mark, R.mipmap.coupon_bg);
			}
			HttpUtil.getImage(item.getImage(), helper.getView(R.id.iv_product_image), 0);
		}
	}

	@Override
	protected int getContentLayoutId() {
		return R.layout.activity_post_detail;
	}
}
