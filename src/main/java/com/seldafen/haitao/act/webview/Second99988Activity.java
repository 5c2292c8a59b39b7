/*
 * Shows a web page in an embedded web view. When a script injected into the page reports a product
 * page, it overlays native product info, buy buttons and a share action. initData reads the intent
 * extras, then builds the views and web settings; the first load starts once the window is
 * attached. Page start, finish and full-progress callbacks call setConditionTag, which injects an
 * asset script after a one-second delay. That script calls back through WebJsInterface, and its
 * events are handled on the main handler: they show or hide the product views, which fetch product
 * detail, and drive the translation button's state. resetViews puts everything back to the hidden
 * default on each new page or back step, and the shared fields helpUrl, isHideButtonView,
 * translationType and productEntity carry state between these callbacks.
 */
package com.seldafen.haitao.act.webview;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.qiyukf.unicorn.api.ProductDetail;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.seldafen.haitao.R;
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
import com.seldafen.haitao.base.BaseActivity;
import com.seldafen.haitao.base.EmptyPresenter;
import com.seldafen.haitao.customview.CustomButton;
import com.seldafen.haitao.customview.CustomRefreshView;
import com.seldafen.haitao.customview.CustomTextView;
import com.seldafen.haitao.customview.CustomToast;
import com.seldafen.haitao.customview.dialog.DialogTools;
import com.seldafen.haitao.network.IDs;
import com.seldafen.haitao.qiyuservice.CSUtil;
import com.seldafen.haitao.thirdhelper.sharesdk.ShareModel;
import com.seldafen.haitao.thirdhelper.sharesdk.SharePopupWindow;
import com.seldafen.haitao.util.ArgbEvaluator;
import com.seldafen.haitao.util.AssetsTools;
import com.seldafen.haitao.util.CustomSpannableString;
import com.seldafen.haitao.util.PreferencesService;
import com.seldafen.haitao.util.STEventIDs;
import com.seldafen.haitao.util.Utils;

public class Second99988Activity extends BaseActivity<EmptyPresenter> {

    public static boolean show = true;

    private CVWebView web;
    private CVWebProgress webProgress;
    private CustomRefreshView swipeRefreshLayout;
    private BottomButtonView cvProductButtonView;
    private CVProductInfoView cvProductInfoView;
    private CVWebGroupBuyView cvWebGroupBuyView;
    private ImageView ivCustomerService;
    private CustomButton btnTranslation;

    private RelativeLayout loadingLayout;
    private RelativeLayout contentLayout;
    private ImageView ivLoading;
    private ImageView ivForienGuide;
    private RelativeLayout layoutGuide;
    private CustomTextView tvRemind;
    private ImageView ivBg;

    /**
     * Created on the first product-detail request and reused afterwards; its listener is what
     * fills productEntity.
     */
    private ProductDetailRequest detail = null;

    /**
     * Starts as the intent extra but is replaced by initStatus whenever a page starts at a
     * different URL, so it tracks the current page and is what the buy-now link passes on.
     */
    private String helpUrl = null;

    private String keyword = null;
    private String platformName = null;
    private boolean showBuyNow = false;

    private WebJsInterface jsInterface = null;
    /**
     * Cleared by resetViews; addTagListener skips injection only while this is set and the bottom
     * buttons are visible.
     */
    private volatile boolean hasInjectJs = false;

    /**
     * True while the product views are hidden; the customer-service click reads it to pick the
     * page title and the product card, and showBottom reads it to decide whether a guide may
     * appear.
     */
    private volatile boolean isHideButtonView = true;
    /**
     * Moved by translation() on taps and by the page's translation events;
     * hideTranslationBtn(true) puts it back to Init.
     */
    private volatile WebTranslationType translationType = WebTranslationType.Init;

    /**
     * Callbacks from the page script and the web clients are all re-posted here, so every view
     * change happens on the main thread.
     */
    Handler mainHandler = new Handler(Looper.getMainLooper());
    private AnimationDrawable animationDrawable = null;

    /**
     * Last product detail received; requestPostage reuses it without a new request while its URL
     * equals the web view's current URL.
     */
    private ProductDetailEntity productEntity;

    @Override
    protected void initData() {
        // The extras are read before initView because setForwardRemindInfo uses keyword,
        // platformName and showBuyNow, and initWeb checks helpUrl for the user agent; listeners
        // are attached after the views are bound.
        super.initData();
        helpUrl = getIntent().getStringExtra("helpUrl");
        keyword = getIntent().getStringExtra("keyword");
        platformName = getIntent().getStringExtra("platformName");
        showBuyNow = getIntent().getBooleanExtra("showBuyNow", false);
        showTitleDivider();

        initView();
        initEvent();
    }

    private void initEvent() {

        // Buttons start unclickable and only become clickable through hideProductView(false).
        cvProductButtonView.setButtonClickable(false);
        cvProductButtonView.setType(1);
        //返回或关闭界面
        setTitleRightButton("", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBack();
            }
        }, 0, 0, R.string.STR_COMMON_12, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActManager.instance().popActivity();
            }
        });

        cvProductButtonView.setSelectSkuListener(new SelectSkuPopup.ISelectSKUListener() {
            @Override
            public void onRefresh() {
                if (cvProductButtonView != null) {
                    cvProductButtonView.setBottomButton(productEntity);
                }
            }

            @Override
            public void showOrHide(boolean isSelect, SelectSkuPopup.SelectSkuPopType type) {
                // While the SKU popup is open, the customer-service icon moves by the to-top
                // animation and the backdrop fades from transparent to black with alpha 0xb2 (178
                // of 255) over 500 ms; closing the popup reverses both.
                if (isSelect) {
                    Animation animation = AnimationUtils.loadAnimation(Second99988Activity.this, R.anim.customer_service_anim_to_top);
                    TranslateAnimation animation1 = (TranslateAnimation) animation;
                    animation1.setFillEnabled(true);//设置此项为 True,下面这句才有效
                    animation1.setFillAfter(true);//如果不加，动画结束后会自动回到原来为位置
                    ivCustomerService.setAnimation(animation1);
                    if (!ivCustomerService.getAnimation().hasStarted()) {
                        ivCustomerService.startAnimation(animation1);
                    }
                    updateBgColor(0x00000000, 0xb2000000);

                } else {
                    Animation animation = AnimationUtils.loadAnimation(Second99988Activity.this, R.anim.customer_service_anim_to_bottom);
                    TranslateAnimation animation1 = (TranslateAnimation) animation;
                    animation1.setFillEnabled(true);//设置此项为 True,下面这句才有效
                    animation1.setFillAfter(true);//如果不加，动画结束后会自动回到原来为位置
                    ivCustomerService.setAnimation(animation1);
                    if (!ivCustomerService.getAnimation().hasStarted()) {
                        ivCustomerService.startAnimation(animation1);
                    }
                    updateBgColor(0xb2000000, 0x00000000);

                }
            }

            @Override
            public void onConfirm(SelectSkuPopup.SelectSkuPopType type) {

            }
        });
        // 客服按钮
        ivCustomerService.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                String trackTitle ;
                ProductDetail.Builder productDetailBuilder = new ProductDetail.Builder();
                // With the product views hidden the page is not a recognised product, so the card
                // carries only the current URL; otherwise it uses the cached share title, image,
                // yuan price and share URL when they exist.
                if(isHideButtonView){//这时候是其他页面

                    trackTitle ="一键海淘页-其他";
                    productDetailBuilder.setDesc("")
                            .setNote("")
                            .setUrl(web.getUrl());
                }else{
                    trackTitle= "一键海淘页-商品";
                    if (productEntity != null && productEntity.getShare() != null) {
                        productDetailBuilder.setDesc(Utils.nullToEmpty(productEntity.getShare().getTitle()))
                                .setPicture(productEntity.getShare().getImage())
                                .setNote("¥" + productEntity.getRMBPrice())
                                .setUrl(productEntity.getShare().getUrl());
                    } else {
                        productDetailBuilder.setDesc("")
                                .setNote("")
                                .setUrl(web.getUrl());
                    }
                }
                // The tracking title is stored as the page parameters before the customer-service
                // session is started.
                CSSetPageParams(null,trackTitle,new CSUtil.CSPageParams().setTitle(trackTitle));
                CSStart(view.getContext());
            }
        });

        btnTranslation.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                translation();
            }
        });

        layoutGuide.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                layoutGuide.setVisibility(View.GONE);
            }
        });

        //下拉刷新监听
        swipeRefreshLayout.setOnRefreshListener(new OnRefreshListener() {

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // The refresh header is closed at once; the reset and reload are posted, so the
                // page's own progress bar shows the reload.
                refreshLayout.finishRefresh(true);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        resetViews();
                        web.reload();
                    }
                });
            }
        });

        web.setOnScrollChangeListener(new CVWebView.OnScrollChangeListener() {

            @SuppressLint("ObjectAnimatorBinding")
            @Override
            public void onScroll(int scrollY) {
                if(web == null) {
                    return;
                }
                // Pull-to-refresh is enabled only when the web content cannot scroll further up,
                // so a pull inside a scrolled page scrolls it instead of reloading.
                swipeRefreshLayout.setEnabled(!web.canChildScrollUp());
            }
        });
    }

    private void initView() {
        // findViewById casts throw if the layout ids hold other view types; every later step
        // assumes these fields are bound.
        web = (CVWebView) findViewById(R.id.web_help);
        swipeRefreshLayout = (CustomRefreshView) findViewById(R.id.swipeRefreshLayout);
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
        webProgress = (CVWebProgress) findViewById(R.id.web_progress);
        tvRemind = (CustomTextView) findViewById(R.id.tv_remind);

        // The remind text needs tvRemind bound and the extras already read.
        setForwardRemindInfo();

        // Content stays hidden behind the loading animation until the page finishes, reaches 100%
        // progress, or reports translation support.
        loadingWebGif(true);
        initWeb();
    }

    private void updateBgColor(final int startColor, final int endColor) {
        // The project's evaluator turns the two colour ints into the intermediate colours, and
        // each update paints ivBg; the run is linear and lasts 500 ms.
        ValueAnimator colorAnim = ValueAnimator.ofObject(new ArgbEvaluator(), startColor, endColor);
        colorAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animator) {
                int color = (int) animator.getAnimatedValue();
                ivBg.setBackgroundColor(color);
            }
        });

        colorAnim.setDuration(500);
        colorAnim.setInterpolator(new LinearInterpolator());
        colorAnim.start();
    }

    /**
     * 加载动画
     *
     * @param loading 是否显示加载动画
     */
    private void loadingWebGif(boolean loading) {
        if (loading) {
            contentLayout.setVisibility(View.GONE);
            loadingLayout.setVisibility(View.VISIBLE);
            // The drawable is taken from ivLoading's background once and cached; that background
            // must be an AnimationDrawable or the cast fails.
            if (animationDrawable == null) {
                // 通过ImageView对象拿到背景显示的AnimationDrawable
                animationDrawable = (AnimationDrawable) ivLoading.getBackground();
            }
            if (!animationDrawable.isRunning()) {
                animationDrawable.start();
            }
        } else {
            // The null check covers a stop request before loading was ever shown; the views switch
            // back either way.
            if (animationDrawable != null && animationDrawable.isRunning()) {
                animationDrawable.stop();
            }
            contentLayout.setVisibility(View.VISIBLE);
            loadingLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 翻译
     */
    private void translation() {
        // From Init or after a restore, a tap asks the page to translate; after a finished
        // translation, a tap asks it to restore. In the in-between states (Translation,
        // StartTranslation, RestoreTranslation) a tap sends nothing, so a second tap while the
        // page is busy is ignored until the page reports completion.
        switch (translationType) {
            case Init:
            case CompleteResotreTranslation: {
                translationType = WebTranslationType.Translation;
                setTranslationBtnText(getString(R.string.STR_COMMON_28));
                loadUrl("javascript:yhtApp.event.startTranslator();");
                break;
            }
            case CompleteTranslation: {
                setTranslationBtnText(getString(R.string.STR_COMMON_28));
                translationType = WebTranslationType.RestoreTranslation;
                loadUrl("javascript:yhtApp.event.recoveryTranslator();");
                break;
            }
        }
    }

    private void setForwardRemindInfo() {
        // start assumes the formatted text ends with the keyword. For example, with 20 formatted
        // characters and a five-letter keyword, start is 15; after the suffix is appended, the
        // span runs from 15 to length minus the suffix length, so only the keyword is coloured red
        // at size 14.
        if (!TextUtils.isEmpty(keyword)) {
            StringBuilder info = new StringBuilder();
            info.append(getString(R.string.STR_COMMON_37_01, platformName, keyword));

            int start = info.length() - keyword.length();

            String end = getString(R.string.STR_COMMON_37_02);
            info.append(end);

            CustomSpannableString span = new CustomSpannableString(info);
            span.setColorAndSizeSpan(this,start,info.length()-end.length(),R.color.red, 14);

            tvRemind.setCustomText(span);
        } else if(showBuyNow) {
            SpannableString msp = new SpannableString(getString(R.string.STR_COMMON_34));
            msp.setSpan(new ClickableSpan() {
                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(ContextCompat.getColor(Second99988Activity.this, R.color.red_dc));
                    ds.setUnderlineText(false);
                }

                @Override
                public void onClick(@NonNull View widget) {
                    ActManager.instance().popActivity();
                    ActManager.instance().forwardSecond99998Activity(widget.getContext(), helpUrl);
                }
            }, msp.length() - 6, msp.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvRemind.setCustomText(msp);
            // The transparent highlight removes the tap background, and LinkMovementMethod is what
            // lets the ClickableSpan receive clicks.
            tvRemind.setHighlightColor(ContextCompat.getColor(this, R.color.transparent));
            tvRemind.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    private void showBottom(final String url, final String type, final boolean isCondition) {
        // Posting to the view runs the work on the UI thread after pending layout passes.
        layoutGuide.post(new Runnable() {

            @Override
            public void run() {
                trackEvent(STEventIDs.P017_01);

                // A guide can show only while the product views are still hidden and the reported
                // URL is the page now shown. The group-purchase guide wins when its preference
                // allows it and the cached product has group-buy data; each guide switches off its
                // own preference once shown.
                if (isHideButtonView && web != null && TextUtils.equals(url, web.getUrl())) {
                    PreferencesService ps = new PreferencesService(Second99988Activity.this);
                    if (ps.showForienWebPurchaseGuide() && productEntity != null && (productEntity.getGroupBuy() != null)) {
                        ps.disablePurchaseGuide();
                        ivForienGuide.setImageResource(R.mipmap.guide_group_purchase);
                        layoutGuide.setVisibility(View.VISIBLE);
                    } else if (ps.showForienWebAdd2CartGuide()) {
                        ps.disableAdd2CartGuide();
                        ivForienGuide.setImageResource(R.mipmap.guide_add_to_cart);
                        layoutGuide.setVisibility(View.VISIBLE);
                    }
                }
                // isCondition true shows the product views and starts the detail request; false
                // hides them.
                hideProductView(!isCondition);
            }
        });
    }

    @SuppressLint("AddJavascriptInterface")
    private void initWeb() {
        jsInterface = new WebJsInterface(Second99988Activity.this);
        jsInterface.setListener(new WebJsInterface.IJSListener() {
            @Override
            public void onEvent(final WebJsType type, final String... args) {
                //js回调需在主线程中处理界面
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // IsConditionUrl expects args[0] as the URL, args[1] as a type and args[2]
                        // as a boolean text; parseBoolean gives false for anything but "true" in
                        // any case. An empty URL, or a destroyed web view, ignores the event.
                        switch (type) {
                            case IsConditionUrl: {
                                if (TextUtils.isEmpty(args[0]) || (web == null)) {
                                    break;
                                }
                                showBottom(args[0], args[1], Boolean.parseBoolean(args[2]));
                                break;
                            }
                            case InitTranslation: {    //支持翻译
                                // Support reported by the page reveals the translate button and
                                // also ends the loading animation.
                                hideTranslationBtn(false);
                                loadingWebGif(false);
                                break;
                            }
                            case OnStartTranslation: {
                                translationType = WebTranslationType.StartTranslation;
                                break;
                            }
                            case OnCompleteTranslation: {
                                // Completion events set the button text and move the state to a
                                // completed one, which makes the next tap valid again.
                                setTranslationBtnText(getString(R.string.STR_COMMON_29));
                                translationType = WebTranslationType.CompleteTranslation;
                                break;
                            }
                            case OnCompleteRestoreTranslation: {
                                setTranslationBtnText(getString(R.string.STR_COMMON_27));
                                translationType = WebTranslationType.CompleteResotreTranslation;
                                break;
                            }
                        }
                    }
                });
            }
        });

        WebSettings settings = WebViewHelper.initWebSettings(web);
        //该网站使用桌面版浏览器的UA
        if (helpUrl != null && helpUrl.contains("ralphlauren.com")) {
            settings.setUserAgentString("Mozilla/5.0 (Macintosh; Intel Mac OS X 10_11_2) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/52.0.2743.82 Safari/537.36");
        }
        // Remote debugging of page contents is turned on only for debuggable builds on API 19 and
        // above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
                && (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            CVWebView.setWebContentsDebuggingEnabled(true);
        }
        // Page scripts reach jsInterface through the global name YiHaiTaoApp; the injected
        // script's events arrive this way.
        web.addJavascriptInterface(jsInterface, "YiHaiTaoApp");

        web.setDownloadListener(new WebViewDownLoadListener(this));

        WebViewClientEmb webViewClient = new WebViewClientEmb(this);
        webViewClient.setFilterJS(true);
        webViewClient.setOnWebViewClientListener(new OnWebViewClientListener() {
            @Override
            public void onPageStarted(WebView view, final String url, Bitmap favicon) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Each page start schedules an injection and, when the URL differs from
                        // helpUrl, resets the views.
                        setConditionTag(url);
                        initStatus(url);
                    }
                });
            }

            @Override
            public void onPageFinished(WebView view, final String url) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        setConditionTag(url);
                        // Finishing the page hides the progress bar and the loading layer, and
                        // schedules another injection check.
                        webProgress.setVisibility(View.GONE);
                        loadingWebGif(false);
                    }
                });
            }
        });
        web.setWebViewClient(webViewClient);

        WebViewChromeClient chromeClient = new WebViewChromeClient();
        chromeClient.setOnProgressChangedListener(new OnProgressChangedListener() {
            @Override
            public void onProgressChanged(WebView view, final int progress) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Reaching 100 is handled like a finished page; below that the bar is
                        // shown if hidden and moved to the new value.
                        if (progress == 100) {
                            //进度条走完完全隐藏
                            webProgress.setVisibility(View.GONE);
                            loadingWebGif(false);
                            setConditionTag(web == null ? null : web.getUrl());
                        } else {
                            //进度条未走完继续显示
                            if (webProgress.getVisibility() == View.GONE) {
                                webProgress.setVisibility(View.VISIBLE);
                            }
                            webProgress.setProgress(progress);
                        }
                    }
                });
            }
        });
        web.setWebChromeClient(chromeClient);
    }

    private void initStatus(String url) {
        // A start at the URL already tracked keeps the current views; any other URL becomes
        // helpUrl and resets the screen.
        if (!TextUtils.equals(url, helpUrl)) {
            helpUrl = url;
            resetViews();
        }
    }

    @SuppressLint("ObjectAnimatorBinding")
    private void setConditionTag(String url) {
        // Empty URLs are ignored. The tag is computed from the URL and stored on jsInterface
        // before the injection is scheduled. Because this runs on page start, page finish and at
        // 100% progress, one load can queue several injections, and each runs its own checks when
        // it fires.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        String type = WebViewHelper.getConditionTag(url);
        jsInterface.setConditionTag(type);
        addTagListener();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Cookies are copied into the web view on every resume, not only on creation.
        WebViewHelper.syncCookieToWebView(this, web);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The first load waits until the window is attached and is then posted, so resetViews and
        // the load run after the current message.
        loadWebUrl();
    }

    private void loadWebUrl() {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                resetViews();
                loadUrl(helpUrl);
            }
        });
    }

    private void addTagListener() {
        // The one-second delay gives the page time to load before the script runs. The checks then
        // run in order: already injected with buttons shown, no URL, a host ending with the app's
        // scope (suffix match, so subdomains count too), and an empty asset. Each returns without
        // injecting.
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (hasInjectJs && cvProductButtonView.getVisibility() == View.VISIBLE) {
                    return;
                }
                if ((web == null) || TextUtils.isEmpty(web.getUrl())) {
                    return;
                }
                //自家域名下的页面不注入
                String host = Uri.parse(web.getUrl()).getHost();
                if (host != null && host.endsWith(IDs.getScope())) {
                    return;
                }
                //读取判断一键海淘逻辑的js
                String code = AssetsTools.getFromAssets("webcondition.js");
                if (TextUtils.isEmpty(code)) {
                    return;
                }
                // The asset's contents are run in the page as a javascript: URL through loadUrl.
                loadUrl("javascript:" + code);
            }
        }, 1000L);
    }

    private void resetViews() {
        // Returns the screen to its default for a new page: injection allowed again, translation
        // hidden with its state reset, product views hidden, and the right title button set back
        // to the shortcut menu, replacing any share button.
        hasInjectJs = false;
        hideTranslationBtn(true);
        hideProductView(true);

        setRightButton(R.mipmap.shortcut_more, 0, 0, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A finishing activity would have nothing to anchor the popup to, so the tap is
                // dropped.
                if (isFinishing()) {
                    return;
                }
                DialogTools.getShortCutPopup(Second99988Activity.this).show(v);
            }
        });
    }

    /**
     * 隐藏/显示 翻译 控件
     */
    private void hideTranslationBtn(final boolean flag) {
        // Posted even when already on the main thread, so the change lands after the current
        // message. Hiding also resets the state to Init and the button text, so the next tap
        // starts a new translation.
        mainHandler.post(new Runnable() {

            @Override
            public void run() {

                int visible = flag ? View.GONE : View.VISIBLE;

                if (flag) {
                    translationType = WebTranslationType.Init;
                    setTranslationBtnText(getString(R.string.STR_COMMON_27));
                }

                btnTranslation.setVisibility(visible);
            }
        });
    }

    private void setTranslationBtnText(String text) {
        btnTranslation.setCustomText(text);
    }

    /**
     * 隐藏立即购买控件
     */
    private void hideProductView(boolean isHide) {
        // Visibility and clickability follow the same flag; showing starts the detail request,
        // while hiding clears the bottom buttons and the group-buy view.
        isHideButtonView = isHide;
        int visible = isHide ? View.GONE : View.VISIBLE;
        if (!isHide) {
            requestPostage();
        } else {
            cvProductButtonView.init();
            cvWebGroupBuyView.setVisibility(View.GONE);
        }

        cvProductButtonView.setVisibility(visible);
        cvProductButtonView.setButtonClickable(!isHide);
        cvProductInfoView.setVisibility(visible);
    }

    private void requestPostage() {
        String url = (web == null) ? null : web.getUrl();
        // Without a current URL there is nothing to look up, and the views stay as they are.
        if (TextUtils.isEmpty(url)) {
            return;
        }

        // A cached product for the same URL is redrawn without a new request.
        if (productEntity != null &&
                TextUtils.equals(url, productEntity.getUrl())) {
            setData();
            return;
        }
        if (detail == null) {
            detail = new ProductDetailRequest();
            detail.setListener(new ProductDetailRequest.IProductDetailListener() {
                @Override
                public void onGetCartCountSuccess(String count) {}

                @Override
                public void onSuccess(ProductDetailEntity entity) {
                    // On success the progress dialog is closed and the new entity replaces the
                    // cache before drawing; on failure only a non-empty message is shown, and the
                    // cache is kept.
                    DialogTools.instance().hideProgressDialog();
                    productEntity = entity;
                    setData();
                }

                @Override
                public void onFailure(int errorCode, String message) {
                    DialogTools.instance().hideProgressDialog();
                    if (!TextUtils.isEmpty(message)) {
                        CustomToast.toastShort(message);
                    }
                }

                @Override
                public void onJoinSuccess(MJoin2CartParam result) { }
            });
        }

        // The request is keyed by the web view's current URL, not helpUrl.
        detail.requestProductDetail(url, null);
    }

    private void setData() {
        if (productEntity == null) {
            return;
        }
        if (cvProductButtonView != null) {
            cvProductButtonView.setBottomButton(productEntity);
        }

        // Group-buy data takes the place of the plain product info view; without it the info view
        // is filled and the group-buy view hidden.
        if (productEntity.getGroupBuy() != null) {
            cvProductInfoView.setVisibility(View.GONE);
            cvWebGroupBuyView.setVisibility(View.VISIBLE);
            cvWebGroupBuyView.setData(productEntity.getGroupBuy());
        } else {
            cvProductInfoView.setData(productEntity);
            cvProductInfoView.setVisibility(View.VISIBLE);
            cvWebGroupBuyView.setVisibility(View.GONE);
        }
        // A share button appears only when the product carries share data.
        setShareBtn(productEntity.getShare());
    }

    private void setShareBtn(final ShareModel share) {
        if(share == null) {
            return;
        }
        // This replaces the shortcut button set by resetViews; the popup is built for whatever
        // activity is on top and anchored to the web view.
        setRightButton(R.drawable.app_title_share_selector, 0 ,0, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(web == null) {
                    return;
                }
                new SharePopupWindow(ActManager.instance().currentActivity(), share).show(web);
            }
        });
    }

    private void loadUrl(String url) {
        // Used both for navigation and for running javascript: snippets; after onDestroy clears
        // web, or for an empty URL, the call does nothing.
        synchronized (Second99988Activity.this) {
            if ((web == null) || TextUtils.isEmpty(url)) {
                return;
            }
            web.loadUrl(url);
        }
    }

    private void onBack() {
        if (web == null) {
            ActManager.instance().popActivity();
            return;
        }
        synchronized (Second99988Activity.this) {
            // resetViews runs before goBack so the previous page's product views and translate
            // button are hidden before the earlier page loads; with no history the screen closes.
            if (web.canGoBack()) {
                resetViews();
                web.goBack();
            } else {
                ActManager.instance().popActivity();
            }
        }
    }

    @Override
    protected void onDestroy() {
        if (web != null) {
            // The web view is detached from its parent before webDestroy, then nulled so that
            // loadUrl and the posted callbacks that check for null stop using it.
            ViewGroup parent = (ViewGroup) web.getParent();
            if (parent != null) {
                parent.removeView(web);
            }
            web.webDestroy();
            web = null;
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed and routed through onBack, so it walks web history before
        // closing.
        if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
            onBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.webview_forien_page;
    }
}
