/*
 * Shows an external shopping page in a WebView and adds native shopping controls whenever the page
 * turns out to be a product page. initData reads the intent extras, and initView binds the views
 * and wires the listeners before initWeb registers the JavaScript bridge and the page clients. The
 * first URL is loaded in onAttachedToWindow. On each page start, finish and full progress, a
 * condition tag is handed to the bridge and a condition script is injected after a delay. Bridge
 * events are posted to the main thread, where showBottom reveals the product views and
 * requestPostage fills them through the ProductDataHelper singleton. The per-page state (hasAddJs,
 * isHideButtonView, translationType) is shared by all of these callbacks. resetViews clears it
 * whenever a new URL starts, the page is reloaded or the user goes back.
 */
package com.seldafen.haitao.act.web;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.qiyukf.unicorn.api.ProductDetail;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.seldafen.haitao.R;
import com.seldafen.haitao.act.product.ProductDetailActivity;
import com.seldafen.haitao.act.product.helper.ProductDataHelper;
import com.seldafen.haitao.act.product.model.MJoin2CartParam;
import com.seldafen.haitao.act.product.model.MProductDetail;
import com.seldafen.haitao.act.product.model.MProductDetailResp;
import com.seldafen.haitao.act.product.model.entity.MProductSizeInfoEntity;
import com.seldafen.haitao.act.product.view.CVProductBottomButtonView;
import com.seldafen.haitao.act.product.view.SelectSkuPopup;
import com.seldafen.haitao.act.web.js.WebJsInterface;
import com.seldafen.haitao.act.web.js.WebJsType;
import com.seldafen.haitao.act.web.js.WebTranslationType;
import com.seldafen.haitao.act.web.view.CVProductInfoView;
import com.seldafen.haitao.act.web.view.CVWebGroupBuyView;
import com.seldafen.haitao.act.web.view.CVWebProgress;
import com.seldafen.haitao.act.web.x5.CVWebView;
import com.seldafen.haitao.act.web.x5.OnProgressChangedListener;
import com.seldafen.haitao.act.web.x5.OnWebViewClientListener;
import com.seldafen.haitao.act.web.x5.WebChromeClient;
import com.seldafen.haitao.act.web.x5.WebViewClientEmb;
import com.seldafen.haitao.act.web.x5.WebViewDownLoadListener;
import com.seldafen.haitao.act.web.x5.WebViewHelper;
import com.seldafen.haitao.com3rd.sharesdk.ShareModel;
import com.seldafen.haitao.com3rd.sharesdk.SharePopupWindow;
import com.seldafen.haitao.customService.CSUtil;
import com.seldafen.haitao.frame.act.ActManager;
import com.seldafen.haitao.frame.dialog.DialogTools;
import com.seldafen.haitao.frame.tools.AssetsTools;
import com.seldafen.haitao.frame.tools.CustomSpannableString;
import com.seldafen.haitao.frame.tools.PreferencesService;
import com.seldafen.haitao.frame.view.button.CustomButton;
import com.seldafen.haitao.frame.view.text.CustomTextView;
import com.seldafen.haitao.frame.view.toast.CustomToast;
import com.seldafen.haitao.mvp.BaseActivity;
import com.seldafen.haitao.mvp.EmptyPresenter;
import com.seldafen.haitao.net.IDs;
import com.seldafen.haitao.util.ArgbEvaluator;
import com.seldafen.haitao.util.Utils;
import com.seldafen.haitao.util.statics.STEventIDs;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class ActForienWebView extends BaseActivity<EmptyPresenter> {

    public static boolean show=true;

    /**
     * View references are bound in initView. onDestroy sets web to null, so the posted and delayed
     * callbacks below check it before using it.
     */
    private CVWebView web;
    private CVProductBottomButtonView cvProductButtonView;
    private CVProductInfoView cvProductInfoView;
    private CVWebGroupBuyView cvWebGroupBuyView;
    private CustomButton btnTranslation;
    private SmartRefreshLayout swipeRefreshLayout;
    private CVWebProgress webProgress;
    private ImageView ivBg;

    /**
     * Starts as the intent extra. initStatus overwrites it with each newly started page URL, so
     * after navigation it holds the current page rather than the first one.
     */
    private String helpUrl=null;
    /**
     * These three values are read only by setForwardRemindInfo to build the reminder banner.
     */
    private String keyword=null;
    private String platformName=null;
    private boolean showBuyNow=false;

    /**
     * Registered under the name "YiHaiTaoApp". This activity pushes the condition tag and the hide
     * flag into it, and it reports page events back through IJSListener.
     */
    private WebJsInterface jsInterface=null;

    /**
     * Set true when the page script reports Init and cleared by resetViews. showBottom requires
     * it, and addTagListener uses it to skip another injection. Being volatile, it is seen by any
     * thread that reads it.
     */
    private volatile boolean hasAddJs=false;
    /**
     * Starts true and mirrors whether the native product views are hidden. showBottom acts only
     * while it is true, so the product views are revealed at most once per page until resetViews
     * hides them again.
     */
    private volatile boolean isHideButtonView =true;
    /**
     * State machine for the translate button. translation() moves it to Translation or
     * RestoreTranslation, and the page callbacks move it to StartTranslation, CompleteTranslation
     * or CompleteResotreTranslation.
     */
    private volatile WebTranslationType translationType = WebTranslationType.Init;
    /**
     * Cached from ivLoading's background the first time the loading overlay is shown.
     */
    private AnimationDrawable animationDrawable=null;
    /**
     * Bound to the main looper. Bridge and WebView callbacks post through it so that view and
     * state changes run on the UI thread.
     */
    Handler mainHandler=new Handler(Looper.getMainLooper());

    private ImageView ivCustomerService;
    private ImageView ivLoading;
    private RelativeLayout loadingLayout;
    private RelativeLayout contentLayout;

    private ImageView ivForienGuide;
    private RelativeLayout layoutGuide;

    /**
     * Created lazily by the first product request and reused afterwards. Its listener writes the
     * responses into ProductDataHelper.
     */
    private MProductDetail detail;

    private CustomTextView tvRemind;

    /**
     * Supplies the layout whose view ids initView looks up.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.webview_forien_page;
    }


    /**
     * The extras must be read before initView, because setForwardRemindInfo and initWeb read
     * keyword, showBuyNow and helpUrl.
     */
    @Override
    protected void initData() {
        super.initData();
        Intent intent=getIntent();
        helpUrl=intent.getStringExtra("helpUrl");
        keyword=intent.getStringExtra("keyword");
        platformName=intent.getStringExtra("platformName");
        showBuyNow=intent.getBooleanExtra("showBuyNow",false);

        // The left action goes through onBack, which steps back in the web history first. The
        // right text action closes the activity at once.
        setTitleBar("", new View.OnClickListener() {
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
        initTitleBar();
        initView();
    }


    private void initView() {
        web= (CVWebView) findViewById(R.id.web_help);
        swipeRefreshLayout= (SmartRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        btnTranslation= (CustomButton) findViewById(R.id.btn_translation);
        cvProductButtonView= (CVProductBottomButtonView) findViewById(R.id.cv_product_button);
        cvProductInfoView= (CVProductInfoView) findViewById(R.id.cv_product_info);
        cvWebGroupBuyView= (CVWebGroupBuyView) findViewById(R.id.cv_share_bill);
        ivCustomerService= (ImageView) findViewById(R.id.iv_customerService);
        ivLoading= (ImageView) findViewById(R.id.iv_loading);
        loadingLayout= (RelativeLayout) findViewById(R.id.loading_layout);
        contentLayout= (RelativeLayout) findViewById(R.id.content_layout);
        ivForienGuide= (ImageView) findViewById(R.id.iv_forien_guide);
        layoutGuide= (RelativeLayout) findViewById(R.id.layout_guide);
        ivBg= (ImageView) findViewById(R.id.iv_bg);
        webProgress= (CVWebProgress) findViewById(R.id.web_progress);
        tvRemind= (CustomTextView) findViewById(R.id.tv_remind);
        // The buttons stay disabled until product data exists. setData and the SKU refresh
        // re-enable them according to ProductDataHelper.hasData().
        cvProductButtonView.setButtonClickable(false);

        setForwardRemindInfo();
        // The loading overlay covers the content until progress reaches 100, the page finishes, or
        // the page reports InitTranslation.
        loadingWebGif(true);

        cvProductButtonView.setType(1);
        // After a SKU popup refresh, the buttons and info view are rebound. The buttons are
        // enabled only if product data is present.
        cvProductButtonView.setSelectSkuListener(new SelectSkuPopup.ISelectSKUListener() {
            @Override
            public void onRefresh() {
                cvProductButtonView.setBottomButton();
                cvProductInfoView.update();
                cvProductButtonView.setButtonClickable(ProductDataHelper.instance().hasData());
            }

            @Override
            public void showOrHide(boolean show,SelectSkuPopup.SelectSkuPopType type) {
                // When the popup shows, the customer service icon slides with it and the
                // background fades in. setFillAfter keeps the icon at its end position. The
                // animation is started only if the newly attached one has not begun.
                if(show){
                    TranslateAnimation up = (TranslateAnimation) AnimationUtils.loadAnimation(ActForienWebView.this,
                            R.anim.customer_service_anim_to_top);
                    up.setFillEnabled(true);
                    up.setFillAfter(true);
                    ivCustomerService.setAnimation(up);
                    if(!ivCustomerService.getAnimation().hasStarted()){
                        ivCustomerService.startAnimation(up);
                    }
                    updateBgColor(0, -0x4e000000);
                }else{
                    TranslateAnimation bottom = (TranslateAnimation) AnimationUtils.loadAnimation(ActForienWebView.this,
                            R.anim.customer_service_anim_to_bottom);
                    bottom.setFillEnabled(true);
                    bottom.setFillAfter(true);
                    ivCustomerService.setAnimation(bottom);
                    if(!ivCustomerService.getAnimation().hasStarted()){
                        ivCustomerService.startAnimation(bottom);
                    }
                    // Hiding runs the same fade with the colours swapped, back to 0.
                    updateBgColor(-0x4e000000, 0);
                }
            }

            @Override
            public void onConfirm(SelectSkuPopup.SelectSkuPopType type) {
            }
        });
        // The title passed to the customer service session depends on isHideButtonView. For a
        // product page, the builder uses share info and the RMB price when both are loaded, and
        // otherwise falls back to the current page URL.
        ivCustomerService.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String title;
                ProductDetail.Builder builder = new ProductDetail.Builder();
                if (isHideButtonView) {
                    title = "一键海淘页-其他";
                    builder.setDesc("").setNote("").setUrl(web.getUrl());
                } else {
                    title = "一键海淘页-商品";
                    MProductDetailResp data = ProductDataHelper.instance().getmProductDetailResp();
                    ShareModel model = ProductDataHelper.instance().getShareInfo();
                    if(model!=null&&data!=null) {
                        builder.setDesc(Utils.nullToEmpty(model.getTitle()))
                                .setPicture(model.getImage())
                                .setNote("¥"+data.getRMBPrice())
                                .setUrl(model.getUrl());
                    }
                    else{
                        builder.setDesc("").setNote("").setUrl(web.getUrl());
                    }
                }

                CSUtil.CSPageParams params = new CSUtil.CSPageParams();
                params.setTitle(title);
                CSSetPageParams(null, title, params);
                CSStart(view.getContext());
            }
        });

        btnTranslation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                translation();
            }
        });

        initWeb();

        // Any tap dismisses the guide overlay that showBottom may have displayed.
        layoutGuide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                layoutGuide.setVisibility(View.GONE);
            }
        });

        // The refresh indicator is finished immediately. The posted reset then clears hasAddJs and
        // the native views before the reload, so the reloaded page is detected from scratch.
        swipeRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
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

        // Pull to refresh is disabled while the web content can still scroll up, so the gesture
        // does not compete with scrolling the page.
        web.setOnScrollChangeListener(new CVWebView.OnScrollChangeListener() {
            @Override
            public void onScroll(int l, int t) {
                if(web==null) return;
                swipeRefreshLayout.setEnabled(!web.canChildScrollUp());
            }
        });


    }

    /**
     * Animates ivBg's background linearly from primaryColor to endColor over 500 ms, using
     * ArgbEvaluator so each channel is interpolated.
     */
    private void updateBgColor(int primaryColor, int endColor) {
        ValueAnimator valueAnimator = ValueAnimator.ofObject(new ArgbEvaluator(), primaryColor, endColor);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                int value = (int) valueAnimator.getAnimatedValue();
                ivBg.setBackgroundColor(value);
            }
        });
        valueAnimator.setDuration(500);
        valueAnimator.setInterpolator(new LinearInterpolator());
        valueAnimator.start();
    }

    /**
     * true swaps the content for the loading layout and starts the frame animation if it is idle.
     * false stops it and swaps back. Both branches can run repeatedly without harm, which matters
     * because several callbacks hide the overlay for one load.
     */
    private void loadingWebGif(boolean show){
        if(show){
            contentLayout.setVisibility(View.GONE);
            loadingLayout.setVisibility(View.VISIBLE);
            if(animationDrawable==null)
                animationDrawable= (AnimationDrawable) ivLoading.getBackground();
            if(!animationDrawable.isRunning())
                animationDrawable.start();
        }
        else{
            if(animationDrawable!=null&&animationDrawable.isRunning())
                animationDrawable.stop();

            contentLayout.setVisibility(View.VISIBLE);
            loadingLayout.setVisibility(View.GONE);
        }
    }

    /**
     * The state is changed before the page function is called. A second tap while the page is
     * still working therefore falls into the default branch and is ignored. Example: Init, tap,
     * Translation; the page reports start and completion, giving CompleteTranslation; tap,
     * RestoreTranslation; the page reports the restore, giving CompleteResotreTranslation; the
     * next tap translates again.
     */
    private void translation() {
        switch (translationType) {
            case Init:
            case CompleteResotreTranslation:
                translationType = WebTranslationType.Translation;
                setTranslationBtnText(getString(R.string.STR_COMMON_28));
                loadUrl("javascript:yhtApp.event.startTranslator();");
                break;
            case CompleteTranslation:
                setTranslationBtnText(getString(R.string.STR_COMMON_28));
                translationType = WebTranslationType.RestoreTranslation;
                loadUrl("javascript:yhtApp.event.recoveryTranslator();");
                break;
            default:
                break;
        }
    }


    private void setForwardRemindInfo() {
        if(TextUtils.isEmpty(keyword)) {
            // With no keyword and no showBuyNow, tvRemind keeps its layout text.
            if(showBuyNow) {
                SpannableString spannableString = new SpannableString(getString(R.string.STR_COMMON_34));
                spannableString.setSpan(new ClickableSpan() {
                    @Override
                    public void updateDrawState(@NonNull TextPaint ds) {
                        super.updateDrawState(ds);
                        ds.setColor(ContextCompat.getColor(ActForienWebView.this, R.color.red_dc));
                        ds.setUnderlineText(false);
                    }

                    @Override
                    public void onClick(@NonNull View view) {
                        Intent intent = new Intent(view.getContext(), ProductDetailActivity.class);
                        intent.putExtra("productUrl", helpUrl);
                        // The current page is popped before the product page is forwarded, so back
                        // from the product page does not return here.
                        ActManager.instance().popActivity();
                        ActManager.instance().forwardActivity(view.getContext(), intent);
                    }
                }, spannableString.length()-6,spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                tvRemind.setCustomText(spannableString);
                // A transparent highlight hides the tap highlight. LinkMovementMethod is required
                // for the ClickableSpan to receive clicks.
                tvRemind.setHighlightColor(ContextCompat.getColor(this, R.color.transparent));
                tvRemind.setMovementMethod(LinkMovementMethod.getInstance());
            }
        }
        else {
            StringBuilder stringBuilder=new StringBuilder();
            stringBuilder.append(getString(R.string.STR_COMMON_37_01,platformName,keyword));
            // The first formatted resource is assumed to end with the keyword. For example, with
            // 20 characters of text and a 4-character keyword, the span starts at 16 and ends just
            // before the appended tail, and that range is coloured red at size 14.
            int start=stringBuilder.length()-keyword.length();
            String last=getString(R.string.STR_COMMON_37_02);
            stringBuilder.append(last);
            CustomSpannableString spannableString = new CustomSpannableString(stringBuilder);
            spannableString.setColorAndSizeSpan(this,start,stringBuilder.length()-last.length(), R.color.red,14);
            tvRemind.setCustomText(spannableString);
        }
    }

    /**
     * Posted through layoutGuide so it runs on the UI thread. The event is tracked on every call,
     * even when nothing else happens.
     */
    private void showBottom(String url,String extra, boolean hasButtonAndTag) {
        layoutGuide.post(new Runnable() {
            @Override
            public void run() {
                trackEvent(STEventIDs.P017_01);
                // Acts only if the product views are still hidden, the page script has reported
                // Init, and the reported URL equals the current one. A late report from a previous
                // page is therefore dropped.
                if(isHideButtonView&&hasAddJs&&web!=null&&TextUtils.equals(url,web.getUrl())) {
                    PreferencesService preferencesService = new PreferencesService(ActForienWebView.this);
                    // The group purchase guide takes precedence for group-buy products. Each
                    // guide's preference is disabled the first time it is shown, so each guide
                    // appears once.
                    if(preferencesService.showForienWebPurchaseGuide()&&ProductDataHelper.instance().isGroupBuyProduct()){
                        preferencesService.disablePurchaseGuide();
                        ivForienGuide.setImageResource(R.mipmap.guide_group_purchase);
                        layoutGuide.setVisibility(View.VISIBLE);
                    }
                    else if(preferencesService.showForienWebAdd2CartGuide()){
                        preferencesService.disableAddToCartGuide();
                        ivForienGuide.setImageResource(R.mipmap.guide_add_to_cart);
                        layoutGuide.setVisibility(View.VISIBLE);
                    }

                    // Product views are shown only when the page reported both the button and the
                    // tag. The extra value goes on to the product request.
                    hideProductView(!hasButtonAndTag,extra);
                }
            }
        });
    }

    @SuppressLint("AddJavascriptInterface")
    private void initWeb(){
        jsInterface = new WebJsInterface(this);
        jsInterface.setListener(new WebJsInterface.IJSListener() {
            @Override
            public void onEvent(WebJsType type, final String... values) {
                // The page's values are read positionally: URL, extra, then a flag.
                // Boolean.parseBoolean yields false for anything other than "true" in any case.
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        switch (type) {
                            case Init:
                                hasAddJs=true;
                                break;
                            case IsConditionUrl:
                                if(TextUtils.isEmpty(values[0])||web==null) return;
                                showBottom(values[0], values[1], Boolean.parseBoolean(values[2]));
                                break;
                            case InitTranslation:
                                // The page's translator is ready, so the button is shown and the
                                // loading overlay is dropped.
                                hideTranslationBtn(false);
                                loadingWebGif(false);
                                break;
                            case OnStartTranslation:
                                translationType = WebTranslationType.StartTranslation;
                                break;
                            case OnCompleteTranslation:
                                setTranslationBtnText(getString(R.string.STR_COMMON_29));
                                translationType = WebTranslationType.CompleteTranslation;
                                break;
                            case OnCompleteRestoreTranslation:
                                setTranslationBtnText(getString(R.string.STR_COMMON_27));
                                translationType = WebTranslationType.CompleteResotreTranslation;
                                break;
                        }
                    }
                });
            }
        });
        WebSettings localSetting = WebViewHelper.initWebSettings(web);

        // Checked once, against the starting URL. For this host the page gets a desktop browser
        // user-agent.
        if(helpUrl!=null&&helpUrl.contains("ralphlauren.com")){
            localSetting.setUserAgentString("Mozilla/5.0 (Macintosh; Intel Mac OS X 10_11_2) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/52.0.2743.82 Safari/537.36");
        }

        // Remote debugging of page content is enabled only on debuggable builds running API 19 or
        // later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
                && (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            CVWebView.setWebContentsDebuggingEnabled(true);
        }
        // The page script calls this name, and onDestroy removes the interface by the same name.
        web.addJavascriptInterface(jsInterface, "YiHaiTaoApp");
        web.setDownloadListener(new WebViewDownLoadListener(this));

        WebViewClientEmb webViewClient = new WebViewClientEmb(this);
        webViewClient.setFilterJS(true);
        // Both callbacks re-send the condition tag, which also schedules a delayed script
        // injection. A page start additionally resets the native views when its URL differs from
        // helpUrl.
        webViewClient.setOnWebViewClientListener(new OnWebViewClientListener() {
            @Override
            public void onPageStarted(final WebView view, final String url, Bitmap favicon) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        setConditionTag(url);
                        initStatus(url);
                    }
                });
            }

            @Override
            public void onPageFinished(final WebView view, final String url) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        setConditionTag(url);
                        webProgress.setVisibility(View.GONE);
                        loadingWebGif(false);
                    }
                });
            }
        });
        web.setWebViewClient(webViewClient);

        WebChromeClient webInterface = new WebChromeClient();
        webInterface.setOnProgressChangedListener(new OnProgressChangedListener() {
            @Override
            public void onProgressChanged(final WebView view, final int progress) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Full progress is treated like page finish. Below 100, the progress bar
                        // is made visible and updated.
                        if (progress == 100) {
                            webProgress.setVisibility(View.GONE);
                            loadingWebGif(false);
                            setConditionTag(web==null?null:web.getUrl());
                        } else {
                            if (webProgress.getVisibility() == View.GONE) {
                                webProgress.setVisibility(View.VISIBLE);
                            }
                            webProgress.setProgress(progress);
                        }
                    }
                });
            }
        });

        web.setWebChromeClient(webInterface);
    }

    /**
     * Example: helpUrl is page A and page B starts; helpUrl becomes B and the views reset. A
     * repeated start of B leaves the state untouched.
     */
    private void initStatus(String url){
        if(!TextUtils.equals(url,helpUrl)){
            helpUrl=url;
            resetViews();
        }
    }

    /**
     * Runs on page start, on finish and at progress 100. Several injections can therefore be
     * scheduled for one load, and each one re-checks its conditions when it fires.
     */
    private void setConditionTag(String url) {
        if (TextUtils.isEmpty(url)) return;
        jsInterface.setConditionTag(WebViewHelper.getConditionTag(url));
        addTagListener();
    }

    /**
     * Cookies are synced into the WebView through WebViewHelper each time the screen resumes.
     */
    @Override
    protected void onResume() {
        super.onResume();
        WebViewHelper.syncCookieToWebView(this,web);
    }

    /**
     * The first page load starts here rather than in initData, and runs again whenever the window
     * is reattached.
     */
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        loadWebUrl();
    }

    /**
     * Resets the per-page state before loading helpUrl, posted after anything already queued on
     * the main thread.
     */
    private void loadWebUrl(){
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                resetViews();
                loadUrl(helpUrl);
            }
        });
    }

    /**
     * Injects the condition script from assets after a delay, unless the page already
     * reported it or the page belongs to the app's own domain.
     */
    private void addTagListener() {
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Injection is skipped only when the script has reported and the product buttons
                // are visible. A page whose script ran but was not a product page is injected
                // again.
                if (hasAddJs && cvProductButtonView.getVisibility() == View.VISIBLE) return;
                if(web == null || TextUtils.isEmpty(web.getUrl())){
                    return;
                }
                // Pages whose host ends with the app's scope are left without the script.
                String host = Uri.parse(web.getUrl()).getHost();
                if(host != null && host.endsWith(IDs.getScope())){
                    return;
                }
                // The asset is read on every run. An empty result skips the injection.
                String js = AssetsTools.getFromAssets("webcondition.js");
                if (TextUtils.isEmpty(js)) return;
                loadUrl("javascript:" + js);
            }
        }, 1000);
    }

    /**
     * Clears everything tied to one page: the bridge flag, the translation state, the product and
     * group-buy views, and the share icon set by setShareBtn, which is replaced by the shortcut
     * menu.
     */
    private void resetViews(){
        hasAddJs = false;
        hideTranslationBtn(true);
        hideProductView(true,"");
        hideGroupBuyView(true);
        setRightIcon(R.mipmap.shortcut_more, 0, 0, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogTools.getShortCutPopup(ActForienWebView.this).show(v);
            }
        });
    }

    /**
     * Posted, so the change lands after already queued work. Hiding also resets the translation
     * state to Init. Showing leaves the state as it is.
     */
    private void hideTranslationBtn(final boolean hide) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                final int hideType = hide ? View.GONE : View.VISIBLE;
                if(hide){
                    translationType=WebTranslationType.Init;
                    setTranslationBtnText(getString(R.string.STR_COMMON_27));
                }
                btnTranslation.setVisibility(hideType);
            }
        });
    }

    private void setTranslationBtnText(String text){
        btnTranslation.setCustomText(text);
    }

    /**
     * Keeps the flag and the bridge in step. Showing triggers a product data request, while hiding
     * clears the collect state and re-initialises both product views.
     */
    private void hideProductView(final boolean hideButtonView,String extra) {
        isHideButtonView = hideButtonView;
        jsInterface.setHideButtonView(isHideButtonView);
        int hideType = hideButtonView ? View.GONE : View.VISIBLE;
        if(!hideButtonView) {
            requestPostage(extra);
        }
        else{
            cvProductButtonView.setCollect(false);
            cvProductButtonView.init();
            cvProductInfoView.init();
        }
        cvProductButtonView.setVisibility(hideType);
        cvProductInfoView.setVisibility(hideType);
        // The group-buy view is toggled here only when the currently held data is a group-buy
        // product.
        if(ProductDataHelper.instance().isGroupBuyProduct())
            cvWebGroupBuyView.setVisibility(hideType);
        cvProductButtonView.setButtonClickable(!hideButtonView);
    }

    private void hideGroupBuyView(boolean hideGroupBuyView){
        if(!hideGroupBuyView) {
            cvWebGroupBuyView.setVisibility(View.VISIBLE);
            cvWebGroupBuyView.setData(ProductDataHelper.instance().getGroupBuy());
        }
        else {
            cvWebGroupBuyView.setVisibility(View.GONE);
        }
    }

    /**
     * If the current URL is the one ProductDataHelper already holds data for, the cached data is
     * bound directly. Otherwise a fresh detail request is made for the URL-encoded page URL and
     * the extra.
     */
    private void requestPostage(String extra) {
        String url=web==null?null:web.getUrl();
        if(TextUtils.isEmpty(url)) return;
        if(TextUtils.equals(url,ProductDataHelper.instance().getProductUrl())) {
            setData();
        }
        else {
            if(detail==null) {
                detail = new MProductDetail();
                detail.setListener(new MProductDetail.IProductDetailListener() {
                    @Override
                    public void onSuccess(MProductDetailResp response) {
                        DialogTools.instance().hideProgressDialog();
                        ProductDataHelper.instance().setmProductDetailResp(response);
                        setData();
                        // The size info request follows each successful detail response and is
                        // stored through onGetSizeInfoSuccess.
                        detail.requestProductDetailSizeInfo(response.getCategoryId(), response.getBrandId(), response.getGender(), response.getCountryName());
                    }

                    @Override
                    public void onFailure(int status, String msg) {
                        //hide request progress
                        DialogTools.instance().hideProgressDialog();
                        if(!TextUtils.isEmpty(msg))
                        CustomToast.toastShort(msg);
                    }

                    @Override
                    public void onJoinSuccess(MJoin2CartParam param) {

                    }

                    @Override
                    public void onGetSizeInfoSuccess(MProductSizeInfoEntity response) {
                        ProductDataHelper.instance().setProductDetailSizeInfo(response);
                    }

                    @Override
                    public void onGetCartCountSuccess(String count) {
                    }
                });
            }

            // The old response is cleared first, so views and lookups do not use the previous
            // product while the request is pending.
            ProductDataHelper.instance().setmProductDetailResp(null);
            try {
                detail.requestProductDetail(TextUtils.isEmpty(url) ? null : URLEncoder.encode(url, "utf-8"), null, extra);
            } catch (UnsupportedEncodingException e) {
                CustomToast.toastLong("参数解析异常,请重试");
            }
        }

    }

    /**
     * Rebinds the product views from ProductDataHelper. A group-buy product shows the group-buy
     * panel in place of the info view. A share icon is set once share info exists.
     */
    private void setData() {
        cvProductButtonView.setBottomButton();
        cvProductInfoView.update();
        cvProductButtonView.setButtonClickable(ProductDataHelper.instance().hasData());
        if(ProductDataHelper.instance().isGroupBuyProduct()){
            cvProductInfoView.setVisibility(View.GONE);
            hideGroupBuyView(false);
        }else {
            cvProductInfoView.setVisibility(View.VISIBLE);
            hideGroupBuyView(true);
        }
        setShareBtn(ProductDataHelper.instance().getShareInfo());
    }

    private void setShareBtn(final ShareModel shareModel){
        // Without share info, the right icon set by resetViews stays.
        if(shareModel == null) return;
        setRightIcon(R.drawable.app_title_share_selector,0, 0, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(web == null) return;
                SharePopupWindow shareWindow = new SharePopupWindow(ActManager.instance().currentActivity(), shareModel);
                shareWindow.show(web);
            }
        });
    }

    /**
     * Used for both page URLs and javascript: snippets. Locking on the activity keeps the null
     * check and the load from interleaving with onDestroy clearing web.
     */
    private void loadUrl(String url){
        synchronized (this) {
            if (web == null || TextUtils.isEmpty(url)) return;
            web.loadUrl(url);
        }
    }

    private void onBack() {
        if (web == null) {
            ActManager.instance().popActivity();
        } else {
            synchronized (this) {
                // Going back resets the native views first, so the previous page is detected again
                // from scratch. With no history left, the activity closes.
                if (web.canGoBack()) {
                    resetViews();
                    web.goBack();
                } else {
                    ActManager.instance().popActivity();
                }
            }
        }
    }

    /**
     * Detaches the bridge, blanks the page and nulls web under the same lock as loadUrl. Queued
     * and delayed runnables then see null and stop.
     */
    @Override
    protected void onDestroy() {
        if(web==null) return;
        try {
            synchronized (this) {
                web.removeJavascriptInterface("YiHaiTaoApp");
                web.loadUrl("about:blank");
                web.setVisibility(View.GONE);
                web = null;
            }
        }
        catch (Exception e){
            e.printStackTrace();
        }
        super.onDestroy();
    }

    /**
     * The back key is consumed and routed through onBack, so it walks the web history before
     * closing.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN
                && keyCode == KeyEvent.KEYCODE_BACK) {
            onBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }




}
