/*
 * Base activity that builds each page from an optional title-bar layout plus a content layout,
 * then runs the subclass's initData hook. It registers the page with ActManager on create and
 * removes it on destroy or back, reports resume/pause to the analytics library, and colours the
 * system bars through ImmersionBar. A chain of title-bar setters narrows down to setTitleBar,
 * which configures the title text and three buttons found by id in the current layout. It also
 * owns a page-level progress dialog, routes clicks from bound views to onClick, finishes refresh
 * and load-more states on an optional refresh view, and can turn the right-hand buttons into a
 * share entry.
 */
package com.seldafen.haitao.base;

import android.app.AlertDialog;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.gyf.barlibrary.ImmersionBar;
import com.umeng.analytics.MobclickAgent;
import com.seldafen.haitao.R;
import com.seldafen.haitao.act.usercenter.login.user.UserBehaviorRequest;
import com.seldafen.haitao.act.webview.Second99999Activity;
import com.seldafen.haitao.customview.CustomRefreshView;
import com.seldafen.haitao.customview.CustomTextView;
import com.seldafen.haitao.customview.dialog.DialogTools;
import com.seldafen.haitao.qiyuservice.CSUtil;
import com.seldafen.haitao.qiyuservice.CustomService;
import com.seldafen.haitao.thirdhelper.sharesdk.ShareModel;
import com.seldafen.haitao.thirdhelper.sharesdk.ThirdShareHelper;
import com.seldafen.haitao.util.STEventIDs;

/**
 * Subclasses must supply getContentLayoutId and may override the title-bar layout, the immersion
 * flag and initData; onCreate calls these in a fixed order.
 */
public abstract class ActBase extends AppCompatActivity implements View.OnClickListener, CustomService {
    /**
     * Id whose clicks onClick sends to onBackClicked; it is null until setLeftClickId runs, so
     * before that onClick ignores every click.
     */
    protected Integer leftButtonId;
    /**
     * Stays null unless a subclass assigns it, and each refresh or load-more method below then
     * returns without doing anything.
     */
    protected CustomRefreshView refreshView;
    /** Root of the title-bar page; it keeps clear of the system bars until a page turns that off. */
    protected RelativeLayout rootView;

    /**
     * A value of 0 means no body is inflated into the title-bar layout.
     */
    protected abstract int getContentLayoutId();

    /**
     * Returning 0 makes the content layout the whole page, and the title-bar helpers then find
     * only views that the content layout itself declares.
     */
    protected int getTitleBarLayoutId() {
        return R.layout.app_title_bar_layout;
    }

    /**
     * When this returns false, onCreate and onConfigurationChanged leave the system bar colours
     * untouched.
     */
    protected boolean useImmersionBar() { return true;}

    protected void inflateContent(int layout, boolean inList) {
        LinearLayout llcontent = (LinearLayout) findViewById(R.id.llContent1);
        LayoutInflater inflater = LayoutInflater.from(llcontent.getContext());
        // Inflating with a null parent drops the root's own layout attributes, and replaceContent
        // then gives the view new match-parent params.
        View layoutView = inflater.inflate(layout, null);
        replaceContent(layoutView, inList);
    }

    protected void replaceContent(View view, boolean inList) {
        LinearLayout llcontent = (LinearLayout) findViewById(R.id.llContent1);
        // Clearing first keeps at most one content view inside llContent1. Both values of inList
        // give -1 by -1, which is MATCH_PARENT for width and height.
        llcontent.removeAllViews();
        llcontent.addView(view);

        view.setLayoutParams(inList ? new LinearLayout.LayoutParams(-1, -1)
                : new LinearLayout.LayoutParams(-1, -1));
    }

    /**
     * Runs last in onCreate, after the content is inflated and the bars are set up, so subclasses
     * can look up their views here.
     */
    protected void initData() {
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull String name, @NonNull Context context, @NonNull AttributeSet attrs) {
        return super.onCreateView(name, context, attrs);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The page goes onto ActManager's stack before any layout work, and onDestroy and the back
        // key take it off again.
        ActManager.instance().pushActivity(this);
        int titleBarLayoutId = getTitleBarLayoutId();
        int layoutid = getContentLayoutId();
        // A title-bar layout id of 0 means no title bar: the content layout is the whole page.
        setContentView(titleBarLayoutId != 0 ? titleBarLayoutId : layoutid);
        // The lookup uses whichever layout was set, and it gives null if that layout has no
        // rl_root.
        rootView = findViewById(R.id.rl_root);
        if (useImmersionBar()) {
            initImmersionBar();
        }
        // Every page starts with the customer-service button passed to the hide call, and pages
        // that want it call CSShowButton.
        CSHideButton();

        // Content goes into llContent1 only when both layouts exist: with no title bar the content
        // was already set as the whole page, and with no content id there is nothing to add.
        if (layoutid != 0 && titleBarLayoutId != 0) {
            inflateContent(layoutid, false);
        }

        initData();
    }

    @Override
    protected void onResume() {
        // Paired with the onPause call below, so the analytics library sees each visible period of
        // the page.
        MobclickAgent.onResume(this);
        super.onResume();
    }

    @Override
    protected void onPause() {
        MobclickAgent.onPause(this);
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ImmersionBar.with(this).destroy();
        ActManager.instance().popActivity(this);
        // Closes the shared DialogTools dialog and then this page's own dialog; nulling the field
        // makes any later showProgressDialog build a fresh one.
        DialogTools.instance().hideProgressDialog();
        hideProgressDialog();
        progressDialog = null;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed and never reaches super, so the default finish does not run and
        // leaving the page depends on ActManager.popActivity(this).
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            ActManager.instance().popActivity(this);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // 如果重新渲染Configuration，则重置状态栏颜色，保证状态栏总是随APP一起 白色
        if (useImmersionBar()) {
            ImmersionBar.with(this).init();
        }
    }

    private void initImmersionBar() {
        ImmersionBar.with(this).statusBarColor(R.color.white).statusBarDarkFont(true)
                .navigationBarColor(R.color.white)
                .autoNavigationBarDarkModeEnable(true, 0.0f)
                .init();
    }

    /**
     * A null id is ignored, so callers can pass an optional event straight through.
     */
    protected void trackEvent(STEventIDs eventId) {
        if (eventId != null) {
            MobclickAgent.onEvent(this, eventId.getEventId());
        }
    }

    @Override
    public void CSStart(Context context) {
        // All four customer-service methods forward to BaseDelegate; the button calls pass
        // iv_customer_service from the current layout, which is null if the layout lacks it.
        BaseDelegate.CSStart(context);
    }

    @Override
    public void CSSetPageParams(String pageName, String pageId, CSUtil.CSPageParams params) {
        BaseDelegate.CSSetPageParams(pageName, pageId, params);
    }


    @Override
    public void CSShowButton() {
        BaseDelegate.showCustomService(getCustomServiceButton());
    }

    @Override
    public void CSHideButton() {
        BaseDelegate.hideCustomService(getCustomServiceButton());
    }

    /**
     * 设置标题文字与左侧返回按钮
     */
    protected void setLeftButtonRes(@StringRes int txtRes, View.OnClickListener leftBtnAction) {
        // An id of 0 gives an empty title instead of a lookup of resource 0.
        setTitleWithButtons(txtRes == 0 ? "" : getString(txtRes), leftBtnAction, null);
    }

    protected void setLeftButton(String txt, View.OnClickListener leftBtnAction) {
        setTitleWithButtons(txt, leftBtnAction, null);
    }

    protected void setTitleWithButtons(String txt, View.OnClickListener leftBtnAction, View.OnClickListener rightBtnAction) {
        // Uses the standard back icon for the left button, and rightBtnAction ends up on the
        // title_sub_right view with no icon set.
        setTitleButtons(txt, R.drawable.app_title_back_selector, leftBtnAction, 0, rightBtnAction);
    }

    protected void setTitleButtons(String txt, @DrawableRes int leftBtnIcon, View.OnClickListener leftBtnAction, @DrawableRes int rightBtnIcon, View.OnClickListener rightBtnAction) {
        setTitleButtonsWithColors(txt, leftBtnIcon, 0, 0, leftBtnAction, rightBtnIcon, 0, 0, rightBtnAction);
    }

    protected void setTitleButtonsWithColors(String txt, @DrawableRes int leftBtnIcon, @ColorRes int leftBtnTxtColor, @StringRes int leftBtnTxt, View.OnClickListener leftBtnAction, @DrawableRes int rightBtnIcon, @ColorRes int rightBtnTxtColor, @StringRes int rightBtnTxt, View.OnClickListener rightBtnAction) {
        // setTitleBar hands its right group to title_sub_right, so the right arguments land there.
        // The outermost title_right view gets no icon or text here, but it is shown with a
        // listener that opens the shortcut popup, and that listener does nothing once the page is
        // finishing.
        setTitleBar(txt, leftBtnIcon, leftBtnTxtColor, leftBtnTxt, leftBtnAction, rightBtnIcon, rightBtnTxtColor, rightBtnTxt, rightBtnAction, 0, 0, 0, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isFinishing()) {
                    return;
                }
                DialogTools.getShortCutPopup(ActBase.this).show(v);
            }
        });
    }

    /**
     * 包含标题栏的右按钮，
     * **/
    protected void setTitleRightButton(String txt, View.OnClickListener leftBtnAction, @DrawableRes int rightBtnIcon, @ColorRes int rightBtnTxtColor, @StringRes int rightBtnTxt, View.OnClickListener rightBtnAction) {
        // Same shortcut popup as setTitleButtonsWithColors, but the left button keeps its layout
        // icon because setTitleAllButtons passes 0 for it.
        setTitleAllButtons(txt, leftBtnAction, rightBtnIcon, rightBtnTxtColor, rightBtnTxt, rightBtnAction,new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isFinishing()) {
                    return;
                }
                DialogTools.getShortCutPopup(ActBase.this).show(v);
            }
        });
    }

    /**
     * 包含标题栏的右按钮，且右按钮有弹出窗
     * **/
    protected void setTitleAllButtons(String txt, View.OnClickListener leftBtnAction, @DrawableRes int rightBtnIcon, @ColorRes int rightBtnTxtColor, @StringRes int rightBtnTxt, View.OnClickListener rightBtnAction,View.OnClickListener subRightAct) {
        // Left icon, colour and text are all 0, so only the left listener can change; subRightAct
        // becomes the listener of the outermost title_right view.
        setTitleBar(txt, 0, 0, 0, leftBtnAction, rightBtnIcon, rightBtnTxtColor, rightBtnTxt, rightBtnAction, 0, 0, 0, subRightAct);
    }

    protected void setTitleBar(String txt, @DrawableRes int leftBtnIcon, @ColorRes int leftBtnTxtColor, @StringRes int leftBtnTxt, View.OnClickListener leftBtnAction, @DrawableRes int rightBtnIcon, @ColorRes int rightBtnTxtColor, @StringRes int rightBtnTxt, View.OnClickListener rightBtnAction, @DrawableRes int subRightBtnIcon, @ColorRes int subRightBtnTxtColor, @StringRes int subRightBtnTxt, View.OnClickListener subRightBtnAction) {
        // The rightBtn group configures title_sub_right and the subRightBtn group configures
        // title_right. A 0 id or null listener leaves that property unchanged, except on
        // title_right, where a null listener hides the view.
        setTitleText(txt);
        setLeftBtnAction(leftBtnIcon, leftBtnTxtColor, leftBtnTxt, leftBtnAction);
        setSubRightButton(rightBtnIcon, rightBtnTxtColor, rightBtnTxt, rightBtnAction);
        setRightButton(subRightBtnIcon, subRightBtnTxtColor, subRightBtnTxt, subRightBtnAction);
    }

    protected void setTitleBarRes(@StringRes int leftTxtRes, @DrawableRes int leftBtnIcon, @ColorRes int leftBtnTxtColor, @StringRes int leftBtnTxt, View.OnClickListener leftBtnAction, @DrawableRes int rightBtnIcon, @ColorRes int rightBtnTxtColor, @StringRes int rightBtnTxt, View.OnClickListener rightBtnAction, @DrawableRes int subRightBtnIcon, @ColorRes int subRightBtnTxtColor, @StringRes int subRightBtnTxt, View.OnClickListener subRightBtnAction) {
        // Same as setTitleBar, but the title comes from a string resource, and an id of 0 keeps
        // the current title text.
        setTitleRes(leftTxtRes);
        setLeftBtnAction(leftBtnIcon, leftBtnTxtColor, leftBtnTxt, leftBtnAction);
        setSubRightButton(rightBtnIcon, rightBtnTxtColor, rightBtnTxt, rightBtnAction);
        setRightButton(subRightBtnIcon, subRightBtnTxtColor, subRightBtnTxt, subRightBtnAction);
    }

    /**
     * 设置把栏左顶端的按钮，默认是返回的功能。
     */
    private void setLeftBtnAction(@DrawableRes int res, @ColorRes int txtColor, @StringRes int txt, View.OnClickListener action) {
        // Each 0 id or null listener keeps what was there, so repeated calls only add to earlier
        // settings and nothing here hides the left button.
        CustomTextView btn = getLeftButton();
        if (res != 0) {
            btn.setCompoundDrawablesWithIntrinsicBounds(res, 0, 0, 0);
        }
        if (txtColor != 0) {
            btn.setTextColor(ContextCompat.getColor(this, txtColor));
        }
        if (txt != 0) {
            btn.setText(txt);
        }
        if (action != null) {
            btn.setVisibility(View.VISIBLE);
            btn.setOnClickListener(action);
        }
    }

    /**
     * 设置标题栏最右侧的按钮
     */
    protected void setRightButton(@DrawableRes int res, @ColorRes int txtColor, @StringRes int txt, View.OnClickListener action) {
        CustomTextView editRightBtn = getRightButton();
        // The drawable is replaced whenever an icon or text is given. For example, res 0 with a
        // text id clears any existing left drawable and then sets the text.
        if (res != 0 || txt != 0) {
            editRightBtn.setCompoundDrawablesWithIntrinsicBounds(res, 0, 0, 0);
            // A 3dp gap between icon and text, converted to pixels by AppConfig.dp2px.
            editRightBtn.setCompoundDrawablePadding(AppConfig.dp2px(3.0F));
            if (txt != 0) {
                editRightBtn.setText(txt);
            }
        }
        if (txtColor != 0) {
            editRightBtn.setTextColor(ContextCompat.getColor(this, txtColor));
        }
        // Unlike the other two buttons, this one is reset on every call: a null action makes it
        // INVISIBLE, so it still takes space, and removes its listener.
        if (action != null) {
            editRightBtn.setVisibility(View.VISIBLE);
            editRightBtn.setOnClickListener(action);
        } else {
            editRightBtn.setVisibility(View.INVISIBLE);
            editRightBtn.setOnClickListener(null);
        }
    }

    /**
     * 设置标题栏次右侧的按钮
     */
    protected void setSubRightButton(@DrawableRes int res, @ColorRes int txtColor, @StringRes int txt, View.OnClickListener action) {
        // Works like setLeftBtnAction: it only adds settings and never hides the view.
        CustomTextView btn = getSubRightButton();
        if (res != 0) {
            btn.setCompoundDrawablesWithIntrinsicBounds(res, 0, 0, 0);
        }
        if (txtColor != 0) {
            btn.setTextColor(ContextCompat.getColor(this, txtColor));
        }
        if (txt != 0) {
            btn.setText(txt);
        }
        if (action != null) {
            btn.setVisibility(View.VISIBLE);
            btn.setOnClickListener(action);
        }
    }

    /**
     * These three lookups give null when the layout lacks the id, and the setters above use the
     * result without a check, so they need the title-bar layout.
     */
    private CustomTextView getLeftButton() {
        return (CustomTextView) findViewById(R.id.title_back);
    }

    protected CustomTextView getRightButton() {
        return (CustomTextView) findViewById(R.id.title_right);
    }

    private CustomTextView getSubRightButton() {
        return (CustomTextView) findViewById(R.id.title_sub_right);
    }

    /**
     * 用于处理全屏显示页面, 隐藏标题栏显示
     */
    protected void hideTitleBar() {
        ((RelativeLayout) findViewById(R.id.id_title_bar)).setVisibility(View.GONE);
    }

    /**
     * Returns the view captured in onCreate rather than looking it up again.
     */
    protected RelativeLayout getRootLayout() {
        return rootView;
    }

    protected RelativeLayout getHeaderBar() {
        return (RelativeLayout) findViewById(R.id.rl_header_bar);
    }

    /**
     * 显示title 下方分割线
     */
    protected void showTitleDivider() {
        // The layout must contain id_title_divider, because the result is used without a null
        // check.
        ImageView titleDivider = (ImageView) findViewById(R.id.id_title_divider);
        titleDivider.setVisibility(View.VISIBLE);
    }

    protected String getResourceString(int resouseID) {
        return getResources().getString(resouseID);
    }

    @Override
    public Resources getResources() {
        // Every time resources are fetched, fontScale is forced back to 1. For example, a system
        // scale of 1.3 is rewritten and applied on the first call, and later calls find it already
        // at 1 and skip updateConfiguration.
        Resources resources = super.getResources();
        //禁止安卓字体放大对界面的影响
        if (resources != null) {
            Configuration configuration = resources.getConfiguration();
            if (configuration.fontScale != 1) {
                configuration.fontScale = 1;
                resources.updateConfiguration(configuration, resources.getDisplayMetrics());
            }
        }
        return resources;
    }

    /************ Customer Service *****************/
    protected ImageButton getCustomServiceButton() {
        // Null when the layout has no iv_customer_service view.
        return (ImageButton) findViewById(R.id.iv_customer_service);
    }

    protected void setTitleText(String txt) {
        CustomTextView btn = (CustomTextView) findViewById(R.id.title_txt);
        // The null check lets the title be set on layouts without a title_txt view.
        if (btn != null) {
            btn.setCustomText(txt);
        }
    }

    protected void setTitleRes(@StringRes int txt) {
        CustomTextView btn = (CustomTextView) findViewById(R.id.title_txt);
        if (btn != null && txt != 0) {
            btn.setText(txt);
        }
    }

    /**
     * Page-owned loading dialog: built lazily by showProgressDialog or explicitly by
     * initProcessDialog, and nulled in onDestroy.
     */
    AlertDialog progressDialog;

    public void initProcessDialog(BaseDelegate.DialogType type) {
        // The old dialog is dismissed before its reference is overwritten, so it does not stay on
        // screen with nothing able to close it.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        progressDialog = BaseDelegate.initAlertDialog(type, this, R.style.ProgressDialog);
    }

    public void showProgressDialog() {

        // The first call builds a normal-type dialog, and a call while it is already visible does
        // nothing.
        if (progressDialog == null) {
            initProcessDialog(BaseDelegate.DialogType.EM_DIALOG_NORMAL);
        } else {
            if (progressDialog.isShowing()) {
                return;
            }
        }
        progressDialog.show();
    }

    public void hideProgressDialog() {
        // Does nothing when no dialog was built or it is hidden, which lets onDestroy call it
        // unconditionally.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /************* 方法简化 **********************/
    public <T extends View> T findView(@IdRes int id) {
        // Unchecked cast to the caller's expected type; a wrong type argument fails with
        // ClassCastException where the result is assigned.
        return (T) findViewById(id);
    }

    /**
     * 绑定监听接口，子类覆盖{@link #onClick(View)}处理点击事件
     */
    protected void bindClickIds(@IdRes int... ids) {
        for (int id : ids) {
            View v = findView(id);
            // Ids missing from the layout are skipped instead of failing.
            if (v != null) {
                v.setOnClickListener(this);
            }
        }
    }

    protected void bindClickViews(View... views) {
        // Every view passed must be non-null, since entries are not checked here.
        for (View v : views) {
            v.setOnClickListener(this);
        }
    }

    protected void enableLeftBack() {
        // Routes clicks on title_left to onBackClicked through onClick.
        setLeftClickId(R.id.title_left);
    }

    protected void setLeftClickId(@IdRes int id) {
        // Only one id is remembered, so a second call changes the routed id, while the earlier
        // view keeps this activity as its listener.
        leftButtonId = id;
        bindClickIds(id);
    }

    protected void onBackClicked(View btn) {
        // Uses the no-argument popActivity, while onKeyDown passes this page explicitly.
        ActManager.instance().popActivity();
    }

    @Override
    public void onClick(View v) {
        // Subclasses that override onClick need to call super to keep this back routing.
        if (leftButtonId != null && v.getId() == leftButtonId) {
            onBackClicked(v);
        }
    }

    //刷新与加载更多
    @CallSuper
    public void updateRefresh(boolean isRefresh, boolean success, boolean noMoreData) {
        if (refreshView == null) {
            return;
        }
        // isRefresh picks pull-to-refresh completion; otherwise load-more completion, where
        // noMoreData wins over success. For example, false, false, true calls
        // finishLoadMoreWithNoMoreData whatever success is.
        if (isRefresh) {
            updateRefreshEx(success);
        } else {
            updateLoadMore(success, noMoreData);
        }
    }

    public void updateRefreshEx(boolean success) {
        if (refreshView == null) {
            return;
        }
        refreshView.finishRefresh(success);
    }

    public void updateLoadMore(boolean success, boolean noMoreData) {
        if (refreshView == null) {
            return;
        }
        if (noMoreData) {
            refreshView.finishLoadMoreWithNoMoreData();
        } else {
            refreshView.finishLoadMore(success);
        }
    }

    public void setShareButton(final ShareModel shareModel) {
        // A null model leaves the title bar untouched.
        if (shareModel == null) {
            return;
        }
        final View.OnClickListener shareAction = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The top activity is checked at click time, not when the button is set, and only
                // a Second99999Activity sends the share report.
                if (ActManager.instance().currentActivity() instanceof Second99999Activity) {
                    UserBehaviorRequest.postShare("", "", shareModel.getUrl());
                }
                ThirdShareHelper.share(ActBase.this, shareModel);
            }
        };
        // True only for a non-null, non-empty pop list, which restyles title_right as a white-text
        // pill; otherwise the share icon goes on title_sub_right.
        boolean needCustomPopUp = shareModel.getPopContents() != null && !shareModel.getPopContents().isEmpty();
        CustomTextView rightBtn = getRightButton();
        // title_right is made visible in both branches, even when only the sub-right icon is used.
        rightBtn.setVisibility(View.VISIBLE);
        if (!needCustomPopUp) {
            setSubRightButton(R.mipmap.icon_share_normal, 0, 0, shareAction);
        } else {
            // GONE rather than INVISIBLE, so the sub-right slot takes no space next to the pill.
            getSubRightButton().setVisibility(View.GONE);
            rightBtn.setCompoundDrawablePadding(AppConfig.dp2px(3.0F));
            // The parent of title_right must be a RelativeLayout for this cast, and the height is
            // changed on the existing params object in place.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) rightBtn.getLayoutParams();
            params.height = AppConfig.dp2px(26.0F);
            rightBtn.setGravity(Gravity.CENTER_VERTICAL);
            rightBtn.setPadding(AppConfig.dp2px(14.0F), 0, AppConfig.dp2px(9.0F), 0);
            rightBtn.setText(shareModel.getButtonText());
            rightBtn.setTextColor(Color.WHITE);
            rightBtn.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            rightBtn.setBackgroundResource(R.drawable.share_bg);
            // Puts the share icon on the right and replaces any earlier left icon with a
            // transparent drawable.
            rightBtn.setCompoundDrawablesWithIntrinsicBounds(new ColorDrawable(Color.TRANSPARENT), null, ContextCompat.getDrawable(this, R.drawable.ic_share), null);
            rightBtn.setOnClickListener(shareAction);
        }
    }
}
