/*
 * Drives the bottom action bar of a product detail screen. Depending on the entity passed to
 * setBottomButton, it shows add-to-cart and buy-now buttons, single and group-buy buttons, or a
 * not-supported label, and it tracks collection state and the cart badge. A click checks login,
 * logs analytics events, and passes checkBuy and, for some buttons, a VIP gate before a SKU popup
 * opens. Confirming the popup either sends a join-cart request through ProductDetailRequest, whose
 * results return through the listener methods here, or requests an order preview that opens the
 * order confirmation screen. setBottomButton must run first, because nearly every action returns
 * early while productEntity is null.
 */
package com.seldafen.haitao.act.product.view;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.collection.ArrayMap;
import androidx.core.content.ContextCompat;

import com.seldafen.haitao.R;
import com.seldafen.haitao.act.order.OrderConfirmActivity;
import com.seldafen.haitao.act.product.helper.ProductUtils;
import com.seldafen.haitao.act.product.model.MBuyNowParam;
import com.seldafen.haitao.act.product.model.MJoin2CartParam;
import com.seldafen.haitao.act.product.model.ProductDetailEntity;
import com.seldafen.haitao.act.product.model.ProductDetailRequest;
import com.seldafen.haitao.act.product.model.entity.GroupBuyEntity;
import com.seldafen.haitao.act.product.model.entity.PropertyListEntity;
import com.seldafen.haitao.act.product.model.entity.SkuListEntity;
import com.seldafen.haitao.act.usercenter.login.OneLoginUtils;
import com.seldafen.haitao.act.usercenter.model.MUserInfo;
import com.seldafen.haitao.act.usercenter.model.MVipInfo;
import com.seldafen.haitao.act.webview.model.MWebView;
import com.seldafen.haitao.base.ActManager;
import com.seldafen.haitao.base.AppGlobal;
import com.seldafen.haitao.customview.BadgeView;
import com.seldafen.haitao.customview.CustomTextView;
import com.seldafen.haitao.customview.CustomToast;
import com.seldafen.haitao.customview.dialog.CustomBuyVipDialog;
import com.seldafen.haitao.customview.dialog.DialogTools;
import com.seldafen.haitao.network.BaseResponse;
import com.seldafen.haitao.network.HttpUtil;
import com.seldafen.haitao.network.IDs;
import com.seldafen.haitao.network.IResponseListener;
import com.seldafen.haitao.qiyuservice.CSUtilFactory;
import com.seldafen.haitao.tab.golbalmarket.model.ConfirmOrderEntity;
import com.seldafen.haitao.util.ArgbEvaluator;
import com.seldafen.haitao.util.STEventIDs;
import com.seldafen.haitao.util.Utils;

import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 描述: 商品详情底部按钮View
 */
public class BottomButtonView extends LinearLayout implements ProductDetailRequest.IProductDetailListener {

    private CustomTextView tvShopingCart;                   //购物车
    private CustomTextView tvJoin2cart;                     //加入购物车
    private CustomTextView tvCollect;                       //收藏
    private CustomTextView tvBuyNow;                        //立即购买
    private LinearLayout singleBuyLayout;                   //单独购买布局
    private LinearLayout groupBuyLayout;                    //拼团购布局
    private CustomTextView tvNotSupport;                    //不支持购买
    private ThirdPartyIntroPopup thirdPartyIntroPopup = null;     //第三方介绍popup
    private BadgeView cartCountBadge;                       //购物车数量
    /**
     * Selects which of two analytics event ID sets a click logs: 0 picks the P007/P020 family and
     * any other value the P006/P021 family.
     */
    private int type = 0;                                   //用来统计埋点
    /**
     * Chooses the collect icon and text in setCollect, and the optType sent by changeCollectData.
     */
    private boolean isCollect = false;
    private boolean buttonClickable = true;
    /**
     * Holds the current SKU popup; showSkuPopup replaces it only when it is not showing, and
     * dismissPopup clears it.
     */
    private SelectSkuPopup selectSkuPopup = null;
    /**
     * Supplied from outside through setSelectSkuListener; only its onRefresh is ever forwarded,
     * from the popup built in showSkuPopup.
     */
    private SelectSkuPopup.ISelectSKUListener selectSkuListener;
    /**
     * Optional dim overlay behind the SKU popup; while it is null the color animation runs but
     * paints nothing.
     */
    private ImageView ivBg;                                 // 弹出SKU的背景蒙版
    /**
     * Set only by setBottomButton; a null value makes the buy, cart and collection paths return
     * early or send empty data.
     */
    private ProductDetailEntity productEntity;
    /**
     * Created in initViews with this view as its listener, so cart-count and join-cart results
     * arrive in onGetCartCountSuccess, onJoinSuccess and onFailure.
     */
    ProductDetailRequest productRequest;


    public BottomButtonView(Context context) {
        super(context);
        // Both constructors share initViews, so either inflation path wires the same children and
        // listeners.
        initViews(context);
    }

    public BottomButtonView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    /**
     * Needed only for the dim effect; call it before the popup opens, or showOrHide finds ivBg
     * null and skips the animation.
     */
    public void setIvBg(ImageView ivBg) {
        this.ivBg = ivBg;
    }

    private void initViews(Context context) {
        // The request object is created before inflation so that setBottomButton can ask for the
        // cart count as soon as it is called.
        productRequest = new ProductDetailRequest();
        productRequest.setListener(this);
        setOrientation(LinearLayout.HORIZONTAL);
        // Inflating with attachToRoot true makes the layout's children part of this view, which
        // the findViewById calls below depend on.
        LayoutInflater.from(context).inflate(R.layout.product_bottom_button_view, this, true);
        tvShopingCart = findViewById(R.id.tv_shoping_cart);
        tvJoin2cart = findViewById(R.id.tv_join2cart);
        tvCollect = findViewById(R.id.tv_collect);
        tvBuyNow = findViewById(R.id.tv_buy_now);
        singleBuyLayout = findViewById(R.id.single_buy_layout);
        groupBuyLayout = findViewById(R.id.group_buy_layout);
        tvNotSupport = findViewById(R.id.tv_not_support);

        // The badge is anchored to the cart text view; showBadgeView later sets its text and
        // visibility.
        cartCountBadge = new BadgeView(context, tvShopingCart);

        setOnClickEvent();
    }

    /**
     * Every button shares one listener, which tells the buttons apart by view id; the
     * customer-service view is looked up here because no field keeps it.
     */
    private void setOnClickEvent() {
        tvShopingCart.setOnClickListener(clickListener);
        tvCollect.setOnClickListener(clickListener);
        tvJoin2cart.setOnClickListener(clickListener);
        tvBuyNow.setOnClickListener(clickListener);
        singleBuyLayout.setOnClickListener(clickListener);
        groupBuyLayout.setOnClickListener(clickListener);
        findViewById(R.id.tv_customer).setOnClickListener(clickListener);
    }

    /**
     * Fades the overlay between two ARGB colors over 500 ms at a linear rate, setting the overlay
     * background on every frame. For example, 0x00000000 to 0xB2000000 raises alpha from 0 to 178
     * of 255 (about 70% dark) with the RGB channels held at black.
     */
    private void updateBgColor(int colorFrom, int colorTo) {
        ValueAnimator colorAnimation = ValueAnimator.ofObject(new ArgbEvaluator(), colorFrom, colorTo);
        colorAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animator) {
                int color = (int) animator.getAnimatedValue();
                if (ivBg != null) ivBg.setBackgroundColor(color);
            }

        });
        colorAnimation.setDuration(500);
        colorAnimation.setInterpolator(new LinearInterpolator());
        colorAnimation.start();
    }


    /**
     * Asks the server whether the current product is collected. Only a true result changes
     * isCollect; false, null or a failure leaves the earlier value in place. Each outcome
     * re-enables the collect button.
     */
    public void requestCollectData() {

        if (productEntity == null) {
            return;
        }
        ArrayMap<String, Object> map = new ArrayMap<>();
        map.put("itemId", productEntity.getId());
        map.put("itemTypeId", String.valueOf(60));
        HttpUtil.get(IDs.M_QUERY_COLLECTION, map, new BaseResponse<Boolean>() {
            @Override
            public void success(Boolean result) {
                if (result != null && result)
                    isCollect = true;
                setCollect();
            }

            @Override
            public void failure(int code, String errorMsg, Throwable throwable) {
                super.failure(code, errorMsg, throwable);
                tvCollect.setEnabled(true);
            }
        });
        map.clear();
    }

    /**
     * Redraws the collect button from isCollect and re-enables it, since the click handler
     * disables it while a toggle request is pending.
     */
    private void setCollect() {
        Drawable drawable = ContextCompat.getDrawable(getContext(), isCollect ? R.mipmap.hover_collection : R.mipmap.icon_no_collection);
        tvCollect.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
        tvCollect.setText(isCollect ? "已收藏" : "收藏");
        tvCollect.setEnabled(true);
    }

    /**
     * Toggles collection: optType is "-1" when the product is already collected and "1" when it is
     * not. isCollect flips only after the server reports success. A null entity sends an empty
     * itemId, while an entity with an empty id sends no itemId key.
     */
    private void changeCollectData() {
        if (AppGlobal.getInstance().isLogin()) {
            ArrayMap<String, Object> map = new ArrayMap<>();
            if (productEntity != null) {
                if (!TextUtils.isEmpty(productEntity.getId())) {
                    map.put("itemId", productEntity.getId());
                }
            } else {
                map.put("itemId", "");
            }
            map.put("itemTypeId", String.valueOf(60));
            map.put("optType", isCollect ? "-1" : "1");
            HttpUtil.postJson(IDs.M_COLLECTION, map, new BaseResponse<Integer>(false, true) {
                @Override
                public void success(Integer result) {
                    isCollect = !isCollect;
                    if (isCollect) {
                        CustomToast.toastShort("收藏成功");
                    } else {
                        CustomToast.toastShort("取消收藏成功");
                    }
                    setCollect();
                }

                @Override
                public void failure(int code, String errorMsg, Throwable throwable) {
                    super.failure(code, errorMsg, throwable);
                    tvCollect.setEnabled(true);
                }
            });
            map.clear();
        } else {
            //如果没有登录，跳转到登录页面
            OneLoginUtils.getInstance().checkJiYanLogin(AppGlobal.getInstance().getContext());
        }
    }

    /**
     * Shared gate for every buy path: it returns false silently when no entity is set, and with a
     * long toast of the server's reason when the product cannot be bought.
     */
    private boolean checkBuy() {

        if (productEntity == null) {
            return false;
        }

        if (!productEntity.isCanBuying()) {
            CustomToast.toastLong(productEntity.getIsCanBuyingDesc());
            return false;
        }
        return true;

    }

    /**
     * Created on first use and reused, so repeated taps reuse one dialog instead of stacking new
     * ones.
     */
    private CustomBuyVipDialog buyVipDialog = null;

    /**
     * Order matters here: the general purchasability check runs first, then the VIP gate, and only
     * then does the SKU popup open in buy-now mode.
     */
    private void buyNow() {
        if (!checkBuy()) return;

        if (checkVipGoods()) return;

        showSkuPopup(SelectSkuPopup.SelectSkuPopType.BuyNow);
    }

    private void singleBuy() {
        if (!checkBuy()) return;

        if (checkVipGoods()) return;

        showSkuPopup(SelectSkuPopup.SelectSkuPopType.SingleBuy);
    }

    /**
     * Unlike the other buy paths, group buy skips the VIP gate and goes straight to the SKU popup
     * after checkBuy.
     */
    private void groupBuy() {
        if (!checkBuy()) return;

        showSkuPopup(SelectSkuPopup.SelectSkuPopType.GroupBuy);
    }

    /**
     * 判断是否能购买vip商品
     */
    private boolean checkVipGoods() {

        if (productEntity == null) return false;

        //如果不是会员商品 ，就返回false 继续购买
        if (!productEntity.isVipGoods()) return false;

        //如果已经是vip 返回 false 继续购买
        if (productEntity.isVip()) return false;

        MUserInfo entity = AppGlobal.getInstance().getUserInfo();

        //如果用户信息已经拿到，并且用户现在已经是vip会员,继续购买
        if (entity != null) {
            MVipInfo vipDto = entity.getVipDto();
            if (vipDto != null) {
                if (1 == vipDto.getStatus()) return false;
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

    private void join2Cart() {
        if (!checkBuy()) return;

        if (checkVipGoods()) return;

        showSkuPopup(SelectSkuPopup.SelectSkuPopType.Join2Cart);
    }

    /**
     * Every button except customer service first requires login; a logged-out tap opens the login
     * flow and does nothing else.
     */
    OnClickListener clickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() != R.id.tv_customer && !AppGlobal.getInstance().isLogin()) {
                //如果没有登录，跳转到登录页面
                OneLoginUtils.getInstance().checkJiYanLogin(AppGlobal.getInstance().getContext());
                return;
            }

            switch (v.getId()) {
                case R.id.tv_shoping_cart:
                    AppGlobal.getInstance().mobOnEvent(STEventIDs.P000_06);
                    AppGlobal.getInstance().mobOnEvent(STEventIDs.__cart);
                    ActManager.instance().goShoppingCart();
                    break;
                case R.id.tv_collect:
                    // Disabled before the request so that fast repeated taps cannot send
                    // overlapping toggles; setCollect or the failure callback re-enables it.
                    tvCollect.setEnabled(false);
                    changeCollectData();
                    break;
                case R.id.tv_join2cart:
                    // type only chooses which event ID is logged; the action that follows is the
                    // same either way.
                    if (type == 0) {
                        AppGlobal.getInstance().mobOnEvent(STEventIDs.P007_01);
                    } else {
                        AppGlobal.getInstance().mobOnEvent(STEventIDs.P006_01);
                    }
                    AppGlobal.getInstance().mobOnEvent(STEventIDs.__try_add_cart);
                    join2Cart();
                    break;

                case R.id.tv_buy_now:
                    if (type == 0) {
                        AppGlobal.getInstance().mobOnEvent(STEventIDs.P007_02);
                        AppGlobal.getInstance().mobOnEvent(STEventIDs.__buynow);
                    } else {
                        AppGlobal.getInstance().mobOnEvent(STEventIDs.P006_02);
                        AppGlobal.getInstance().mobOnEvent(STEventIDs.__buynow);
                    }
                    buyNow();
                    break;
                case R.id.single_buy_layout:
                    if (type == 0) {
                        AppGlobal.getInstance().mobOnEvent(STEventIDs.P020_06);
                    } else {
                        AppGlobal.getInstance().mobOnEvent(STEventIDs.P021_05);
                    }
                    singleBuy();
                    break;
                case R.id.group_buy_layout:
                    if (type == 0) {
                        AppGlobal.getInstance().mobOnEvent(STEventIDs.P020_07);
                        AppGlobal.getInstance().mobOnEvent(STEventIDs.__buynow);
                    } else {
                        AppGlobal.getInstance().mobOnEvent(STEventIDs.P021_06);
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
     * Sends the order-preview request for buy-now or group buy once the SKU popup is confirmed. A
     * product that does not allow buy-now stops here, with a toast only when a reason text exists.
     * A missing chosen SKU counts as an error only when the product has properties, so a product
     * without properties continues with a null SKU.
     */
    private void requestBuy(SelectSkuPopup.SelectSkuPopType popType) {

        if (productEntity == null) {
            return;
        }

        if (!productEntity.isBuyNow()) {
            if (!Utils.isNull(productEntity.getBuyNowDescr())) {
                CustomToast.toastLong(productEntity.getBuyNowDescr());
            }
            return;
        }

        SkuListEntity currentSku = ProductUtils.getIsChooseSkuList(productEntity);
        List<PropertyListEntity> propertyList = productEntity.getPropertyList();


        if (currentSku == null && propertyList != null && !propertyList.isEmpty()) {
            CustomToast.toastLong("数据异常,请刷新后重试");
            return;
        }
        //显示加载框
        DialogTools.instance().showProgressDialog();

        //创建view
        MWebView webView = new MWebView();
        //设置 回调监听
        webView.setListener(new IResponseListener() {
            @Override
            public void onSuccess(boolean isOut, Object object) {
                //关闭loading
                DialogTools.instance().hideProgressDialog();
                dismissPopup();
                // Only a ConfirmOrderEntity result opens the confirmation screen; any other
                // success object just closes the loading dialog and the popup.
                if (object instanceof ConfirmOrderEntity) {
                    Intent intent = new Intent(getContext(), OrderConfirmActivity.class);

                    if (popType == SelectSkuPopup.SelectSkuPopType.GroupBuy) {
                        intent.putExtra("isGroupBuyOrder", true);
                    } else {
                        intent.putExtra("isGroupBuyOrder", false);
                    }
                    ActManager.instance().forwardActivity(getContext(), intent);

                    //设置界面数据
                    EventBus.getDefault().postSticky(object);
                }
            }

            @Override
            public void onFailed(String errorMessage) {
                //关闭loading
                DialogTools.instance().hideProgressDialog();
                if (!TextUtils.isEmpty(errorMessage)) {
                    CustomToast.toastShort(errorMessage);
                }
            }
        });

        //设置入参
        MBuyNowParam mBuyNowParam = new MBuyNowParam().getParams(productEntity, currentSku);

        // Group buy attaches the group order id when the product has one and calls the separate
        // bill endpoint; every other type uses the plain buy-now endpoint.
        if (popType == SelectSkuPopup.SelectSkuPopType.GroupBuy) {
            GroupBuyEntity gb = productEntity.getGroupBuy();
            if (gb != null) {
                mBuyNowParam.setGroupOrderId(gb.getId());
            }
            //请求接口
            webView.requestShopDetailBillBuyNow(Utils.json2String(mBuyNowParam));
        } else {
            // 请求接口
            webView.requestShopDetailBuyNow(Utils.json2String(mBuyNowParam));
        }

    }

    /**
     * Adds the chosen SKU to the cart through productRequest. It applies the same SKU rule as
     * requestBuy, logs the add event, and shows a loading dialog that onJoinSuccess or onFailure
     * hides later.
     */
    private void requestJoin2Cart() {
        if (productEntity == null) {
            CustomToast.toastLong("数据异常,请刷新后重试");
            return;
        }

        List<PropertyListEntity> propertyList = productEntity.getPropertyList();

        SkuListEntity currentSku = ProductUtils.getIsChooseSkuList(productEntity);

        if (currentSku == null && propertyList != null && !propertyList.isEmpty()) {
            CustomToast.toastLong("数据异常,请刷新后重试");
            return;
        }

        //统计加入购物车的功能
        if (type == 0) {
            AppGlobal.getInstance().mobOnEvent(STEventIDs.P007_03);
        } else {
            AppGlobal.getInstance().mobOnEvent(STEventIDs.P006_03);
        }


        DialogTools.instance().showProgressDialog();

        MJoin2CartParam param = new MJoin2CartParam().getParams(productEntity, currentSku);
        productRequest.requestJoin2Cart(param);

    }

    /**
     * Builds a new popup only when none exists or the current one is hidden, so taps while it is
     * open are ignored. The popup is attached to the current activity from ActManager and reads
     * productEntity, so setBottomButton must have run first.
     */
    public void showSkuPopup(SelectSkuPopup.SelectSkuPopType type) {

        if (selectSkuPopup == null || !selectSkuPopup.isShow()) {
            selectSkuPopup = new SelectSkuPopup(ActManager.instance().currentActivity(), productEntity, type, this);
            selectSkuPopup.setSelectSkuListener(new SelectSkuPopup.ISelectSKUListener() {
                @Override
                public void onConfirm(SelectSkuPopup.SelectSkuPopType type) {

                    // The SKU is checked again at confirm time because the choice made in the
                    // popup decides which SKU is current; a product with properties and no
                    // matching SKU is reported as sold out.
                    SkuListEntity currentSku = ProductUtils.getIsChooseSkuList(productEntity);
                    List<PropertyListEntity> propertyList = productEntity.getPropertyList();

                    if (currentSku == null && propertyList != null && !propertyList.isEmpty()) {
                        CustomToast.toastShort("该规格已抢光");
                    } else {
                        switch (type) {
                            // SingleBuy falls through to the cart request, so single purchase adds
                            // the item to the cart and does not open an order preview.
                            case SingleBuy:
                            case Join2Cart:
                                requestJoin2Cart();
                                break;
                            case BuyNow:
                                requestBuy(SelectSkuPopup.SelectSkuPopType.BuyNow);
                                break;
                            case GroupBuy:
                                requestBuy(SelectSkuPopup.SelectSkuPopType.GroupBuy);
                                break;
                        }
                    }

                }

                @Override
                public void onRefresh() {
                    if (selectSkuListener != null) {
                        selectSkuListener.onRefresh();
                    }
                }

                @Override
                public void showOrHide(boolean isShow, SelectSkuPopup.SelectSkuPopType type) {
                    if (ivBg != null) {
                        if (isShow) {
                            // Darkens the overlay to about 70% black when the popup opens and
                            // fades it back to transparent when it closes.
                            updateBgColor(0x00000000, 0xB2000000);
                        } else {
                            updateBgColor(0xB2000000, 0x00000000);
                        }
                    }
                }
            });
            selectSkuPopup.show(this);
        }
    }

    /**
     * Clearing the reference makes the next showSkuPopup build a fresh popup with the current
     * entity.
     */
    private void dismissPopup() {
        if (selectSkuPopup != null) {
            selectSkuPopup.dismiss();
            selectSkuPopup = null;
        }
    }

    /**
     * Stores the entity and picks one of three button layouts. A buyable product with group-buy
     * data gets the single and group buttons; a buyable product without it gets cart and buy-now;
     * any other product gets the not-supported label. A null entity is ignored and the earlier
     * state stays.
     */
    public void setBottomButton(ProductDetailEntity productEntity) {

        if (productEntity == null) return;

        this.productEntity = productEntity;

        if (productEntity.isCanBuying()) {
            if (productEntity.getGroupBuy() != null) {
                singleBuyLayout.setVisibility(VISIBLE);
                groupBuyLayout.setVisibility(VISIBLE);
                tvJoin2cart.setVisibility(GONE);
                tvBuyNow.setVisibility(GONE);
            } else {
                tvJoin2cart.setVisibility(VISIBLE);
                tvBuyNow.setVisibility(VISIBLE);
                singleBuyLayout.setVisibility(GONE);
                groupBuyLayout.setVisibility(GONE);
            }
            tvNotSupport.setVisibility(View.GONE);
        } else {
            tvJoin2cart.setVisibility(View.GONE);
            tvBuyNow.setVisibility(View.GONE);
            singleBuyLayout.setVisibility(View.GONE);
            groupBuyLayout.setVisibility(View.GONE);
            tvNotSupport.setVisibility(View.VISIBLE);
            // Falls back to a string resource when the server gives no reason, so the label is
            // never blank.
            String canBuyStr = TextUtils.isEmpty(productEntity.getIsCanBuyingDesc()) ? getContext().getString(R.string.STR_COMMON_22) : productEntity.getIsCanBuyingDesc();
            tvNotSupport.setCustomText(canBuyStr);
            // The info icon and its click open the third-party introduction only when help text
            // exists.
            if (!TextUtils.isEmpty(productEntity.getBuyHelp())) {
                tvNotSupport.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, ContextCompat.getDrawable(getContext(), R.mipmap.third_party_introduce), null);
                tvNotSupport.setOnClickListener(v -> showThirdPartyPopWindow());
            }
        }

        // Cart count and collection state depend on the account, so they are fetched only when a
        // user is logged in.
        if (AppGlobal.getInstance().isLogin()) {
            //如果是已经是登录状态
            if (productRequest != null) {
                productRequest.requestCartCount();
            }
            requestCollectData();
        }

    }

    /**
     * Restores the default cart and buy-now layout and redraws the collect button from the current
     * isCollect without resetting it.
     */
    public void init() {
        tvJoin2cart.setVisibility(View.VISIBLE);
        tvBuyNow.setVisibility(View.VISIBLE);
        singleBuyLayout.setVisibility(View.GONE);
        groupBuyLayout.setVisibility(View.GONE);
        tvNotSupport.setVisibility(View.GONE);
        setCollect();
    }

    @Override
    public void onSuccess(ProductDetailEntity productDetailEntity) {

    }

    @Override
    public void onGetCartCountSuccess(String cartCount) {
        if (cartCountBadge != null) {
            showBadgeView(cartCount);
        }
    }

    /**
     * Logs the added product's title and price, closes the loading dialog and the popup, confirms
     * with a toast, and requests the count again so the badge shows the new total.
     */
    @Override
    public void onJoinSuccess(MJoin2CartParam m) {
        ArrayMap<String, String> map = new ArrayMap<>();
        map.put("item", m.getProductTitle());
        map.put("amount", m.getProductPrice());

        AppGlobal.getInstance().mobOnEvent(STEventIDs.__add_cart, map);

        DialogTools.instance().hideProgressDialog();
        dismissPopup();
        CustomToast.toastLong(R.string.STR_PRODUCT_20);
        //更新购物车数量
        if (productRequest != null) {
            productRequest.requestCartCount();
        }

    }

    /**
     * Always hides the loading dialog; the error toast is skipped when the message is empty or the
     * code is IDs.UNLOGIN.
     */
    @Override
    public void onFailure(int code, String errorMsg) {
        DialogTools.instance().hideProgressDialog();
        if (!TextUtils.isEmpty(errorMsg) && code != IDs.UNLOGIN) {
            CustomToast.toastShort(errorMsg);
        }
    }

    /**
     * Only onRefresh of this listener is used; confirm and show/hide events are handled inside
     * showSkuPopup.
     */
    public void setSelectSkuListener(SelectSkuPopup.ISelectSKUListener listener) {
        selectSkuListener = listener;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * cartCount must be empty or an integer string, since parseInt throws otherwise. An empty
     * string or a count of zero or less hides the badge; counts over 99 show "99+". Example: "120"
     * shows "99+" and "5" shows "5".
     */
    @SuppressLint("SetTextI18n")
    private void showBadgeView(String cartCount) {
        if (TextUtils.isEmpty(cartCount)) {
            cartCountBadge.hide();
        } else {
            int cartCountInt = Integer.parseInt(cartCount);
            if (cartCountInt <= 0) {
                cartCountBadge.hide();
            } else {
                cartCountBadge.setText("" + (cartCountInt > 99 ? "99+" : cartCount));
                cartCountBadge.show();
            }
        }
    }

    //显示第三方介绍浮窗
    private void showThirdPartyPopWindow() {
        if (thirdPartyIntroPopup == null || !thirdPartyIntroPopup.isShowing()) {
            thirdPartyIntroPopup = new ThirdPartyIntroPopup(getContext(), productEntity);
            thirdPartyIntroPopup.show(this);
        }
    }

    /**
     * Dismisses an open SKU popup when the host screen ends; the reference is kept rather than
     * cleared.
     */
    public void destroy() {
        if (selectSkuPopup != null) {
            selectSkuPopup.dismiss();
        }
    }

    public void setButtonClickable(boolean isClickable) {
        this.buttonClickable = isClickable;
    }

}
