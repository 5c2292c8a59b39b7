/*
 * Bottom action bar of the product detail screen. It inflates the cart, favourite,
 * customer-service and purchase buttons, and sends each tap through a login check and then into
 * the cart, favourite toggle, buy-now, add-to-cart, single-purchase or group-purchase flow.
 * Product, SKU, postage and image choices are not held here: they are read from the shared
 * ProductDataHelper singleton, so setBottomButton and the purchase flows depend on that helper
 * already holding the loaded product. Purchase flows open a SelectSkuPopup whose confirm callback
 * sends either a buy request through MWebView or an add-to-cart request through MProductDetail,
 * and MProductDetail reports back to this view as its listener. The type field only picks which
 * analytics event IDs are reported.
 */
package com.seldafen.haitao.act.product.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.seldafen.haitao.R;
import com.seldafen.haitao.act.order.OrderConfirmActivity;
import com.seldafen.haitao.act.product.helper.ProductDataHelper;
import com.seldafen.haitao.act.product.model.MBuyNowParam;
import com.seldafen.haitao.act.product.model.MJoin2CartParam;
import com.seldafen.haitao.act.product.model.MProductDetail;
import com.seldafen.haitao.act.product.model.MProductDetailResp;
import com.seldafen.haitao.act.product.model.entity.MProductSizeInfoEntity;
import com.seldafen.haitao.act.product.model.entity.PostageListEntity;
import com.seldafen.haitao.act.product.model.entity.PropertyListEntity;
import com.seldafen.haitao.act.product.model.entity.SkuListEntity;
import com.seldafen.haitao.act.user.login.ActLogin;
import com.seldafen.haitao.act.user.login.ActMobileLogin;
import com.seldafen.haitao.act.user.model.MUserInfo;
import com.seldafen.haitao.act.user.model.MVipInfo;
import com.seldafen.haitao.act.web.model.MWebView;
import com.seldafen.haitao.customService.CSUtilFactory;
import com.seldafen.haitao.frame.act.ActManager;
import com.seldafen.haitao.frame.app.AppGlobal;
import com.seldafen.haitao.frame.dialog.CustomBuyVipDialog;
import com.seldafen.haitao.frame.dialog.DialogTools;
import com.seldafen.haitao.frame.tools.PreferencesService;
import com.seldafen.haitao.frame.view.badger.BadgeView;
import com.seldafen.haitao.frame.view.text.CustomTextView;
import com.seldafen.haitao.frame.view.toast.CustomToast;
import com.seldafen.haitao.mvp.BaseResponse;
import com.seldafen.haitao.net.IDs;
import com.seldafen.haitao.net.request.HttpUtil;
import com.seldafen.haitao.net.request.IResponseListener;
import com.seldafen.haitao.tab.golbalwebsite.model.MShoppingCartData;
import com.seldafen.haitao.util.Utils;
import com.seldafen.haitao.util.statics.STEventIDs;

import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 商品详情底部按钮
 */
public class CVProductBottomButtonView extends LinearLayout implements MProductDetail.IProductDetailListener {
    /**
     * 购物车
     */
    private CustomTextView tvShopingCart;
    /**
     * 徽标
     */
    private BadgeView cartCountBadge;
    /**
     * 收藏
     */
    private CustomTextView tvCollect;
    /**
     * 是否已收藏
     */
    private boolean isCollect;
    /**
     * 加入购物车
     */
    private CustomTextView tvJoin2cart;
    /**
     * 立即购买
     */
    private CustomTextView tvBuyNow;
    /**
     * 单独购买
     */
    private LinearLayout singleBuyLayout;
    /**
     * 单独购买价格
     */
    private CustomTextView tvSinglePrice;
    /**
     * 拼团购买
     */
    private LinearLayout groupBuyLayout;
    /**
     * 拼团购买价格
     */
    private CustomTextView tvGroupPrice;
    /**
     * 不支持购买提示
     */
    private CustomTextView tvNotSupport;

    /**
     * Third-party intro popup. showThirdPartyPopWindow builds a new one only when it is absent or
     * no longer showing, so repeated taps never stack a second one.
     */
    private ThirdPartyIntroPopup thirdPartyIntroPopup = null;

    /**
     * Value 0 selects one set of analytics event IDs and any other value selects the alternate
     * set. It is set through setType and consulted only when choosing events.
     */
    private int type = 0;

    /**
     * 规格选择监听
     */
    private SelectSkuPopup.ISelectSKUListener selectSkuListener;

    /**
     * Optional layout supplied by the host. setBottomButton hides it when the product cannot be
     * bought, and leaves it alone while it is null.
     */
    private LinearLayout llWelfare;

    public LinearLayout getLlWelfare() {
        return llWelfare;
    }

    public void setLlWelfare(LinearLayout llWelfare) {
        this.llWelfare = llWelfare;
    }

    /**
     * Both constructors build the child views at once, so every view field is non-null once
     * construction returns.
     */
    public CVProductBottomButtonView(Context context) {
        super(context);
        initViews(context);
    }

    public CVProductBottomButtonView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    /**
     * Creates the MProductDetail requester and registers this view as its listener before
     * inflating, so cart-count and add-to-cart results come back into this class. The layout is
     * inflated with attachToRoot true, making this LinearLayout the direct parent of the bar's
     * buttons. The badge is anchored to the cart button and stays empty until
     * onGetCartCountSuccess supplies a count.
     */
    private void initViews(Context context) {
        productDetail = new MProductDetail();
        productDetail.setListener(this);

        // Horizontal, so the inflated buttons are laid out side by side in one row.
        setOrientation(HORIZONTAL);
        LayoutInflater.from(context).inflate(R.layout.product_bottom_button_view, this, true);
        tvShopingCart = (CustomTextView) findViewById(R.id.tv_shoping_cart);
        tvJoin2cart = (CustomTextView) findViewById(R.id.tv_join2cart);// 加入购物车
        tvCollect = (CustomTextView) findViewById(R.id.tv_collect);// 收藏
        tvBuyNow = (CustomTextView) findViewById(R.id.tv_buy_now);// 立即购买
        singleBuyLayout = (LinearLayout) findViewById(R.id.single_buy_layout);// 单独购买
        groupBuyLayout = (LinearLayout) findViewById(R.id.group_buy_layout);// 拼团购买
        tvNotSupport = (CustomTextView) findViewById(R.id.tv_not_support);// 不支持购买提示
        tvSinglePrice = (CustomTextView) findViewById(R.id.tv_single_price);// 单独购买价格
        tvGroupPrice = (CustomTextView) findViewById(R.id.tv_group_price);// 拼团购买价格
        cartCountBadge = new BadgeView(context, tvShopingCart);
        setOnClickEvent();
    }

    /**
     * All buttons share buttonClickListener, which branches on the view id. The customer-service
     * view is looked up here directly because no field keeps it.
     */
    private void setOnClickEvent() {
        tvShopingCart.setOnClickListener(buttonClickListener);
        tvCollect.setOnClickListener(buttonClickListener);
        tvJoin2cart.setOnClickListener(buttonClickListener);
        tvBuyNow.setOnClickListener(buttonClickListener);
        singleBuyLayout.setOnClickListener(buttonClickListener);// 单独购买
        groupBuyLayout.setOnClickListener(buttonClickListener); // 拼团购买
        findViewById(R.id.tv_customer).setOnClickListener(buttonClickListener);//客服
    }

    /**
     * 请求收藏数据
     */
    public void requsetCollectData() {
        // Queries the favourite state of the helper's current product. It sends the product id
        // with a fixed item type of 60, the same item type that changeCollectData sends.
        final MProductDetailResp productDetailResp = ProductDataHelper.instance().getmProductDetailResp();
        Map<String, Object> map = new ArrayMap<>();
        map.put("itemId", productDetailResp.getId());
        map.put("itemTypeId", String.valueOf(60));
        HttpUtil.get(IDs.M_QUERY_COLLECTION, map, new BaseResponse<Boolean>() {

            @Override
            public void success(Boolean isCollect) {
                // Only a non-null true result sets the flag. A null or false result leaves the
                // current flag as it is, and in both cases the button is restyled and re-enabled.
                if (isCollect != null && isCollect) {
                    CVProductBottomButtonView.this.isCollect = true;
                }
                setCollect();
            }

            @Override
            public void failure(int status, String msg, Throwable e) {
                // Status 40000009 or an empty message raises no toast. The button is re-enabled
                // here because setBottomButton disabled it before sending this request.
                super.failure(status, msg, e);
                if (!TextUtils.isEmpty(msg) && status != 40000009)
                    CustomToast.toastShort(msg);

                tvCollect.setEnabled(true);
            }

        });
    }

    /**
     * 设置收藏样式
     */
    private void setCollect() {
        // Applies isCollect to the favourite button: a filled or empty icon above the text, the
        // matching label, and re-enabling the button that was disabled while a request ran.
        final Drawable collectDrawable = ContextCompat.getDrawable(getContext(), isCollect ? R.drawable.hover_collection : R.drawable.icon_no_collection);
        tvCollect.setCompoundDrawablesWithIntrinsicBounds(null, collectDrawable, null, null);
        tvCollect.setText(isCollect ? "已收藏" : "收藏");
        tvCollect.setEnabled(true);
    }

    /**
     * Lets the host set the favourite state directly, with no network query.
     */
    public void setCollect(boolean collect) {
        isCollect = collect;
        setCollect();
    }


    /**
     * 改变收藏数据
     */
    private void changeCollectData() {
        // Logged-in users toggle the favourite on the server. Anyone else is sent to the password
        // or mobile login screen, depending on Utils.isPswLogin, and the button stays disabled.
        if (AppGlobal.getInstance().isLogin()) {// 是否已登录
            final MProductDetailResp productDetailResp = ProductDataHelper.instance().getmProductDetailResp();
            Map<String, String> map = new ArrayMap<>();
            if (null != productDetailResp) {
                if (!TextUtils.isEmpty(productDetailResp.getId())) {
                    map.put("itemId", productDetailResp.getId());
                }
            } else {
                map.put("itemId", "");
            }
            map.put("itemTypeId", String.valueOf(60));
            // optType is chosen from the state before the toggle. If the item is currently
            // favourited, -1 removes it; otherwise 1 adds it.
            map.put("optType", isCollect ? "-1" : "1");//取消or增加收藏

            HttpUtil.post(IDs.M_COLLECTION, Utils.json2String(map), new BaseResponse<Integer>(false, true) {
                @Override
                public void success(Integer integer) {
                    // The flag flips only after the server confirms. A failed call leaves the flag
                    // and icon unchanged and just re-enables the button.
                    isCollect = !isCollect;
                    if (isCollect) {
                        CustomToast.toastShort("收藏成功");
                    } else {
                        CustomToast.toastShort("取消收藏成功");
                    }
                    setCollect();
                }

                @Override
                public void failure(int status, String msg, Throwable e) {
                    super.failure(status, msg, e);
                    tvCollect.setEnabled(true);
                }

            });
        } else {
            // 未登录状态，去登陆
            Intent intent = Utils.isPswLogin(getContext()) ? new Intent(getContext(), ActLogin.class) : new Intent(
                    getContext(), ActMobileLogin.class);
            getContext().startActivity(intent);
        }
    }

    /**
     * Gate for every purchase path. When the helper reports that the product cannot be bought, its
     * reason is shown as a long toast and false is returned.
     */
    private boolean checkBuy() {
        if (!ProductDataHelper.instance().isCheckBuy()) {
            CustomToast.toastLong(ProductDataHelper.instance().getCheckBuyDesc());
            return false;
        }
        return true;
    }

    /**
     * 当前商品是否有sku或邮费规格
     */
    private boolean hasSkuPostage(){
        // True when detail data exists and either it carries a SKU list or the helper has postage
        // data. A null detail response yields false.
        final MProductDetailResp detailResp = ProductDataHelper.instance().getmProductDetailResp();
        return null != detailResp && (detailResp.getSkuList() != null || ProductDataHelper.instance().getPostage() != null);
    }

    /**
     * 立即购买
     */
    private void buyNow() {
        // Buy-now passes the buyable gate first, then the VIP gate. If checkVipGoods returns true,
        // a VIP purchase dialog has taken over and nothing else happens.
        if (!checkBuy()) {
            return;
        }

        if (checkVipGoods()) {
            return;
        }
        if(!hasSkuPostage()){
            requestBuy(SelectSkuPopup.SelectSkuPopType.BuyNow);
        }
        showSkuPopup(SelectSkuPopup.SelectSkuPopType.BuyNow);

    }

    /**
     * 单独购买
     */
    private void singleBuy() {
        // Same gates and order as buyNow. When the popup is confirmed, a single purchase is
        // completed as an add-to-cart request (see the SingleBuy branch in showSkuPopup).
        if (!checkBuy()) {
            return;
        }

        if (checkVipGoods()) {
            return;
        }
        if(!hasSkuPostage()){
            requestJoin2Cart();
        }

        showSkuPopup(SelectSkuPopup.SelectSkuPopType.SingleBuy);
    }

    /**
     * 拼团购买
     */
    private void groupBuy() {
        // Group purchase skips the VIP check and always goes through the specification popup,
        // whose confirm sends a group order through requestBuy.
        if (!checkBuy()) {
            return;
        }
        showSkuPopup(SelectSkuPopup.SelectSkuPopType.GroupBuy);
    }

    /**
     * Returns true only when it blocked the purchase. That happens when the product is VIP-only,
     * the detail response does not mark the user as VIP, and the cached user info has no VIP
     * record with status 1. A null detail response, a non-VIP product, or either VIP signal lets
     * the purchase continue. The dialog is created once and reused, and it is not shown again
     * while already visible.
     */
    private boolean checkVipGoods() {
        MProductDetailResp productDetailResp = ProductDataHelper.instance().getmProductDetailResp();
        if (productDetailResp == null) return false;
        if (!productDetailResp.isVipGoods()) {//不是VIP商品
            return false;
        }
        if (productDetailResp.isVip()) {
            return false;
        }
        MUserInfo mUserInfo = AppGlobal.getInstance().getUserInfo();
        if (mUserInfo != null) {
            MVipInfo vipInfo = mUserInfo.getVipDto();
            if (vipInfo != null) {
                int isVip = vipInfo.getStatus();
                if (1 == isVip) {
                    return false;
                }
            }
        }
        if (buyVipDialog == null) {
            buyVipDialog = new CustomBuyVipDialog(getContext());
        }
        if (buyVipDialog.isShowing()) {
            return true;
        }
        buyVipDialog.show();
        return true;
    }

    /**
     * Created lazily by checkVipGoods and kept for reuse on later taps.
     */
    private CustomBuyVipDialog buyVipDialog = null;


    /**
     * Sends a buy request for the currently chosen SKU and postage line. On success with an
     * MShoppingCartData result, it opens the order confirmation screen. The listener is attached
     * before any validation, so an early return leaves the MWebView unused.
     */
    private void requestBuy(final SelectSkuPopup.SelectSkuPopType popType) {
        // 立即购买请求
        if (type == 0) {
            AppGlobal.getInstance().mobOnEvent(STEventIDs.P007_04); // 选择规格上的确认购买
        } else {
            AppGlobal.getInstance().mobOnEvent(STEventIDs.P006_04);
        }
        // Reported on every buy request whatever the type, in addition to the type-specific event
        // above.
        AppGlobal.getInstance().mobOnEvent(STEventIDs.__confirm_buynow); // 选择规格上的确认购买

        MWebView mWebview = new MWebView();
        mWebview.setListener(new IResponseListener() {
            @Override
            public void onSuccess(boolean isRefresh, Object result) {
                // The progress dialog shown further down is hidden on both outcomes. The popup is
                // dismissed only on success, so after a failure the user can retry from it.
                DialogTools.instance().hideProgressDialog();

                dismissPopup();

                // Results of any other type are dropped once the dialog and popup have been
                // closed.
                if (result instanceof MShoppingCartData) {
                    // 订单确认页面
                    Intent intent = new Intent(getContext(), OrderConfirmActivity.class);
                    if (popType == SelectSkuPopup.SelectSkuPopType.GroupBuy) {// 拼团
                        intent.putExtra("isGroupBuyOrder", true);// 是否是拼团购买
                    } else {
                        intent.putExtra("isGroupBuyOrder", false);// 是否是拼团购买
                    }
                    ActManager.instance().forwardActivity(getContext(), intent);
                    // Posted as a sticky event, so a subscriber that registers after this post
                    // still receives the cart data.
                    EventBus.getDefault().postSticky(result);
                }
            }

            @Override
            public void onFailed(final String message) {
                DialogTools.instance().hideProgressDialog();
                if (!TextUtils.isEmpty(message))
                    CustomToast.toastShort(message);
            }

        });

        final MProductDetailResp productDetailResp = ProductDataHelper.instance().getmProductDetailResp();
        if (null == productDetailResp) {
            CustomToast.toastLong("数据异常,请刷新后重试");
            return;
        }

        final SkuListEntity skuListEntity = ProductDataHelper.instance().getIsChooseSkuList();
        final List<PropertyListEntity> propertyList = ProductDataHelper.instance().getPropertyListEntity();
        // A product with properties needs a chosen SKU, and without one the request is refused. A
        // product whose property list is null or empty may be bought without a SKU, in which case
        // the SKU fields below stay unset.
        if (skuListEntity == null && propertyList != null && !propertyList.isEmpty()) {
            CustomToast.toastLong("数据异常,请刷新后重试");
            return;
        }

        DialogTools.instance().showProgressDialog();
        MBuyNowParam params = new MBuyNowParam();
        params.setGoodsId(productDetailResp.getId());
        params.setProductId(productDetailResp.getProductId());
        params.setProductUrl(productDetailResp.getUrl());
        final String url = ProductDataHelper.instance().getSelectImageUrl();
        // The image picked in the specification popup takes priority; the product's main image is
        // used when none was selected.
        params.setProductImage(TextUtils.isEmpty(url) ? productDetailResp.getImage() : url);
        params.setProductCategory(productDetailResp.getCategoryName());
        params.setProductShipper(productDetailResp.getShipper());
        params.setProductTitle(productDetailResp.getTitle());
        if (skuListEntity != null) {
            params.setProductSkuId(skuListEntity.getId());
            params.setProductSkuInfo(skuListEntity.getDescr());
            params.setProductPrice(skuListEntity.getPrice());
            params.setProductPriceType(skuListEntity.getPriceUnit());
        }
        params.setSelfSupport(productDetailResp.isSelfSupport());
        params.setPlatformId(productDetailResp.getPlatformId());
        params.setPlatformName(productDetailResp.getDomain());
        params.setProductCount(productDetailResp.getProductCount());
        params.setProductWeight(productDetailResp.getWeight());
        params.setProductWeightType(productDetailResp.getWeightUnit());
        params.setProductStatus("1");
        // Group orders use the group-buy postage line and are sent with the helper's group-buy id.
        // Every other type uses the normal postage line and the haitao request.
        if (popType == SelectSkuPopup.SelectSkuPopType.GroupBuy) {// 拼团购买
            params.setLinesId(ProductDataHelper.instance().getIsCheckGroupBuyPostageLinesId());
        } else {
            params.setLinesId(ProductDataHelper.instance().getIsCheckPostageLinesId());
        }
        String json = Utils.json2String(params);
        if (popType == SelectSkuPopup.SelectSkuPopType.GroupBuy) {// 拼团购买
            mWebview.requestGroupBuyOrder(ProductDataHelper.instance().getGroupBuy().getId(), json);
        } else {
            mWebview.requestHaitao(json);
        }
    }

    /**
     * 加入购物车
     */
    private void join2Cart() {
        // Same gate order as buyNow: the buyable check, then the VIP check, before the add-to-cart
        // flow.
        if (!checkBuy()) {
            return;
        }
        if (checkVipGoods()) {
            return;
        }
        if(!hasSkuPostage()){
            requestJoin2Cart();
        }

        showSkuPopup(SelectSkuPopup.SelectSkuPopType.Join2Cart);
    }

    /**
     * 加入购物车
     */
    private void requestJoin2Cart() {
        // Builds an MJoin2CartParam from the helper's product, chosen SKU, warehouse and normal
        // postage line, and sends it through productDetail. The result arrives in onJoinSuccess or
        // onFailure. Unlike requestBuy, it carries a warehouse id but no category or status, and
        // it never uses the group-buy postage line.
        if (type == 0) {
            AppGlobal.getInstance().mobOnEvent(STEventIDs.P007_03); // 选择规格上的确认加入购物车
        } else {
            AppGlobal.getInstance().mobOnEvent(STEventIDs.P006_03);
        }
        final MProductDetailResp productDetailResp = ProductDataHelper.instance().getmProductDetailResp();
        if (null == productDetailResp) {
            CustomToast.toastLong("数据异常,请刷新后重试");
            return;
        }

        final SkuListEntity skuListEntity = ProductDataHelper.instance().getIsChooseSkuList();
        final List<PropertyListEntity> propertyList = ProductDataHelper.instance().getPropertyListEntity();
        if (skuListEntity == null && propertyList != null && !propertyList.isEmpty()) {
            CustomToast.toastLong("数据异常,请刷新后重试");
            return;
        }

        // The progress dialog opened here is closed by onJoinSuccess or onFailure, not by this
        // method.
        DialogTools.instance().showProgressDialog();
        MJoin2CartParam params = new MJoin2CartParam();
        params.setGoodsId(productDetailResp.getId());
        params.setProductId(productDetailResp.getProductId());
        params.setProductUrl(productDetailResp.getUrl());
        final String url = ProductDataHelper.instance().getSelectImageUrl();
        params.setProductImage(TextUtils.isEmpty(url) ? productDetailResp.getImage() : url);
        params.setProductShipper(productDetailResp.getShipper());
        params.setProductTitle(productDetailResp.getTitle());
        if (skuListEntity != null) {
            params.setProductSkuId(skuListEntity.getId());
            params.setProductSkuInfo(skuListEntity.getDescr());
            params.setProductPrice(skuListEntity.getPrice());
            params.setProductPriceType(skuListEntity.getPriceUnit());
        }
        params.setWarehouseId(ProductDataHelper.instance().getWarehouseId());
        params.setSelfSupport(productDetailResp.isSelfSupport());
        params.setPlatformId(productDetailResp.getPlatformId());
        params.setPlatformName(productDetailResp.getDomain());
        params.setProductCount(productDetailResp.getProductCount());
        params.setProductWeight(productDetailResp.getWeight());
        params.setProductWeightType(productDetailResp.getWeightUnit());
        params.setLinesId(ProductDataHelper.instance().getIsCheckPostageLinesId());
        productDetail.requestJoin2Cart(params);
    }

    /**
     * Network helper created in initViews with this view as its listener. It handles the
     * cart-count and add-to-cart requests.
     */
    MProductDetail productDetail;

    /**
     * Records the requested flow in the helper, then opens a new specification popup unless one is
     * already showing; in that case the call only updates the helper's popup type. The confirm
     * callback re-checks the SKU choice and then dispatches on the type the popup passes back.
     * Refresh and show/hide events are passed on to the host's listener when one is set.
     */
    public void showSkuPopup(SelectSkuPopup.SelectSkuPopType type){
        ProductDataHelper.instance().setSelectSkuPopType(type);
        if(null == selectSkuPopup || !selectSkuPopup.isShow()){
            selectSkuPopup = new SelectSkuPopup(getContext(),type,this);
            selectSkuPopup.setSelectSKUListener(new SelectSkuPopup.ISelectSKUListener() {
                @Override
                public void onConfirm(SelectSkuPopup.SelectSkuPopType type) {
                    final SkuListEntity skuListEntity = ProductDataHelper.instance().getIsChooseSkuList();
                    final List<PropertyListEntity> propertyList = ProductDataHelper.instance().getPropertyListEntity();
                    // Here a missing SKU for a product with properties is treated as sold out, and
                    // the popup stays open.
                    if (skuListEntity == null && propertyList != null && !propertyList.isEmpty()) {
                        CustomToast.toastShort("该规格已抢光");
                        return;
                    }
                    // SingleBuy is completed as an add-to-cart request and GroupBuy as a group
                    // order. Each branch reports its own events before sending.
                    switch (type) {
                        case Join2Cart:
                            requestJoin2Cart();
                            break;
                        case BuyNow:
                            requestBuy(SelectSkuPopup.SelectSkuPopType.BuyNow);
                            break;
                        case SingleBuy:
                            // 加入购物车
                            if (CVProductBottomButtonView.this.type == 0) {
                                AppGlobal.getInstance().mobOnEvent(STEventIDs.P020_08); // 选择规格上的确认加入购物车
                                AppGlobal.getInstance().mobOnEvent(STEventIDs.__try_add_cart); // 选择规格上的确认加入购物车
                            } else {
                                AppGlobal.getInstance().mobOnEvent(STEventIDs.P021_07); // 选择规格上的确认加入购物车
                            }
                            requestJoin2Cart();
                            break;
                        case GroupBuy:
                            if (CVProductBottomButtonView.this.type == 0) {
                                AppGlobal.getInstance().mobOnEvent(STEventIDs.P020_09); // 选择规格上的确认购买
                                AppGlobal.getInstance().mobOnEvent(STEventIDs.__confirm_buynow); // 选择规格上的确认购买
                            } else {
                                AppGlobal.getInstance().mobOnEvent(STEventIDs.P021_08); // 选择规格上的确认购买
                            }
                            requestBuy(SelectSkuPopup.SelectSkuPopType.GroupBuy);
                            break;
                    }
                }

                @Override
                public void onRefresh() {
                    // Passed on only when the host registered a listener through
                    // setSelectSkuListener; otherwise the event is dropped.
                    if (selectSkuListener != null) {
                        selectSkuListener.onRefresh();
                    }
                }

                @Override
                public void showOrHide(boolean show, SelectSkuPopup.SelectSkuPopType popType) {
                    if (selectSkuListener != null) {
                        selectSkuListener.showOrHide(show,popType);
                    }
                }
            });
            selectSkuPopup.show(this);
        }

    }


    /**
     * Popup currently owned by this view. dismissPopup clears it after a successful buy or
     * add-to-cart.
     */
    private SelectSkuPopup selectSkuPopup = null;

    /**
     * Dismisses and drops the popup, so the next showSkuPopup builds a fresh one.
     */
    private void dismissPopup(){
        if(null != selectSkuPopup){
            selectSkuPopup.dismiss();
            selectSkuPopup = null;
        }
    }

    /**
     * 请求数据成功之后设置按钮
     */
    public void setBottomButton() {
        // A buyable product shows either the single/group pair (for group-buy products) or the
        // add-to-cart/buy-now pair. Exactly one pair is visible and the not-supported text is
        // hidden. A product that cannot be bought hides both pairs and the welfare layout, and
        // shows the reason text instead.
        if (ProductDataHelper.instance().isCheckBuy()) {
            if (ProductDataHelper.instance().isGroupBuyProduct()) {
                singleBuyLayout.setVisibility(View.VISIBLE);
                groupBuyLayout.setVisibility(View.VISIBLE);

                // Each price comes from the checked postage entry or else the first one, as the
                // helper returns it. A null entry leaves the previous text in place. For example,
                // a total of 128 is shown as "128元".
                PostageListEntity singlePostageListEntity = ProductDataHelper.instance().getCheckedOrFirstPostage();// 单独购买
                if (singlePostageListEntity != null) {
                    tvSinglePrice.setCustomText(singlePostageListEntity.getTotal() + "元");
                }
                PostageListEntity groupBuyPostageListEntity = ProductDataHelper.instance()
                        .getCheckedOrFirstGroupBuyPostage();// 拼团购买
                if (groupBuyPostageListEntity != null) {
                    tvGroupPrice.setCustomText(groupBuyPostageListEntity.getTotal() + "元");
                }

                tvJoin2cart.setVisibility(View.GONE);
                tvBuyNow.setVisibility(View.GONE);
            } else {
                tvJoin2cart.setVisibility(View.VISIBLE);
                tvBuyNow.setVisibility(View.VISIBLE);
                singleBuyLayout.setVisibility(View.GONE);
                groupBuyLayout.setVisibility(View.GONE);

            }
            tvNotSupport.setVisibility(View.GONE);
        }
        else {
            tvJoin2cart.setVisibility(View.GONE);
            tvBuyNow.setVisibility(View.GONE);
            singleBuyLayout.setVisibility(View.GONE);
            groupBuyLayout.setVisibility(View.GONE);
            tvNotSupport.setVisibility(View.VISIBLE);
            if (llWelfare != null) {
                llWelfare.setVisibility(View.GONE);
            }

            // Falls back to a string resource when the helper gives no reason text.
            tvNotSupport.setCustomText(TextUtils.isEmpty(ProductDataHelper.instance().getCheckBuyDesc()) ?
                    getContext().getString(R.string.STR_COMMON_22) : ProductDataHelper.instance().getCheckBuyDesc());

            MProductDetailResp mProductDetailResp = ProductDataHelper.instance().getmProductDetailResp();
            // Without detail data there is no buy-help text to check, and the login-based refresh
            // at the end is skipped as well.
            if (mProductDetailResp == null)
                return;

            // When buy-help text is present, an icon is added at the end of the reason text and
            // tapping it opens the third-party intro popup. API 17 and above use the relative
            // variant so the icon follows layout direction; older versions place it on the right.
            if (!TextUtils.isEmpty(ProductDataHelper.instance().getmProductDetailResp().getBuyHelp())) {
                // 设置第三方类型详情信息
                if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    tvNotSupport.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, ContextCompat
                            .getDrawable(getContext(), R.mipmap.third_party_introduce), null);
                } else {
                    tvNotSupport.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat
                            .getDrawable(getContext(), R.mipmap.third_party_introduce), null);
                }
                tvNotSupport.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showThirdPartyPopWindow();
                    }
                });
            }
        }

        // For logged-in users, both buyable and non-buyable products reach this point, unless the
        // early return above fired. The cart badge is refreshed, and the favourite button stays
        // disabled until requsetCollectData answers.
        final PreferencesService preferencesService = new PreferencesService(AppGlobal.getInstance().getContext());
        if (preferencesService.isLogin(preferencesService.getUserId())) {
            // 刷新购物车
            productDetail.requestCartCount();
            // 刷新商品收藏
            tvCollect.setEnabled(false);
            requsetCollectData();
        }
    }

    /**
     * Resets the bar to the default add-to-cart/buy-now layout. Prices, badge and favourite state
     * are left unchanged.
     */
    public void init() {
        tvJoin2cart.setVisibility(View.VISIBLE);
        tvBuyNow.setVisibility(View.VISIBLE);
        singleBuyLayout.setVisibility(View.GONE);
        groupBuyLayout.setVisibility(View.GONE);
        tvNotSupport.setVisibility(View.GONE);
    }

    /**
     * 成功获取购物车数量
     *
     * @param count 数量
     */
    @Override
    public void onGetCartCountSuccess(String count) {
        if (cartCountBadge != null)
            showBadgeView(count);
    }

    @Override
    public void onJoinSuccess(MJoin2CartParam params) {
        Map<String, String> map = new ArrayMap<>();
        map.put("item", params.getProductTitle());
        map.put("amount", params.getProductPrice());
        AppGlobal.getInstance().mobOnEvent(STEventIDs.__add_cart, map);
        DialogTools.instance().hideProgressDialog();
        dismissPopup();
        CustomToast.toastLong(R.string.STR_PRODUCT_20);

        // 刷新加购物车数量
        productDetail.requestCartCount();
    }

    /**
     * This callback and onSuccess below are required by the listener interface but do nothing in
     * this view.
     */
    @Override
    public void onGetSizeInfoSuccess(MProductSizeInfoEntity data) {

    }

    @Override
    public void onSuccess(MProductDetailResp result) {

    }

    @Override
    public void onFailure(int status, String msg) {
        DialogTools.instance().hideProgressDialog();
        if (!TextUtils.isEmpty(msg) && status != 40000009)
            CustomToast.toastShort(msg);
    }

    public void setSelectSkuListener(SelectSkuPopup.ISelectSKUListener selectSkuListener) {
        this.selectSkuListener = selectSkuListener;
    }

    /**
     * 点击监听
     */
    OnClickListener buttonClickListener = new OnClickListener() {

        @Override
        public void onClick(final View v) {
            final PreferencesService preferencesService = new PreferencesService(v.getContext());
            // Every button except customer service requires login. A logged-out tap opens the
            // password or mobile login screen and does nothing else.
            if (v.getId() != R.id.tv_customer && !preferencesService.isLogin(AppGlobal.getInstance().getUserId_2())) {// 未登录状态，去登陆
                if (Utils.isPswLogin(v.getContext())) {
                    ActManager.instance().forwardActivity(v.getContext(), ActLogin.class);
                } else {
                    ActManager.instance().forwardActivity(v.getContext(), ActMobileLogin.class);
                }
                return;
            }
            switch (v.getId()) {
                case R.id.tv_shoping_cart:
                    AppGlobal.getInstance().mobOnEvent(STEventIDs.P000_06); //进入购物车
                    AppGlobal.getInstance().mobOnEvent(STEventIDs.__cart);
                    ActManager.instance().goShoppingCart();
                    break;
                case R.id.tv_collect:
                    // Stays disabled until the toggle request answers, so repeated taps cannot
                    // send overlapping toggles.
                    tvCollect.setEnabled(false);
                    changeCollectData(); // 改变收藏数据
                    break;
                case R.id.tv_join2cart:// 加入购物车
                    // When the host has turned buttonClickable off, add-to-cart and buy-now are
                    // blocked with a loading toast. The single and group buttons do not check this
                    // flag.
                    if (!buttonClickable) {
                        CustomToast.toastShort("正在加载数据，请稍后...");
                        return;
                    }
                    if (type == 0) {
                        AppGlobal.getInstance().mobOnEvent(STEventIDs.P007_01); //加入购物车
                    } else {
                        AppGlobal.getInstance().mobOnEvent(STEventIDs.P006_01);
                    }
                    // Reported whatever the type, after the type-specific event.
                    AppGlobal.getInstance().mobOnEvent(STEventIDs.__try_add_cart);
                    join2Cart();
                    break;
                case R.id.tv_buy_now:// 立即购买
                    if (!buttonClickable) {
                        CustomToast.toastShort("正在加载数据，请稍后...");
                        return;
                    }
                    if (type == 0) {
                        AppGlobal.getInstance().mobOnEvent(STEventIDs.P007_02); //立即购买
                        AppGlobal.getInstance().mobOnEvent(STEventIDs.__buynow);
                    } else {
                        AppGlobal.getInstance().mobOnEvent(STEventIDs.P006_02);
                        AppGlobal.getInstance().mobOnEvent(STEventIDs.__buynow);
                    }
                    buyNow();
                    break;
                case R.id.single_buy_layout:// 单独购买
                    if (type == 0) {
                        AppGlobal.getInstance().mobOnEvent(STEventIDs.P020_06);
                    } else {
                        AppGlobal.getInstance().mobOnEvent(STEventIDs.P021_05);
                    }
                    singleBuy();
                    break;
                case R.id.group_buy_layout:// 拼团购买
                    if (type == 0) {
                        AppGlobal.getInstance().mobOnEvent(STEventIDs.P020_07); //拼团购买
                        AppGlobal.getInstance().mobOnEvent(STEventIDs.__buynow);
                    } else {
                        AppGlobal.getInstance().mobOnEvent(STEventIDs.P021_06); //拼团购买按钮
                    }
                    groupBuy();
                    break;
                case R.id.tv_customer:
                    CSUtilFactory.getUtil().start(v.getContext());
                    break;
                default:
                    break;
            }
        }

    };


    /**
     * 设置类型，决定上报的统计事件
     */
    public void setType(int type) {
        this.type = type;
    }

    /**
     * 设置购物车数量,若为空或者不大于0就不显示
     */
    private void showBadgeView(final String count) {
        // Empty or non-positive counts hide the badge. Counts above 99 show "99+". For example,
        // "150" shows as 99+, "7" shows as 7, and "0" hides the badge.
        if(TextUtils.isEmpty(count)){
            cartCountBadge.hide();
            return;
        }
        final int cnt = Integer.parseInt(count);
        if(cnt <= 0){
            cartCountBadge.hide();
            return;
        }
        cartCountBadge.setText("" + (cnt > 99 ? "99+" : count));
        cartCountBadge.show();
    }

    private void showThirdPartyPopWindow() {
        // A new popup is built only when the previous one is gone or no longer showing, so taps
        // while it is open do nothing.
        if (null == thirdPartyIntroPopup || !thirdPartyIntroPopup.isShow()) {
            thirdPartyIntroPopup = new ThirdPartyIntroPopup(getContext());
            thirdPartyIntroPopup.show(CVProductBottomButtonView.this);
        }
    }

    /**
     * Dismisses any specification popup still held. Unlike dismissPopup, it keeps the reference.
     */
    public void destroy() {
        if(null != selectSkuPopup) {
            selectSkuPopup.dismiss();
        }
    }

    /**
     * Defaults to true. While it is false, only the add-to-cart and buy-now branches refuse to
     * act, showing a toast that data is still loading.
     */
    private boolean buttonClickable = true;

    public void setButtonClickable(boolean buttonClickable) {
        this.buttonClickable = buttonClickable;
    }
}
