/*
 * Shows a foreign shopping site's page in a web view, loaded from the helpUrl argument, and
 * overlays native product, group-buy, translation and customer-service controls on it. A
 * JavaScript bridge registered as YiHaiTaoApp reports page events, and each one is posted through
 * refreshLayout to the UI thread. There the events drive the translation states and, through
 * IsConditionUrl, decide whether the page is a product page that needs the native buy bar. Page
 * start and finish reset the overlays on navigation and keep injecting an asset script until the
 * page answers. Product data lives in the shared ProductDataHelper singleton, which requestPostage
 * fills and setData reads. Some domains first show a wall screen, and the web view is created only
 * when the user chooses to continue.
 */
package com.seldafen.haitao.haowuquanshu.search.fm;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v7.widget.LinearLayoutCompat;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.seldafen.haitao.R;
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
import com.seldafen.haitao.customService.CSUtilFactory;
import com.seldafen.haitao.frame.act.ActManager;
import com.seldafen.haitao.frame.app.AppConfig;
import com.seldafen.haitao.frame.app.AppGlobal;
import com.seldafen.haitao.frame.dialog.DialogTools;
import com.seldafen.haitao.frame.tools.AssetsTools;
import com.seldafen.haitao.frame.tools.CustomSpannableString;
import com.seldafen.haitao.frame.tools.PreferencesService;
import com.seldafen.haitao.frame.view.button.CustomButton;
import com.seldafen.haitao.frame.view.text.CustomTextView;
import com.seldafen.haitao.frame.view.toast.CustomToast;
import com.seldafen.haitao.mvp.BaseFragment;
import com.seldafen.haitao.mvp.EmptyPresenter;
import com.seldafen.haitao.net.IDs;
import com.seldafen.haitao.tab.sort.list.BrandDynamicsActivity;
import com.seldafen.haitao.util.ArgbEvaluator;
import com.seldafen.haitao.util.Utils;
import com.seldafen.haitao.util.statics.STEventIDs;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * 搜索-海外搜索-海外商品详情
 *
 */

public class ForienWebFragment extends BaseFragment<EmptyPresenter> {

    /**
     * Page address. It starts as the helpUrl argument, initStatus overwrites it whenever a page
     * starts loading a different URL, and ForienWebDetailSpan reads it when its link is tapped.
     */
    String helpUrl = null;
    private String keyword = null;
    private String platformName = null;
    private SmartRefreshLayout refreshLayout;
    private CVWebView web;
    /**
     * Bridge object exposed to page scripts. It is created in initWeb, so it exists only after
     * initViews has run; hideProductView and setConditionTag rely on that order.
     */
    private WebJsInterface jsInterface = null;
    //是否已经判断是否是商品页面
    private volatile boolean hasAddJs = false;
    private CustomButton btnTranslation;
    //商品
    private CVProductBottomButtonView cvProductButtonView;
    /**
     * Whether the native product bar is hidden; true means the current page is not treated as a
     * product page. It is mirrored into jsInterface, picks the customer-service page title, and
     * gates IsConditionUrl so the bar is set up once per page.
     */
    private volatile boolean isHideButtonView = true;
    private CVProductInfoView cvProductInfoView;
    private CVWebGroupBuyView cvWebGroupBuyView;
    //客服
    private ImageView ivCustomerService;
    private ImageView ivLoading;
    private RelativeLayout loadingLayout, contentLayout;

    /**
     * Translation state. translation() moves Init to Translation, then the page script's events
     * move it to StartTranslation and CompleteTranslation. translation() then sets
     * RestoreTranslation, and the script's event sets CompleteResotreTranslation.
     * hideTranslationBtn(true) returns it to Init.
     */
    private volatile WebTranslationType translationType = WebTranslationType.Init;
    private AnimationDrawable animationDrawable = null;
    private CVWebProgress webProgress;

    /**
     * True while the wall screen is showing instead of the page. onActivityCreated skips the first
     * load in that case, and the Continue button performs it later.
     */
    private boolean isWall;
    /**
     * Request helper created lazily in requestPostage and reused for later product lookups, with
     * one listener for its whole lifetime.
     */
    private MProductDetail productDetail;
    private ImageView ivForienGuide;
    private RelativeLayout layoutGuide;
    private ImageView ivBg;
    private IShareListener shareListener;
    /*--------排重提示------*/
    private CustomTextView tvRemind;
    private RelativeLayout layoutWall;

    @Override
    protected int getLayoutId() {
        return R.layout.fm_webview_forien_page;
    }

    @Override
    public void initData() {
        // Arguments are read before the views because checkWallWeb needs helpUrl to choose between
        // the wall screen and the normal page.
        Bundle bundle = getArguments();
        if (null != bundle) {
            helpUrl = bundle.getString("helpUrl");
            keyword = bundle.getString("keyword");
            platformName = bundle.getString("platformName");
        }
        // A non-empty result means this domain gets the wall screen; the value becomes the
        // platformIds extra for the brand list.
        final String wallUrl = checkWallWeb(helpUrl);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refresh_layout);
        btnTranslation = (CustomButton) findViewById(R.id.btn_translation);
        cvProductButtonView = (CVProductBottomButtonView) findViewById(R.id.cv_product_button);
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
        final CustomTextView tvContinue = (CustomTextView) findViewById(R.id.tv_continue);
        CustomTextView tvGoWebsite = (CustomTextView) findViewById(R.id.tv_go_website);
        layoutWall = (RelativeLayout) findViewById(R.id.layout_wall);

        tvGoWebsite.setBackground(AppConfig.getRoundShape(5, 0xffff7171));

        // Normal path: the web view is built now, and the URL itself is loaded later from
        // onActivityCreated.
        if (TextUtils.isEmpty(wallUrl)) {
            initViews();
        } else {
            isWall = true;
            loadingLayout.setVisibility(View.GONE);
            layoutWall.setVisibility(View.VISIBLE);
            // Going to the website opens the brand list for this platform and leaves the wall up,
            // so returning here still shows the wall and no page has been loaded.
            tvGoWebsite.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    forwardDiscoveryList(getActivity(), wallUrl);
                    isWall = true;
                }
            });
            // Continue hides the wall, creates the web view and loads helpUrl itself, because
            // onActivityCreated already skipped the load.
            tvContinue.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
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
        // Skipped while the wall is up because initViews has not yet created the web view.
        if (!isWall)
            loadWebUrl();

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    /**
     * Builds the web view and wires the overlay controls. It must run before loadWebUrl,
     * translation() or any bridge callback, since they use the web and jsInterface objects created
     * here.
     */
    private void initViews() {
        loadingLayout.setVisibility(View.VISIBLE);
        // The web view is built with the application context and added to refreshLayout, so
        // pull-to-refresh wraps it.
        web = new CVWebView(AppGlobal.getInstance());
        web.setLayoutParams(new LinearLayoutCompat.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        web.setLayerType(View.LAYER_TYPE_HARDWARE, new TextPaint());
        refreshLayout.addView(web);
        // Fills the wall reminder text; this does something only when a keyword argument was
        // given.
        setForwardRemindInfo();
        // The loading animation stays until the page script reports InitTranslation, the page
        // finishes, or progress reaches 100.
        loadingWebGif(true);

        // The buy bar starts unclickable. It becomes clickable only once ProductDataHelper reports
        // data, in onRefresh or setData.
        cvProductButtonView.setType(1);
        cvProductButtonView.setButtonClickable(false);
        cvProductButtonView.setSelectSkuListener(new SelectSkuPopup.ISelectSKUListener() {
            @Override
            public void onRefresh() {
                cvProductButtonView.setBottomButton();
                cvProductInfoView.update();
                cvProductButtonView.setButtonClickable(ProductDataHelper
                        .instance().hasData());
            }

            @Override
            public void showOrHide(boolean isShow, SelectSkuPopup.SelectSkuPopType popType) {
                if (isShow) {
                    TranslateAnimation translateAnimation = (TranslateAnimation) AnimationUtils
                            .loadAnimation(ivCustomerService.getContext(), R.anim.customer_service_anim_to_top);
                    translateAnimation.setFillEnabled(true);
                    translateAnimation.setFillAfter(true);
                    ivCustomerService.setAnimation(translateAnimation);
                    // The animation is started explicitly only if setAnimation has not already
                    // started it.
                    if (!ivCustomerService.getAnimation().hasStarted())
                        ivCustomerService.startAnimation(translateAnimation);

                    updateBgColor(0, 0xb2000000);
                } else {
                    TranslateAnimation translateAnimation = (TranslateAnimation) AnimationUtils
                            .loadAnimation(getActivity(), R.anim.customer_service_anim_to_bottom);
                    translateAnimation.setFillEnabled(true);
                    translateAnimation.setFillAfter(true);
                    ivCustomerService.setAnimation(translateAnimation);
                    if (!ivCustomerService.getAnimation().hasStarted())
                        ivCustomerService.startAnimation(translateAnimation);

                    updateBgColor(0xb2000000, 0);
                }
            }

            @Override
            public void onConfirm(SelectSkuPopup.SelectSkuPopType popType) {

            }
        });
        // Builds the customer-service page parameters. On a product page it adds the share title,
        // image and RMB price from ProductDataHelper; otherwise, or when that data is missing,
        // desc and note are empty strings. The current web URL is attached in both branches.
        ivCustomerService.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String title;
                CSUtil.CSPageParams params = new CSUtil.CSPageParams();
                if (isHideButtonView) {
                    title = "一键海淘页-其他";
                    params.setDesc("").setNote("");
                } else {
                    title = "一键海淘页-商品";
                    MProductDetailResp mProductDetailResp = ProductDataHelper.instance().getmProductDetailResp();
                    ShareModel shareModel = ProductDataHelper.instance().getShareInfo();
                    if (shareModel != null && mProductDetailResp != null) {
                        String desc = shareModel.getTitle();
                        params.setDesc(Utils.nullToEmpty(desc))
                                .setImage(shareModel.getImage())
                                .setNote("¥" + mProductDetailResp.getRMBPrice());
                    } else {
                        params.setDesc("").setNote("");
                    }
                }
                params.setTitle(title).setUrl(web.getUrl());
                CSUtilFactory.getUtil().setPageParams(null, title, params);
                CSUtilFactory.getUtil().start(v.getContext());
            }
        });
        btnTranslation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                translation();
            }
        });

        initWeb();
        layoutGuide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                layoutGuide.setVisibility(View.GONE);
            }
        });

        // Pull-to-refresh clears the shared product response before resetting the overlays and
        // reloading. The refresh indicator is closed in onPageFinished.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                ProductDataHelper.instance().setmProductDetailResp(null);
                ForienWebFragment.this.refreshLayout.post(new Runnable() {
                    @Override
                    public void run() {
                        resetViews();
                        web.reload();
                    }
                });
            }
        });
    }

    /**
     * Posting puts the reset and load on the UI thread, queued after the work already pending on
     * refreshLayout.
     */
    private void loadWebUrl() {
        refreshLayout.post(new Runnable() {
            @Override
            public void run() {
                resetViews();
                loadUrl(helpUrl);
            }
        });
    }

    private void loadUrl(String url) {
        // Locks on the fragment, the same monitor onDestroy holds while tearing the web view down
        // and setting it to null. Empty URLs are skipped.
        synchronized (this) {
            if (web != null && !TextUtils.isEmpty(url))
                web.loadUrl(url);
        }
    }

    /**
     * 由外层判断
     */
    public boolean onBack() {
        if (web == null) {
            return false;
        }
        synchronized (this) {
            if (web.canGoBack()) {
                resetViews();
                web.goBack();
                return true;
            } else {
                return false;
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Nothing to release when the wall screen kept the web view from being created.
        if (web == null) return;
        try {
            // Tear-down order: detach the YiHaiTaoApp bridge, blank the page, hide the view and
            // remove it from its parent, destroy it, then null the field so later posted runnables
            // and onBack see it as gone.
            synchronized (this) {
                web.removeJavascriptInterface("YiHaiTaoApp");
                web.loadUrl("about:blank");
                web.setVisibility(View.GONE);
                if (web.getParent() instanceof ViewGroup)
                    ((ViewGroup) web.getParent()).removeView(web);
                web.destroy();
                web = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    /**
     * 设置翻译
     */
    private void translation() {
        // Toggles translation by calling the page script's yhtApp.event functions. The button text
        // changes at once, and the script's later events set the final text and state. Taps in the
        // Translation, StartTranslation or RestoreTranslation states match no case and do nothing,
        // so a request is not sent again while one is pending.
        switch (translationType) {
            case Init:
            case CompleteResotreTranslation:
                translationType = WebTranslationType.Translation;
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


    /**
     * Animates ivBg's background between two ARGB colors over 500 ms on a linear curve, using the
     * project's ArgbEvaluator to compute each frame.
     */
    private void updateBgColor(int starColor, int endColor) {
        ValueAnimator anim = ValueAnimator.ofObject(new ArgbEvaluator(), starColor, endColor);
        anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int curValue = (Integer) animation.getAnimatedValue();
                if (ivBg != null)
                    ivBg.setBackgroundColor(curValue);
            }
        });
        anim.setDuration(500);
        anim.setInterpolator(new LinearInterpolator());
        anim.start();
    }

    /**
     * Switches between the loading animation and the content layout. The AnimationDrawable is
     * taken once from ivLoading's background and cached. The early return covers calls made before
     * initData has found the views.
     */
    private void loadingWebGif(boolean isShow) {
        if (contentLayout == null) return;
        if (isShow) {
            contentLayout.setVisibility(View.GONE);
            loadingLayout.setVisibility(View.VISIBLE);
            if (null == animationDrawable) {
                animationDrawable = (AnimationDrawable) ivLoading.getBackground();
            }
            if (!animationDrawable.isRunning())
                animationDrawable.start();
        } else {
            if (null != animationDrawable && animationDrawable.isRunning())
                animationDrawable.stop();
            contentLayout.setVisibility(View.VISIBLE);
            loadingLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Returns the overlays to the unrecognised state for a new page: clears hasAddJs, hides the
     * translation button (resetting translation to Init), and hides the product view, group-buy
     * view and share entry. It runs before each load, reload and back navigation, and whenever a
     * page starts at a new URL.
     */
    private void resetViews() {
        hasAddJs = false;
        hideTranslationBtn(true);
        // hideProductView calls jsInterface, so this needs initWeb to have run.
        hideProductView(true, "");
        hideGroupBuyView(true);
        if (shareListener != null)
            shareListener.showShare(false);
    }

    /**
     * Posted so the change runs on the UI thread. Hiding also resets the translation state and
     * text, so each new page starts untranslated.
     */
    private void hideTranslationBtn(final boolean isHide) {
        refreshLayout.post(new Runnable() {
            @Override
            public void run() {
                int visibility = isHide ? View.GONE : View.VISIBLE;
                if (btnTranslation == null) return;
                if (isHide) {
                    translationType = WebTranslationType.Init;
                    setTranslationBtnText(getStr(R.string.STR_COMMON_27));
                }
                btnTranslation.setVisibility(visibility);
            }
        });
    }

    private void setTranslationBtnText(String text) {
        if (btnTranslation != null)
            btnTranslation.setCustomText(text);
    }


    /**
     * Showing the product views calls requestPostage with the postage from the page script, which
     * fills them through setData; hiding re-inits both views. The group-buy view follows the same
     * visibility only for a group-buy product. The button is made clickable when shown, and
     * setData later narrows that to whether data exists.
     */
    private void hideProductView(final boolean isHide, String postage) {
        if (cvProductButtonView == null || cvProductInfoView == null) return;
        isHideButtonView = isHide;
        //设置给js接口类
        jsInterface.setHideButtonView(isHideButtonView);
        int visibility = isHideButtonView ? View.GONE : View.VISIBLE;
        if (!isHideButtonView) {
            requestPostage(postage);
        } else {
            cvProductButtonView.init();
            cvProductInfoView.init();
        }
        cvProductButtonView.setVisibility(visibility);
        cvProductInfoView.setVisibility(visibility);
        if (ProductDataHelper.instance().isGroupBuyProduct()) {
            cvWebGroupBuyView.setVisibility(visibility);
        }
        cvProductButtonView.setButtonClickable(!isHideButtonView);
    }

    /**
     * Showing the view also pushes the current group-buy data from ProductDataHelper into it.
     */
    private void hideGroupBuyView(boolean isHide) {
        if (cvWebGroupBuyView == null) return;
        if (!isHide) {
            cvWebGroupBuyView.setVisibility(View.VISIBLE);
            cvWebGroupBuyView.setData(ProductDataHelper.instance().getGroupBuy());
        } else {
            cvWebGroupBuyView.setVisibility(View.GONE);
        }
    }

    /**
     * Renders ProductDataHelper's product into the bottom bar and info view. For a group-buy
     * product the info view is swapped for the group-buy view; otherwise the group-buy view is
     * hidden. It runs both when the cached product already matches the page and after a fresh
     * detail response.
     */
    private void setData() {
        if (cvProductButtonView != null) {
            cvProductButtonView.setBottomButton();
        }
        if (cvProductInfoView == null) return;
        cvProductInfoView.update();
        cvProductButtonView.setButtonClickable(ProductDataHelper.instance().hasData());
        if (ProductDataHelper.instance().isGroupBuyProduct()) {
            cvProductInfoView.setVisibility(View.GONE);
            hideGroupBuyView(false);
        } else {
            cvProductInfoView.setVisibility(View.VISIBLE);
            hideGroupBuyView(true);
        }
    }

    /**
     * 分享
     */
    public void share() {
        if (web == null)
            return;
        new SharePopupWindow(ActManager.instance().currentActivity(), ProductDataHelper.instance().getShareInfo()).show(web);
    }

    /**
     * Fetches product detail for the page now shown. If ProductDataHelper already holds data for
     * the same URL, it only renders it. Otherwise it clears the shared response and requests it
     * with the URL percent-encoded as UTF-8 and the postage string from the script. On success the
     * response is stored and rendered, and a size-info request follows using its category, brand,
     * gender and country.
     */
    private void requestPostage(String postage) {
        String url = web == null ? null : web.getUrl();
        if (TextUtils.isEmpty(url)) return;
        if (TextUtils.equals(url, ProductDataHelper.instance().getProductUrl())) {
            setData();
            return;
        }
        if (productDetail == null) {
            productDetail = new MProductDetail();
            productDetail.setListener(new MProductDetail.IProductDetailListener() {
                @Override
                public void onSuccess(MProductDetailResp obj) {
                    DialogTools.instance().hideProgressDialog();
                    ProductDataHelper.instance().setmProductDetailResp(obj);
                    setData();
                    productDetail.requestProductDetailSizeInfo(obj.getCategoryId(), obj.getBrandId(), obj.getGender(), obj.getCountryName());
                }

                @Override
                public void onJoinSuccess(MJoin2CartParam obj) {

                }

                @Override
                public void onGetCartCountSuccess(String obj) {

                }

                @Override
                public void onGetSizeInfoSuccess(MProductSizeInfoEntity obj) {
                    ProductDataHelper.instance().setProductDetailSizeInfo(obj);
                }

                @Override
                public void onFailure(int errorType, String errMessage) {
                    DialogTools.instance().hideProgressDialog();
                }
            });
        }
        try {
            ProductDataHelper.instance().setmProductDetailResp(null);
            productDetail.requestProductDetail(TextUtils.isEmpty(url) ? null : URLEncoder.encode(url, "utf-8"), null, postage);
        } catch (UnsupportedEncodingException e) {
            CustomToast.toastLong("参数解析异常,请重试");
        }
    }

    /**
     * Builds the reminder from a format string filled with platformName and keyword, followed by a
     * second string, and highlights the keyword in red at size 14. The first formatted part must
     * end with the keyword, because start is its length minus the keyword length. For example, a
     * 20-char first part, a 4-char keyword and a 6-char suffix give a span from 16 to 20 in a
     * 26-char text.
     */
    private void setForwardRemindInfo() {
        if (!TextUtils.isEmpty(keyword)) {
            StringBuilder builder = new StringBuilder();
            builder.append(getStr(R.string.STR_COMMON_37_01, platformName, keyword));
            int start = builder.length() - keyword.length();
            String remindEnd = getStr(R.string.STR_COMMON_37_02);
            builder.append(remindEnd);
            CustomSpannableString spannableString = new CustomSpannableString(builder);
            spannableString.setColorAndSizeSpan(getActivity(), start, builder.length() - remindEnd.length(), R.color.red, 14);
            tvRemind.setCustomText(spannableString);
        }
    }

    /**
     * Creates the JS bridge and attaches it to the web view along with the settings, download
     * handler, page client and progress client. Each bridge and client callback is posted onto
     * refreshLayout so its UI work runs on the UI thread.
     */
    private void initWeb() {
        jsInterface = new WebJsInterface(getActivity());
        jsInterface.setListener(new WebJsInterface.IJSListener() {
            @Override
            public void onEvent(final WebJsType webJsType, final String... datas) {
                refreshLayout.post(new Runnable() {
                    @Override
                    public void run() {
                        switch (webJsType) {
                            case Init:
                                hasAddJs = true;
                                break;
                            case InitTranslation:
                                hideTranslationBtn(false);
                                loadingWebGif(false);
                                break;
                            case OnStartTranslation:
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
                            // datas[0] is the page URL, datas[1] the postage, and datas[2] is
                            // "true" when the product bar should show. The event is acted on only
                            // while the bar is hidden, after Init, and for the URL still shown, so
                            // stale or repeated reports are ignored.
                            case IsConditionUrl:
                                String url = datas[0];
                                if (TextUtils.isEmpty(url) || web == null)
                                    return;
                                AppGlobal.getInstance().mobOnEvent(STEventIDs.P017_01);
                                if (isHideButtonView && hasAddJs && TextUtils.equals(url, web.getUrl())) {
                                    // The posted runnable can run after the fragment is detached,
                                    // so isAdded is checked before the activity is used for
                                    // preferences.
                                    if (!isAdded()) return;
                                    PreferencesService preferencesService = new PreferencesService(getActivity());
                                    // At most one guide shows per recognised page, and each is
                                    // turned off after its first display. The group-purchase
                                    // guide, for group-buy products, takes precedence over the
                                    // add-to-cart guide.
                                    if (preferencesService.showForienWebPurchaseGuide() && ProductDataHelper.instance().isGroupBuyProduct()) {
                                        preferencesService.disablePurchaseGuide();
                                        ivForienGuide.setImageResource(R.mipmap.guide_group_purchase);
                                        layoutGuide.setVisibility(View.VISIBLE);
                                    } else if (preferencesService.showForienWebAdd2CartGuide()) {
                                        preferencesService.disableAddToCartGuide();
                                        ivForienGuide.setImageResource(R.mipmap.guide_add_to_cart);
                                        layoutGuide.setVisibility(View.VISIBLE);
                                    }
                                    hideProductView(!Boolean.parseBoolean(datas[2]), datas[1]);
                                    if (shareListener != null)
                                        shareListener.showShare(true);
                                }
                                break;
                        }
                    }
                });
            }
        });
        WebSettings settings = WebViewHelper.initWebSettings(web);
        // A fixed desktop-browser user agent replaces the default for one particular store's
        // pages.
        if (helpUrl != null && helpUrl.contains("ralphlauren.com")) {
            settings.setUserAgentString("Mozilla/5.0 (Macintosh; Intel Mac OS X 10_11_2)AppleWebKit/537.36 (KHTML, like Gecko) Chrome/52.0.2743.82 Safari/537.36");
        }

        // Remote debugging of web contents is enabled only on KitKat and later and only when the
        // application's FLAG_DEBUGGABLE bit is set.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
                && (AppGlobal.getInstance().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            CVWebView.setWebContentsDebuggingEnabled(true);//调试用
        }
        //设置JS接口
        web.addJavascriptInterface(jsInterface, "YiHaiTaoApp");

        web.setDownloadListener(new WebViewDownLoadListener(getActivity()));
        WebViewClientEmb yhtebClient = new WebViewClientEmb(getActivity());
        // onPageStarted re-arms script injection and, for a new URL, updates helpUrl and resets
        // the overlays. onPageFinished re-arms injection, hides the progress bar, ends the refresh
        // and hides the loading animation.
        yhtebClient.setOnWebViewClientListener(new OnWebViewClientListener() {
            @Override
            public void onPageStarted(final WebView view, final String url, Bitmap favicon) {
                refreshLayout.post(new Runnable() {
                    @Override
                    public void run() {
                        setConditionTag(url);
                        initStatus(url);
                    }
                });
            }

            @Override
            public void onPageFinished(final WebView view, final String url) {
                refreshLayout.post(new Runnable() {
                    @Override
                    public void run() {
                        setConditionTag(url);
                        if (webProgress != null) {
                            webProgress.setVisibility(View.GONE);
                            refreshLayout.finishRefresh(true);
                        }
                        loadingWebGif(false);
                    }
                });
            }
        });
        web.setWebViewClient(yhtebClient);
        WebChromeClient yhtcClient = new WebChromeClient();
        yhtcClient.setOnProgressChangedListener(new OnProgressChangedListener() {
            @Override
            public void onProgressChanged(WebView view, final int progress) {
                refreshLayout.post(new Runnable() {
                    @Override
                    public void run() {
                        // At 100 the page is treated as loaded: the progress bar and loading
                        // animation are hidden and injection is re-armed for the current URL.
                        if (progress == 100) {
                            if (webProgress == null) return;
                            webProgress.setVisibility(View.GONE);
                            loadingWebGif(false);
                            setConditionTag(web == null ? null : web.getUrl());
                        } else {
                            if (webProgress == null) return;
                            if (webProgress.getVisibility() == View.GONE)
                                webProgress.setVisibility(View.VISIBLE);
                            webProgress.setProgress(progress);
                        }
                    }
                });

            }
        });
        web.setWebChromeClient(yhtcClient);
    }

    /**
     * Because the URL is compared with helpUrl, a start at the same URL leaves the overlays alone.
     * Any new URL, such as a link followed inside the page, becomes the new helpUrl and clears the
     * overlays.
     */
    private void initStatus(String url) {
        if (!TextUtils.equals(url, helpUrl)) {
            helpUrl = url;
            resetViews();
        }
    }

    /**
     * Hands the bridge the tag that WebViewHelper derives from the URL and starts the injection
     * loop. Page start, page finish and 100% progress all call this, so several loops can be
     * pending at once.
     */
    private void setConditionTag(String url) {
        if (TextUtils.isEmpty(url)) return;
        jsInterface.setConditionTag(WebViewHelper.getConditionTag(url));
        addTagListener();
    }

    /**
     * Polling loop: one second after the call it injects the webcondition.js asset as a
     * javascript: URL, then schedules itself again three seconds later. It stops when the bridge
     * has reported Init and the buy bar is visible, when the web view is gone or has no URL, when
     * the asset is empty, or when the page host ends with the value of IDs.getScope().
     */
    private void addTagListener() {
        refreshLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (cvProductButtonView == null) return;
                if (hasAddJs && cvProductButtonView.getVisibility() == View.VISIBLE) return;
                if (web == null || TextUtils.isEmpty(web.getUrl())) return;
                String condition = IDs.getScope();
                String host = Uri.parse(web.getUrl()).getHost();
                if (host != null && host.endsWith(condition)) return;
                String js = AssetsTools.getFromAssets("webcondition.js");
                if (TextUtils.isEmpty(js)) return;
                // Goes through the synchronized loadUrl, which skips the call once the web view
                // has been destroyed.
                loadUrl("javascript:" + js);
                refreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        addTagListener();
                    }
                }, 3000);
            }
        }, 1000);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * The listener is told to hide the share entry on every reset and to show it once
     * IsConditionUrl accepts the page. It may stay null.
     */
    public void setIShareListener(IShareListener iShareListener) {
        this.shareListener = iShareListener;
    }

    public interface IShareListener {
        void showShare(boolean isShow);
    }

    /**
     * Returns a non-null value only when the URL's domain contains one particular store domain;
     * that value is passed on as the platform id list for the brand page. Null, including when
     * WebViewHelper finds no domain, means no wall.
     */
    private String checkWallWeb(String url) {
        String domain;
        domain = WebViewHelper.getUrlDomain(url);
        if (domain != null) {
            if (domain.contains("nordstrom.com")) {
                return "10";
            }
        }
        return null;
    }

    /**
     * Opens the brand list for the given platform ids, titled with the platform name from the
     * arguments.
     */
    private void forwardDiscoveryList(Context context, String platformIds) {
        Intent intent = new Intent(context, BrandDynamicsActivity.class);
        intent.putExtra("platformIds", platformIds);
        intent.putExtra("title", platformName);
        ActManager.instance().forwardActivity(context, intent);
    }

    /**
     * Strings come from the application context, so they resolve even while the fragment is
     * detached.
     */
    private String getStr(@StringRes int resId) {
        return AppGlobal.getInstance().getString(resId);
    }

    private String getStr(@StringRes int resId, Object... formatArgs) {
        return AppGlobal.getInstance().getString(resId, formatArgs);
    }
}
