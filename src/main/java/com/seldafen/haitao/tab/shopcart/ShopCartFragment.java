/*
 * Shows the signed-in user's shopping cart as an expandable list of stores and their products,
 * with a bottom bar for the selected total, points offset and checkout or edit actions. Loading
 * starts from pull-to-refresh, from resume after the first refresh, or from an EventBus
 * "refresh_shopping_cart" string; request() picks the logged-in or not-logged-in layout and asks
 * ShopCartRequest for the list. ShopCartRequest answers through onSuccess and onFailed, keyed by
 * request type, and those handlers rewrite shoppingStores, push it into ShopCartAdapter and redraw
 * the bottom bar. Adapter actions come back through OnShoppingCartChangeListener and become
 * further ShopCartRequest calls, with the affected group and child positions saved in fields until
 * the reply arrives.
 */
package com.seldafen.haitao.tab.shopcart;

import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.seldafen.haitao.R;
import com.seldafen.haitao.act.forward.helper.SecondForwardHelper;
import com.seldafen.haitao.act.order.OrderConfirmActivity;
import com.seldafen.haitao.act.usercenter.login.OneLoginUtils;
import com.seldafen.haitao.base.ActManager;
import com.seldafen.haitao.base.AppConfig;
import com.seldafen.haitao.base.AppGlobal;
import com.seldafen.haitao.base.BaseFragment;
import com.seldafen.haitao.base.EmptyPresenter;
import com.seldafen.haitao.customview.CustomRefreshView;
import com.seldafen.haitao.customview.CustomTextView;
import com.seldafen.haitao.customview.CustomToast;
import com.seldafen.haitao.customview.dialog.DialogTools;
import com.seldafen.haitao.tab.golbalmarket.model.ConfirmOrderEntity;
import com.seldafen.haitao.tab.golbalmarket.model.ShopCartEntity;
import com.seldafen.haitao.tab.golbalmarket.model.ShopCartListEntity;
import com.seldafen.haitao.tab.golbalmarket.model.ShopCartRequest;
import com.seldafen.haitao.tab.golbalmarket.model.ShopCartStatusParam;
import com.seldafen.haitao.tab.home.model.MHomeForwardEntity;
import com.seldafen.haitao.tab.shopcart.adapter.ShopCartAdapter;
import com.seldafen.haitao.util.STEventIDs;
import com.seldafen.haitao.util.Utils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import com.seldafen.haitao.network.IDs;

/**
 * 购物车
 */
public class ShopCartFragment extends BaseFragment<EmptyPresenter> implements ShopCartRequest.IShoppingCartListener {

    /**
     * 商品购物车列表
     */
    private List<ShopCartEntity.OrderListBean> shoppingStores = new ArrayList<>();
    /**
     * 布局文件中布局名称
     */
    private ExpandableListView expandableListView;

    private ShopCartAdapter adapter;

    /**
     * tvEdit toggles edit mode, and btnOper is the checkout button; both get their click handling
     * from the adapter's listener.
     */
    private CustomTextView tvCountMoney, tvEdit, btnOper;

    private ImageView ivSelectAll;

    private LinearLayout layoutBottomBar;

    private CustomTextView btnLogin, btnGoHome, tvPoint;

    private View notLoginView, noProductView;

    private View llGo, llEdit;

    private TextView tvDesc;

    private CustomRefreshView refreshLayout;

    private ShopCartRequest shoppingCart;

    /**
     * Mirrors the adapter's edit state; every bottom-bar redraw reads it to choose the edit label
     * text.
     */
    private boolean isEdit = false;

    /**
     * Must be set through setHasTitle before initData runs, because it is read only there.
     */
    private boolean hasTitle = true;

    @Override
    protected void initData() {
        ImageButton backButton = findViewById(R.id.title_back);
        // With a title, the back button pops the current activity; without one, the status bar
        // placeholder is sized to the real status bar height and the back button is hidden.
        if (hasTitle) {
            backButton.setVisibility(View.VISIBLE);
            backButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ActManager.instance().popActivity();
                }
            });
        } else {
            findViewById(R.id.status_bar).getLayoutParams().height = AppConfig.getStatusBarHeight();
            backButton.setVisibility(View.GONE);
        }
        expandableListView = findViewById(R.id.expandableListView);
        ivSelectAll = findViewById(R.id.iv_select_all);
        tvCountMoney = findViewById(R.id.tv_count_money);
        btnOper = findViewById(R.id.btn_oper);
        layoutBottomBar = findViewById(R.id.layout_bottom_bar);
        tvEdit = findViewById(R.id.tv_edit);
        refreshLayout = findViewById(R.id.refresh_Layout);
        btnLogin = findViewById(R.id.btn_login);
        btnGoHome = findViewById(R.id.btn_go_home);
        notLoginView = findViewById(R.id.layout_not_login);
        noProductView = findViewById(R.id.layout_not_product);
        llGo = findViewById(R.id.ll_go);
        llEdit = findViewById(R.id.ll_edit);
        tvPoint = findViewById(R.id.tv_point);
        View btnCollect = findViewById(R.id.btn_collect);
        View btnDelete = findViewById(R.id.btn_delete);

        findViewById(R.id.btn_clear).setOnClickListener(clickListener);
        btnCollect.setOnClickListener(clickListener);
        btnDelete.setOnClickListener(clickListener);
        btnCollect.setBackground(AppConfig.getRoundRimShape(13, 0xFF4F646A));
        btnDelete.setBackground(AppConfig.getRoundRimShape(13, 0xFFFF6D6D));

        shoppingCart = new ShopCartRequest();
        shoppingCart.setListener(this);

        // EventBus throws if the same subscriber registers twice, so registration only happens
        // when not already registered; onDestroyView unregisters.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // The adapter must exist before bindClickListeners, which reads its click listener.
        setAdapter();
        // 隐藏Group的箭头指示器，并屏蔽Group点击收起
        expandableListView.setGroupIndicator(null);
        expandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // Returning true consumes every group click, so the user can never collapse a
                // store; expansion is managed only by expandAllGroup and collapseAllGroup.
                return true;
            }
        });

        // 底部添加一个10dp高的空白view
        View empty = new View(getContext());
        empty.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AppConfig.dp2px(10)));
        expandableListView.addFooterView(empty);

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Once any refresh has run, onResume reloads the cart on every return to the
                // fragment.
                isFlush = true;
                request();
            }
        });

        bindClickListeners();

        // Starts the first load through the refresh listener above, so the initial request also
        // sets isFlush.
        refreshLayout.autoRefresh();
    }

    /**
     * Reloads the cart. Before the network call, a cart that already has items gets its select-all
     * icon cleared and its bar reset to a count of 0, which also disables checkout until the reply
     * sets real totals.
     */
    public void request() {
        if (null != shoppingStores && !shoppingStores.isEmpty()) {
            ShopCartDataHelper.checkItem(false, ivSelectAll);
            updateBottomBar(isEdit, "0", "0.00", "0.00");
            this.expandAllGroup();
        }
        // Logged out, the list, bottom bar and edit toggle are hidden and the login prompt shown;
        // no request is sent in that case.
        if (AppGlobal.getInstance().isLogin()) {
            tvEdit.setVisibility(View.VISIBLE);
            notLoginView.setVisibility(View.GONE);
            refreshLayout.setVisibility(View.VISIBLE);
            layoutBottomBar.setVisibility(View.VISIBLE);
            shoppingCart.requestShopPingCartList();
        } else {
            tvEdit.setVisibility(View.GONE);
            refreshLayout.setVisibility(View.GONE);
            layoutBottomBar.setVisibility(View.GONE);
            notLoginView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Select-all, checkout and edit-toggle clicks all go to the adapter's own listener; if the
     * adapter returns none, those three views stay without handlers, while login and go-home
     * always use this fragment's clickListener.
     */
    protected void bindClickListeners() {
        View.OnClickListener onClickListener = adapter.getAdapterOnClickListener();
        if (null != onClickListener) {
            ivSelectAll.setOnClickListener(onClickListener);
            btnOper.setOnClickListener(onClickListener);
            tvEdit.setOnClickListener(onClickListener);
        }
        btnLogin.setOnClickListener(clickListener);
        btnGoHome.setOnClickListener(clickListener);
    }

    /**
     * 设置适配器及其回调
     */
    private void setAdapter() {
        adapter = new ShopCartAdapter();
        expandableListView.setAdapter(adapter);
        adapter.setOnShoppingCartChangeListener(new ShopCartAdapter.OnShoppingCartChangeListener() {
            @Override
            public void onForwardWeb(String url, MHomeForwardEntity forwardEntity) {
                SecondForwardHelper.forward(getContext(), url, forwardEntity, null);
            }

            @Override
            public void onEditStatusChange(boolean isInEdit) {
                // Checked before isEdit is overwritten, so the event is logged whenever the
                // fragment was in edit mode when the callback arrived, for example when editing
                // ends.
                if (isEdit) {//完成埋点
                    AppGlobal.getInstance().mobOnEvent(STEventIDs.P011_03);
                }

                isEdit = isInEdit;
                // Edit mode swaps the checkout row (llGo and btnOper) for the edit row with its
                // collect and delete buttons, and switches the toggle label.
                if (isEdit) {
                    tvEdit.setText(R.string.STR_SHOPING_CART_13);
                    llEdit.setVisibility(View.VISIBLE);
                    llGo.setVisibility(View.GONE);
                    btnOper.setVisibility(View.GONE);
                } else {
                    llGo.setVisibility(View.VISIBLE);
                    btnOper.setVisibility(View.VISIBLE);
                    llEdit.setVisibility(View.GONE);
                    tvEdit.setText(R.string.STR_SHOPING_CART_12);
                }
            }

            @Override
            public void onUpdateAllProductStatus(ShopCartStatusParam param) {
                if (null != param) {
                    // The group position is kept so the UpdateAllProductStatus reply can tell
                    // which store to replace or remove; -1 there means the whole cart.
                    statusChangeGroupPostion = param.getGroupPosition();
                    ShopCartFragment.this.requestUpdateAllProduct(param);
                }
            }

            @Override
            public void onItemClickListener(String orderId, String productId, String groupPosition) {
                // Only groupPosition is forwarded; orderId and productId are not used.
                ActManager.instance().forwardSecond99998Activity(getActivity(), groupPosition);
            }

            @Override
            public void onSubmitProduct(String shopId) {
                //完成埋点
                AppGlobal.getInstance().mobOnEvent(STEventIDs.P011_01);
                AppGlobal.getInstance().mobOnEvent( STEventIDs.__settle);
                // The shopId is passed on as the argument that requestSubmitProduct checks for
                // emptiness before calling the server.
                ShopCartFragment.this.requestSubmitProduct(shopId);
            }

            @Override
            public void onAddCardAgain(String unionId, int groupPosition, int childPosition) {
                //完成埋点
                AppGlobal.getInstance().mobOnEvent(STEventIDs.P011_02);

                // Positions are saved so the AddToCardAgain reply can put the returned product
                // back in the same slot; a second call before the reply overwrites them.
                addCardAgainGroupPosition = groupPosition;
                addCardAgainChildPosition = childPosition;
                ShopCartFragment.this.requestAddCardAgain(unionId);
            }
        });

    }


    private int addCardAgainGroupPosition;
    private int addCardAgainChildPosition;

    /**
     * 结算
     */
    private void requestSubmitProduct(String groupPosition) {
        // An empty id stops here with a toast and no progress dialog, so nothing else needs to
        // hide it.
        if (TextUtils.isEmpty(groupPosition)) {
            CustomToast.toastShort("没有找到订单");
            return;
        }
        DialogTools.instance().showProgressDialog();
        shoppingCart.requestSubmitProduct(groupPosition);
    }

    /**
     * 编辑更新商品状态
     */
    private void requestUpdateAllProduct(ShopCartStatusParam param) {
        DialogTools.instance().showProgressDialog();
        shoppingCart.requestUpdateAllProduct(param);
    }

    /**
     * 失效商品重加到购物车
     */
    private void requestAddCardAgain(String productId) {
        DialogTools.instance().showProgressDialog();
        shoppingCart.requestAddCardAgain(productId);
    }

    /**
     * 更新价格，数量
     *
     * @param isEdit 是否处于编辑状态
     * @param count  总数量
     * @param price  总价格
     */
    private void updateBottomBar(boolean isEdit, String count, String price, String pointStr) {
        // The span runs from one character before the price to the end of the text, so the
        // formatted string is expected to end with the price. Example: price "12.50" (5
        // characters) in a 10-character text gives index 4 and last 10, styling the final six
        // characters at 16dp in light red.
        String txt = getString(R.string.STR_SHOPING_CART_09, price);
        int index = txt.length() - price.length() - 1;
        int last = txt.length();
        SpannableString spannableString = new SpannableString(txt);
        spannableString.setSpan(new AbsoluteSizeSpan(16, true), index, last,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(tvCountMoney.getContext(),
                R.color.light_red)), index, last, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvCountMoney.setCustomText(spannableString);

        // The points offset is shown as plain text, without the size and color spans used for the
        // price.
        String txt1 = getString(R.string.STR_SHOPING_CART_09_01, pointStr);
        tvPoint.setText(txt1);

        updateOperateButton(isEdit, count);
    }

    /**
     * 更新操作按钮
     */
    private void updateOperateButton(boolean isEdit, String productCount) {
        // Checkout is disabled only when the count string is exactly "0"; any other string,
        // including an empty one, leaves it enabled.
        if (TextUtils.equals("0", productCount)) {
            btnOper.setEnabled(false);
        } else {
            btnOper.setEnabled(true);
        }
        tvEdit.setCustomText(getString(isEdit ? R.string.STR_SHOPING_CART_13 : R.string.STR_SHOPING_CART_12));
        btnOper.setCustomText(getString(R.string.STR_SHOPING_CART_07, productCount));
    }

    /**
     * Called after each data change because the group click handler blocks manual expansion, so
     * groups must be opened in code to show their products.
     */
    private void expandAllGroup() {
        // 展开所有group
        for (int i = 0; i < adapter.getGroupCount(); i++) {
            expandableListView.expandGroup(i);
        }
    }

    private void collapseAllGroup() {
        // 关闭所有group
        for (int i = 0; i < adapter.getGroupCount(); i++) {
            expandableListView.collapseGroup(i);
        }
    }

    @Override
    public void onSuccess(ShopCartRequest.ShoppingCartRequestType type, Object obj) {
        // The progress dialog and refresh spinner are closed for every reply type before the type
        // is handled.
        DialogTools.instance().hideProgressDialog();
        if (null != refreshLayout) {
            refreshLayout.finishRefresh();
        }
        switch (type) {
            // A non-null reply that is not a ShopCartEntity changes nothing on screen; only a null
            // reply shows the empty view.
            case GetShoppingCartList:
                if (null != obj) {
                    if (obj instanceof ShopCartEntity) {
                        // Groups are collapsed before the adapter gets the new list and reopened
                        // at the end of addShoppingCartData, so expansion matches the new group
                        // count.
                        collapseAllGroup();
                        AppGlobal.getInstance().mobOnEvent(STEventIDs.P011_04);//完成埋点
                        addShoppingCartData((ShopCartEntity) obj);
                    }
                } else {
                    addShoppingCartData(null);
                }
                break;
            case SubmitProduct: {
                if (obj instanceof ConfirmOrderEntity) {
                    Intent intent = new Intent(getActivity(), OrderConfirmActivity.class);
                    ActManager.instance().forwardActivity(getActivity(), intent);
                    // The order is posted as a sticky event, which EventBus keeps for subscribers
                    // that register later, so the confirm screen can read it after it starts.
                    EventBus.getDefault().postSticky(obj);
                }
            }
            break;
            case AddToCardAgain: {
                if (null != obj && obj instanceof ShopCartListEntity && shoppingStores.size() > addCardAgainGroupPosition) {
                    ShopCartListEntity shopCartListEntity = (ShopCartListEntity) obj;
                    // This relies on addCardAgainGroupPosition still indexing the same store as
                    // when the request was sent; a refresh that shrinks shoppingStores in the
                    // meantime is caught by the group and child bounds checks.
                    List<ShopCartListEntity> shopCartListEntities = shoppingStores.get(addCardAgainGroupPosition).getProductList();
                    if (shopCartListEntities.size() > addCardAgainChildPosition) {
                        shopCartListEntities.set(addCardAgainChildPosition, shopCartListEntity);
                    }
                    // Select-all state is recomputed because the restored product may change
                    // whether every item is selected.
                    ShopCartDataHelper.checkItem(ShopCartDataHelper.isSelectAll(
                            shoppingStores), ivSelectAll);
                    adapter.setSelectAll(ShopCartDataHelper.isSelectAll(shoppingStores));
                    adapter.setList(shoppingStores);
                    this.expandAllGroup();
                }
            }
            break;
            case CLEAR_INVALID: {
                // Invalid items are removed inside the adapter; shoppingStores is not changed
                // here.
                collapseAllGroup();
                adapter.clearInvalid();
                this.expandAllGroup();
            }
            break;
            case UpdateAllProductStatus: {
                if (null != obj) {
                    if (obj instanceof ShopCartEntity) {
                        ShopCartEntity shopCartEntity = (ShopCartEntity) obj;
                        // An empty reply removes the edited store, except when the position is -1
                        // or past the end. Example: position 2 with an empty order list removes
                        // the third store.
                        if (null == shopCartEntity.getOrderList() || shopCartEntity.getOrderList().isEmpty()) {
                            if (-1 != statusChangeGroupPostion && shoppingStores.size() > statusChangeGroupPostion) {
                                shoppingStores.remove(statusChangeGroupPostion);
                            }
                        } else {
                            // With -1 the reply replaces the whole list; otherwise only the first
                            // returned store replaces the store at the saved position.
                            if (-1 == statusChangeGroupPostion) {
                                shoppingStores = shopCartEntity.getOrderList();
                            } else {
                                List<ShopCartEntity.OrderListBean> list = shopCartEntity.getOrderList();
                                if (null != list && !list.isEmpty()) {
                                    if (shoppingStores.size() > statusChangeGroupPostion) {
                                        shoppingStores.set(statusChangeGroupPostion, list.get(0));
                                    }
                                }
                            }
                        }
                        collapseAllGroup();
                        ShopCartDataHelper.checkItem(ShopCartDataHelper.isSelectAll(
                                shoppingStores), ivSelectAll);
                        adapter.setSelectAll(ShopCartDataHelper.isSelectAll(shoppingStores));
                        adapter.setList(shoppingStores);
                        // Without a points object the previous pointOffset stays; with one, a
                        // null-like offset falls back to "0.00".
                        if (null != shopCartEntity.getPoints()) {
                            if (!Utils.isNull(shopCartEntity.getPoints().getOffset())) {
                                pointOffset = shopCartEntity.getPoints().getOffset();
                            } else {
                                pointOffset = "0.00";
                            }
                        }
                        updateBottomBar(isEdit, ShopCartDataHelper.getSelectProductCount(
                                shoppingStores), shopCartEntity.getTotalPrice(), pointOffset);

                        this.expandAllGroup();
                    }
                } else {
                    // A null reply empties the adapter but leaves shoppingStores and the bottom
                    // bar unchanged.
                    adapter.setList(new ArrayList<>());
                }
            }
            break;
            default:
                break;
        }
    }

    /**
     * -1 means the status change covered the whole cart; any other value is the index of the
     * single store that was edited.
     */
    private int statusChangeGroupPostion;
    /**
     * Holds the last points offset from the server, reused by later bar redraws when a reply
     * carries no points.
     */
    String pointOffset = "0.00";

    @Override
    public void onFailed(ShopCartRequest.ShoppingCartRequestType type, int code, String msg) {
        DialogTools.instance().hideProgressDialog();
        if (null != refreshLayout) {
            refreshLayout.finishRefresh();
        }
        switch (type) {
            case GetShoppingCartList:
                addShoppingCartData(null);
                break;
            case UpdateAllProductStatus:
                // Only a NO_DATA failure on a status update is treated as an empty cart; other
                // codes keep the current list on screen.
                if (IDs.NO_DATA == code) {
                    // 购物车为空
                    addShoppingCartData(null);
                }
                break;
            default:
                break;
        }
        if (!TextUtils.isEmpty(msg)) {
            CustomToast.toastShort(msg);
        }
    }

    /**
     * 购物车添加数据
     */
    private void addShoppingCartData(ShopCartEntity result) {
        if (null != result) {
            shoppingStores = result.getOrderList();
            if (null != shoppingStores && !shoppingStores.isEmpty()) {
                noProductView.setVisibility(View.GONE);
                layoutBottomBar.setVisibility(View.VISIBLE);
                tvEdit.setVisibility(View.VISIBLE);
                // Group state is updated before select-all, adapter contents and bottom-bar totals
                // are computed from the list.
                ShopCartDataHelper.updateAllGroupStatus(shoppingStores);
                ShopCartDataHelper.checkItem(ShopCartDataHelper.isSelectAll(
                        shoppingStores), ivSelectAll);
                adapter.setSelectAll(ShopCartDataHelper.isSelectAll(shoppingStores));
                adapter.setList(shoppingStores);
                if (null != result.getPoints()) {
                    if (!Utils.isNull(result.getPoints().getOffset())) {
                        pointOffset = result.getPoints().getOffset();
                    } else {
                        pointOffset = "0.00";
                    }
                }
                // The selected count drives checkout enablement in updateOperateButton, while the
                // total price comes straight from the server.
                updateBottomBar(isEdit, ShopCartDataHelper.getSelectProductCount(
                        shoppingStores), result.getTotalPrice(), pointOffset);
                this.expandAllGroup();
            } else {
                showNoDataView();
            }
        } else {
            showNoDataView();
        }
    }

    /**
     * 显示数据为空
     */
    private void showNoDataView() {
        // Hiding refreshLayout also removes pull-to-refresh; only request(), through a resume or
        // an event, shows it again for a logged-in user.
        adapter.setList(null);

        refreshLayout.setVisibility(View.GONE);
        noProductView.setVisibility(View.VISIBLE);

        layoutBottomBar.setVisibility(View.GONE);
        tvEdit.setVisibility(View.GONE);
    }

    /**
     * Stays false until the first refresh, so onResume does not duplicate the initial autoRefresh
     * load.
     */
    private boolean isFlush = false;

    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btn_clear: {
                    // Clearing is sent only when the adapter reports invalid items; otherwise a
                    // toast explains there are none.
                    if (adapter.hasInvalid()) {
                        shoppingCart.clearInvalid();
                    } else {
                        CustomToast.toastShort("没有失效商品");
                    }
                }
                break;
                case R.id.btn_collect: {
                    // Collect and delete both act on the adapter's selected ids and toast instead
                    // of sending when the selection is empty.
                    List<String> ids = adapter.getSelectUnionId();
                    if (ids.isEmpty()) {
                        CustomToast.toastShort("没有商品被选中");
                    } else {
                        // The selected ids are passed to removeCollection as they are.
                        shoppingCart.removeCollection(ids);
                    }
                }
                break;
                case R.id.btn_delete: {
                    List<String> ids = adapter.getSelectUnionId();
                    if (ids.isEmpty()) {
                        CustomToast.toastShort("没有商品被选中");
                    } else {
                        shoppingCart.deleteProduct(ids);
                    }
                }
                break;
                case R.id.btn_login: {
                    OneLoginUtils.getInstance().checkJiYanLogin(getActivity());
                }
                break;
                case R.id.btn_go_home:
                    ActManager.instance().goHome();
                    break;
                default:
                    break;
            }
        }
    };

    @Subscribe
    public void onEventMainThread(String event) {
        if (TextUtils.equals("refresh_shopping_cart", event)) {
            request();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads after the first refresh so changes made on other screens appear on return.
        if (isFlush) {
            request();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Resets the reload flag and drops the list; shoppingStores is null afterwards until the
        // next cart reply, which request() allows for with its null check.
        isFlush = false;
        if (null != shoppingStores) {
            shoppingStores.clear();
            shoppingStores = null;
        }
        if (null != adapter) {
            adapter.freeMemory();
        }

        // Pairs with the guarded register in initData.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fm_shop_cart;
    }

    /**
     * Returns this so the flag can be set in a chain when the fragment is created, before its view
     * and initData run.
     */
    public ShopCartFragment setHasTitle(boolean hasTitle) {
        this.hasTitle = hasTitle;
        return this;
    }
}
