/*
 * Builds the "mine" tab as a two-column goods list whose single header view holds the profile
 * card, order shortcuts with count badges, an ad image, a message row and a four-column grid of
 * service entries. initData inflates that header into the adapter, creates an MUser model with
 * this fragment as its listener, and starts the grid request and the first page of liked goods;
 * every onResume then asks MUser again for order counts, the ad and user info. MUser answers
 * through onSuccess, which routes each UserJsonDataType to its own update method. The goods list
 * is paged directly through HttpUtil, with the page field as the shared cursor. Most click targets
 * check AppGlobal's login flag and hand off to checkJiYanLogin when logged out.
 */
package com.seldafen.haitao.tab.mine;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.seldafen.haitao.R;
import com.seldafen.haitao.act.address.AddressManagerActivity;
import com.seldafen.haitao.act.collection.CollectionActivity;
import com.seldafen.haitao.act.forward.helper.SecondForwardHelper;
import com.seldafen.haitao.act.order.MyOrderListActivity;
import com.seldafen.haitao.act.order.Second99959Activity;
import com.seldafen.haitao.act.order.model.MOrders;
import com.seldafen.haitao.act.usercenter.UserEditActivity;
import com.seldafen.haitao.act.usercenter.login.OneLoginUtils;
import com.seldafen.haitao.act.usercenter.model.UserCenterInfo;
import com.seldafen.haitao.act.usercenter.model.UserGoodsLike;
import com.seldafen.haitao.act.usercenter.model.UserOrder;
import com.seldafen.haitao.base.ActManager;
import com.seldafen.haitao.base.AppConfig;
import com.seldafen.haitao.base.AppGlobal;
import com.seldafen.haitao.base.BaseFragment;
import com.seldafen.haitao.base.EmptyPresenter;
import com.seldafen.haitao.customview.CircleImageView;
import com.seldafen.haitao.customview.CustomRefreshView;
import com.seldafen.haitao.customview.CustomTextView;
import com.seldafen.haitao.customview.CustomToast;
import com.seldafen.haitao.customview.RecyclerGridLayoutManager;
import com.seldafen.haitao.customview.dialog.DialogTools;
import com.seldafen.haitao.customview.recyclerview.CustomRecyclerView;
import com.seldafen.haitao.module.ForwardModule;
import com.seldafen.haitao.network.BaseResponse;
import com.seldafen.haitao.network.HttpUtil;
import com.seldafen.haitao.network.IDs;
import com.seldafen.haitao.qiyuservice.CSUtilFactory;
import com.seldafen.haitao.tab.home.model.AdPopEntity;
import com.seldafen.haitao.tab.home.model.MHomeForwardEntity;
import com.seldafen.haitao.tab.home.model.MPopEntity;
import com.seldafen.haitao.tab.home.secondLevelPage.MyChatActivity;
import com.seldafen.haitao.tab.mine.footprint.FootprintActivity;
import com.seldafen.haitao.tab.mine.footprint.UserBottomAdapter;
import com.seldafen.haitao.tab.mine.model.MUser;
import com.seldafen.haitao.tab.mine.model.UserBottomGridEntity;
import com.seldafen.haitao.tab.mine.setting.SettingActivity;
import com.seldafen.haitao.tab.mine.setting.SuggestionActivity;
import com.seldafen.haitao.tab.shopcart.ShopCartActivity;
import com.seldafen.haitao.thirdhelper.sharesdk.ShareModel;
import com.seldafen.haitao.thirdhelper.sharesdk.ThirdShareHelper;
import com.seldafen.haitao.util.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 我的页面tab
 */

public class MineFragment extends BaseFragment<EmptyPresenter> implements MUser.IUserResponseListener {

    /**
     * Model that sends the user-centre requests and reports back through onSuccess/onFailed;
     * request() skips all calls while this is still null.
     */
    private MUser user = null;

    //控件
    private RecyclerView goodsRecyclerView;
    private RelativeLayout rlHeader;
    private ImageView imgAd;
    private LinearLayout llOrder;
    /**
     * Order shortcut labels and their badge views; each ...Dot view is either shown with a count
     * by showOrHide or hidden.
     */
    private TextView tvWaitforpay, tvWaitforship, tvShipped, tvRefundSale, tvBill, tvRefundSaleDot
            , tvWaitforpayDot, tvWaitforshipDot, tvShippedDot, tvBillDot;
    private CircleImageView cvHeaderView;
    private CustomTextView tvUserName;
    private CustomTextView tvVipRemind;
    private TextView tvNewsNum, tvNewsName;
    private ImageView ivNewsPic;
    /**
     * Going by the code, tvMyFootmark shows the cart count and opens the shop cart, while
     * tvFootprint shows the trace count and opens the footprint screen.
     */
    private TextView tvMyFootmark, tvMyFootmark1, tvMyIntegral, tvMyIntegral1, tvMyCollection, tvMyCollection1 ;
    private TextView tvFootprint, tvFootprint1, tvVipBtn;
    private ImageView ivVip;
    /**
     * Title above the goods list, shown only while the list has items.
     */
    private TextView tvYouLike;

    //底部网格view
    private CustomRecyclerView bottomRecyclerView;
    //广告分隔线
    private View llAdLine;

    /**
     * Goods-list adapter; the inflated header sits at position 0, so goods start at position 1.
     */
    private MineGoodsListAdapter adapter;
    private RelativeLayout rlNewsNext;

    /**
     * Back-to-top button; its visibility follows the scroll listener set in iniEvent.
     */
    private ImageView ivScrollTop;
    /**
     * Two-column manager, also queried by the scroll listener for the first fully visible
     * position.
     */
    private TopLayoutManager layoutManager;
    /**
     * Last user info received; stays null until the first UserCenterInfo success and is read by
     * the tv_vip_btn and iv_vip clicks.
     */
    private UserCenterInfo userCenterInfo;

    /**
     * Next page number to request: a refresh resets it to 1 and each successful response adds one.
     * Example: a refresh asks for page 1 and leaves 2, so the next load-more asks for page 2.
     */
    private int page = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mine;
    }

    @Override
    protected void initData() {
        // Only the fragment's own views are bound here; the header's views are bound in
        // addHeaderView.
        refreshView = (CustomRefreshView) findViewById(R.id.refresh_layout);
        goodsRecyclerView = (RecyclerView) findViewById(R.id.recycler);
        ivScrollTop = (ImageView)findViewById(R.id.iv_scroll_top);

        layoutManager = new TopLayoutManager(getContext(), 2);
        goodsRecyclerView.setLayoutManager(layoutManager);
        adapter = new MineGoodsListAdapter();
        goodsRecyclerView.setAdapter(adapter);

        // Must run before iniEvent, which registers click listeners on the header views this call
        // assigns; before it they are still null.
        addHeaderView();

        // Pull-to-refresh is off; the list reloads only through load-more, onActivityResult or the
        // login event.
        refreshView.setEnableRefresh(false);

        user = new MUser();
        user.setIUserResponseListener(this);

        // Hidden by the first onSuccess or onFailed from MUser; the goods-list request does not
        // touch this dialog.
        DialogTools.instance().showProgressDialog();
        user.requestUserBottomGridItemList();
        // true resets page to 1 and replaces the adapter data.
        requestBottomGoodsList(true);

        iniEvent();
    }

    private void iniEvent() {
        // Guards against a second registration; the matching unregister is in onDestroyView.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        refreshView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // false keeps the current page and appends the result.
                requestBottomGoodsList(false);
            }
        });

        goodsRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Position 0 is the header, so the button appears once the first fully visible
                // item is at position 2 or later, and hides again near the top.
                int findFirstCompletelyVisibleItemPosition = layoutManager.findFirstCompletelyVisibleItemPosition();
                if(findFirstCompletelyVisibleItemPosition > 1){
                    ivScrollTop.setVisibility(View.VISIBLE);
                }else{
                    ivScrollTop.setVisibility(View.GONE);
                }
            }
        });

        // The ids onClick switches on belong to these views, ivScrollTop included.
        setClickListeners(new View[]{rlHeader, llOrder, tvWaitforpay, tvWaitforship,
                tvMyCollection1, tvShipped, tvRefundSale, tvMyIntegral1, tvMyFootmark1, rlNewsNext, ivVip,
                tvFootprint, tvFootprint1, tvMyCollection, tvMyFootmark, tvBill, tvMyIntegral, imgAd, tvVipBtn,ivScrollTop});
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                UserGoodsLike entity = (UserGoodsLike) adapter.getItem(position);

                assert entity != null;

                ForwardModule forward = entity.getForward();
                // The item's ForwardModule supplies both the web flag and the target passed on.
                SecondForwardHelper.forward(getContext(), forward.getForwardWeb(), forward.getForwardUrl(), null);

            }
        });
    }

    private void addHeaderView() {
        // Inflated with no parent, so the root's layout_ attributes are not applied from a parent.
        View headerView = LayoutInflater.from(getContext()).inflate(R.layout.user_header_layout, null);
        // Adding the header shifts every goods item down by one adapter position.
        adapter.addHeaderView(headerView);

        rlHeader = (RelativeLayout) headerView.findViewById(R.id.layout_header);
        ivVip = (ImageView) headerView.findViewById(R.id.iv_vip);
        llOrder = (LinearLayout) headerView.findViewById(R.id.layout_my_order);
        cvHeaderView = (CircleImageView) headerView.findViewById(R.id.cv_header_view);
        tvUserName = (CustomTextView) headerView.findViewById(R.id.tv_user_name);
        tvWaitforpay = (TextView) headerView.findViewById(R.id.tv_waitforpay);
        tvWaitforpayDot = (TextView) headerView.findViewById(R.id.tv_waitforpay_dot);
        tvWaitforship = (TextView) headerView.findViewById(R.id.tv_waitforship);
        tvWaitforshipDot = (TextView) headerView.findViewById(R.id.tv_waitforship_dot);
        tvShipped = (TextView) headerView.findViewById(R.id.tv_shipped);
        tvShippedDot = (TextView) headerView.findViewById(R.id.tv_shipped_dot);
        tvRefundSale = (TextView) headerView.findViewById(R.id.tv_refund_sale);
        tvRefundSaleDot = (TextView) headerView.findViewById(R.id.tv_refund_sale_dot);
        tvBill = (TextView) headerView.findViewById(R.id.tv_bill);
        tvBillDot = (TextView) headerView.findViewById(R.id.tv_bill_dot);

        // Grid for the service entries, filled once by addGridItemView.
        bottomRecyclerView = (CustomRecyclerView) headerView.findViewById(R.id.recyclerView);
        tvMyIntegral = (TextView) headerView.findViewById(R.id.tv_my_integral);
        tvMyIntegral1 = (TextView) headerView.findViewById(R.id.tv_my_integral1);
        tvVipRemind = (CustomTextView) headerView.findViewById(R.id.tv_vip_remind);
        tvMyCollection = (TextView) headerView.findViewById(R.id.tv_my_collection);
        tvMyCollection1 = (TextView) headerView.findViewById(R.id.tv_my_collection1);
        tvMyFootmark = (TextView) headerView.findViewById(R.id.tv_my_footmark);
        tvMyFootmark1 = (TextView) headerView.findViewById(R.id.tv_my_footmark1);
        imgAd = (ImageView) headerView.findViewById(R.id.img_ad);
        llAdLine = headerView.findViewById(R.id.ll_ad_line);

        tvFootprint = (TextView) headerView.findViewById(R.id.tv_footprint2);
        tvFootprint1 = (TextView) headerView.findViewById(R.id.tv_footprint1);

        tvVipBtn = (TextView) headerView.findViewById(R.id.tv_vip_btn);
        rlNewsNext = (RelativeLayout) headerView.findViewById(R.id.rl_news_next);

        tvNewsName = (TextView) headerView.findViewById(R.id.tv_news_name);
        tvNewsNum = (TextView) headerView.findViewById(R.id.tv_news_num);
        ivNewsPic = (ImageView) headerView.findViewById(R.id.iv_news_pic);
        tvYouLike= (TextView) headerView.findViewById(R.id.tv_you_like);

    }

    /**
     * Three independent requests; their results arrive through onSuccess/onFailed in whatever
     * order they finish.
     */
    private void request() {
        if (user != null) {
            user.requestOrderCount();
            user.requestGetUserAd();
            user.requestUserInfo();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so counts, ad and login state are fetched again after returning
        // from another screen.
        request();
    }

    /**
     * Posts pageNo and pageSize as strings to IDs.M_USER_INFO_LIKE; a refresh replaces the list,
     * otherwise the result is appended.
     */
    public void requestBottomGoodsList(final boolean isRefresh) {
        if(isRefresh){
            page = 1;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("pageNo", page + "");
        // Fixed page size of 10 items.
        map.put("pageSize", "10");
        HttpUtil.postObj(IDs.M_USER_INFO_LIKE, map, new BaseResponse<List<UserGoodsLike>>() {
            @Override
            public void success(List<UserGoodsLike> data) {
                refreshView.finishLoadMore();
                // Advances on every success, including an empty page, so the next load-more asks
                // for the following page.
                page++;

                if(isRefresh){
                    // On a refresh, a null or empty result only hides the title; the adapter keeps
                    // the items it already had.
                    if(data != null && data.size() > 0){
                        tvYouLike.setVisibility(View.VISIBLE);
                        adapter.setNewData(data);
                    }else {
                        tvYouLike.setVisibility(View.GONE);
                    }
                }else {
                    // A load-more always shows the title and appends the result to the existing
                    // items.
                    tvYouLike.setVisibility(View.VISIBLE);
                    adapter.addData(data);
                }

            }
            @Override
            public void failure(int statusCode, String message, Throwable e) {
                super.failure(statusCode, message, e);
                refreshView.finishLoadMore();
                // When getData() returns null, the footer switches to its no-more-data state;
                // otherwise it only stops loading.
                List<UserGoodsLike> data = getData();
                if(data == null){
                    refreshView.finishLoadMoreWithNoMoreData();
                }
            }

        });

    }

    @Override
    public void onSuccess(MUser.UserJsonDataType type, final Object t) {
        // Results can arrive after onDestroyView, when the views these methods touch are no longer
        // valid.
        if (viewDestroyed) {
            return;
        }
        // Hides the progress dialog shown in initData, whichever request answers.
        DialogTools.instance().hideProgressDialog();
        // The type decides which class t is cast to.
        switch (type) {
            //更新个人信息
            case UserCenterInfo:
                updateUserInfo((UserCenterInfo) t);
                break;
            //订单个数
            case UserOrder:
                setBadgeText((UserOrder) t);
                break;
            case AddPop:
                updateAdInfo((AdPopEntity) t);
                break;
            case BottomGridItemList:
                addGridItemView(t);
                break;
        }
    }

    @Override
    public void onFailed(MUser.UserJsonDataType type, String des) {
        DialogTools.instance().hideProgressDialog();
        // Error text is shown only in debug builds and only when it is not empty.
        if (!Utils.isNull(des) && AppGlobal.getInstance().isDebug()) {
            CustomToast.toastShort(des);
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result for request code 10003 reloads the liked-goods list from page 1.
        if (10003 == requestCode) {
            //刷新推荐商品列表
            requestBottomGoodsList(true);
        }
    }

    /**
     * 添加网格图
     */
    private void addGridItemView(Object t) {


        // The manager is set before the empty check, so the grid has four columns even when no
        // adapter is attached.
        bottomRecyclerView.setLayoutManager(new RecyclerGridLayoutManager(getContext(), 4));

        List<UserBottomGridEntity> moduleList = (List<UserBottomGridEntity>) t;

        // A null or empty list leaves the grid without an adapter, so it shows nothing.
        if (moduleList == null || moduleList.size() == 0) {
            return;
        }

        UserBottomAdapter bottomAdapter = new UserBottomAdapter();
        bottomAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                UserBottomGridEntity entity = (UserBottomGridEntity) adapter.getItem(position);

                assert entity != null;

                String type = entity.getType();
                // Type codes: "1" opens the entity url in a web page, "2" the bill list, "3"
                // address management, "4" the CSUtilFactory service page, "5" settings, "6" a
                // share, "7" feedback; 2, 3 and 7 require login, and other codes do nothing.
                switch (type) {
                    case "1":
                        ActManager.instance().forwardHaitaoWebActivity(MineFragment.this.getActivity(), entity.getUrl(), entity.getTitle(), null);
                        break;
                    case "2":
                        if (AppGlobal.getInstance().isLogin()) {
                            //查看全部账单
                            Intent intent = new Intent(MineFragment.this.getActivity(),
                                    MyOrderListActivity.class);
                            intent.putExtra("type", MOrders.OrderType.AllBill);
                            ActManager.instance().forwardActivity(MineFragment.this.getActivity(), intent);
                        }else {
                            OneLoginUtils.getInstance().checkJiYanLogin(MineFragment.this.getActivity());
                        }
                        break;
                    case "3":
                        if (AppGlobal.getInstance().isLogin()) {
                            ActManager.instance().forwardActivity(MineFragment.this.getActivity(), AddressManagerActivity.class);
                        }else {
                            OneLoginUtils.getInstance().checkJiYanLogin(MineFragment.this.getActivity());
                        }
                        break;
                    case "4":
                        // The page label passed here names the screen the service page was opened
                        // from.
                        CSUtilFactory.getUtil().setPageParams(null, "个人中心", null);
                        CSUtilFactory.getUtil().start(MineFragment.this.getActivity());
                        break;
                    case "5":
                        ActManager.instance().forwardActivity(MineFragment.this.getActivity(), SettingActivity.class);

                        break;
                    case "6":
                        // Share content is fixed text and a fixed link rather than data from the
                        // entity.
                        ShareModel model = new ShareModel();
                        model.setUrl("http://a.app.qq.com/o/simple.jsp?pkgname=com.seldafen.haitao");
                        model.setTitle("环球优选:一站式官网海淘代购服务平台");
                        model.setSubtitle("发现全球好物");
                        ThirdShareHelper.share(MineFragment.this.getActivity(), model);
                        break;
                    case "7":
                        if (AppGlobal.getInstance().isLogin()) {
                            //意见反馈
                            ActManager.instance().forwardActivity(MineFragment.this.getActivity(), SuggestionActivity.class);
                        }else {
                            OneLoginUtils.getInstance().checkJiYanLogin(MineFragment.this.getActivity());
                        }
                        break;
                    default:
                        break;
                }
            }
        });
        bottomRecyclerView.setAdapter(bottomAdapter);
        // Data goes in after the adapter is attached; each call builds a new adapter and listener.
        bottomAdapter.setNewData(moduleList);
    }

    /**
     * 更新个人信息
     */
    private void updateUserInfo(UserCenterInfo info) {

        // A null result leaves the header as it was and keeps the previous userCenterInfo.
        if (info == null) {
            return;
        }

        // Kept for the later clicks on the VIP button and VIP image.
        userCenterInfo = info;

        // The VIP image shows only when popAd exists and its image string is not empty; otherwise
        // it is hidden.
        if (info.getPopAd() != null) {
            if (!Utils.isNull(info.getPopAd().getImage())) {
                ivVip.setVisibility(View.VISIBLE);
                Glide.with(getContext()).load(info.getPopAd().getImage()).into(ivVip);
            } else {
                ivVip.setVisibility(View.GONE);
            }
        }else {
            ivVip.setVisibility(View.GONE);
        }

        // The login flag, not the content of info, decides which branch fills the header.
        if (AppGlobal.getInstance().isLogin()) {

            //用户名
            tvUserName.setCustomText(Utils.getString(info.getTitle()));

            //头像
            if (!Utils.isNull(info.getImage())) {
                String portrait = info.getImage();
                if (portrait.startsWith("http:") || portrait.startsWith("https:")) {
                } else {
                    portrait = "https:" + portrait;
                }
                // Loaded with the application context; the target checks that cvHeaderView is
                // still set, and a failed load leaves the previous image.
                Glide.with(AppGlobal.getInstance())
                        .load(portrait)
                        .into(new SimpleTarget<GlideDrawable>() {
                            @Override
                            public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                                if (cvHeaderView != null) {
                                    cvHeaderView.setImageDrawable(resource.getCurrent());
                                }
                            }

                            @Override
                            public void onLoadFailed(Exception e, Drawable errorDrawable) {

                            }
                        });
            }else {
                // Logged in with no image, the default cow icon is used.
                cvHeaderView.setImageResource(R.mipmap.icon_me_cattle_cow);
            }

            tvVipRemind.setVisibility(View.VISIBLE);
            // isVip is compared as a string, so only a value that prints as "1" counts as VIP.
            if (Utils.getString(info.getIsVip() + "").equals("1")) {
                tvVipRemind.setTextColor(Color.parseColor("#b58a4b"));
                tvVipRemind.setText("VIP");
                tvVipRemind.setBackgroundResource(R.drawable.shape_rect_yellow);
            } else {
                tvVipRemind.setTextColor(Color.parseColor("#777777"));
                tvVipRemind.setText("非VIP");
                tvVipRemind.setBackgroundResource(R.drawable.shape_rect_666);
            }

            tvMyCollection.setText(Utils.getString(info.getCollectCount() + ""));
            // Counts above 9999 are capped on screen: 12000 shows "9999+", 9999 shows "9999".
            if(info.getTraceCount() > 9999){
                tvFootprint.setText("9999+");
            }else {
                tvFootprint.setText(Utils.getString(info.getTraceCount() + ""));
            }
            if(info.getPoint() > 9999){
                tvMyIntegral.setText("9999+");
            }else {
                tvMyIntegral.setText(Utils.getString(info.getPoint() + ""));
            }
            // No cap here, unlike trace count and points.
            tvMyFootmark.setText(Utils.getString(info.getCartCount() + ""));
        } else {
            // Logged out: the four counters read "--", the badges hide and the default avatar
            // returns.
            clearNum();
            tvVipRemind.setVisibility(View.GONE);
            tvUserName.setCustomText("登录/注册");
            cvHeaderView.setImageResource(R.mipmap.icon_me_cattle_cow);
            // Removes any compound drawable from the name view.
            tvUserName.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            hideAllBadgeView();
        }
    }

    /**
     * 更新广告信息
     */
    private void updateAdInfo(AdPopEntity info) {
        // Only the "four" slot of the ad response is used; with no image the ad and its divider
        // line are hidden.
        MPopEntity mPopEntity = info.getFour();
        if (mPopEntity != null && !TextUtils.isEmpty(mPopEntity.getImage())) {
            llAdLine.setVisibility(View.VISIBLE);
            imgAd.setVisibility(View.VISIBLE);
            // onClick reads this tag for the ad's forward target.
            imgAd.setTag(mPopEntity);

            Glide.with(imgAd.getContext())
                    .load(mPopEntity.getImage())
                    .asBitmap()
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                            ViewGroup.LayoutParams params = imgAd.getLayoutParams();
                            // Height keeps the bitmap's aspect ratio across the width from
                            // AppConfig.getWidth(); for example a 750x300 bitmap with width 1080
                            // gives 1.0*300/750*1080 = 432. The 1.0 forces double division, which
                            // would otherwise truncate 300/750 to 0.
                            params.height = (int) (1.0 * resource.getHeight() / resource.getWidth() * AppConfig.getWidth());
                            imgAd.setImageBitmap(resource);
                        }
                    });

        } else {
            // Hiding both views collapses the ad area entirely.
            imgAd.setVisibility(View.GONE);
            llAdLine.setVisibility(View.GONE);
        }

    }

    private void setBadgeText(UserOrder order) {
        // A null result leaves the badges and news row unchanged.
        if (order == null) {
            return;
        }

        // Counts become strings here so showOrHide can handle every badge the same way.
        showOrHide(tvWaitforpayDot, order.getWaitPayCount() + "");
        showOrHide(tvWaitforshipDot, order.getWaitShippingCount() + "");
        showOrHide(tvShippedDot, order.getShippingCount() + "");
        showOrHide(tvRefundSaleDot, order.getAfterSaleCount() + "");
        showOrHide(tvBillDot, order.getGroupBuyCount() + "");

        // The news row takes its icon, title and mark from the order response's news module.
        HttpUtil.getImage(order.getNewsModule().getIcon(), ivNewsPic, 0);
        tvNewsName.setText(Utils.getString(order.getNewsModule().getTitle()));
        tvNewsNum.setText(Utils.getString(order.getNewsModule().getMark()));
    }

    /**
     * Hides the badge for empty text or counts of zero or less, and shows "99+" above 99; "7"
     * shows 7, "150" shows 99+. The text must parse as an int, since Integer.parseInt throws
     * NumberFormatException otherwise.
     */
    private void showOrHide(TextView tv, String text) {
        if (TextUtils.isEmpty(text)) {
            tv.setVisibility(View.GONE);
            return;
        }
        int count = Integer.parseInt(text);
        if (count <= 0) {
            tv.setVisibility(View.GONE);
        } else {
            tv.setVisibility(View.VISIBLE);
            tv.setText("" + (count > 99 ? "99+" : text));
        }
    }

    /**
     * Used for the wait-pay, wait-ship, shipped and refund shortcuts; opens Second99959Activity
     * with the order type as the "type" extra.
     */
    private void forwardOrder(MOrders.OrderType type) {
        Intent intent = new Intent(getActivity(),
                Second99959Activity.class);
        intent.putExtra("type", type);
        ActManager.instance().forwardActivity(getActivity(), intent);
    }

    /**
     * Used for the all-orders row and the bill shortcut; opens MyOrderListActivity with the same
     * "type" extra.
     */
    private void forwardMyOrder(MOrders.OrderType type) {
        Intent intent = new Intent(getActivity(),
                MyOrderListActivity.class);
        intent.putExtra("type", type);
        ActManager.instance().forwardActivity(getActivity(), intent);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registration in iniEvent.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Placeholder shown for the four counters while logged out.
     */
    private void clearNum() {
        List<TextView> list = new ArrayList<>();
        list.add(tvFootprint);
        list.add(tvMyCollection);
        list.add(tvMyIntegral);
        list.add(tvMyFootmark);

        for (TextView textView : list) {
            textView.setText("--");
        }
    }

    /**
     * Hides every order badge, used when logged out.
     */
    private void hideAllBadgeView() {
        List<TextView> textViewList = new ArrayList<>();
        textViewList.add(tvWaitforpayDot);
        textViewList.add(tvWaitforshipDot);
        textViewList.add(tvShippedDot);
        textViewList.add(tvRefundSaleDot);
        textViewList.add(tvBillDot);
        for (TextView tv : textViewList) {
            tv.setVisibility(View.GONE);
        }
    }

    //登录状态变化后，刷新数据
    @Subscribe
    public void onEventMainThread(String event) {
        // Only the "login_status" event reloads the goods list from page 1; the header itself is
        // refreshed by onResume.
        if (TextUtils.equals("login_status", event)) {
            requestBottomGoodsList(true);
        }
    }


    @Override
    public void onClick(View v) {
        // Every branch needs an activity to start screens or run the login check, so clicks are
        // ignored without one.
        if (getActivity() == null) {
            return;
        }
        // Each login-gated branch runs checkJiYanLogin instead of navigating when logged out;
        // unknown ids go to the base class.
        switch (v.getId()) {
            //跳转我的订单
            case R.id.layout_my_order:
                if (AppGlobal.getInstance().isLogin()) {
                    forwardMyOrder(MOrders.OrderType.All);
                }else {
                    OneLoginUtils.getInstance().checkJiYanLogin(getActivity());
                }
                break;
            //跳转编辑个人信息界面
            case R.id.layout_header:
                if (AppGlobal.getInstance().isLogin()) {
                    ActManager.instance().forwardActivity(getActivity(), UserEditActivity.class);
                }else {
                    OneLoginUtils.getInstance().checkJiYanLogin(getActivity());
                }
                break;
            case R.id.tv_waitforpay:
                if (AppGlobal.getInstance().isLogin()) {
                    forwardOrder(MOrders.OrderType.WaitPay);
                }else {
                    OneLoginUtils.getInstance().checkJiYanLogin(getActivity());
                }
                break;
            case R.id.tv_waitforship:
                if (AppGlobal.getInstance().isLogin()) {
                    forwardOrder(MOrders.OrderType.WaitShip);
                }else {
                    OneLoginUtils.getInstance().checkJiYanLogin(getActivity());
                }
                break;
            //已发货
            case R.id.tv_shipped:
                if (AppGlobal.getInstance().isLogin()) {
                    forwardOrder(MOrders.OrderType.AlreadyShip);
                }else {
                    OneLoginUtils.getInstance().checkJiYanLogin(getActivity());
                }
                break;
            //退款售后
            case R.id.tv_refund_sale:
                if (AppGlobal.getInstance().isLogin()) {
                    forwardOrder(MOrders.OrderType.RefundSale);
                }else {
                    OneLoginUtils.getInstance().checkJiYanLogin(getActivity());
                }
                break;

            case R.id.tv_bill:
                //跳转我的订单
                if (AppGlobal.getInstance().isLogin()) {
                    forwardMyOrder(MOrders.OrderType.AllBill);
                }else {
                    OneLoginUtils.getInstance().checkJiYanLogin(getActivity());
                }
                break;
            case R.id.tv_my_integral1:
            // Both integral views lead to the same web page.
            case R.id.tv_my_integral:
                if (AppGlobal.getInstance().isLogin()) {
                    //积分中心
                    ActManager.instance().forwardHaitaoWebActivity(getActivity(), IDs.M_INTEGRAL_CENTER, null, null);
                }else {
                    OneLoginUtils.getInstance().checkJiYanLogin(getActivity());
                }
                break;

            case R.id.tv_my_footmark1:
            // Both views open the shop cart, not footprints.
            case R.id.tv_my_footmark:
                if (AppGlobal.getInstance().isLogin()) {
                    //跳转购物车
                    Intent intent = new Intent(getActivity(),
                            ShopCartActivity.class);
                    ActManager.instance().forwardActivity(getActivity(), intent);
                }else {
                    OneLoginUtils.getInstance().checkJiYanLogin(getActivity());
                }
                break;
            case R.id.tv_my_collection:
            // Both collection views open the collection screen.
            case R.id.tv_my_collection1:
                //跳转我的收藏
                if (AppGlobal.getInstance().isLogin()) {
                    ActManager.instance().forwardActivity(getActivity(), CollectionActivity.class);
                }else {
                    OneLoginUtils.getInstance().checkJiYanLogin(getActivity());
                }
                break;
            case R.id.tv_footprint1:
            // Both footprint views open the footprint screen.
            case R.id.tv_footprint2:
                if (AppGlobal.getInstance().isLogin()) {
                    //跳转我的足迹
                    Intent footprintIntent = new Intent(getActivity(), FootprintActivity.class);
                    ActManager.instance().forwardActivity(getActivity(), footprintIntent);
                }else {
                    OneLoginUtils.getInstance().checkJiYanLogin(getActivity());
                }

                break;
            case R.id.img_ad:
                // The tag is set only after an ad with an image has arrived, so earlier clicks do
                // nothing.
                Object tag = v.getTag();
                if(tag != null && tag instanceof MPopEntity){
                    MPopEntity mPopEntity = (MPopEntity) tag;
                    String forwardWeb = mPopEntity.getForwardWeb();
                    MHomeForwardEntity forwardUrl = mPopEntity.getForwardUrl();
                    SecondForwardHelper.forward(getActivity(), forwardWeb, forwardUrl, null);
                }
                break;
            case R.id.tv_vip_btn:
                // Does nothing until user info has loaded and carries a forward module.
                if(userCenterInfo != null){
                    ForwardModule forward = userCenterInfo.getForward();
                    if(forward != null){
                        SecondForwardHelper.forward(getActivity(), forward.getForwardWeb(), forward.getForwardUrl(), null);
                    }
                }
                break;
            case R.id.rl_news_next:
                if (AppGlobal.getInstance().isLogin()) {
                    ActManager.instance().forwardActivity(getActivity(), MyChatActivity.class);
                }else {
                    OneLoginUtils.getInstance().checkJiYanLogin(getActivity());
                }
                break;
            case R.id.iv_vip:
                // Uses the same popAd that decided whether this image is visible.
                if(userCenterInfo != null){
                    UserCenterInfo.PopAdBean popAd = userCenterInfo.getPopAd();
                    if(popAd != null){
                        SecondForwardHelper.forward(getActivity(), popAd.getForwardWeb(), popAd.getForwardUrl(), null);
                    }
                }
                break;
            case R.id.iv_scroll_top:
                // Position 0 is the header, so this scrolls back to the very top.
                goodsRecyclerView.smoothScrollToPosition(0);
                break;
            default:
                super.onClick(v);
                break;
        }
    }
}
