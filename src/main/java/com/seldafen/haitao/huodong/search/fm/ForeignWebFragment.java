/*
 * Shows an external shopping page in an SDK web view and layers native shopping controls over it
 * once an injected script reports that the page is a product page. Page starts, progress changes
 * and bridge events are posted onto refreshLayout so they run on the main thread, where they share
 * hasAddJs, isHideButtonView, translationType and the cached productEntity. Each navigation runs
 * resetViews. setConditionTag then re-injects an asset script until the page reports Init, and an
 * IsConditionUrl event starts a product lookup and reveals the buy bar. For one host a wall screen
 * comes first, and the web view is only created and loaded after the user chooses to continue.
 */
package com.seldafen.haitao.huodong.search.fm;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.seldafen.haitao.R;
import com.seldafen.haitao.act.forward.Second99964Activity;
import com.seldafen.haitao.act.product.model.MJoin2CartParam;
import com.seldafen.haitao.act.product.model.ProductDetailEntity;
import com.seldafen.haitao.act.product.model.ProductDetailRequest;
import com.seldafen.haitao.act.product.view.BottomButtonView;
import com.seldafen.haitao.act.product.view.SelectSkuPopup;
import com.seldafen.haitao.act.webview.js.WebJsInterface;
import com.seldafen.haitao.act.webview.js.WebJsType;
import com.seldafen.haitao.act.webview.js.WebTranslationType;
import com.seldafen.haitao.act.webview.view.CVProductInfoView;
import com.seldafen.haitao.act.webview.view.CVWebGroupBuyView;
import com.seldafen.haitao.act.webview.view.CVWebProgress;
import com.seldafen.haitao.act.webview.x5.CVWebView;
import com.seldafen.haitao.act.webview.x5.OnProgressChangedListener;
import com.seldafen.haitao.act.webview.x5.OnWebViewClientListener;
import com.seldafen.haitao.act.webview.x5.WebViewChromeClient;
import com.seldafen.haitao.act.webview.x5.WebViewClientEmb;
import com.seldafen.haitao.act.webview.x5.WebViewDownLoadListener;
import com.seldafen.haitao.act.webview.x5.WebViewHelper;
import com.seldafen.haitao.base.ActManager;
import com.seldafen.haitao.base.AppConfig;
import com.seldafen.haitao.base.AppGlobal;
import com.seldafen.haitao.base.BaseFragment;
import com.seldafen.haitao.base.EmptyPresenter;
import com.seldafen.haitao.customview.CustomButton;
import com.seldafen.haitao.customview.CustomRefreshView;
import com.seldafen.haitao.customview.CustomTextView;
import com.seldafen.haitao.customview.dialog.DialogTools;
import com.seldafen.haitao.network.IDs;
import com.seldafen.haitao.qiyuservice.CSUtil;
import com.seldafen.haitao.qiyuservice.CSUtilFactory;
import com.seldafen.haitao.thirdhelper.sharesdk.SharePopupWindow;
import com.seldafen.haitao.util.ArgbEvaluator;
import com.seldafen.haitao.util.AssetsTools;
import com.seldafen.haitao.util.CustomSpannableString;
import com.seldafen.haitao.util.PreferencesService;
import com.seldafen.haitao.util.STEventIDs;
import com.seldafen.haitao.util.Utils;

public class ForeignWebFragment extends BaseFragment<EmptyPresenter> {

    private CustomButton btnTranslation;
    private BottomButtonView cvProductButtonView;
    private CVProductInfoView cvProductInfoView;
    private CVWebGroupBuyView cvWebGroupBuyView;
    private ImageView ivCustomerService,ivLoading,ivForienGuide,ivBg;
    private RelativeLayout contentLayout,loadingLayout,layoutGuide,layoutWall;
    private CVWebView web;
    private CustomRefreshView refreshLayout;
    private CVWebProgress webProgress;
    private CustomTextView tvRemind;

    /**
     * Starts as the URL from the arguments and is overwritten by initStatus with each newly
     * started URL that differs from it. It is package-private so ForeignWebClickableSpan can read
     * it.
     */
    String helpUrl = null;
    private String keyword = null,platformName = null;
    /**
     * Bridge object created in initWeb. setConditionTag also uses it, so setConditionTag must not
     * run before initWeb.
     */
    private WebJsInterface jsInterface = null;
    private volatile boolean hasAddJs = false;// set once the injected script reports Init
    private volatile boolean isHideButtonView = true;// true while the product bar is hidden
    /**
     * Advanced by translation() on taps and by bridge events; hideTranslationBtn(true) puts it
     * back to Init.
     */
    private volatile  WebTranslationType translationType = WebTranslationType.Init;// current translation state
    /**
     * Taken from ivLoading's background the first time loading is shown, then reused.
     */
    private AnimationDrawable animationDrawable = null;
    /**
     * Created on the first product lookup and reused afterwards, so its listener is attached once.
     */
    private ProductDetailRequest productDetailRequest;
    /**
     * True while the wall screen stands in for the page; onActivityCreated skips the initial load
     * when it is set.
     */
    private boolean isWall;

    /**
     * Product details for the last looked-up page. requestPostage compares its URL with the
     * current page to skip repeat requests. resetViews does not clear it, so it can still belong
     * to an earlier page.
     */
    private ProductDetailEntity productEntity;
    @Override
    public void initData() {
        // Arguments are optional. With no bundle helpUrl stays null, and loadUrl later returns
        // without loading anything.
        final Bundle bundle = getArguments();
        if (bundle != null) {
            helpUrl = bundle.getString("helpUrl");
            keyword = bundle.getString("keyword");
            platformName = bundle.getString("platformName");
        }
        // A non-null result means the wall is shown, and the value becomes the platformIds extra
        // if the user leaves for the list screen.
        final String wallUrl = checkWallWeb(helpUrl);
        refreshLayout = (CustomRefreshView) findViewById(R.id.refresh_layout);
        btnTranslation = (CustomButton) findViewById(R.id.btn_translation);
        cvProductButtonView = (BottomButtonView) findViewById(R.id.cv_product_button);
        cvProductInfoView = (CVProductInfoView) findViewById(R.id.cv_product_info);
        cvWebGroupBuyView = (CVWebGroupBuyView) findViewById(R.id.cv_share_bill);
        ivCustomerService = (ImageView) findViewById(R.id.iv_customerService);
        ivLoading = (ImageView) findViewById(R.id.iv_loading);
        loadingLayout = (RelativeLayout) findViewById(R.id.loading_layout);
        contentLayout = (RelativeLayout) findViewById(R.id.content_layout);
        ivForienGuide = (ImageView) findViewById(R.id.iv_forien_guide);
        layoutGuide = (RelativeLayout) findViewById(R.id.layout_guide);
        ivBg = (ImageView) findViewById(R.id.iv_bg);
        webProgress = (CVWebProgress)findViewById(R.id.web_progress);
        tvRemind = (CustomTextView)findViewById(R.id.tv_remind);
        CustomTextView tv_continue = (CustomTextView) findViewById(R.id.tv_continue);
        CustomTextView tv_go_website = (CustomTextView) findViewById(R.id.tv_go_website);
        layoutWall = (RelativeLayout) findViewById(R.id.layout_wall);

        // Gives the go-to-website button a rounded background with a 5f corner radius.
        tv_go_website.setBackground(AppConfig.getRoundShape(5f, 0xffff7171));

        // Without a wall the views are built here and onActivityCreated starts the load. With a
        // wall, neither happens until tv_continue is tapped.
        if (TextUtils.isEmpty(wallUrl)) {
            initViews();
        } else {
            isWall = true;
            loadingLayout.setVisibility(View.GONE);
            layoutWall.setVisibility(View.VISIBLE);
            tv_go_website.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    forwardDiscoveryList(getActivity(), wallUrl);
                    // isWall stays true on this path, so no page is loaded in this fragment.
                    isWall = true;
                }
            });
            tv_continue.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                     // The web view must be built before loadWebUrl, because loadUrl returns early
                     // while web is null.
                     isWall = false;
                     layoutWall.setVisibility(View.GONE);
                     initViews();
                     loadWebUrl();
                }
            });
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // isWall is only true when initData found a wall host; loading then waits for tv_continue.
        if (!isWall) {
            loadWebUrl();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    /**
     * Builds the web view and wires each native control around it. This must run before any load,
     * since loadUrl ignores calls while web is null.
     */
    private void initViews() {
        loadingLayout.setVisibility(View.VISIBLE);

        // Built on the application object rather than the activity, and added to refreshLayout so
        // pull-to-refresh wraps it. The -1, -1 layout params mean MATCH_PARENT in both directions.
        web = new CVWebView(AppGlobal.getInstance());
        web.setLayoutParams(new LinearLayoutCompat.LayoutParams(-1, -1));

        web.setLayerType(View.LAYER_TYPE_HARDWARE, new TextPaint());

        refreshLayout.addView(web);
        setForwardRemindInfo();
        // Content stays hidden behind the loading animation until a page finishes, progress
        // reaches 100, or the page reports translation support.
        loadingWebGif(true);
        cvProductButtonView.setType(1);
        // The buy buttons stay disabled until hideProductView(false) enables them for a recognised
        // product page.
        cvProductButtonView.setButtonClickable(false);
        cvProductButtonView.setSelectSkuListener(new SelectSkuPopup.ISelectSKUListener() {

            @Override
            public void onRefresh() {
                if (cvProductButtonView != null) {
                    cvProductButtonView.setBottomButton(productEntity);
                }
            }

            @Override
            public void showOrHide(boolean isShow, SelectSkuPopup.SelectSkuPopType type) {
                // While the SKU popup is shown, the customer-service icon slides up and ivBg fades
                // to 0xb2000000, black at about 70% alpha. Hiding the popup reverses both with the
                // same 500 ms fade.
                if (isShow) {
                    final TranslateAnimation animation = (TranslateAnimation) AnimationUtils.loadAnimation(ivCustomerService.getContext(), R.anim.customer_service_anim_to_top);
                    animation.setFillEnabled(true);
                    animation.setFillAfter(true);
                    ivCustomerService.setAnimation(animation);
                    // setFillAfter keeps the icon at the animation's end position. startAnimation
                    // is only called if the newly set animation has not already started.
                    if (!ivCustomerService.getAnimation().hasStarted()) {
                        ivCustomerService.startAnimation(animation);
                    }
                    updateBgColor(Color.TRANSPARENT, 0xb2000000);
                } else {
                    final TranslateAnimation animation = (TranslateAnimation) AnimationUtils.loadAnimation(getActivity(), R.anim.customer_service_anim_to_bottom);
                    animation.setFillEnabled(true);
                    animation.setFillAfter(true);
                    ivCustomerService.setAnimation(animation);
                    if (!ivCustomerService.getAnimation().hasStarted()) {
                        ivCustomerService.startAnimation(animation);
                    }
                    updateBgColor(0xb2000000, Color.TRANSPARENT);
                }
            }

            @Override
            public void onConfirm(SelectSkuPopup.SelectSkuPopType type) {

            }
        });

        ivCustomerService.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Title and card depend on whether the product bar is showing. With it hidden, a
                // generic title and empty description are sent. Otherwise the share title, image
                // and a note built from a fixed prefix plus getRMBPrice() are sent, falling back
                // to empty text when no share data is loaded.
                final CSUtil.CSPageParams params = new CSUtil.CSPageParams();
                String title = "";

                if (isHideButtonView) {
                    title = "\u4e00\u952e\u6d77\u6dd8\u9875-\u5176\u4ed6";
                    params.setDesc("").setNote("");
                } else {
                    title = "\u4e00\u952e\u6d77\u6dd8\u9875-\u5546\u54c1";
                    if (productEntity != null && productEntity.getShare() != null) {
                        params.setDesc(Utils.nullToEmpty(productEntity.getShare().getTitle()))
                                .setImage(productEntity.getShare().getImage())
                                .setNote("\u00a5" + productEntity.getRMBPrice());
                    } else {
                        params.setDesc("").setNote("");
                    }
                }
                // The web view's current URL, not helpUrl, is sent as the page link.
                params.setTitle(title).setUrl(web.getUrl());
                CSUtilFactory.getUtil().setPageParams(null, title, params);
                CSUtilFactory.getUtil().start(view.getContext());
            }
        });
        btnTranslation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                translation();
            }
        });

        initWeb();

        layoutGuide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                layoutGuide.setVisibility(View.GONE);
            }
        });

        // Pull-to-refresh clears all product and translation UI before reloading, because the page
        // has to be recognised again through the injected script.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                ForeignWebFragment.this.refreshLayout.post(new Runnable() {
                    @Override
                    public void run() {
                        resetViews();
                        web.reload();
                    }
                });
            }
        });
    }

    private void loadWebUrl() {
        // Posted to the main-thread queue. Views are reset first so no product UI from an earlier
        // page remains.
        refreshLayout.post(new Runnable() {
            @Override
            public void run() {
                resetViews();
                loadUrl(helpUrl);
            }
        });
    }

    private void loadUrl(String url) {
        // Synchronised with onBack so a load and a back navigation do not interleave on the same
        // web view. A null web (before initViews or after onDestroy) or an empty URL is ignored,
        // and that also drops javascript: calls made too early.
        synchronized (this) {
           if (web == null || TextUtils.isEmpty(url)) {
               return;
           }
           web.loadUrl(url);
        }
    }


    @Override
    public void onDestroy() {
        // The view is detached from refreshLayout before webDestroy. web is then cleared so posted
        // runnables and bridge events that check for null do nothing afterwards.
        if (web != null) {
            final ViewGroup parent = (ViewGroup) web.getParent();
            if (parent != null) {
                parent.removeView(web);
            }

            //NOTE: destroy in the end
            web.webDestroy();
            web = null;
        }
        super.onDestroy();
    }

    private void translation() {
        // Handles taps on the translation button as a state machine. From Init or a completed
        // restore it asks the page to translate; from a completed translation it asks the page to
        // restore. In Translation, StartTranslation and RestoreTranslation, taps do nothing. The
        // completion states are set only by bridge events in initWeb.
        switch (translationType) {
            case Init:
            case CompleteResotreTranslation:
                translationType = WebTranslationType.Translation;
                // The button keeps the in-progress label until OnCompleteTranslation sets
                // STR_COMMON_29.
                setTranslationBtnText(getStr(R.string.STR_COMMON_28));
                loadUrl("javascript:yhtApp.event.startTranslator();");
                break;
            case CompleteTranslation:
                setTranslationBtnText(getStr(R.string.STR_COMMON_28));
                translationType = WebTranslationType.RestoreTranslation;
                loadUrl("javascript:yhtApp.event.recoveryTranslator();");
                break;
        }
    }

    private void updateBgColor(int fromColor, int toColor) {
        // Animates ivBg's background between two ARGB colours over 500 ms on a linear curve. The
        // app's ArgbEvaluator makes the animated value an int colour.
        final ValueAnimator valueAnimator = ValueAnimator.ofObject(new ArgbEvaluator(), fromColor, toColor);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (int) animation.getAnimatedValue();
                if (ivBg != null) {
                    ivBg.setBackgroundColor(value);
                }
            }
        });
        valueAnimator.setDuration(500);
        valueAnimator.setInterpolator(new LinearInterpolator());
        valueAnimator.start();
    }

    private void loadingWebGif(boolean isLoading) {
        // contentLayout is assigned in initData; until then this method does nothing.
        if (contentLayout == null) {
            return;
        }

        if (isLoading) {
            contentLayout.setVisibility(View.GONE);
            loadingLayout.setVisibility(View.VISIBLE);
            // Expects ivLoading's background to be an AnimationDrawable, since the cast would fail
            // on any other drawable.
            if (animationDrawable == null) {
                animationDrawable = (AnimationDrawable) ivLoading.getBackground();
            }
            if (!animationDrawable.isRunning()) {
                animationDrawable.start();
            }
        } else {
            // The null check is needed because the drawable is only fetched the first time loading
            // is shown.
            if (animationDrawable != null && animationDrawable.isRunning()) {
                animationDrawable.stop();
            }
            contentLayout.setVisibility(View.VISIBLE);
            loadingLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Returns true when the web view consumed the back press by going back in its history. Returns
     * false when there is no web view or no history, leaving the press to the host.
     */
    public boolean onBack() {
        if (web == null) {
            return false;
        }

        synchronized (this) {
            if (web.canGoBack()) {
                // Views are reset before going back, because the previous page must be recognised
                // by the injected script again.
                resetViews();
                web.goBack();
                return true;
            }
        }
        return false;
    }

    private void resetViews() {
        // Cleared so addTagListener keeps injecting the script until the new page sends Init
        // again.
        hasAddJs = false;
        hideTranslationBtn(true);
        hideProductView(true,"");
        hideGroupBuyView(true);
        if (shareListener != null) {
            shareListener.showShare(false);
        }
    }

    private void hideTranslationBtn(final boolean isHide) {
        // Posted so it runs on the main thread. Hiding also resets translationType to Init and the
        // label to STR_COMMON_27, so every new page starts untranslated.
        refreshLayout.post(new Runnable() {
            @Override
            public void run() {
                final int viewState = isHide ? View.GONE : View.VISIBLE;
                if (btnTranslation == null) {return;}

                if (isHide) {
                    translationType = WebTranslationType.Init;
                    setTranslationBtnText(getStr(R.string.STR_COMMON_27));
                }

                btnTranslation.setVisibility(viewState);
            }
        });
    }

    private void setTranslationBtnText(final String value) {
        if (btnTranslation != null) {
            btnTranslation.setCustomText(value);
        }
    }

    private void hideProductView(final boolean isHide,String postage) {
        if (cvProductButtonView == null || cvProductInfoView == null) {
            return;
        }

        // isHideButtonView is read by the customer-service click and by the IsConditionUrl gate.
        // That gate only acts while the bar is hidden, so a page is handled once until the next
        // reset.
        isHideButtonView = isHide;
        final int viewState = isHide ? View.GONE : View.VISIBLE;

        if (!isHide) {
            // Showing starts a product lookup for the current URL; hiding calls init() on the
            // button view.
            requestPostage(postage);
        } else {
            cvProductButtonView.init();
        }

        cvProductButtonView.setVisibility(viewState);
        cvProductInfoView.setVisibility(viewState);
        // The group-buy view is toggled along with the bar only when the cached product has
        // group-buy data.
        if (productEntity != null && productEntity.getGroupBuy() != null) {
            cvWebGroupBuyView.setVisibility(viewState);
        }

        cvProductButtonView.setButtonClickable(!isHide);
    }

    private void hideGroupBuyView(boolean isHide) {
        if (cvWebGroupBuyView == null) {return;}

        // Showing fills the view from productEntity's group-buy data when a product is loaded.
        // Without a product it is shown with whatever data it already held.
        if (!isHide) {
            cvWebGroupBuyView.setVisibility(View.VISIBLE);
            if (productEntity != null) {
                cvWebGroupBuyView.setData(productEntity.getGroupBuy());
            }
        } else {
            cvWebGroupBuyView.setVisibility(View.GONE);
        }
    }

    private void setData() {
        if (productEntity == null) {
            return;
        }
        if (cvProductInfoView == null) {
            return;
        }
        if (cvProductButtonView != null) {
            cvProductButtonView.setBottomButton(productEntity);
        }
        // A product without group-buy data shows the plain info view; one with it shows the
        // group-buy view instead, so only one of the two is visible.
        final boolean isHide = productEntity.getGroupBuy() == null;
        if (isHide) {
            cvProductInfoView.setVisibility(View.VISIBLE);
            hideGroupBuyView(true);
        } else {
            cvProductInfoView.setVisibility(View.GONE);
            hideGroupBuyView(false);
        }
    }

    public void share() {
        if (web == null || productEntity == null) {
            return;
        }
        // The popup is built on the activity ActManager reports as current and anchored to the web
        // view. Nothing happens before a product has been loaded.
        final Activity activity = ActManager.instance().currentActivity();
        final SharePopupWindow popup = new SharePopupWindow(activity, productEntity.getShare());
        popup.show(web);
    }

    private void requestPostage(String skuId) {
        // The product is keyed by the web view's current URL. An empty URL or a missing web view
        // skips the lookup.
        final String url = web == null ? null : web.getUrl();
        if (TextUtils.isEmpty(url)) {
            return;
        }

        // A cached product for the same URL is shown again without a new request.
        if (productEntity != null && TextUtils.equals(url, productEntity.getUrl())) {
            setData();
            return;
        }

        if (productDetailRequest == null) {
            productDetailRequest = new ProductDetailRequest();
            productDetailRequest.setListener(new ProductDetailRequest.IProductDetailListener() {
                @Override
                public void onJoinSuccess(MJoin2CartParam joinParams) {

                }

                @Override
                public void onGetCartCountSuccess(String count) {

                }

                @Override
                public void onSuccess(ProductDetailEntity entity) {
                    DialogTools.instance().hideProgressDialog();
                    // The entity is cached before setData, which reads it from the field.
                    productEntity = entity;
                    cvProductInfoView.setData(entity);
                    setData();
                }

                @Override
                public void onFailure(int errorCode, String errorMsg) {
                    // Failure only hides the progress dialog, leaving productEntity and the views
                    // as they were.
                    DialogTools.instance().hideProgressDialog();
                }
            });
        }
        productDetailRequest.requestProductDetail(url, null);
    }

    private void setForwardRemindInfo(){
        // The reminder text is built only when a keyword was passed.
        if(!TextUtils.isEmpty(keyword)){
            StringBuilder builder  = new StringBuilder();
            builder.append(getStr(R.string.STR_COMMON_37_01,
                    platformName,
                    keyword));
            // start is taken right after formatting, so it marks the last keyword.length()
            // characters of the formatted part; end excludes the appended suffix. For example, a
            // 20-character formatted part with a 5-character keyword and a 6-character suffix
            // gives start 15 and end 26 - 6 = 20, so characters 15 to 19 are coloured red at size
            // 14.
            final int start = builder.length() - keyword.length();
            final String append = getStr(R.string.STR_COMMON_37_02);
            builder.append(append);
            final CustomSpannableString spannableString = new CustomSpannableString(builder);
            spannableString.setColorAndSizeSpan(getActivity(), start, (builder.length() - append.length()) , R.color.red, 14);
            tvRemind.setCustomText(spannableString);
        }
    }

    private void initWeb() {
        jsInterface = new WebJsInterface(getActivity());
        jsInterface.setListener(new WebJsInterface.IJSListener() {
            @Override
            public void onEvent(final WebJsType eventType, final String... args) {
                // Bridge callbacks are posted to the main thread before they touch views or shared
                // flags.
                refreshLayout.post(new Runnable() {
                    @Override
                    public void run() {
                        switch (eventType) {
                            case Init:
                                // Marks the injected script as running; addTagListener stops
                                // re-injecting once this is set and the bar is visible.
                                hasAddJs = true;
                                break;
                            case InitTranslation:
                                // Translation support shows the button and also ends the loading
                                // animation.
                                hideTranslationBtn(false);
                                loadingWebGif(false);
                                break;
                            case IsConditionUrl:
                                // args[0] is the URL the script judged a product page; args[1] and
                                // args[2] are passed on to hideProductView below.
                                final String url = args[0];
                                if (TextUtils.isEmpty(url) || web == null) {
                                    return;
                                }
                                AppGlobal.getInstance().mobOnEvent(STEventIDs.P017_01);

                                // Acts only while the bar is hidden, after Init, while the
                                // reported URL is still the current page, and while the fragment
                                // is added. Reports from stale pages and repeats are dropped.
                                if (isHideButtonView && hasAddJs && TextUtils.equals(url, web.getUrl()) && isAdded()) {
                                    final PreferencesService service = new PreferencesService(getActivity());
                                    // At most one guide is shown per event. The group-purchase
                                    // guide wins when its preference allows it and the cached
                                    // product has group-buy data; otherwise the add-to-cart guide
                                    // is considered. Each guide's disable call follows its
                                    // display. productEntity here may still belong to an earlier
                                    // page, because the lookup for this page starts below.
                                    if (service.showForienWebPurchaseGuide() && productEntity != null && productEntity.getGroupBuy() != null) {
                                        service.disablePurchaseGuide();
                                        ivForienGuide.setImageResource(R.mipmap.guide_group_purchase);
                                        layoutGuide.setVisibility(View.VISIBLE);
                                    } else if (service.showForienWebAdd2CartGuide()) {
                                        service.disableAdd2CartGuide();
                                        ivForienGuide.setImageResource(R.mipmap.guide_add_to_cart);
                                        layoutGuide.setVisibility(View.VISIBLE);
                                    }
                                    // Boolean.parseBoolean(args[2]) == false hides the bar. For
                                    // example, "false" or null keeps it hidden, while "TRUE" shows
                                    // it and starts the product lookup.
                                    hideProductView(Boolean.parseBoolean(args[2]) == false,args[1]);
                                    if (shareListener != null) {
                                        shareListener.showShare(true);
                                    }
                                }
                                break;
                            case OnStartTranslation:
                                // These are page-reported translation states; only the completion
                                // events change the button label.
                                translationType = WebTranslationType.StartTranslation;
                                break;
                            case OnCompleteTranslation:
                                setTranslationBtnText(getStr(R.string.STR_COMMON_29));
                                translationType = WebTranslationType.CompleteTranslation;
                                break;
                            case OnCompleteRestoreTranslation:
                                setTranslationBtnText(getStr(R.string.STR_COMMON_27));
                                translationType = WebTranslationType.CompleteResotreTranslation;
                                break;
                        }
                    }
                });
            }
        });

        final WebSettings settings = WebViewHelper.initWebSettings(web);

        // When helpUrl contains one specific retail host, a desktop browser user agent replaces
        // the default. This is checked once, against the URL the fragment started with.
        if (helpUrl != null && helpUrl.contains("ralphlauren.com")) {
            settings.setUserAgentString("Mozilla/5.0 (Macintosh; Intel Mac OS X 10_11_2)AppleWebKit/537.36 (KHTML, like Gecko) Chrome/52.0.2743.82 Safari/537.36");
        }

        // Page debugging is enabled only on API 19 and above, and only when the app is built
        // debuggable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
                && (web.getContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            CVWebView.setWebContentsDebuggingEnabled(true);
        }
        // Exposes jsInterface to page scripts under this name; the bridge events handled above
        // arrive through it.
        web.addJavascriptInterface(jsInterface,"YiHaiTaoApp");

        web.setDownloadListener(new WebViewDownLoadListener(getActivity()));
        final WebViewClientEmb webViewClientEmb = new WebViewClientEmb(getActivity());
        webViewClientEmb.setOnWebViewClientListener(new OnWebViewClientListener() {
            @Override
            public void onPageStarted(com.tencent.smtt.sdk.WebView arg0, final String url,
                                      Bitmap arg2) {
                refreshLayout.post(new Runnable() {
                    @Override
                    public void run() {
                        // Start reinstalls the condition tag and lets initStatus update helpUrl
                        // and reset views for a new URL.
                        setConditionTag(url);
                        initStatus(url);
                    }
                });

            }

            @Override
            public void onPageFinished(com.tencent.smtt.sdk.WebView arg0, final String url) {
                refreshLayout.post(new Runnable() {
                    @Override
                    public void run() {
                        setConditionTag(url);
                        // finishRefresh is inside the same null check, so pull-to-refresh only
                        // ends when webProgress exists.
                        if (webProgress != null) {
                            webProgress.setVisibility(View.GONE);
                            refreshLayout.finishRefresh(true);
                        }
                        loadingWebGif(false);
                    }
                });
            }
        });
        web.setWebViewClient(webViewClientEmb);

        WebViewChromeClient webViewChromeClient = new WebViewChromeClient();
        webViewChromeClient.setOnProgressChangedListener(new OnProgressChangedListener() {
            @Override
            public void onProgressChanged(WebView webView, final int progress) {
                refreshLayout.post(new Runnable() {
                    @Override
                    public void run() {
                        // At 100, the progress bar and loading animation are hidden and the
                        // condition tag is set again for the current URL. Below 100, the bar is
                        // made visible if needed and updated.
                        if (progress == 100) {
                            if(webProgress == null){return;}
                            webProgress.setVisibility(View.GONE);
                            loadingWebGif(false);
                            setConditionTag(web == null ? null : web.getUrl());
                        } else {
                            if(webProgress == null){return;}
                            if(webProgress.getVisibility() == View.GONE){
                                webProgress.setVisibility(View.VISIBLE);
                            }
                            webProgress.setProgress(progress);
                        }
                    }
                });
            }
        });
        web.setWebChromeClient(webViewChromeClient);
    }

    /**
     * Resets the views when the page url changes.
     */
    private void initStatus(final String url) {
        // helpUrl changes only when the started URL differs, so restarting the same URL does not
        // reset the views.
        if (!TextUtils.equals(url, helpUrl)) {
            helpUrl = url;
            resetViews();
        }
    }

    /**
     * Gives the bridge the tag WebViewHelper derives from the URL, then starts an injection loop;
     * empty URLs are skipped. Each call starts its own loop.
     */
    private void setConditionTag(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        jsInterface.setConditionTag(WebViewHelper.getConditionTag(url));
        addTagListener();
    }

    private void addTagListener() {
        // Waits 1 s, injects webcondition.js from assets, and schedules another round 3 s later,
        // so each round takes about 4 s. Rounds stop once the script is initialised with the bar
        // visible, or when the button view or web view is gone, the URL is empty, the host ends
        // with IDs.getScope(), or the asset is empty.
        refreshLayout.postDelayed(new Runnable() {
            @Override
            public void run() {

                if (cvProductButtonView == null) {return;}
                if (hasAddJs && cvProductButtonView.getVisibility() == View.VISIBLE) {return;}
                if (web == null || TextUtils.isEmpty(web.getUrl())) {return;}

                String host = Uri.parse(web.getUrl()).getHost();
                // Pages on hosts ending with IDs.getScope() never get the script injected.
                if (host != null && host.endsWith(IDs.getScope())) {return;}

                final String js = AssetsTools.getFromAssets("webcondition.js");
                if (TextUtils.isEmpty(js)) {
                    return;
                } else {
                    loadUrl("javascript:" + js);
                    refreshLayout.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            addTagListener();
                        }
                    }, 3000);
                }
            }
        }, 1000);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fm_webview_forien_page;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Host callback told to show the share entry when a product page is recognised and to hide it
     * on every reset. It may stay null.
     */
    private IShareListener shareListener = null;


    public void setIShareListener(IShareListener shareListener) {
        this.shareListener = shareListener;
    }

    public interface IShareListener {
        void showShare(boolean isShow);
    }

    // returns the platform ids for sites shown behind the wall, else null
    private String checkWallWeb(String web) {
        // A URL without a host, or any host not containing the single checked domain, yields null,
        // which means no wall.
        String host = WebViewHelper.getUrlDomain(web);

        if (host != null && host.contains("nordstrom.com")) {
            return "10";
        }

        return null;
    }

    /**
     * Opens the list screen with the checkWallWeb value as platformIds and the platform name as
     * title.
     */
    private void forwardDiscoveryList(Context context, String wallUrl) {
        Intent intent = new Intent(context, Second99964Activity.class);
        intent.putExtra("platformIds", wallUrl);
        intent.putExtra("title", platformName);
        ActManager.instance().forwardActivity(context,intent);
    }




    /**
     * Strings come from the application object, so they resolve even while the fragment is
     * detached.
     */
    private String getStr(@StringRes int res) {
        return AppGlobal.getInstance().getString(res);
    }

    private String getStr(@StringRes int res, Object... args) {
        return AppGlobal.getInstance().getString(res, args);
    }


}
