/*
 * Shows the logged-in user's shopping cart as an expandable list of stores and their products,
 * with a bottom bar for select-all, the total price, checkout and an edit mode with collect,
 * delete and clear-invalid actions. request() clears the shown data and asks MShoppingCart for the
 * cart. Replies come back to this fragment's onSuccess and onFailed, which switch on the request
 * type, update shoppingStores, hand it to the adapter, refresh the bottom bar and re-expand every
 * group. Adapter callbacks store group and child positions in fields before starting a request,
 * and the reply handlers read those fields back, so a later request of the same kind overwrites
 * the positions of an earlier one. The cart reloads on pull-to-refresh, on the
 * "refresh_shopping_cart" EventBus string and when the login screen returns.
 */
package com.seldafen.haitao.tab.golbalwebsite;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.seldafen.haitao.R;
import com.seldafen.haitao.act.common.helper.SecondForwardHelper;
import com.seldafen.haitao.act.order.OrderConfirmActivity;
import com.seldafen.haitao.act.product.ProductDetailActivity;
import com.seldafen.haitao.act.user.login.ActLogin;
import com.seldafen.haitao.act.user.login.ActMobileLogin;
import com.seldafen.haitao.frame.act.ActManager;
import com.seldafen.haitao.frame.app.AppConfig;
import com.seldafen.haitao.frame.app.AppGlobal;
import com.seldafen.haitao.frame.dialog.DialogTools;
import com.seldafen.haitao.frame.view.pullrefresh.CustomSwipeRefreshLayout;
import com.seldafen.haitao.frame.view.text.CustomTextView;
import com.seldafen.haitao.frame.view.toast.CustomToast;
import com.seldafen.haitao.mvp.BaseFragment;
import com.seldafen.haitao.mvp.EmptyPresenter;
import com.seldafen.haitao.tab.golbalwebsite.adapter.ShoppingCartAdapter;
import com.seldafen.haitao.tab.golbalwebsite.helper.ShoppingCartDataHelper;
import com.seldafen.haitao.tab.golbalwebsite.model.MOperParam;
import com.seldafen.haitao.tab.golbalwebsite.model.MShoppingCart;
import com.seldafen.haitao.tab.golbalwebsite.model.MShoppingCartData;
import com.seldafen.haitao.tab.golbalwebsite.model.MShoppingProduct;
import com.seldafen.haitao.tab.golbalwebsite.model.MShoppingStore;
import com.seldafen.haitao.tab.home.model.MHomeForwardEntity;
import com.seldafen.haitao.util.Utils;
import com.seldafen.haitao.util.statics.STEventIDs;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Acts as the default MShoppingCart listener, so every cart reply without its own listener lands
 * in onSuccess or onFailed below.
 */
public class ShoppingCartFragment extends BaseFragment<EmptyPresenter> implements MShoppingCart.IShoppingCartListener {
	private CustomTextView tvEdit;//编辑按钮
	private ImageView ivSelectAll;//全选
	private CustomTextView tvCountMoney;//总金额
	private CustomTextView btnOper;//结算
	private LinearLayout layoutBottomBar;//底部底
	private MShoppingCart shoppingCart;//购物车
	private ExpandableListView expandableListView;//购物车列表
	private ShoppingCartAdapter adapter;//购物车适配器
	/**
	 * Starts empty but is replaced by the server's list on load and on a full status update, so it
	 * can become null when the server sends no store list. The adapter is given this same list,
	 * and the re-add and failure handlers change it in place before calling setList again.
	 */
	private List<MShoppingStore> shoppingStores = new ArrayList<>();//购物车数据
	private CustomTextView btnLogin;//登录按钮
	private CustomTextView btnGoHome;//去首页按钮
	private View notLoginView;//未登录提示布局
	private View noProductView;//没有商品提示布局
	private View llGo;//去首页按钮
	private View llEdit;//编辑视图
	/**
	 * -1 means the status update covers the whole cart; any other value is the index of the one
	 * store whose reply replaces or removes it.
	 */
	private int statusChangeGroupPostion;//操作数据的组位置
	/**
	 * Set in onAddCardAgain and read back by both the AddToCardAgain success and failure branches
	 * to find the product to update.
	 */
	private int addCardAgainGroupPosition;//重新加入购物车的组位置记录
	private int addCardAgainChildPosition;//重新加入购物车的子位置记录
	private CustomSwipeRefreshLayout swipeRefreshLayout;//刷新控件
	/**
	 * Changed only by the adapter's onEditStatusChange callback and passed on to updateBottomBar
	 * so the edit label matches the current mode.
	 */
	private boolean isEdit = false;//编辑状态

	@Override
	protected int getLayoutId() {
		return R.layout.fm_shop_cart;
	}

	@Override
	protected void initData() {
		Bundle bundle = getArguments();
		// When the "hasHeight" argument is true, the status-bar spacer is sized to the status bar
		// height and the back button is hidden. Otherwise the back button pops the current
		// activity.
		boolean bool = false;
		if (bundle != null)
			bool = bundle.getBoolean("hasHeight", false);
		CustomTextView tvTitleBack = (CustomTextView) findViewById(R.id.title_back);
		if (bool) {
			View view = findViewById(R.id.status_bar);
			view.getLayoutParams().height = AppConfig.getStatusBarHeight();
			tvTitleBack.setVisibility(View.GONE);
		} else {
			tvTitleBack.setVisibility(View.VISIBLE);
			tvTitleBack.setCompoundDrawablesWithIntrinsicBounds(R.drawable.app_title_back_selector, 0, 0, 0);
			tvTitleBack.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					ActManager.instance().popActivity();
				}
			});
		}
		expandableListView = (ExpandableListView) findViewById(R.id.expandableListView);
		ivSelectAll = (ImageView) findViewById(R.id.iv_select_all);
		tvCountMoney = (CustomTextView) findViewById(R.id.tv_count_money);
		btnOper = (CustomTextView) findViewById(R.id.btn_oper);
		layoutBottomBar = (LinearLayout) findViewById(R.id.layout_bottom_bar);
		tvEdit = (CustomTextView) findViewById(R.id.tv_edit);
		swipeRefreshLayout = (CustomSwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
		btnLogin = (CustomTextView) findViewById(R.id.btn_login);
		btnGoHome = (CustomTextView) findViewById(R.id.btn_go_home);
		notLoginView = findViewById(R.id.layout_not_login);
		noProductView = findViewById(R.id.layout_not_product);
		llGo = findViewById(R.id.ll_go);
		llEdit = findViewById(R.id.ll_edit);
		View btnCollect = findViewById(R.id.btn_collect);
		View btnDelete = findViewById(R.id.btn_delete);
		View btnClear = findViewById(R.id.btn_clear);
		btnClear.setOnClickListener(buttonClickListener);
		btnCollect.setOnClickListener(buttonClickListener);
		btnDelete.setOnClickListener(buttonClickListener);
		btnCollect.setBackground(AppConfig.getRoundRimShape(13f, 0xFF4F646A));
		btnDelete.setBackground(AppConfig.getRoundRimShape(13f, 0xFFFF7171));
		// Created before setAdapter and the first request, so replies can only arrive after the
		// adapter exists.
		shoppingCart = new MShoppingCart();
		shoppingCart.setListener(this);
		// EventBus throws if the same subscriber registers twice, so registration is skipped when
		// initData runs again on a live instance.
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
		// Must run before bindListeners, which reads the adapter's click listener.
		setAdapter();
		expandableListView.setGroupIndicator(null);//去掉默认带的箭头
		//去掉默认点击事件
		expandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
			public boolean onGroupClick(ExpandableListView parent, View v,
										int groupPosition, long id) {
				return true;
			}
		});
		swipeRefreshLayout.setOnPullRefreshListener(new CustomSwipeRefreshLayout.OnPullRefreshListener() {
			@Override
			public void onRefresh() {
				// Pull-to-refresh reloads without the progress dialog.
				request(false);
			}
		});

		bindListeners();
		request(false);
	}

	/**
	 * 请求购物车数据
	 *
	 * @param showDialog
	 */
	public void request(boolean showDialog) {
		// Returns early when views are not yet bound, for example when an EventBus event or login
		// result arrives before initData.
		if (swipeRefreshLayout == null) return;
		// Clears the old items before the new request, resetting select-all and showing "0"
		// selected and "0.00" total. clear() empties the same list object the adapter holds, so
		// the adapter is then given the empty list.
		if (shoppingStores != null && !shoppingStores.isEmpty()) {
			shoppingStores.clear();
			adapter.setList(shoppingStores);
			ShoppingCartDataHelper.checkItem(false, ivSelectAll);
			updateBottomBar(isEdit, "0", "0.00");
			expandAllGroup();
		}
		// Logged-out users get the login prompt in place of the list and bottom bar, and no
		// request is sent.
		if (AppGlobal.getInstance().isLogin()) {
			if (showDialog) {
				DialogTools.instance().showProgressDialog();
			}
			notLoginView.setVisibility(View.GONE);
			noProductView.setVisibility(View.GONE);
			swipeRefreshLayout.setVisibility(View.VISIBLE);
			layoutBottomBar.setVisibility(View.VISIBLE);
			shoppingCart.requestShopingCartList();
		} else {
			swipeRefreshLayout.setVisibility(View.GONE);
			layoutBottomBar.setVisibility(View.GONE);
			notLoginView.setVisibility(View.VISIBLE);
		}
	}

	protected void bindListeners() {
		// Select-all, checkout and the edit toggle share the adapter's click listener, so the
		// adapter handles their clicks. If it returns null, none of the three gets a listener.
		View.OnClickListener adapterOnClickListener = adapter.getAdapterOnClickListener();
		if (adapterOnClickListener != null) {
			ivSelectAll.setOnClickListener(adapterOnClickListener);
			btnOper.setOnClickListener(adapterOnClickListener);
			tvEdit.setOnClickListener(adapterOnClickListener);
		}
		btnLogin.setOnClickListener(buttonClickListener);
		btnGoHome.setOnClickListener(buttonClickListener);
	}

	//展开
	private void expandAdapter() {
		// Expands one group per store in the adapter's data. It does nothing when that data is
		// null or empty.
		List<MShoppingStore> shoppingStoreList = adapter.getData();
		if (shoppingStoreList != null && !shoppingStoreList.isEmpty()) {
			for (int i = 0; i < shoppingStoreList.size(); i++) {
				expandableListView.expandGroup(i);
			}
		}
	}


	private void setAdapter() {
		adapter = new ShoppingCartAdapter(getActivity());
		expandableListView.setAdapter(adapter);
		adapter.setOnShoppingCartChangeListener(new ShoppingCartAdapter.OnShoppingCartChangeListener() {
			@Override
			public void onForwardWeb(String href, MHomeForwardEntity forwardEntity) {
				SecondForwardHelper.forward(getContext(), href, forwardEntity, null);
			}

			@Override
			public void onEditStatusChange(boolean isEdit) {
				// Reads the old mode before it is overwritten, so the "edit finished" event is
				// logged only when leaving edit mode.
				if (ShoppingCartFragment.this.isEdit) {
					AppGlobal.getInstance().mobOnEvent(STEventIDs.P011_03);//编辑完成按钮点击数
				}
				ShoppingCartFragment.this.isEdit = isEdit;
				// Edit mode swaps the checkout button and its group for the collect/delete/clear
				// group, and back again.
				if (ShoppingCartFragment.this.isEdit) {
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
			public void onUpdateAllProductStatus(MOperParam param) {
				// The group position must be stored before the request, because the
				// UpdateAllProductStatus reply uses it to choose between replacing the whole list
				// and one store.
				statusChangeGroupPostion = param.getGroupPostion();
				requestUpdateAllProduct(param);
			}

			@Override
			public void onItemClickListener(String productNo, String sku, String productId) {
				Intent intent = new Intent(getActivity(), ProductDetailActivity.class);
				// Only productId is used, sent under the "productUrl" key; productNo and sku are
				// ignored here.
				intent.putExtra("productUrl", productId);//传入productUrl
				ActManager.instance().forwardActivity(getActivity(), intent);
			}

			@Override
			public void onSubmitProduct(String orderId) {
				AppGlobal.getInstance().mobOnEvent(STEventIDs.P011_01);//去结算点击数
				AppGlobal.getInstance().mobOnEvent(STEventIDs.__settle);
				requestSubmitProduct(orderId);
			}

			@Override
			public void onSubmitProduct(String productNo, String sku, String orderId) {
				AppGlobal.getInstance().mobOnEvent(STEventIDs.P011_01);//去结算点击数
				AppGlobal.getInstance().mobOnEvent(STEventIDs.__settle);
				requestSubmitProduct(productNo, sku, orderId);
			}

			@Override
			public void onAddCardAgain(String unionId, int groupPosition, int childPosition) {
				AppGlobal.getInstance().mobOnEvent(STEventIDs.P011_02);//重新加入购物车
				addCardAgainGroupPosition = groupPosition;
				addCardAgainChildPosition = childPosition;
				requestAddCardAgain(unionId);
			}
		});
	}

	private void requestSubmitProduct(String productNo, String sku, String orderId) {
		// Uses its own listener, so the product update reply skips the fragment's onSuccess. Only
		// on success is the order submitted, and a failure is reported as a SubmitProduct failure.
		updateProduct(productNo, sku, new MShoppingCart.IShoppingCartListener() {
			@Override
			public void onSuccess(MShoppingCart.ShoppingCartRequestType type, Object data) {
				requestSubmitProduct(orderId);
			}

			@Override
			public void onFailed(MShoppingCart.ShoppingCartRequestType requestType, int statusCode, final String errorMessage) {
				ShoppingCartFragment.this.onFailed(MShoppingCart.ShoppingCartRequestType.SubmitProduct, statusCode, errorMessage);
			}
		});
	}

	private void requestSubmitProduct(String orderId) {
		// An empty order id shows a toast and returns before the progress dialog opens.
		if (TextUtils.isEmpty(orderId)) {
			CustomToast.toastShort("没有找到订单");
			return;
		}
		// The dialog opened here, and in the two request helpers below, is closed by onSuccess or
		// onFailed.
		DialogTools.instance().showProgressDialog();
		shoppingCart.requestSubmitProduct(orderId);
	}

	private void updateProduct(String productNo, String sku, MShoppingCart.IShoppingCartListener listener) {
		shoppingCart.requestUpdateProduct(productNo, sku, listener);
	}

	private void requestUpdateAllProduct(MOperParam param) {
		DialogTools.instance().showProgressDialog();
		shoppingCart.requestUpdateAllProduct(param);
	}

	private void requestAddCardAgain(String unionId) {
		DialogTools.instance().showProgressDialog();
		shoppingCart.requestAddCardAgain(unionId);
	}

	/**
	 * 更新底部
	 *
	 * @param isEdit
	 * @param selectProductCount
	 * @param totlePrice
	 */
	private void updateBottomBar(boolean isEdit, String selectProductCount, String totlePrice) {
		// Colors and enlarges the last totlePrice.length() + 1 characters to 16dp. This assumes
		// the price ends the formatted string and has exactly one character before it. Example: a
		// 10-character text with price "12.50" gives start = 10 - 5 - 1 = 4, so characters 4 to 9
		// are styled.
		String text = getString(R.string.STR_SHOPING_CART_09, totlePrice);
		int end = text.length();
		int start = end - totlePrice.length() - 1;
		SpannableString spannableString = new SpannableString(text);
		spannableString.setSpan(new AbsoluteSizeSpan(16, true), start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
		spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(tvCountMoney.getContext(), R.color.light_red)), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		tvCountMoney.setCustomText(spannableString);
		updateOperButton(isEdit, selectProductCount);
	}

	/**
	 * 更新底部
	 *
	 * @param isEdit
	 * @param selectProductCount
	 */
	private void updateOperButton(boolean isEdit, String selectProductCount) {
		// The checkout button is disabled only when the count string is exactly "0"; any other
		// string enables it.
		if (TextUtils.equals("0", selectProductCount)) {
			btnOper.setEnabled(false);
		} else {
			btnOper.setEnabled(true);
		}
		tvEdit.setCustomText(getString(isEdit ? R.string.STR_SHOPING_CART_13 : R.string.STR_SHOPING_CART_12));
		// The selected count is formatted into the checkout label, so the label and the enabled
		// state always come from the same value.
		btnOper.setCustomText(getString(R.string.STR_SHOPING_CART_07, selectProductCount));
	}

	private void expandAllGroup() {
		for (int i = 0; i < adapter.getGroupCount(); i++) {
			expandableListView.expandGroup(i);
		}
	}

	private void collapseAllGroup() {
		for (int i = 0; i < adapter.getGroupCount(); i++) {
			expandableListView.collapseGroup(i);
		}
	}

	@Override
	public void onSuccess(MShoppingCart.ShoppingCartRequestType type, Object data) {
		// The progress dialog is hidden before the viewDestroyed check, so it closes even when the
		// view is gone.
		DialogTools.instance().hideProgressDialog();
		if (viewDestroyed) return;
		switch (type) {
			case GetShoppingCartList://购物车数据获取成功
				// Null data shows the empty-cart view; non-null data of any other type is ignored.
				if (data != null) {
					if (data instanceof MShoppingCartData) {
						addShoppingCartData((MShoppingCartData) data);
					}
				} else {
					addShoppingCartData(null);
				}
				break;
			case SubmitProduct://提交成功
				// Opens the order confirmation screen and posts the data as a sticky event.
				// EventBus keeps sticky events, so the new screen can still receive the data after
				// it subscribes.
				if (data instanceof MShoppingCartData) {
					Intent intent = new Intent(getActivity(), OrderConfirmActivity.class);
					ActManager.instance().forwardActivity(getActivity(), intent);
					EventBus.getDefault().postSticky(data);
				}
				break;
			case AddToCardAgain://加入购物车成功
				// Replaces the product at the stored position with the server's copy, then
				// recomputes select-all from the whole list. If the group index is out of range,
				// nothing changes.
				if (data != null && data instanceof MShoppingProduct && shoppingStores.size() > addCardAgainGroupPosition) {
					MShoppingProduct shoppingProduct = (MShoppingProduct) data;
					// The group and child positions were recorded when re-adding started. If the
					// list was reloaded in the meantime, they may point at a different item. The
					// group and child indexes are bounds-checked here.
					List<MShoppingProduct> shoppingProducts = shoppingStores.get(addCardAgainGroupPosition).getmShoppingProducts();
					if (shoppingProducts.size() > addCardAgainChildPosition) {
						shoppingProducts.set(addCardAgainChildPosition, shoppingProduct);
					}
					ShoppingCartDataHelper.checkItem(ShoppingCartDataHelper.isSelectAll(shoppingStores), ivSelectAll);
					adapter.setSelectAll(ShoppingCartDataHelper.isSelectAll(shoppingStores));
					adapter.setList(shoppingStores);
					expandAllGroup();
				}
				break;
			case UpdateAllProductStatus://商品状态更新成功
				if (data != null) {
					if (data instanceof MShoppingCartData) {
						MShoppingCartData newShoppingStoreData = (MShoppingCartData) data;
						if (newShoppingStoreData.getShoppingStores() != null && !newShoppingStoreData.getShoppingStores().isEmpty()) {
							// With position -1, the reply's stores replace the whole list.
							// Otherwise the reply's first store replaces the store at that index.
							// An empty reply with an index removes that store; for example, index
							// 2 removes the third store. With -1 and an empty reply, the list is
							// kept as it is.
							if (-1 == statusChangeGroupPostion) {
								shoppingStores = newShoppingStoreData.getShoppingStores();
							} else {
								List<MShoppingStore> newStores = newShoppingStoreData.getShoppingStores();
								if (newStores != null && !newStores.isEmpty()) {
									if (shoppingStores.size() > statusChangeGroupPostion) {
										shoppingStores.set(statusChangeGroupPostion, newStores.get(0));
									}
								}
							}
						} else {
							if (-1 != statusChangeGroupPostion) {
								if (shoppingStores.size() > statusChangeGroupPostion) {
									shoppingStores.remove(statusChangeGroupPostion);
								}
							}
						}
						// The list is collapsed before the new data is set and then expanded
						// again, so every group ends up open after a store is removed or replaced.
						collapseAllGroup();
						ShoppingCartDataHelper.checkItem(ShoppingCartDataHelper.isSelectAll(shoppingStores), ivSelectAll);
						adapter.setSelectAll(ShoppingCartDataHelper.isSelectAll(shoppingStores));
						adapter.setList(shoppingStores);
						// The selected count is computed locally from the list, while the total
						// price comes from the server reply.
						updateBottomBar(isEdit, ShoppingCartDataHelper.getSelectProductCount(shoppingStores), newShoppingStoreData.getTotalPrice());
						expandAllGroup();
					}
				} else {
					// Null data empties the adapter but leaves shoppingStores as it was.
					adapter.setList(new ArrayList<MShoppingStore>());
				}
				break;
			// Clearing runs on the adapter's data, and the groups left after clearing are then
			// re-expanded.
			case CLEAR_INVALID:
				adapter.clearInvalid();
				expandAdapter();
				break;
		}
	}

	@Override
	public void onFailed(MShoppingCart.ShoppingCartRequestType type, int statusCode, String errorMessage) {
		DialogTools.instance().hideProgressDialog();
		if (viewDestroyed) return;
		// On a failed re-add, the server's status code and message are stored on the product at
		// the stored position and the list is redrawn. Out-of-range positions skip this step, but
		// the toast below still shows.
		if (type == MShoppingCart.ShoppingCartRequestType.AddToCardAgain && shoppingStores.size() > addCardAgainGroupPosition) {
			List<MShoppingProduct> shoppingProducts = shoppingStores.get(addCardAgainGroupPosition).getmShoppingProducts();
			if (shoppingProducts.size() > addCardAgainChildPosition) {
				MShoppingProduct shoppingProduct = shoppingProducts.get(addCardAgainChildPosition);
				shoppingProduct.setErrorCode(Integer.toString(statusCode));
				shoppingProduct.setErrorDesc(errorMessage);
				adapter.setList(shoppingStores);
				expandAllGroup();
			}
		} else if (type == MShoppingCart.ShoppingCartRequestType.UpdateAllProductStatus) {
			// A failed status update empties the shown list.
			adapter.setList(new ArrayList<MShoppingStore>());
		}
		if (!TextUtils.isEmpty(errorMessage)) {
			CustomToast.toastShort(errorMessage);
		}

	}

	//添加数据
	private void addShoppingCartData(MShoppingCartData mShoppingCartData) {
		if (mShoppingCartData != null) {
			// The stored list becomes the server's list itself, which may be null or empty; both
			// cases lead to the empty-cart view.
			shoppingStores = mShoppingCartData.getShoppingStores();
			if (shoppingStores != null && !shoppingStores.isEmpty()) {
				noProductView.setVisibility(View.GONE);
				layoutBottomBar.setVisibility(View.VISIBLE);
				tvEdit.setVisibility(View.VISIBLE);
				// Group status is updated before the select-all check and before the adapter load,
				// which both read the list afterwards.
				ShoppingCartDataHelper.updateAllGroupStatus(shoppingStores);
				ShoppingCartDataHelper.checkItem(ShoppingCartDataHelper.isSelectAll(shoppingStores), ivSelectAll);
				adapter.setSelectAll(ShoppingCartDataHelper.isSelectAll(shoppingStores));
				adapter.setList(shoppingStores);
				updateBottomBar(isEdit, ShoppingCartDataHelper.getSelectProductCount(shoppingStores), mShoppingCartData.getTotalPrice());
				expandAllGroup();
			} else {
				showNoDataView();
			}
		} else {
			showNoDataView();
		}
	}

	//显示无数据视图
	private void showNoDataView() {
		// Passing null clears the adapter while the empty-cart prompt, without the bottom bar or
		// edit toggle, is shown.
		adapter.setList(null);
		noProductView.setVisibility(View.VISIBLE);
		layoutBottomBar.setVisibility(View.GONE);
		tvEdit.setVisibility(View.GONE);
	}

	@Subscribe
	public void onEventMainThread(String tag) {
		// Any other string posted on the bus is ignored.
		if (TextUtils.equals("refresh_shopping_cart", tag)) {
			request(false);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 10003 is the request code the login button uses, so returning from either login screen
		// reloads the cart.
		if (10003 == requestCode) {//登录返回
			request(false);//刷新购物车数据
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Pairs with the guarded registration in initData.
		EventBus.getDefault().unregister(this);
	}

	/**
	 * Shared by the login, go-home, collect, clear-invalid and delete buttons, which it tells
	 * apart by view id.
	 */
	View.OnClickListener buttonClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			int id = v.getId();
			switch (id) {
				case R.id.btn_login://登录
					Intent intent;
					// Utils.isPswLogin picks between the password login screen and the mobile
					// login screen.
					if (Utils.isPswLogin(getActivity())) {
						intent = new Intent(getActivity(), ActLogin.class);
					} else {
						intent = new Intent(getActivity(), ActMobileLogin.class);
					}
					startActivityForResult(intent, 10003);//去登录
					break;
				case R.id.btn_go_home://去首页
					ActManager.instance().goHome();
					break;
				case R.id.btn_collect://收藏
					// Collect and delete first check the adapter's selected union ids and show a
					// toast instead of sending a request when none are selected.
					List<String> unionIds = adapter.getSelectUnionId();
					if (unionIds.isEmpty()) {
						CustomToast.toastShort("没有商品被选中");
					} else {
						shoppingCart.removeCollection(unionIds);
					}
					break;
				case R.id.btn_clear://清除失效
					// A clear request is sent only when the adapter reports invalid items.
					if (adapter.hasInvalid()) {
						shoppingCart.clearInvalid();
					} else {
						CustomToast.toastShort("没有失效商品");
					}
					break;
				case R.id.btn_delete://删除
					List<String> allSelectUnionId = adapter.getSelectUnionId();
					if (allSelectUnionId.isEmpty()) {
						CustomToast.toastShort("没有商品被选中");
					} else {
						shoppingCart.deleteProduct(allSelectUnionId);
					}
					break;
			}
		}
	};
}
