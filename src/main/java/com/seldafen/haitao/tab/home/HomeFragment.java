/*
 * Runs the home tab screen: pull-to-refresh and load-more ask the presenter for data,
 * updateHomeData takes each home-page result and passes it through bindHomeData into setData, and
 * a failed refresh falls back to the cached page. bindHomeData also applies side content in a
 * fixed order: the detail-upload map, the red-packet badge, the update dialog, the ad popup, the
 * filter script and the first-run guides. When the last module of a page has type 105 or 122,
 * setData takes it out of the module list and builds a category tab row plus a separate recommend
 * list from it. Later tab switches and load-mores go to that list through endedModuleType and
 * param. The edit dialog works on the category list stored as tvEdit's tag. EventBus is registered
 * in initData and unregistered in onDestroyView.
 */
package com.seldafen.haitao.tab.home;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import androidx.annotation.NonNull;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.ViewPropertyAnimatorCompat;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.callback.ItemDragAndSwipeCallback;
import com.chad.library.adapter.base.listener.OnItemDragListener;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.seldafen.haitao.R;
import com.seldafen.haitao.act.MainActivity;
import com.seldafen.haitao.act.forward.helper.SecondForwardHelper;
import com.seldafen.haitao.act.user.login.ActLogin;
import com.seldafen.haitao.act.user.login.ActMobileLogin;
import com.seldafen.haitao.frame.act.ActManager;
import com.seldafen.haitao.frame.app.AppConfig;
import com.seldafen.haitao.frame.app.AppGlobal;
import com.seldafen.haitao.frame.dialog.DialogTools;
import com.seldafen.haitao.frame.tools.PreferencesService;
import com.seldafen.haitao.frame.tools.acache.CacheUtils;
import com.seldafen.haitao.frame.view.badger.BadgeView;
import com.seldafen.haitao.frame.view.header.CustomRefreshView;
import com.seldafen.haitao.frame.view.text.CustomTextView;
import com.seldafen.haitao.haowuquanshu.search.NewSearchActivity;
import com.seldafen.haitao.impl.SimpleOnTabSelectedListener;
import com.seldafen.haitao.mvp.BaseFragment;
import com.seldafen.haitao.tab.HomeContract;
import com.seldafen.haitao.tab.home.adapter.HomeAdapter;
import com.seldafen.haitao.tab.home.adapter.HomeSortAdapter;
import com.seldafen.haitao.tab.home.model.AdBean;
import com.seldafen.haitao.tab.home.model.MCategoryEntity;
import com.seldafen.haitao.tab.home.model.MEditionEntity;
import com.seldafen.haitao.tab.home.model.MHomeData;
import com.seldafen.haitao.tab.home.model.MHomeGoodsItemEntity;
import com.seldafen.haitao.tab.home.model.MHomeItemEntity;
import com.seldafen.haitao.tab.home.model.MHomeModelEntity;
import com.seldafen.haitao.tab.home.model.MOtherEntity;
import com.seldafen.haitao.tab.home.model.MPopEntity;
import com.seldafen.haitao.tab.home.model.MsgBean;
import com.seldafen.haitao.tab.home.secondLevelPage.MyChatActivity;
import com.seldafen.haitao.tab.worth2buy.WorthAdapter;
import com.seldafen.haitao.util.UMengEventIDs;
import com.seldafen.haitao.util.Utils;
import com.seldafen.haitao.util.statics.STEventIDs;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 首页
 */
public class HomeFragment extends BaseFragment<HomePresenter> implements OnRefreshLoadMoreListener, HomeContract.IView {

    /**
     * Starts at Integer.MAX_VALUE, so showRed gets true for any app bar offset until the global
     * layout listener in initData measures the real value; it is static, so every instance shares
     * it.
     */
    public static int recyclerShowHeight = Integer.MAX_VALUE;
    /**
     * Modules gathered across pages: cleared on refresh and appended on load-more; a trailing 105
     * or 122 module is removed from it before it goes to homeAdapter.
     */
    private List<MHomeModelEntity> dataList = new ArrayList<>();
    private HomeAdapter homeAdapter;
    private WorthAdapter worthAdapter;//值得买
    private HomeSortAdapter sortAdapter;//分类
    /**
     * Drag-to-sort adapter for the edit dialog, made the first time the dialog opens and given new
     * data on later opens.
     */
    private BaseItemDraggableAdapter<MCategoryEntity, BaseViewHolder> quickAdapter;
    /**
     * Set to 1 on refresh and raised by one for each page that setData binds from the network;
     * cached pages leave it alone.
     */
    private int currentPageNum = 1;
    /**
     * Holds the latest update or ad dialog; showGuide waits while it is showing, and onDestroyView
     * dismisses it.
     */
    private Dialog dialog;
    private AlertDialog alertDialog;
    /**
     * Latest AdBean event received while the fragment was paused; onResume passes it to
     * homeAdapter.
     */
    private AdBean adBean;
    /**
     * True from onResume until onPause; handleMsg uses it to choose between applying an ad at once
     * and keeping it.
     */
    private boolean isShow;
    /**
     * Set on the first call to showUpdateDialog, so the update check runs only once per fragment
     * instance.
     */
    private boolean loadUpdate;
    private AppBarLayout appBarLayout;
    private View tvEdit;
    private TabLayout tabLayout;
    /**
     * JSON text of the selected category tab's params, sent with each category load; it is null
     * for a category without params.
     */
    private String param;
    private RecyclerView recyclerView;
    private RecyclerView recyclerRecommend;
    private BadgeView chatBadge;
    private RelativeLayout layoutGuideTitle, layoutGuideBottom;
    private LinearLayout llEnvelopes, topLayout, llRecommend;
    private ImageView ivRed;
    private ViewPropertyAnimatorCompat animator;
    /**
     * 是否红包板块已展示
     */
    private boolean showRed = true, removeRed = true;
    /**
     * Absorbs the selection that TabLayout makes on its own when the first tab is added to an
     * empty row, so rebuilding the tabs does not send a category request.
     */
    private boolean isFirst = true;
    /**
     * Set to 105 or 122 by setData when a page ends with that module, and 0 before then;
     * addLoadMoreData and the tab listener use it to pick the recommend adapter and the request
     * type.
     */
    private int endedModuleType;//最后一个板块

    @Override
    protected int getLayoutId() {
        return R.layout.fm_home;
    }

    @Override
    protected void initData() {
        // Sizes the status-bar spacer so the top layout starts below the system status bar.
        findViewById(R.id.status_bar).getLayoutParams().height = AppConfig.getStatusBarHeight();
        EventBus.getDefault().register(this);
        recyclerView = (RecyclerView) findViewById(R.id.recycler);
        refreshView = (CustomRefreshView) findViewById(R.id.refresh_layout);
        layoutGuideTitle = (RelativeLayout) findViewById(R.id.layout_guide_title);
        layoutGuideBottom = (RelativeLayout) findViewById(R.id.layout_guide_bottom);
        llRecommend = (LinearLayout) findViewById(R.id.ll_recommend);
        tabLayout = (TabLayout) findViewById(R.id.tab_layout);
        appBarLayout = (AppBarLayout) findViewById(R.id.app_bar);
        recyclerRecommend = (RecyclerView) findViewById(R.id.recycler_recommend);
        topLayout = (LinearLayout) findViewById(R.id.top_layout);
        llEnvelopes = (LinearLayout) findViewById(R.id.ll_envelopes);
        ivRed = (ImageView) findViewById(R.id.iv_red);
        CustomTextView tvNewSearch = (CustomTextView) findViewById(R.id.tv_new_search);
        tvNewSearch.setBackground(AppConfig.getRoundShape(20, 0xfff1f1f1));
        ImageView ivChat = (ImageView) findViewById(R.id.iv_chat);
        ImageButton ibRedRemove = (ImageButton) findViewById(R.id.ib_red_remove);
        Drawable drawable = ContextCompat.getDrawable(ibRedRemove.getContext(), R.drawable.ic_delete);
        if (drawable != null) {
            drawable = DrawableCompat.wrap(drawable.mutate());
            DrawableCompat.setTint(drawable, 0xccfd5743);
            ibRedRemove.setImageDrawable(drawable);
        }
        tvEdit = findViewById(R.id.tv_edit);
        // Taps on these views reach the switch in onClick.
        setClickListeners(new View[]{tvEdit, tvNewSearch, ivChat, ibRedRemove, ivRed, layoutGuideTitle, layoutGuideBottom});
        refreshView.setOnRefreshLoadMoreListener(this);
        // Badge on the chat icon; both showOrHide methods show or hide it.
        chatBadge = new BadgeView(getActivity(), ivChat, 2);
        initRecyclerView();
        // A single one-second animator on the envelope panel, reused by showRed for every slide in
        // and out.
        animator = ViewCompat.animate(llEnvelopes).setDuration(1000);
        // The web-condition request is sent one second after setup instead of during it.
        refreshView.postDelayed(new Runnable() {
            @Override
            public void run() {
                ((HomePresenter) presenter).requestWebConditionUrl();
            }
        }, 1000);
        // Runs after layout to measure the space left for the list. Example: a screen height of
        // 1920 minus a status bar of 60, a top layout of 150 and a bottom tab bar of 130 gives
        // 1580. The listener removes itself only once an activity is attached, so it runs again on
        // later layouts until then; the activity must be a MainActivity.
        topLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                FragmentActivity activity = getActivity();
                if (activity != null) {
                    topLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    recyclerShowHeight = AppConfig.getHeight() - AppConfig.getStatusBarHeight() - topLayout.getMeasuredHeight() - ((MainActivity) activity).tabLayout.getMeasuredHeight();
                }
            }
        });
        tabLayout.addOnTabSelectedListener(new SimpleOnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // param is updated on every selection, including the automatic first one, so
                // load-more always uses the current tab's params.
                param = (String) tab.getTag();
                // A real tab switch collapses the app bar, clears the no-more-data state and asks
                // for the new category with refresh true, so addLoadMoreData replaces the
                // recommend list instead of adding to it.
                if (!isFirst) {
                    appBarLayout.setExpanded(false, true);
                    AppGlobal.getInstance().mobOnEvent(STEventIDs.P001_77);
                    refreshView.setNoMoreData(false);
                    if (endedModuleType == 122) {
                        postStatEvent(STEventIDs.P001_91);
                    }
                    ((HomePresenter) presenter).requestLoadMoreData(endedModuleType, param, true);
                }
                isFirst = false;

                // The selected flags in tvEdit's category list follow the tab selection, so
                // updateSortTab can restore the choice; tab positions match list indexes because
                // the tabs are built one per entry, in order.
                Object tag = tvEdit.getTag();
                if (tag != null) {
                    ((MCategoryEntity) ((List) tag).get(tab.getPosition())).setSelected(true);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                super.onTabUnselected(tab);
                Object tag = tvEdit.getTag();
                if (tag != null) {
                    ((MCategoryEntity) ((List) tag).get(tab.getPosition())).setSelected(false);
                }
            }
        });
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // verticalOffset is 0 when the bar is fully expanded and grows more negative as it
                // collapses. With recyclerShowHeight 1580, an offset of -1000 shows the envelopes
                // and -1600 hides them.
                showRed(verticalOffset > -recyclerShowHeight);
            }
        });
        // Starts the first load through onRefresh.
        refreshView.autoRefresh();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_new_search://新搜索页
                ActManager.instance().forwardActivity(getActivity(), NewSearchActivity.class);
                break;
            case R.id.tv_edit://自定义分类
                postStatEvent(STEventIDs.P001_90);
                // The tag holds the category list set by setData or updateSortTab; until a 105 or
                // 122 module has arrived it is null and no dialog opens.
                Object tag = v.getTag();
                if (tag == null) {
                    return;
                }
                List<MCategoryEntity> list = (List<MCategoryEntity>) tag;
                // The adapter gets the same list object that tvEdit carries as its tag, and
                // btn_sure sends that tag to updateSort, so the order made by dragging reaches the
                // presenter through this shared list.
                if (alertDialog == null) {
                    alertDialog = new AlertDialog.Builder(v.getContext())
                            .setView(R.layout.layout_home_edit_list)
                            .create();
                    alertDialog.setCanceledOnTouchOutside(false);
                    // The dialog is shown before its window and child views are reached, because
                    // an AlertDialog creates its content view when it is first shown.
                    alertDialog.show();
                    Window window = alertDialog.getWindow();
                    if (window != null) {
                        //设置窗口的大小及背景
                        window.getAttributes().width = AppConfig.getWidth();
                        window.getDecorView().setPadding(0, 0, 0, 0);
                        window.setBackgroundDrawable(new ColorDrawable(0xffffffff));
                        window.setGravity(Gravity.BOTTOM);
                    }
                    View sureText = alertDialog.findViewById(R.id.btn_sure);
                    if (sureText != null) {
                        sureText.setBackground(AppConfig.getRoundShape(3, 0xff444444));
                        setClickListeners(new View[]{sureText});
                    }
                    setClickListeners(new View[]{alertDialog.findViewById(R.id.iv_close)});
                    RecyclerView recycler = (RecyclerView) alertDialog.findViewById(R.id.recycler);
                    if (recycler != null) {
                        quickAdapter = new BaseItemDraggableAdapter<MCategoryEntity, BaseViewHolder>(R.layout.item_dialog_home, list) {
                            @Override
                            protected void convert(BaseViewHolder helper, MCategoryEntity item) {
                                helper.setText(R.id.tv_item, item.getTitle());
                            }
                        };
                        ItemTouchHelper helper = new ItemTouchHelper(new ItemDragAndSwipeCallback(quickAdapter));
                        // Items are dragged by their tv_item view; the last argument turns on drag
                        // by long press.
                        quickAdapter.enableDragItem(helper, R.id.tv_item, true);
                        // The drag callbacks do nothing; the reordering happens in the adapter's
                        // own data list.
                        quickAdapter.setOnItemDragListener(new OnItemDragListener() {
                            @Override
                            public void onItemDragStart(RecyclerView.ViewHolder viewHolder, int position) {

                            }

                            @Override
                            public void onItemDragMoving(RecyclerView.ViewHolder source, int from, RecyclerView.ViewHolder target, int to) {

                            }

                            @Override
                            public void onItemDragEnd(RecyclerView.ViewHolder viewHolder, int position) {

                            }
                        });
                        helper.attachToRecyclerView(recycler);
                        recycler.setAdapter(quickAdapter);
                    }
                } else {
                    alertDialog.show();
                    // On later opens the existing dialog is reused and only its data is swapped
                    // for the current category list.
                    quickAdapter.setNewData(list);
                }
                break;
            case R.id.btn_sure://点击确定，去排序、刷新
                tag = tvEdit.getTag();
                // The presenter sorts the list; updatedSort then closes the dialog and rebuilds
                // the tabs.
                presenter.updateSort((List<MCategoryEntity>) tag);
                break;
            case R.id.iv_close://关闭弹层
                alertDialog.dismiss();
                break;
            // The guides run in a chain: closing the title guide can show the bottom guide, which
            // appears at most once.
            case R.id.layout_guide_title:
                layoutGuideTitle.setVisibility(View.GONE);
                showBottomGuide();
                break;
            case R.id.layout_guide_bottom:
                layoutGuideBottom.setVisibility(View.GONE);
                break;
            // Chat needs a login. Request code 10003 makes onActivityResult open chat after a
            // successful login, using the password screen or the mobile screen according to
            // Utils.isPswLogin.
            case R.id.iv_chat://IM
                if (AppGlobal.getInstance().isLogin()) {
                    ActManager.instance().forwardActivity(getActivity(), MyChatActivity.class);
                } else {
                    AppGlobal.getInstance().mobOnEvent(UMengEventIDs.P040_01);
                    if (Utils.isPswLogin(getActivity())) {//账号密码登录
                        startActivityForResult(new Intent(getActivity(), ActLogin.class), 10003);
                    } else {//手机号登录
                        startActivityForResult(new Intent(getActivity(), ActMobileLogin.class), 10003);
                    }
                }
                break;
            case R.id.ib_red_remove:
                // Stored as "red" in the "redPacket" preferences; bindHomeData reads it back, so
                // the envelopes stay hidden on later loads, and showRed stops animating them.
                removeRed = true;
                v.getContext().getSharedPreferences("redPacket", Context.MODE_PRIVATE).edit().putBoolean("red", removeRed).apply();
                llEnvelopes.setVisibility(View.GONE);
                break;
            case R.id.iv_red:
                Object tags = v.getTag();
                // bindHomeData stores the RedPacket as this view's tag; its forward data decides
                // where the tap leads.
                if (tags instanceof MHomeData.RedPacket) {
                    MHomeData.RedPacket redPacket = (MHomeData.RedPacket) tags;
                    SecondForwardHelper.forward(v.getContext(), redPacket.getForward().getForwardWeb(), redPacket.getForward().getForwardUrl(), redPacket.getForward().getShare());
                }
                break;
        }
    }

    @Override
    public void updatedSort(List<MCategoryEntity> newData) {
        // alertDialog exists here because sorting can only start from btn_sure inside that dialog.
        alertDialog.dismiss();
        updateSortTab(newData);
    }

    /**
     * 动态显示红包
     *
     * @param show
     */
    private void showRed(boolean show) {
        // Does nothing once the user has removed the red packet; removeRed starts true and only
        // becomes false when bindHomeData reads a false flag.
        if (removeRed) {
            return;
        }
        // Animates only when the state changes. Hiding slides the panel left by its own width:
        // with a width of 200, translationX goes to -200, and showing brings it back to 0.
        if (showRed != show) {
            showRed = show;
            animator.translationX(show ? 0 : -llEnvelopes.getWidth()).start();
        }
    }

    @Subscribe
    public void handleMsg(AdBean event) {
        if (isShow) {
            homeAdapter.updateItem(event);
        } else {
            adBean = event;
        }
    }

    /**
     * Fallback after a failed refresh: the cached home-page JSON is parsed and bound as a cached
     * refresh, so currentPageNum does not advance; nothing happens when the cache is missing or
     * empty or the JSON does not parse.
     */
    private void getCache() {
        CacheUtils instance = CacheUtils.instance(AppGlobal.getInstance());
        if (instance == null) {
            return;
        }
        String homePageStr = instance.getHomePage();
        if (TextUtils.isEmpty(homePageStr)) {
            return;
        }
        MHomeData data = Utils.parseJson(homePageStr, MHomeData.class);
        if (data != null) {
            bindHomeData(true, data, true);
        }
    }

    @Override
    public void updateFromActivity() {
        if (refreshView != null) {
            refreshView.autoRefresh();
        }
        if (appBarLayout != null) {
            appBarLayout.setExpanded(true, true);
        }
        if (recyclerView != null) {
            recyclerView.scrollBy(0, 0);
        }
    }

    /**
     * 初始化recyclerView, 并绑定adapter
     */
    private void initRecyclerView() {
        recyclerView.setNestedScrollingEnabled(false);
        // The module list uses a HomeAdapter of type 1; the page counter starts at 1.
        homeAdapter = new HomeAdapter()
                .setType(1);
        recyclerView.setAdapter(homeAdapter);
        currentPageNum = 1;
    }

    /**
     * 绑定首页数据
     *
     * @param isRefresh  是否是刷新操作
     * @param data
     * @param fromCache  是否是从缓存中加载的数据
     */
    private void bindHomeData(boolean isRefresh, MHomeData data, boolean fromCache) {
        // Returns early when the payload has no data entity. Otherwise a load-more is finished
        // first, then the side content is applied, and the modules are bound last.
        MHomeData.HomeDataEntity dataEntity = data.getData();
        if (dataEntity == null) {
            return;
        }
        if (refreshView != null && !isRefresh) {
            refreshView.finishLoadMore(true);
        }
        MHomeData.ExtendEntity extend = dataEntity.getExtend();
        if (extend != null) {
            Map<String, Boolean> detailUpload = extend.getDetailUpload();
            // The shared detail-upload map is cleared and refilled only when an extend block is
            // present; if that block has no map, the shared map is left empty.
            AppConfig.DETAIL_UPLOAD.clear();
            if (detailUpload != null) {
                AppConfig.DETAIL_UPLOAD.putAll(detailUpload);
            }
        }
        MHomeData.RedPacket redPacket = dataEntity.getRedPacket();
        if (redPacket != null) {
            // A missing flag reads as false, so the envelopes show until the user closes them.
            SharedPreferences redSharedPreferences = recyclerView.getContext().getSharedPreferences("redPacket", Context.MODE_PRIVATE);
            removeRed = redSharedPreferences.getBoolean("red", false);
            if (!removeRed) {
                llEnvelopes.setVisibility(View.VISIBLE);
                ivRed.setTag(redPacket);
            }
        }
        // 0 means no update dialog, 1 an optional one and 2 a forced one. A 2 returns before
        // modules are bound; a 1 still binds the modules but skips the ad, so only one dialog
        // opens at a time.
        int updateCode = showUpdateDialog(dataEntity);
        if (updateCode == 2) {
            return; //强制更新,先不展示广告
        }
        if (updateCode < 1) {
            showAdverstDialog(dataEntity);
        }
        MOtherEntity others = dataEntity.getOthers();
        if (others != null) {
            // Saves the server's filter script setting from the others block.
            PreferencesService preferencesService = new PreferencesService(getActivity());
            preferencesService.setFilterJsInfo(others.getFilterJs());
        }
        setData(isRefresh, dataEntity.getModules(), fromCache);
        showGuide();
    }

    /**
     * 请求消息
     */
    public void requestMessage() {
        // A presenter is created here if none is attached yet, so the message request can go out.
        if (presenter == null) {
            presenter = new HomePresenter();
        }
        presenter.requestMessage();
    }

    private void showGuide() {
        // The guide waits while an update or ad dialog is open; because its preference is only
        // cleared when it is shown, a later bind can show it.
        if (dialog != null && dialog.isShowing()) {
            return;
        }
        PreferencesService preferencesService = new PreferencesService(getActivity());
        // The guide shows once: its preference is turned off at the moment it appears.
        if (preferencesService.showHomeSearchGuide()) {
            preferencesService.disableHomeSearchGuide();
            layoutGuideTitle.setVisibility(View.VISIBLE);
        }
    }

    private void showBottomGuide() {
        PreferencesService preferencesService = new PreferencesService(getActivity());
        if (preferencesService.showHomeWorth2BuyGuide()) {
            preferencesService.disableHomeWorth2BuyGuide();
            layoutGuideBottom.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 更新提示,同一版本只显示一次,强制更新除外
     */
    private int showUpdateDialog(MHomeData.HomeDataEntity dataEntity) {
        if (loadUpdate) {
            return 0;
        }
        // loadUpdate is set before the null and version checks, so even a response without edition
        // data uses up this fragment's single check.
        loadUpdate = true;
        final PreferencesService preferencesService = new PreferencesService(getActivity());
        final MEditionEntity edition = dataEntity.getEdition();
        if (edition == null) {
            return 0;
        }
        // Goes on only when Utils.compare of the built-in version "1.2.1" against the server
        // edition returns below -1 + 1, that is -1 or less; any other result means no dialog.
        if (Utils.compare("1.2.1", edition.getEdition()) > -1) {
            return 0;
        }
        // Only the exact string "1" makes the update forced.
        final boolean isForce = TextUtils.equals("1", edition.getIsForce());//是否强制更新
        if (!isForce) {
            // An optional update is offered once per edition string; a forced one is shown every
            // time this check runs.
            if (!preferencesService.showUpdateDialog(edition.getEdition())) {
                return 0;
            }
        }
        dialog = DialogTools.instance().showUpdateDialog((AppCompatActivity) getActivity(), edition.getUrl(), edition.getContent(), isForce);
        //弹窗消失后，记录为已弹窗
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                if (isForce) {
                    ActManager.instance().popAllActivity();
                }
                preferencesService.setUpdateDialog(edition.getEdition());
            }
        });
        return isForce ? 2 : 1;
    }

    /**
     * 显示广告位,同一个广告，只显示一次
     */
    private void showAdverstDialog(MHomeData.HomeDataEntity dataEntity) {
        final PreferencesService preferencesService = new PreferencesService(getActivity());
        final MPopEntity pop = dataEntity.getPop();
        // An ad is shown only if its id has not been recorded; the id is recorded both on dismiss
        // and on tap.
        if (pop != null && preferencesService.showAdverstDialog(pop.getId())) {//同一个广告只提示一次
            dialog = DialogTools.instance().showAdverstDialog(getActivity(), pop, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The click dismisses the ad, records its id and then follows the ad's forward
                    // target.
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    preferencesService.setAdverstDialog(pop.getId());
                    SecondForwardHelper.forward(getActivity(), pop.getForwardWeb(), pop.getForwardUrl(), null);
                }
            });
            dialog.setCanceledOnTouchOutside(false);
            //记录此id广告已显示过
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    preferencesService.setAdverstDialog(pop.getId());
                }
            });
        }
    }

    /**
     * 绑定数据
     *
     * @param isRefresh 是否是刷新
     * @param list      数据源
     * @param fromCache 是否从缓存中加载
     */
    private void setData(boolean isRefresh, List<MHomeModelEntity> list, boolean fromCache) {
        // A null module list marks the end of data and leaves the page and list untouched;
        // updateHomeData has already finished any refresh.
        if (list == null) {
            refreshView.finishLoadMoreWithNoMoreData();
            return;
        }
        if (isRefresh) {
            currentPageNum = 1;
            dataList.clear();
        }
        dataList.addAll(list);
        // Only network pages advance the counter. Example: a refresh resets it to 1 and raises it
        // to 2, and one load-more raises it to 3; a cache bind stays at 1.
        if (!fromCache) {
            currentPageNum++;
        }
        if (dataList.isEmpty()) {
            return;
        }
        // The last module decides the layout: 105 builds the worth list with tabs, 122 builds the
        // sort grid with an edit button, and any other type leaves every module in homeAdapter.
        MHomeModelEntity entity = dataList.get(dataList.size() - 1);
        if (entity.getType() == 105) {
            endedModuleType = 105;
            llRecommend.setVisibility(View.VISIBLE);
            // The trailing module is removed from dataList itself, so it is not drawn by
            // homeAdapter and later pages are added after the remaining modules.
            dataList.remove(dataList.size() - 1);
            homeAdapter.setData(dataList);
            tvEdit.setVisibility(View.GONE);
            MHomeGoodsItemEntity dataNew = entity.getDataNew();
            if (dataNew != null) {
                List<MCategoryEntity> category = dataNew.getCategory();
                if (category != null && !category.isEmpty()) {
                    // Tabs are rebuilt from scratch; isFirst is set again so the automatic
                    // selection of the first added tab does not send a request.
                    tabLayout.removeAllTabs();
                    tabLayout.setSelectedTabIndicatorHeight(0);
                    ((LinearLayout) tabLayout.getChildAt(0)).setShowDividers(0);
                    isFirst = true;
                    tvEdit.setTag(category);
                    String tag = null;
                    for (MCategoryEntity categoryItem : category) {
                        TextView tab = new TextView(getContext());
                        tab.setPadding(0, AppConfig.dp2px(4), 0, AppConfig.dp2px(4));
                        tab.setGravity(Gravity.CENTER);
                        tab.setText(categoryItem.getTitle());
                        tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                        tab.setTextColor(AppConfig.colorSelect(0xffffffff, 0xff000000));
                        tab.setBackgroundResource(R.drawable.tab_home_bg);
                        // The tag is reset per category, so a category without params gets null.
                        tag = null;
                        JSONObject param = categoryItem.getParam();
                        if (param != null) {
                            tag = param.toJSONString();
                        }
                        tabLayout.addTab(tabLayout.newTab().setCustomView(tab).setTag(tag));
                    }
                }
                // The worth adapter is made again on refresh, when none exists yet, or when the
                // recommend list holds another adapter, such as after a 122 page. Otherwise it is
                // reused so that load-more adds to it.
                if (isRefresh || worthAdapter == null || recyclerRecommend.getAdapter() != worthAdapter) {
                    worthAdapter = new WorthAdapter()
                            .setMobClickEventType(1);
                    recyclerRecommend.setBackgroundResource(R.color.white);
                    recyclerRecommend.setLayoutManager(new LinearLayoutManager(getContext()));
                    recyclerRecommend.setAdapter(worthAdapter);
                }
                List<MHomeItemEntity> data = dataNew.getData();
                if (data != null && !data.isEmpty()) {
                    // A refresh replaces the list and a load-more appends; an empty or null batch
                    // changes nothing.
                    if (isRefresh) {
                        worthAdapter.setNewData(data);
                    } else {
                        worthAdapter.addData(data);
                    }
                }
            }
        } else if (entity.getType() == 122) {
            endedModuleType = 122;
            llRecommend.setVisibility(View.VISIBLE);
            dataList.remove(dataList.size() - 1);
            homeAdapter.setData(dataList);
            // The edit button appears only for the 122 layout; the 105 branch hides it.
            tvEdit.setVisibility(View.VISIBLE);
            tvEdit.setBackground(AppConfig.getRoundShape(3, 0xffff7171));
            ((ViewGroup.MarginLayoutParams) tvEdit.getLayoutParams()).rightMargin = AppConfig.dp2px(16);
            MHomeGoodsItemEntity dataNew = entity.getDataNew();
            if (dataNew != null) {
                // Rebuilds the tabs and brings back the previously selected category, if there was
                // one.
                updateSortTab(dataNew.getCategory());
                // Unlike the worth adapter, the sort adapter is made new on every 122 page and
                // shown in a two-column staggered grid.
                sortAdapter = new HomeSortAdapter();
                recyclerRecommend.setBackgroundResource(0);
                recyclerRecommend.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
                recyclerRecommend.setAdapter(sortAdapter);
                List<MHomeItemEntity> data = dataNew.getData();
                if (data != null && !data.isEmpty()) {
                    if (isRefresh) {
                        sortAdapter.setNewData(data);
                    } else {
                        sortAdapter.addData(data);
                    }
                }
                // Types 1 and 8 each post their own stat event; every non-null item follows its
                // forward target.
                sortAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        MHomeItemEntity item = sortAdapter.getItem(position);
                        if (item != null) {
                            if (item.getItemType() == 1) {
                                postStatEvent(STEventIDs.P001_92);
                            } else if (item.getItemType() == 8) {
                                postStatEvent(STEventIDs.P001_93);
                            }
                            SecondForwardHelper.forward(view.getContext(), item.getForwardWeb(), item.getForwardUrl(), item.getShare());
                        }
                    }
                });
            }
        } else {
            homeAdapter.setData(dataList);
        }
    }

    private void updateSortTab(List<MCategoryEntity> categoryList) {
        // A null or empty list leaves the current tabs as they are.
        if (categoryList != null && !categoryList.isEmpty()) {
            tabLayout.removeAllTabs();
            isFirst = true;
            tvEdit.setTag(categoryList);
            String tag = null;
            // Keeps the index of the last category marked selected, or -1 when none is marked.
            int index = -1;
            for (int i = 0; i < categoryList.size(); i++) {
                MCategoryEntity categoryEntity = categoryList.get(i);
                if (categoryEntity.isSelected()) {
                    index = i;
                }
                TextView tab = new TextView(getContext());
                tab.setPadding(0, AppConfig.dp2px(4), 0, AppConfig.dp2px(4));
                tab.setGravity(Gravity.CENTER);
                tab.setText(categoryEntity.getTitle());
                tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                tab.setTextColor(AppConfig.colorSelect(0xffff7171, 0xff000000));
                tab.setBackgroundResource(0);
                // As in the 105 branch, a category without params gets a null tag.
                tag = null;
                JSONObject param = categoryEntity.getParam();
                if (param != null) {
                    tag = param.toJSONString();
                }
                tabLayout.addTab(tabLayout.newTab().setCustomView(tab).setTag(tag));
            }
            LinearLayout tabLayoutChild = (LinearLayout) tabLayout.getChildAt(0);
            // Draws the divider between tabs and after the last one.
            tabLayoutChild.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE | LinearLayout.SHOW_DIVIDER_END);
            tabLayoutChild.setDividerDrawable(ContextCompat.getDrawable(tabLayoutChild.getContext(), R.drawable.home_tab_divider));
            // Adding the first tab to the empty row already selected it and used up isFirst.
            // Selecting a different saved tab here therefore sends a refresh request for that
            // category, while index 0 is already selected and sends nothing.
            if (index >= 0) {
                tabLayout.getTabAt(index).select();
            }
        }
    }

    @Override
    public void updateHomeData(boolean isRefresh, MHomeData data, String msg) {
        if (data == null) {
            if (refreshView != null) {
                // With no data, a failed refresh falls back to the cached home page; a failed
                // load-more only ends the load-more spinner.
                if (isRefresh) {
                    refreshView.finishRefresh(false);
                    getCache();
                } else {
                    refreshView.finishLoadMore(false);
                }
            }
            return;
        }
        // The refresh spinner stops before the view check, so it stops even when the view is gone
        // and nothing gets bound.
        if (refreshView != null && isRefresh) {
            refreshView.finishRefresh(true);
        }
        if (viewDestroyed) {
            return;
        }
        bindHomeData(isRefresh, data, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    @Override
    public void onResume() {
        // Logged-in users get a message count request on every resume. A kept ad is applied after
        // a 300 ms delay.
        super.onResume();
        if (AppGlobal.getInstance().isLogin()) {
            requestMessage();
        }
        isShow = true;
        if (adBean != null) {
            layoutGuideBottom.postDelayed(new Runnable() {
                @Override
                public void run() {
                    homeAdapter.updateItem(adBean);
                }
            }, 300);
        }
    }

    @Override
    public void onPause() {
        // Clearing adBean here means onResume only applies ads that arrived while the fragment was
        // paused.
        super.onPause();
        adBean = null;
        isShow = false;
    }

    @Override
    public void showOrHide(String num) {
        if (TextUtils.isEmpty(num)) {
            chatBadge.hide();
        } else {
            int unread = Integer.parseInt(num);
            if (unread <= 0) {
                chatBadge.hide();
            } else {
                chatBadge.setText("" + (unread > 99 ? "..." : num));
                chatBadge.show();
            }
        }
    }

    /**
     * 根据消息体，映射消息展示
     *
     * @param data
     */
    @Override
    public void showOrHide(List<MsgBean> data) {
        if (data == null || data.isEmpty()) {
            chatBadge.hide();
            return;
        }
        // Adds up the numeric marks and skips empty or non-numeric ones. Example: marks "3", "",
        // "x" and "7" give 10; a total above 99 shows as "...".
        int temp = 0;
        for (MsgBean msgBean : data) {
            if (!TextUtils.isEmpty(msgBean.getMark())) {
                int unread = 0;
                try {
                    unread = Integer.parseInt(msgBean.getMark());
                    temp += unread;
                } catch (NumberFormatException e) {
                    e.fillInStackTrace();
                }
            }
        }
        if (temp <= 0) {
            chatBadge.hide();
        } else {
            chatBadge.setText("" + (temp > 99 ? "..." : Integer.toString(temp)));
            chatBadge.show();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (10003 == requestCode && resultCode == Activity.RESULT_OK) {
            ActManager.instance().forwardActivity(getActivity(), MyChatActivity.class);
        }
    }

    @Override
    public void addLoadMoreData(List<MHomeItemEntity> data, boolean refresh) {
        if (endedModuleType == 105) {
            if (refresh) {
                worthAdapter.setNewData(data);
            } else {
                worthAdapter.addData(data);
            }
        } else if (endedModuleType == 122) {
            if (refresh) {
                sortAdapter.setNewData(data);
            } else {
                sortAdapter.addData(data);
            }
        }
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        if (tabLayout != null && tabLayout.getTabCount() > 0) {
            presenter.requestLoadMoreData(endedModuleType, param, false);
        } else {
            presenter.request(false);
        }
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Clears the no-more-data state and resets the page to 1 before requesting, so load-more
        // works again after the list had run out.
        refreshLayout.setNoMoreData(false);
        currentPageNum = 1;
        presenter.request(true);
        if (AppGlobal.getInstance().isLogin()) {
            requestMessage();
        }
    }
}
