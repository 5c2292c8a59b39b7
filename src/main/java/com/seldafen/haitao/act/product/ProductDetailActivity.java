/*
 * Shows a product detail page: it reads productUrl and param from the launching intent and asks
 * MProductDetail for the product. On the onSuccess callback it stores the response in the
 * ProductDataHelper singleton, and updateData then fills each section (banner, image groups,
 * title, brand, rating, group-buy views, embedded web page) from that shared state; a null
 * response hides the sections through resetViews. The embedded X5 web view exposes a JavaScript
 * bridge whose login events save a page function name in loginMethod, and onResume calls that
 * function once the user is logged in. The activity registers with EventBus in initData and
 * unregisters in onDestroy, receiving sticky fee events for the title view.
 */
package com.seldafen.haitao.act.product;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.seldafen.haitao.R;
import com.seldafen.haitao.act.common.banner.view.CVBanner;
import com.seldafen.haitao.act.common.helper.ThirdShareHelper;
import com.seldafen.haitao.act.common.model.MBannerEntity;
import com.seldafen.haitao.act.common.view.horizontalscroll.CVHomeHorizontalScrollProductView;
import com.seldafen.haitao.act.order.model.MOrders;
import com.seldafen.haitao.act.product.adapter.ProductImgListAdapter;
import com.seldafen.haitao.act.product.helper.ProductDataHelper;
import com.seldafen.haitao.act.product.model.MJoin2CartParam;
import com.seldafen.haitao.act.product.model.MProductDetail;
import com.seldafen.haitao.act.product.model.MProductDetailResp;
import com.seldafen.haitao.act.product.model.entity.HomeUnread;
import com.seldafen.haitao.act.product.model.entity.ImgListEntity;
import com.seldafen.haitao.act.product.model.entity.MProductSizeInfoEntity;
import com.seldafen.haitao.act.product.model.entity.NotityFeeEvent;
import com.seldafen.haitao.act.product.model.entity.SelfSupportGoodsInfoEntity;
import com.seldafen.haitao.act.product.model.entity.ShareCardGoods;
import com.seldafen.haitao.act.product.model.entity.WelfaresEntity;
import com.seldafen.haitao.act.product.view.CVBillProductView;
import com.seldafen.haitao.act.product.view.CVBillRuleView;
import com.seldafen.haitao.act.product.view.CVBrandsInfo;
import com.seldafen.haitao.act.product.view.CVProductBottomButtonView;
import com.seldafen.haitao.act.product.view.CVProductTitle;
import com.seldafen.haitao.act.product.view.CVRatingView;
import com.seldafen.haitao.act.product.view.CVSafety;
import com.seldafen.haitao.act.product.view.CVSelfSupportInfo;
import com.seldafen.haitao.act.product.view.CVTranslationInfo;
import com.seldafen.haitao.act.product.view.SelectSkuPopup;
import com.seldafen.haitao.act.user.login.ActLogin;
import com.seldafen.haitao.act.user.login.ActMobileLogin;
import com.seldafen.haitao.act.web.js.WebJsInterface;
import com.seldafen.haitao.act.web.js.WebJsType;
import com.seldafen.haitao.act.web.x5.CVWebView;
import com.seldafen.haitao.act.web.x5.WebChromeClient;
import com.seldafen.haitao.act.web.x5.WebViewClientEmb;
import com.seldafen.haitao.act.web.x5.WebViewHelper;
import com.seldafen.haitao.com3rd.sharesdk.ShareModel;
import com.seldafen.haitao.customService.CSUtil;
import com.seldafen.haitao.frame.act.ActManager;
import com.seldafen.haitao.frame.app.AppConfig;
import com.seldafen.haitao.frame.app.AppGlobal;
import com.seldafen.haitao.frame.tools.PreferencesService;
import com.seldafen.haitao.frame.view.toast.CustomToast;
import com.seldafen.haitao.haowuquanshu.common.ImgListDecoration;
import com.seldafen.haitao.mvp.BaseActivity;
import com.seldafen.haitao.mvp.BaseResponse;
import com.seldafen.haitao.mvp.EmptyPresenter;
import com.seldafen.haitao.net.IDs;
import com.seldafen.haitao.net.request.HttpUtil;
import com.seldafen.haitao.util.ArgbEvaluator;
import com.seldafen.haitao.util.Utils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 商品详情
 */
public class ProductDetailActivity extends BaseActivity<EmptyPresenter> implements MOrders.IOrdersListener, MProductDetail.IProductDetailListener {
    /**
     * Raw product URL from the intent; it is URL-encoded as UTF-8 before each detail request.
     */
    private String productUrl = null;
    private String param = null;
    /**
     * Latest detail response, pushed back into ProductDataHelper on every resume; the update
     * helpers dereference it directly, so they only run after updateData has seen a non-null
     * response in the helper.
     */
    private MProductDetailResp productDetailResp = null;
    private RecyclerView cvImgList;
    private CVBanner cvBanner;
    private CVProductTitle cvProductTitle;
    private CVSelfSupportInfo cvSelfSupportInfo;
    private CVTranslationInfo cvTranslationInfo;
    private CVBrandsInfo cvBrands;
    private CVProductBottomButtonView layoutBottomButton;
    private CVWebView productDetailWeb;
    private CVBillProductView cvBillProduct;
    private CVBillRuleView cvBillRule;
    private CVRatingView cvRating;
    private NestedScrollView scrollView;
    private LinearLayout layoutProductView, layoutBill, layoutGuessLike;
    private RelativeLayout layoutGuide;
    private ImageView ivCustomerServiceGuide;
    private ImageView ivBg;
    /**
     * Share info read from ProductDataHelper in updateData; the share title buttons pass it
     * together with shareCardGoods to ThirdShareHelper.shareCard.
     */
    ShareModel shareModel;
    private MProductDetail productDetail;
    private MOrders orders;
    /**
     * Filled when MOrders returns a ShareCardGoods for requestShareGoodsCard; null until that
     * reply arrives.
     */
    ShareCardGoods shareCardGoods;
    private CVSafety cvSafety;
    /**
     * Name of a page JavaScript function to call after login; set by the bridge, then consumed and
     * cleared in onResume.
     */
    private String loginMethod;
    /**
     * True until the first scroll change event of this activity instance.
     */
    private boolean firstScroll = true;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_product_detail;
    }

    @Override
    protected void initData() {
        super.initData();
        productUrl = getIntent().getStringExtra("productUrl");
        param = getIntent().getStringExtra("param");
        // Clears any response left in the shared helper by an earlier product page; onSuccess
        // fills it again for this product.
        ProductDataHelper.instance().setmProductDetailResp(null);
        // The check keeps the activity from registering twice, which EventBus rejects with an
        // exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        initTitleBar();
        setBackButton("", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ActManager.instance().popActivity();
            }
        });
        getTitleView().setVisibility(View.GONE);

        // initView ends by requesting the product, so loading starts from here.
        initView();
    }

    private void initView() {
        cvBanner = findViewById(R.id.cv_banner);
        cvProductTitle = findViewById(R.id.cv_product_title);
        cvSelfSupportInfo = findViewById(R.id.cv_self_support_info);
        cvBrands = findViewById(R.id.cv_brands);
        productDetailWeb = findViewById(R.id.product_detail_web);
        layoutBottomButton = findViewById(R.id.layout_bottom_button);
        cvTranslationInfo = findViewById(R.id.cv_translationInfo);
        layoutGuide = findViewById(R.id.layout_guide);
        ivCustomerServiceGuide = findViewById(R.id.iv_customer_service_guide);
        ivBg = findViewById(R.id.iv_bg);
        layoutBill = findViewById(R.id.layout_bill);
        layoutProductView = findViewById(R.id.layout_product_view);
        layoutGuessLike = findViewById(R.id.layout_guess_like);
        cvSafety = findViewById(R.id.cv_safety);
        cvImgList = findViewById(R.id.cv_img_list);
        cvBillProduct = findViewById(R.id.cv_bill_product);
        cvBillRule = findViewById(R.id.cv_bill_rule);
        cvRating = findViewById(R.id.cv_rating);
        scrollView = findViewById(R.id.scroll);

        productDetail = new MProductDetail();
        // The model reports back through the IProductDetailListener callbacks: onSuccess,
        // onGetSizeInfoSuccess and onFailure.
        productDetail.setListener(this);
        orders = new MOrders(this);

        cvImgList.addItemDecoration(new ImgListDecoration(AppConfig.dp2px(5.0F)));
        SmartRefreshLayout swipeRefreshLayout = findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // The refresh indicator is closed at once; the reload runs on its own and redraws
                // the page through onSuccess.
                refreshLayout.finishRefresh(true);
                requestProductDetail();
            }
        });
        layoutBottomButton.setLlWelfare(cvProductTitle.getLlWelfare());
        layoutBottomButton.setSelectSkuListener(new SelectSkuPopup.ISelectSKUListener() {
            @Override
            public void showOrHide(boolean flag, SelectSkuPopup.SelectSkuPopType type) {
                // Fades the ivBg backdrop from transparent to black with alpha 0xB2 (178 of 255,
                // about 70%) when the SKU popup shows, and back to transparent when it hides.
                if (flag) {
                    updateBgColor(0x00000000, 0xB2000000);
                } else {
                    updateBgColor(0xB2000000, 0x00000000);
                }
            }

            @Override
            public void onConfirm(SelectSkuPopup.SelectSkuPopType type) {

            }

            @Override
            public void onRefresh() {

            }
        });

        findViewById(R.id.layout_bill_intro).setOnClickListener(clickListener);
        this.scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // The first scroll change jumps back to the top, and only once because the flag is
                // cleared first.
                if (firstScroll) {
                    firstScroll = false;
                    scrollView.scrollTo(0, 0);
                }
            }
        });
        // The web view is configured before the request so it is ready when updateWebData loads
        // the page.
        initWeb();
        requestProductDetail();
    }

    private void initWeb() {
        WebJsInterface wji = new WebJsInterface(this);
        wji.setListener(new WebJsInterface.IJSListener() {
            @Override
            public void onEvent(final WebJsType type, final String... args) {
                // Bridge events are posted to the web view so the screen navigation runs on the UI
                // thread.
                productDetailWeb.post(new Runnable() {
                    @Override
                    public void run() {
                        switch (type) {
                            // Both events save args[0] as the function to call after login, then
                            // open the password or the mobile login screen depending on
                            // Utils.isPswLogin; args must hold at least one value.
                            case OnCallback:
                                loginMethod = args[0];
                                if (Utils.isPswLogin(AppGlobal.getInstance().getContext())) {
                                    ActManager.instance().forwardActivity(productDetailWeb.getContext(), ActLogin.class);
                                } else {
                                    ActManager.instance().forwardActivity(productDetailWeb.getContext(), ActMobileLogin.class);
                                }
                                break;
                            case OnLogin:
                                loginMethod = args[0];
                                if (Utils.isPswLogin(AppGlobal.getInstance().getContext())) {
                                    ActManager.instance().forwardActivity(productDetailWeb.getContext(), ActLogin.class);
                                } else {
                                    ActManager.instance().forwardActivity(productDetailWeb.getContext(), ActMobileLogin.class);
                                }
                                break;
                        }
                    }
                });

            }
        });

        WebViewHelper.initWebSettings(productDetailWeb);
        // Page scripts reach wji under the name "YiHaiTaoApp".
        productDetailWeb.addJavascriptInterface(wji, "YiHaiTaoApp");
        productDetailWeb.setWebViewClient(new WebViewClientEmb(this));
        productDetailWeb.setWebChromeClient(new WebChromeClient());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Restores this page's response into the shared singleton, because another
        // ProductDetailActivity started on top clears it in initData and refills it with its own
        // product in onSuccess.
        ProductDataHelper.instance().setmProductDetailResp(productDetailResp);
        // Page parameters are set again on each resume, so they match the product restored just
        // above.
        setQiyu();
        // Cookies are synced before the login callback below is run.
        WebViewHelper.syncCookieToWebView(this, productDetailWeb);
        // For example, loginMethod "refresh" becomes loadUrl("javascript:refresh()"); it is
        // cleared so it fires once, and kept if the user came back without logging in.
        if (!TextUtils.isEmpty(loginMethod) && AppGlobal.getInstance().isLogin()) {
            productDetailWeb.loadUrl(String.format("javascript:%1$s()", loginMethod));
            loginMethod = null;
        }
    }

    /**
     * Animates ivBg's background from color1 to color2 over 500 ms at a steady rate, blending the
     * two colors with the project's ArgbEvaluator.
     */
    private void updateBgColor(int color1, int color2) {
        ValueAnimator valueAnimator = ValueAnimator.ofObject(new ArgbEvaluator(), color1, color2);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int color = (Integer) animation.getAnimatedValue();
                ivBg.setBackgroundColor(color);
            }
        });
        valueAnimator.setDuration(500);
        valueAnimator.setInterpolator(new LinearInterpolator());
        valueAnimator.start();
    }

    /**
     * 请求数据
     */
    private void requestProductDetail() {
        // url stays null when productUrl is empty or encoding fails, and the model is then called
        // with null.
        String url = null;
        try {
            if (!TextUtils.isEmpty(productUrl)) {
                url = URLEncoder.encode(productUrl, "utf-8");
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        productDetail.requestProductDetail(url, param, "");

        // Welfare data is fetched alongside the detail request; its reply goes straight to the
        // title view, whichever reply arrives first.
        HttpUtil.get(IDs.M_FORAD_WELFARE, new BaseResponse<WelfaresEntity>() {
            @SuppressLint("CheckResult")
            @Override
            public void success(WelfaresEntity welfaresEntity) {
                cvProductTitle.updateWelfare(welfaresEntity);
            }
        });
        // The blocking syncGet is handed to AppConfig.execute rather than run inline, and its
        // result is posted on EventBus for subscribers of HomeUnread.
        AppConfig.execute(new Runnable() {
            @Override
            public void run() {
                HttpUtil.syncGet(IDs.M_FORAD_WEB_READ, new BaseResponse<HomeUnread>() {
                    @Override
                    public void success(HomeUnread homeUnread) {
                        EventBus.getDefault().post(homeUnread);
                    }
                });
            }
        });


    }

    @Override
    public void onSuccess(MProductDetailResp resp) {
        productDetailResp = resp;
        ProductDataHelper.instance().setmProductDetailResp(resp);
        // updateData runs even for null, where it hides the sections; the follow-up requests below
        // need an id, so they are skipped.
        updateData();

        //获取尺码提示
        if (resp == null) {
            return;
        }
        // Loads the share card for this product id; the reply arrives in the MOrders onSuccess
        // overload.
        orders.requestShareGoodsCard(0, productDetailResp.getId());
        // Size hints are keyed by category, brand, gender and country of the product.
        productDetail.requestProductDetailSizeInfo(resp.getCategoryId(), resp.getBrandId(), resp.getGender(), resp.getCountryName());
    }

    @Override
    public void onGetSizeInfoSuccess(MProductSizeInfoEntity response) {
        // Only stored in the helper; nothing on this page is redrawn.
        ProductDataHelper.instance().setProductDetailSizeInfo(response);
    }

    @Override
    public void onGetCartCountSuccess(String msg) {
    }

    @Override
    public void onJoinSuccess(MJoin2CartParam param) {

    }

    @Override
    public void onFailure(int type, String msg) {
        // Only the bottom buttons are refreshed; the other sections keep what they showed before.
        layoutBottomButton.setBottomButton();
    }

    private void updateData() {
        // Checks the helper rather than the field; onSuccess sets both to the same response just
        // before calling this.
        if (ProductDataHelper.instance().getmProductDetailResp() == null) {
            resetViews();
            return;
        }
        // The update helpers below read productDetailResp directly and rely on the null check
        // above.
        updateImgList();
        cvProductTitle.updateData();
        updateTranslationData();
        updateBrandsData();
        updateRuleData();
        updateBillProduct();
        updataReview();
        layoutBottomButton.setBottomButton();

        // Cleared first so that repeated refreshes do not stack recommendation views.
        layoutProductView.removeAllViews();
        if (ProductDataHelper.instance().getRecommend() != null) {
            layoutGuessLike.setVisibility(View.GONE);
            CVHomeHorizontalScrollProductView layoutProduct = new CVHomeHorizontalScrollProductView(this);
            layoutProduct.setData(ProductDataHelper.instance().getRecommend(), null);
            layoutProductView.addView(layoutProduct);
        } else {
            layoutGuessLike.setVisibility(View.GONE);
        }

        updateWebData();
        shareModel = ProductDataHelper.instance().getShareInfo();
        MProductDetailResp resp = ProductDataHelper.instance().getmProductDetailResp();
        if (shareModel != null && resp != null) {
            // The share model gets the product's image list before the share button is built from
            // it.
            shareModel.setImageList(resp.getImageList());
        }
        setShareButton(shareModel, clickListener);
        setQiyu();
        if (ProductDataHelper.instance().isGroupBuyProduct()) {
            layoutBill.setVisibility(View.GONE);
        } else {
            PreferencesService preferencesService = new PreferencesService(this);
            // The guide shows only while the preference allows it, and the preference is disabled
            // at once, so later pages skip it; tapping the guide hides it.
            if (preferencesService.showProductDetailLinkGuide()) {
                preferencesService.disableProductDetailLinkGuide();
                layoutGuide.setVisibility(View.VISIBLE);
                layoutGuide.setOnClickListener(clickListener);
            }
            layoutBill.setVisibility(View.GONE);
        }

        // Non-self-support products show the safety view; self-support ones hide it and show the
        // self-support info when the response has any.
        if (!productDetailResp.isSelfSupport()) {
            cvSafety.setVisibility(View.VISIBLE);
            cvSelfSupportInfo.setVisibility(View.GONE);
        } else {
            cvSafety.setVisibility(View.GONE);
            updateSelfSupportGoodsInfo(productDetailResp.getSelfSupportGoodsInfo());
        }
    }

    /**
     * Builds customer-service page parameters from the shared share info and detail: title, text
     * and image from the share model, and a note of the RMB price after a yen sign, e.g. a price
     * of 199 gives "¥199". If either object is missing it passes a null url and null parameters.
     */
    public void setQiyu() {
        ShareModel shareModel = ProductDataHelper.instance().getShareInfo();
        MProductDetailResp detail = ProductDataHelper.instance().getmProductDetailResp();
        if (shareModel != null && detail != null) {
            CSUtil.CSPageParams csPageParams = new CSUtil.CSPageParams();
            CSSetPageParams(shareModel.getUrl(), "商品详情页", csPageParams.setTitle(Utils.nullToEmpty(shareModel.getTitle()))
                    .setDesc(Utils.nullToEmpty(shareModel.getText()))
                    .setImage(shareModel.getImage())
                    .setUrl(shareModel.getUrl())
                    .setNote("\u00a5" + detail.getRMBPrice()));
        } else {
            CSSetPageParams(null, "商品详情页", null);
        }
    }

    /**
     * 更新评价
     */
    private void updataReview() {
        // The cv_rating click handler reads getReview().getUrl(); the view is only visible and
        // clickable when a review exists.
        if (productDetailResp.getReview() != null) {
            cvRating.setVisibility(View.VISIBLE);
            cvRating.updateData();
            cvRating.setOnClickListener(clickListener);
        } else {
            cvRating.setVisibility(View.GONE);
        }

    }

    private void updateBillProduct() {
        // Visibility changes only when group-buy data exists; otherwise the view keeps its
        // previous state.
        if (productDetailResp.getGroupBuy() != null) {
            if (productDetailResp.getGroupBuy().getOtherGoods() != null && productDetailResp.getGroupBuy().getOtherGoods().size() > 0) {
                cvBillProduct.setVisibility(View.VISIBLE);
                cvBillProduct.updateData();
            } else {
                cvBillProduct.setVisibility(View.GONE);
            }
        }
    }

    private void updateRuleData() {
        // As above, the rule view is left untouched when there is no group-buy data, and it is
        // hidden when the contents list is null or empty.
        if (productDetailResp.getGroupBuy() != null) {
            if (productDetailResp.getGroupBuy().getContents() == null || productDetailResp.getGroupBuy().getContents().size() == 0) {
                cvBillRule.setVisibility(View.GONE);
            } else {
                cvBillRule.setVisibility(View.VISIBLE);
                cvBillRule.updateData();
            }
        }

    }

    private void updateImgList() {
        final List<ImgListEntity> list = ProductDataHelper.instance().getImgList();
        // With no image groups the banner falls back to the response's flat image list and the
        // group selector is hidden.
        if (list == null || list.size() <= 0) {
            List<String> strings = ProductDataHelper.instance().getmProductDetailResp().getImageList();
            updateBannerData(strings);
            cvImgList.setVisibility(View.GONE);
            return;
        }
        cvImgList.setVisibility(View.VISIBLE);
        // A new adapter is built on every update, so refreshes never mix old and new groups.
        ProductImgListAdapter adapter = new ProductImgListAdapter();
        cvImgList.setAdapter(adapter);
        adapter.setData(list);
        // The first group fills the banner, and tapping a group swaps the banner to that group's
        // images.
        updateBannerData(list.get(0).getList());
        adapter.setListItemClickListener(new ProductImgListAdapter.OnListItemClickListener() {
            @Override
            public void onChoose(List<String> item, int position) {
                updateBannerData(item);
            }
        });
        // A single group hides the selector, since there is nothing to choose between.
        if (list.size() == 1) {
            cvImgList.setVisibility(View.GONE);
        }
    }

    /**
     * 重置cv
     */
    private void resetViews() {
        // The banner becomes INVISIBLE and keeps its space, while the other sections are GONE; the
        // rating, group-buy and web views are left as they were.
        cvBanner.setVisibility(View.INVISIBLE);
        cvProductTitle.setVisibility(View.GONE);
        cvSelfSupportInfo.setVisibility(View.GONE);
        cvTranslationInfo.setVisibility(View.GONE);
        cvBrands.setVisibility(View.GONE);
        layoutBottomButton.setBottomButton();
        layoutGuessLike.setVisibility(View.GONE);
        layoutBill.setVisibility(View.GONE);
        cvSafety.setVisibility(View.GONE);
    }

    /**
     * 自营信息
     */
    private void updateSelfSupportGoodsInfo(SelfSupportGoodsInfoEntity data) {
        // A null entity hides the view; otherwise the data is set before the view is shown.
        if (data == null) {
            cvSelfSupportInfo.setVisibility(View.GONE);
            return;
        } else {
            cvSelfSupportInfo.setData(data);
            cvSelfSupportInfo.setVisibility(View.VISIBLE);
        }

    }

    /**
     * 更新网页数据
     */
    private void updateWebData() {
        // Null only after onDestroy has released the web view.
        if (productDetailWeb == null) {
            return;
        }
        String url = ProductDataHelper.instance().getProductDetailUrl();
        // An empty detail URL hides the web section instead of loading nothing.
        if (TextUtils.isEmpty(url)) {
            productDetailWeb.setVisibility(View.GONE);
            return;
        }

        WebSettings webSettings = WebViewHelper.initWebSettings(productDetailWeb);
        if (webSettings != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // Remote debugging of web contents is enabled only when the app is built
                // debuggable.
                WebView.setWebContentsDebuggingEnabled((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);

                webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
            } else {
                webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
            }
        }

        productDetailWeb.setVisibility(View.VISIBLE);
        // The page is reloaded on every update, so pull-to-refresh reloads it as well.
        productDetailWeb.loadUrl(url);
    }

    /**
     * 更新banner数据
     */
    private void updateBannerData(List<String> strings) {
        // A null list leaves the banner as it was; a list of only empty strings hides it through
        // setBannerData.
        if (strings == null) {
            return;
        }
        List<MBannerEntity> banners = new ArrayList<>();
        for (int i = 0; i < strings.size(); i++) {
            MBannerEntity bannerEntity = new MBannerEntity();
            // Empty entries are skipped, e.g. ["a", "", "b"] yields two banners marked as product
            // images.
            if (TextUtils.isEmpty(strings.get(i))) {
                continue;
            }
            bannerEntity.setImgUrl(strings.get(i));
            bannerEntity.setProduct(true);
            banners.add(bannerEntity);
        }
        setBannerData(banners);
    }

    /**
     * 设置banner 的数据
     */
    private void setBannerData(List<MBannerEntity> data) {
        // INVISIBLE rather than GONE, so the banner keeps its space in the layout.
        if (data == null || data.isEmpty()) {
            cvBanner.setVisibility(View.INVISIBLE);
            return;
        }
        cvBanner.setData(data, ImageView.ScaleType.FIT_CENTER);
        cvBanner.setVisibility(View.VISIBLE);
    }


    /**
     * 更新品牌数据
     */
    private void updateBrandsData() {
        // The brand view is shown only when the response has a non-empty brand description.
        if (TextUtils.isEmpty(productDetailResp.getBrandDesc())) {
            cvBrands.setVisibility(View.GONE);
        } else {
            cvBrands.setVisibility(View.VISIBLE);
            cvBrands.updateData();
        }
    }

    private void updateTranslationData() {
        // The translation view shows only when the helper returns non-empty translation text.
        if (TextUtils.isEmpty(ProductDataHelper.instance().getTranslationInfo())) {
            cvTranslationInfo.setVisibility(View.GONE);
        } else {

            cvTranslationInfo.setVisibility(View.VISIBLE);
            cvTranslationInfo.update();
        }
    }

    /**
     * One listener serves the guide, the rule intro, the rating view and both share title buttons,
     * chosen by view id.
     */
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.layout_guide:
                    ivCustomerServiceGuide.setVisibility(View.GONE);
                    layoutGuide.setVisibility(View.GONE);
                    break;
                case R.id.layout_bill_intro:
                    ActManager.instance().forwardHaitaoWebActivity(ProductDetailActivity.this, IDs.M_GROUP_BUY, "规则说明", null);
                    break;
                case R.id.cv_rating:
                    // Opens the review URL of the current response in the foreign web screen.
                    ActManager.instance().forwardForeignWebActivity(ProductDetailActivity.this, productDetailResp.getReview().getUrl(), "", true, null);
                    break;
                case R.id.title_right:
                case R.id.title_sub_right:
                    // shareCardGoods is whatever the share card request has returned so far.
                    ThirdShareHelper.shareCard(ProductDetailActivity.this, shareModel, 0, shareCardGoods);
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onDestroy() {
        cvBanner.destroy();
        layoutBottomButton.destroy();
        if (productDetailWeb != null) {
            // The web view is detached from its parent, stopped, cleared and destroyed, then set
            // to null so updateWebData stops using it.
            ViewParent parent = productDetailWeb.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(productDetailWeb);
            }
            productDetailWeb.stopLoading();
            productDetailWeb.clearHistory();
            productDetailWeb.removeAllViews();
            productDetailWeb.destroy();
            productDetailWeb = null;
        }
        super.onDestroy();
        // Removing the sticky fee event keeps a later product page from receiving this page's fee
        // when it registers.
        EventBus.getDefault().removeStickyEvent(NotityFeeEvent.class);
        EventBus.getDefault().unregister(this);
    }

    /**
     * Being sticky, this also gets the last fee event posted before registration, delivered on the
     * main thread.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onGetData(NotityFeeEvent event) {
        cvProductTitle.updataFee(event);
    }

    @Override
    public void onSuccess(MOrders.OrdersRequestType requestType, Object object) {
        // Only ShareCardGoods results are kept; other request results are ignored.
        if (object instanceof ShareCardGoods) {
            shareCardGoods = (ShareCardGoods) object;
        }
    }

    @Override
    public void onFailed(String message) {
        // Failures from the MOrders requests are shown as a short toast.
        CustomToast.toastShort(message);
    }

}
