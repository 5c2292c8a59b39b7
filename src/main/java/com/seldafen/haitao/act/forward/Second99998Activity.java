/*
 * Shows a product detail page for the link passed in the "url" intent extra. initData sends the
 * detail request and then builds the views. The request calls back into onSuccess or onFailure,
 * which fill the header, bottom buttons, share controls and the two web pages, and add the tabs.
 * The tab strip is tied to three anchor views, so tapping a tab scrolls to the header or to one of
 * the two web views. Login changes arrive as "login_status" events and refresh the detail web
 * view, and onDestroy releases the web views and drops held references.
 */
package com.seldafen.haitao.act.forward;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;

import com.androidkun.xtablayout.XTabLayout;
import com.seldafen.haitao.R;
import com.seldafen.haitao.act.forward.helper.SecondIntentActivity;
import com.seldafen.haitao.act.product.model.MJoin2CartParam;
import com.seldafen.haitao.act.product.model.ProductDetailEntity;
import com.seldafen.haitao.act.product.model.ProductDetailRequest;
import com.seldafen.haitao.act.product.view.BottomButtonView;
import com.seldafen.haitao.act.product.view.ProductTitleView;
import com.seldafen.haitao.act.usercenter.login.user.UserBehaviorRequest;
import com.seldafen.haitao.act.webview.x5.SelfWebView;
import com.seldafen.haitao.act.webview.x5.WebViewHelper;
import com.seldafen.haitao.base.ActManager;
import com.seldafen.haitao.base.AppConfig;
import com.seldafen.haitao.base.AppGlobal;
import com.seldafen.haitao.base.EmptyPresenter;
import com.seldafen.haitao.customview.CustomTextView;
import com.seldafen.haitao.customview.TabWithScrollView;
import com.seldafen.haitao.customview.dialog.DialogTools;
import com.seldafen.haitao.qiyuservice.CSUtil;
import com.seldafen.haitao.thirdhelper.sharesdk.ShareModel;
import com.seldafen.haitao.thirdhelper.sharesdk.ThirdShareHelper;
import com.seldafen.haitao.util.DisplayUtils;
import com.seldafen.haitao.util.PreferencesService;
import com.seldafen.haitao.util.Utils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.LinkedList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class Second99998Activity extends SecondIntentActivity<EmptyPresenter> implements ProductDetailRequest.IProductDetailListener {
    private ProductTitleView productTitleView;
    private LinearLayout llTitle;
    private CustomTextView tvRight;
    private CustomTextView tvShare;
    private ImageButton ivLeft;
    private TabWithScrollView scrollView;
    private XTabLayout tabLayout;
    private SelfWebView webDetail;
    private SelfWebView webHaitao;
    private LinearLayout llLayout;

    /**
     * Raw link from the intent; it is URL-encoded before being sent and is set back to null in
     * freeMemory.
     */
    private String productUrl = null;
    /**
     * Only ever set to null in this class; onSuccess with a null argument and onFailure pass this
     * field, not a response, to the bottom buttons.
     */
    private ProductDetailEntity productDetailEntity = null;
    /**
     * Id of the loaded product, sent with every share action; it stays null until onSuccess
     * receives a non-null entity.
     */
    private String goodsID;
    /**
     * Order must match the anchor list built in initEvent: header, detail web view, second web
     * view.
     */
    private String[] tabTitles = new String[]{"商品", "详情", "须知"};
    /**
     * Share data from the last non-null response; onSuccess calls setShareStyle only when it is
     * non-null.
     */
    private ShareModel shareModel;
    private RelativeLayout layoutGuide;
    private ImageView ivCustomerServiceGuide;
    private ImageView ivBg;
    private BottomButtonView layoutBottomButton;

    @Override
    protected void initData() {
        super.initData();
        productUrl = getIntent().getStringExtra("url");
        productDetailRequest = new ProductDetailRequest();
        // With this activity as listener, results come back through onSuccess or onFailure.
        productDetailRequest.setListener(this);
        requestProductDetail();
        initView();
    }


    private void initView() {
        hideTitleBar();
        llTitle = (LinearLayout) findViewById(R.id.ll_title);
        ivLeft = (ImageButton) findViewById(R.id.iv_left);
        tvRight = (CustomTextView) findViewById(R.id.tv_right);
        tvShare = (CustomTextView) findViewById(R.id.tv_share);
        llLayout = (LinearLayout) findViewById(R.id.ll_layout);
        scrollView = (TabWithScrollView) findViewById(R.id.tab_scroll);
        tabLayout = (XTabLayout) findViewById(R.id.tab_layout);
        productTitleView = (ProductTitleView) findViewById(R.id.cv_product_title);
        layoutBottomButton = (BottomButtonView) findViewById(R.id.layout_bottom_button);
        layoutGuide = (RelativeLayout) findViewById(R.id.layout_guide);
        ivCustomerServiceGuide = (ImageView) findViewById(R.id.iv_customer_service_guide);
        ivBg = (ImageView) findViewById(R.id.iv_bg);
        layoutBottomButton.setIvBg(ivBg);
        // Both web views are created in code and appended after llLayout's existing children in
        // this order, so the detail page sits above the second page.
        webDetail = new SelfWebView(this);
        webDetail.setViewClient(this);
        webHaitao = new SelfWebView(this);
        webHaitao.setViewClient(this);
        llLayout.addView(webDetail);
        llLayout.addView(webHaitao);
        initEvent();
    }

    private void initEvent() {
        List<View> list = new LinkedList<>();
        list.add(productTitleView);
        list.add(webDetail);
        list.add(webHaitao);
        // Tab i scrolls to element i of this list, so this order and tabTitles must stay aligned.
        scrollView.setAnchorList(list);
        scrollView.setupWithTabLayout(tabLayout);
        // Shifts the scroll area down by the title row's measured height plus the status bar
        // height; for example, 48 and 24 give 72 px.
        scrollView.setTranslationY(DisplayUtils.getMeasuredHeight(llTitle) + DisplayUtils.getStatusHeight(this));
        tvRight.setOnClickListener(clickListener);
        ivLeft.setOnClickListener(clickListener);
        tvShare.setOnClickListener(clickListener);
    }

    private ProductDetailRequest productDetailRequest;

    /**
     * 请求详情
     */
    private void requestProductDetail() {
        // Stays null when productUrl is null or empty, or when encoding throws, and in those cases
        // null is sent as the link.
        String encodeUrl = null;
        if (!TextUtils.isEmpty(productUrl)) {
            try {
                // For example, "a b&c" becomes "a+b%26c", because spaces turn into '+' and
                // reserved characters are percent-escaped.
                encodeUrl = URLEncoder.encode(productUrl, "utf-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        // param is inherited rather than declared here, and freeMemory also clears it.
        productDetailRequest.requestProductDetail(encodeUrl, param);
    }

    @Override
    public void onSuccess(ProductDetailEntity productDetailEntity) {
        // A null result hides the header and leaves the tabs, share controls and web views
        // untouched; the bottom buttons get the field instead of the result.
        if (productDetailEntity == null) {
            productTitleView.setVisibility(View.GONE);
            if (layoutBottomButton != null) {
                layoutBottomButton.setBottomButton(this.productDetailEntity);
            }
            return;
        }
        // Tabs are added only here, so each non-null result appends three more tabs to the strip.
        for (String title : tabTitles) {
            tabLayout.addTab(tabLayout.newTab().setText(title));
        }
        goodsID = productDetailEntity.getId();
        productTitleView.setVisibility(View.VISIBLE);
        // 头部商品详情
        productTitleView.updateData(productDetailEntity);
        // 底部按钮
        if (layoutBottomButton != null) {
            layoutBottomButton.setBottomButton(productDetailEntity);
        }
        shareModel = productDetailEntity.getShare();
        // Without share data, the customer service page params are set with only the page label,
        // and the share buttons keep their layout defaults.
        if (shareModel != null) {
            shareModel.setImageList(productDetailEntity.getImageList());
            setShareStyle(shareModel);
            CSUtil.CSPageParams CSPageParams = new CSUtil.CSPageParams();
            // The note is "¥" followed by the RMB price, for example "¥99"; title and text pass
            // through Utils.nullToEmpty first.
            CSSetPageParams(shareModel.getUrl(), "商品详情页", CSPageParams.setTitle(Utils.nullToEmpty(shareModel.getTitle()))
                    .setDesc(Utils.nullToEmpty(shareModel.getText())).setImage(shareModel.getImage()).setUrl(shareModel.getUrl())
                    .setNote("¥" + productDetailEntity.getRMBPrice()));
        } else {
            CSSetPageParams(null, "商品详情页", null);
        }
        // The detail page goes into the first web view and the flow page into the second, matching
        // the 详情 and 须知 tabs.
        webDetail.loadUrl(productDetailEntity.getWebDetailsUrl());
        webHaitao.loadUrl(productDetailEntity.getWebFlowUrl());

        //商品是拼团
        if (productDetailEntity.getGroupBuy() != null) {
            PreferencesService preferencesService = new PreferencesService(this);
            // The stored flag is disabled at the moment the guide is shown, and tapping the
            // overlay hides it through the click listener.
            if (preferencesService.showProductDetailLinkGuide()) {
                preferencesService.disableProductDetailLinkGuide();
                layoutGuide.setVisibility(View.VISIBLE);
                layoutGuide.setOnClickListener(clickListener);

            }

        }


    }

    /**
     * Logged-out users get a separate share icon and a tvRight with empty text; logged-in users
     * get a single labelled share button on tvRight. The empty text matters because the tv_right
     * click branch opens the shortcut popup when tvRight has no text and shares otherwise.
     */
    private void setShareStyle(ShareModel shareModel) {
        if (!AppGlobal.getInstance().isLogin()) {
            tvShare.setVisibility(View.VISIBLE);
            tvShare.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_share_normal, 0, 0, 0);
            tvShare.setOnClickListener(clickListener);
            tvRight.setOnClickListener(clickListener);
            tvRight.setText("");
            tvRight.setVisibility(View.VISIBLE);
        } else {
            tvShare.setVisibility(View.GONE);
            tvRight.setPadding(AppConfig.dp2px(14), AppConfig.dp2px(3), AppConfig.dp2px(9), AppConfig.dp2px(3));
            if (shareModel != null) {
                // The label comes from the share data; the "分享有礼" fallback is used only when null
                // is passed, which onSuccess never does.
                tvRight.setText(Utils.getString(shareModel.getButtonText()));

            } else {
                tvRight.setText("分享有礼");
            }
            tvRight.setTextColor(Color.WHITE);
            tvRight.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            tvRight.setBackgroundResource(R.drawable.share_bg);

            tvRight.setCompoundDrawablesWithIntrinsicBounds(new ColorDrawable(Color.TRANSPARENT), null, ContextCompat.getDrawable(this, R.drawable.ic_share), null);
            tvRight.setOnClickListener(clickListener);
            tvRight.setVisibility(View.VISIBLE);
        }
    }

    //点击事件监听
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // One listener serves the back button, tvShare, tvRight and the guide overlay, and it
            // dispatches on the view id.
            switch (v.getId()) {
                case R.id.layout_guide:
                    ivCustomerServiceGuide.setVisibility(View.GONE);
                    layoutGuide.setVisibility(View.GONE);
                    break;
                case R.id.iv_left:
                    ActManager.instance().popActivity();
                    break;
                case R.id.tv_share:
                    // Logs a "goods" share for goodsID and then opens the share card; both goodsID
                    // and shareModel are null if no product has loaded.
                    UserBehaviorRequest.postShare("goods", goodsID, "");
                    ThirdShareHelper.shareGoodsCard(Second99998Activity.this, shareModel, 0, goodsID);
                    break;
                case R.id.tv_right:
                    // Empty text marks the logged-out layout from setShareStyle, so the shortcut
                    // popup opens instead of sharing; the isFinishing check keeps it off a closing
                    // activity.
                    if (Utils.isNull(tvRight.getText().toString())) {
                        if (!isFinishing()) {
                            DialogTools.getShortCutPopup(Second99998Activity.this).show(v);
                        }
                    } else {
                        UserBehaviorRequest.postShare("goods", goodsID, "");
                        ThirdShareHelper.shareGoodsCard(Second99998Activity.this, shareModel, 0, goodsID);
                    }
                    break;
            }
        }
    };


    @Override
    public void onFailure(int i, String msg) {
        // Same fallback as a null result in onSuccess: the bottom buttons are still set, using the
        // field value.
        if (layoutBottomButton != null) {
            layoutBottomButton.setBottomButton(productDetailEntity);
        }
    }

    /**
     * The cart count and add-to-cart callbacks are left empty; this page does not react to them.
     */
    @Override
    public void onGetCartCountSuccess(String string) {

    }

    @Override
    public void onJoinSuccess(MJoin2CartParam mJoin2CartParam) {

    }


    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_product_detail;
    }


    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Cookies are copied only into the detail web view, here on attach and again after each
        // login change.
        WebViewHelper.syncCookieToWebView(this, webDetail);
    }

    @Subscribe
    public void onEventMainThread(String key) {
        // Only the "login_status" key is handled; any other string event is ignored.
        if (TextUtils.equals("login_status", key)) {
            WebViewHelper.syncCookieToWebView(this, webDetail);
            if (AppGlobal.getInstance().isLogin()) {
                // If the page has registered a login callback name such as "onLogin", it is called
                // as "javascript:onLogin()"; otherwise the page is reloaded.
                if (!TextUtils.isEmpty(webDetail.getLoginMethod())) {
                    webDetail.loadUrl(String.format("javascript:%1$s()", webDetail.getLoginMethod()));
                } else {
                    webDetail.reload();
                }
            } else {
                webDetail.reload();
            }
        }
    }

    @Override
    protected void onDestroy() {
        // References are cleared first, then the bottom view is released, then both web views are
        // detached and destroyed, and the superclass runs last.
        freeMemory();
        layoutBottomButton.destroy();
        webViewFreeMemory(webDetail);
        webViewFreeMemory(webHaitao);
        super.onDestroy();
    }

    private void webViewFreeMemory(SelfWebView webView) {
        if (webView != null) {
            // The parent is read from webHaitao; because initView adds both web views to llLayout,
            // that same parent is used to remove either one.
            ViewParent viewParent = webHaitao.getParent();
            if (viewParent != null) {
                ((ViewGroup) (viewParent)).removeView(webView);
            }
            webView.webDestroy();
        }
    }

    private void freeMemory() {
        // Mostly drops references so they can be collected; productTitleView is the only view
        // asked to release its own resources here.
        if (productUrl != null) {
            productUrl = null;
        }
        if (param != null) {
            param = null;
        }
        if (productTitleView != null) {
            productTitleView.freeMemory();
        }
        if (productDetailEntity != null) {
            productDetailEntity = null;
        }
        if (shareModel != null) {
            shareModel = null;
        }
        if (productDetailRequest != null) {
            productDetailRequest = null;
        }
    }

}
