/*
 * Backs a two-level shopping-cart list in which each group is a store order and each child is a
 * product in it, binding rows from the shared shoppingStores list. Row views store their positions
 * as "group,child" tag strings, and one shared click listener parses them back and sends each
 * action to a private handler. The handlers change the cart through ShopCartDataHelper and pass
 * the resulting ShopCartStatusParam to the registered OnShoppingCartChangeListener. The edit flag
 * decides whether rows show quantity controls or a delete button. setList swaps in new data, and
 * clearInvalid, hasInvalid and getSelectUnionId walk the same nested lists.
 */
package com.seldafen.haitao.tab.shopcart.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;

import com.seldafen.haitao.R;
import com.seldafen.haitao.base.ActManager;
import com.seldafen.haitao.customview.CustomExpandableAdapter;
import com.seldafen.haitao.customview.CustomTextView;
import com.seldafen.haitao.customview.dialog.CustomDialog;
import com.seldafen.haitao.customview.dialog.DialogTools;
import com.seldafen.haitao.network.HttpUtil;
import com.seldafen.haitao.tab.golbalmarket.model.MOrderGoodsGrouping;
import com.seldafen.haitao.tab.golbalmarket.model.ShopCartEntity;
import com.seldafen.haitao.tab.golbalmarket.model.ShopCartListEntity;
import com.seldafen.haitao.tab.golbalmarket.model.ShopCartStatusParam;
import com.seldafen.haitao.tab.home.model.MHomeForwardEntity;
import com.seldafen.haitao.tab.shopcart.ShopCartDataHelper;
import com.seldafen.haitao.util.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能描述：  购物车adapter
 */

public class ShopCartAdapter extends CustomExpandableAdapter {
	/**
	 * Product status codes compared against ShopCartListEntity.getProductStatus(); in this adapter
	 * only PRODUCT_STATUS_INVALID is tested, and it hides the check box and shows the invalid
	 * description.
	 */
	public static final int PRODUCT_STATUS_NOT_CHECK = 0;
	public static final int PRODUCT_STATUS_CHECK = 1;
	public static final int PRODUCT_STATUS_INVALID = 2;
	/**
	 * Each element is one group row, and its getProductList() supplies that group's child rows;
	 * the same list is passed to every ShopCartDataHelper operation, so helper changes show up on
	 * the next bind.
	 */
	private List<ShopCartEntity.OrderListBean> shoppingStores = new ArrayList<>();// 数据
	private OnShoppingCartChangeListener changeListener;
	/**
	 * Kept locally as the select-all toggle: selectAll flips it, selectGroup recomputes it from
	 * the data, and selectProduct always leaves it false.
	 */
	private boolean isSelectAll = false;
	/**
	 * In edit mode child rows show a delete button and hide the quantity controls, the re-add
	 * button and row clicks; editStatusChange toggles it and redraws, while setEdit only stores
	 * it.
	 */
	private boolean isEdit = false;
	private boolean isUpdate = false;
	/**
	 * Held in a field so the two dialog button callbacks can dismiss the dialog that was created.
	 */
	private CustomDialog delDialog;


	/**
	 * Leaves shoppingStores null afterwards, so getGroupCount returns 0 until setList supplies a
	 * new list.
	 */
	public void freeMemory() {
		if (shoppingStores != null) {
			shoppingStores.clear();
			shoppingStores = null;
		}//END IF
	}//END FUNCTION freeMemory

	// 购物车变化监听接口
	public interface OnShoppingCartChangeListener {
		// 选择或者取消选择合并
		void onUpdateAllProductStatus(ShopCartStatusParam params);

		// forward web url
		void onForwardWeb(String link, MHomeForwardEntity forwardEntity);

		// go to submit page
		void onSubmitProduct(String productUnionIds);

		//  编辑状态改变通知
		void onEditStatusChange(boolean isEdit);

		// item 点击跳转
		void onItemClickListener(String itemId, String OriId, String url);

		// 重新加入购物车
		void onAddCardAgain(String productId, int groupPosition, int childPosition);
	}

	@Override
	public int getGroupCount() {
		// The null check covers the state after freeMemory.
		return shoppingStores == null ? 0 : shoppingStores.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// A group whose product list is null reports zero children.
		return shoppingStores.get(groupPosition).getProductList() == null ? 0
				: shoppingStores.get(groupPosition).getProductList().size();
	}

	@Override
	public ShopCartEntity.OrderListBean getGroup(int groupPosition) {
		// Returns null for a position past the end, and getGroupView skips binding in that case;
		// negative positions are not checked.
		if (groupPosition < shoppingStores.size()) {
			return shoppingStores.get(groupPosition);
		}
		return null;
	}

	@Override
	public ShopCartListEntity getChild(int groupPosition, int childPosition) {
		// No bounds or null checks, so callers must pass positions that exist in the current data.
		return shoppingStores.get(groupPosition).getProductList().get(childPosition);
	}


	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, final ViewGroup parent) {
		final StoreViewHolder holder;
		// The click listener and view lookups are created only when a new row is inflated;
		// recycled rows reuse them through the tag.
		if (convertView == null) {
			holder = new StoreViewHolder();
			holder.shipExpress = (CustomTextView) (convertView = LayoutInflater.from(parent.getContext())
					.inflate(R.layout.shoping_cart_group_item, parent, false)).findViewById(R.id.tv_ship_express);
			holder.shipExpress.setTextColor(Color.parseColor("#FF323333"));
			holder.checkGroupImage = (ImageView) convertView.findViewById(R.id.iv_check_group);
			holder.disableImage = (ImageView) convertView.findViewById(R.id.iv_disable_product);
			convertView.setTag(holder);
			// This listener handles only the shipping text; the check image below is wired to the
			// adapter-wide onClickListener field, because this local is out of scope there.
			View.OnClickListener onClickListener = new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					switch (v.getId()) {
						case R.id.tv_ship_express:
							// Reads holder.group at click time, and that field is reassigned on
							// every bind, so a recycled view opens the link of the group it
							// currently shows.
							if (!TextUtils.isEmpty(holder.group.getPlatformIntroduceUrl()))
								ActManager.instance().forwardHaitaoWebActivity(v.getContext(),
										holder.group.getPlatformIntroduceUrl(), holder.group.getPlatform(), null);
							break;
						default:
							break;
					}
				}
			};
			holder.shipExpress.setOnClickListener(onClickListener);
		} else {
			holder = (StoreViewHolder) convertView.getTag();
		}
		holder.group = getGroup(groupPosition);

		if (holder.group != null) {
			holder.groupPosition = groupPosition;
			if (holder.group.getShipper() != null) {
				String value = parent.getContext().getString(R.string.STR_ORDER_12, holder.group.getShipper());
				holder.shipExpress.setCustomText(value);
			}
			// When the helper reports true for this group, the disabled image replaces the group
			// check box, so the group cannot be selected.
			if (ShopCartDataHelper.getGroupProductStatus(groupPosition, shoppingStores)) { // 过期
				holder.disableImage.setVisibility(View.VISIBLE);
				holder.checkGroupImage.setVisibility(View.GONE);
			} else {
				holder.disableImage.setVisibility(View.GONE);
				holder.checkGroupImage.setVisibility(View.VISIBLE);
				ShopCartDataHelper.checkItem(holder.group.isChecked(), holder.checkGroupImage);
				// The tag holds just the group index, and the shared listener's iv_check_group
				// case parses it with Integer.parseInt.
				holder.checkGroupImage.setTag(groupPosition);
				holder.checkGroupImage.setOnClickListener(onClickListener);
			}
		}
		return convertView;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		final ProductViewHolder holder;
		final Context context = parent.getContext();
		if (convertView == null) {
			holder = new ProductViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.shoping_cart_product_item, parent, false);

			holder.itemLayout = (LinearLayout) convertView.findViewById(R.id.ll_item);
			holder.checkProductLayout = (RelativeLayout) convertView.findViewById(R.id.layout_check_product);
			holder.checkProductImage = (ImageView) convertView.findViewById(R.id.iv_check_product);
			holder.disableImage = (ImageView) convertView.findViewById(R.id.iv_disable_product);// 失效
			holder.addCardButton = (CustomTextView) convertView.findViewById(R.id.tv_add_card);// 重新加入购物车
			holder.invalidDesc = (CustomTextView) convertView.findViewById(R.id.tv_product_invalid_desc);// 失效描述
			holder.productImage = (ImageView) convertView.findViewById(R.id.iv_product_image);
			holder.productName = (CustomTextView) convertView.findViewById(R.id.tv_product_name);
			holder.productDetail = (CustomTextView) convertView.findViewById(R.id.tv_product_detail);// 规格
			holder.productPrice = (CustomTextView) convertView.findViewById(R.id.tv_product_price);// 人名币
			holder.addButton = (CustomTextView) convertView.findViewById(R.id.tv_add);// 添加
			holder.editNum = (CustomTextView) convertView.findViewById(R.id.edit_num);//数量
			holder.reduceButton = (CustomTextView) convertView.findViewById(R.id.tv_reduce);//减少一个
			holder.editLayout = (LinearLayout) convertView.findViewById(R.id.layout_product_edit);
			holder.deleteButton = (ImageButton) convertView.findViewById(R.id.btn_del);
			holder.activityLayout = (LinearLayout) convertView.findViewById(R.id.layout_activity);
			holder.activityTag = (CustomTextView) convertView.findViewById(R.id.tv_activity_tag);
			holder.activityIntro = (CustomTextView) convertView.findViewById(R.id.tv_activity_intro);
			holder.lineView = convertView.findViewById(R.id.view_line);
			convertView.setTag(holder);
		} else {
			holder = (ProductViewHolder) convertView.getTag();
		}
		// Middle rows and the last row of a group use different backgrounds, so the drawable is
		// reset on every bind for recycled views.
		if (!isLastChild) {
			holder.itemLayout.setBackgroundResource(R.drawable.shop_cart_white_middle_bg);
		} else {
			holder.itemLayout.setBackgroundResource(R.drawable.shop_cart_white_bottom_bg);
		}

		final ShopCartListEntity child = getChild(groupPosition, childPosition);
		if (null == child) {
			return convertView;
		}

		HttpUtil.getImage(child.getProductImage(), holder.productImage, 0);
		holder.productName.setCustomText(child.getProductTitle());
		// Joins the SKU line and the weight line, each from its own format string, and leaves out
		// any part that is empty; with both empty the detail text is blank.
		StringBuilder stringBuilder = new StringBuilder("");
		if (!TextUtils.isEmpty(child.getProductSkuInfo()))
			stringBuilder.append(context.getString(R.string.STR_SHOPING_CART_03_01, child.getProductSkuInfo()));
		if (!TextUtils.isEmpty(child.getPackKgWeight()))
			stringBuilder.append(context.getString(R.string.STR_SHOPING_CART_03_02, child.getPackKgWeight()));
		holder.productDetail.setCustomText(stringBuilder.toString());

		// A price for which Utils.isNull holds is shown as the price sign followed by "0.00".
		String totalPrice = Utils.isNull(child.getRmbPrice())
				? context.getResources().getString(R.string.price_sign) + "0.00" :
				context.getResources().getString(R.string.price_sign) + Utils.getString(child.getRmbPrice());
		holder.productPrice.setCustomText(totalPrice);

		if (isEdit) {
			holder.editLayout.setVisibility(View.GONE);
			holder.deleteButton.setVisibility(View.VISIBLE);
			// Positions are encoded as "group,child", for example "1,3" for the fourth product of
			// the second group, and the shared listener splits on the comma to recover both
			// numbers.
			holder.deleteButton.setTag(groupPosition + "," + childPosition);
			holder.deleteButton.setOnClickListener(onClickListener);
		} else { //  add + reduce + editText
			holder.addButton.setTag(groupPosition + "," + childPosition);
			holder.addButton.setOnClickListener(onClickListener);

			holder.reduceButton.setTag(groupPosition + "," + childPosition);
			holder.reduceButton.setOnClickListener(onClickListener);
			holder.editLayout.setVisibility(View.VISIBLE);
			holder.editNum.setCustomText(child.getProductCount());
			holder.deleteButton.setVisibility(View.GONE);
		}
		// check numbers (can`t reduce)
		if (Utils.getString(child.getProductCount()).equals("1")) {
			holder.reduceButton.setTextColor(Color.parseColor("#e6e6e6"));
			holder.reduceButton.setEnabled(false);
		} else {
			holder.reduceButton.setTextColor(Color.parseColor("#8f8f8f"));
			holder.reduceButton.setEnabled(true);
		}

		// invalid status
		if (PRODUCT_STATUS_INVALID == child.getProductStatus()) {
			holder.disableImage.setVisibility(View.VISIBLE);
			holder.checkProductLayout.setVisibility(View.GONE);
			holder.invalidDesc.setCustomText(child.getProductInvalidDescr());
			holder.invalidDesc.setVisibility(View.VISIBLE);
			holder.editLayout.setVisibility(View.GONE);
			if (child.isAddAgain() && !isEdit) {
				holder.addCardButton.setVisibility(View.VISIBLE);
				holder.addCardButton.setTag(groupPosition + "," + childPosition);
				holder.addCardButton.setOnClickListener(onClickListener);
			} else {
				holder.addCardButton.setVisibility(View.GONE);
			}
		} else {
			holder.disableImage.setVisibility(View.GONE);
			holder.checkProductLayout.setVisibility(View.VISIBLE);
			holder.addCardButton.setVisibility(View.GONE);
			holder.invalidDesc.setVisibility(View.GONE);
			// Valid products reset every invalid-state view, because a recycled row may have been
			// showing an invalid product.
			ShopCartDataHelper.checkItem(child.isChecked(), holder.checkProductImage);
			holder.checkProductLayout.setTag(groupPosition + "," + childPosition);
			holder.checkProductLayout.setOnClickListener(onClickListener);
		}

		// A new listener is set on every bind so that it captures the current child; clicks are
		// ignored in edit mode.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (!isEdit) {
					if (changeListener != null) {
						changeListener.onItemClickListener(child.getProductTitle(), child.getProductId(),
								child.getProductUrl());
					}
				}
			}
		});

		// Stored under the keyed tag R.id.product_image, which the shared listener reads for the
		// iv_product_image case.
		holder.productImage.setTag(R.id.product_image, groupPosition + "," + childPosition);
		holder.productImage.setOnClickListener(onClickListener);

		//活动描述
		holder.activityLayout.setVisibility(View.GONE);
		holder.lineView.setVisibility(View.GONE);
		List<MOrderGoodsGrouping> orderGoodsGrouping = shoppingStores.get(groupPosition).getOrderGoodsGrouping();

		// For each non-null grouping, maxIndex is set to the last entry in its indexes, and the
		// loop stops at the grouping that contains childPosition, so maxIndex ends as that
		// grouping's last index. For indexes [2,3,4] and child 3, currentGoodGroup is that
		// grouping and maxIndex is 4.
		int maxIndex = 0;
		MOrderGoodsGrouping currentGoodGroup = null;
		if (orderGoodsGrouping != null) {
			for (MOrderGoodsGrouping item : orderGoodsGrouping) {
				if (item == null) {
					continue;
				}
				List<Integer> indexes = item.getIndexes();
				for (Integer index : indexes) {
					maxIndex = index;
				}
				int index = indexes.indexOf(childPosition);
				if (index != -1) {
					currentGoodGroup = item;
					break;
				}
			}
		}

		if (currentGoodGroup != null) {
			// The banner is shown only on the grouping's first listed product, and the divider
			// only on its last. With indexes [2,3,4], child 2 shows the activity text, child 3
			// shows neither, and child 4 shows the line.
			int productIndex = currentGoodGroup.getIndexes().get(0);
			final MOrderGoodsGrouping.ItemEntity item = currentGoodGroup.getItem();
			if (item != null) {
				if (childPosition == productIndex) {
					holder.activityTag.setCustomText(item.getType());
					String fPrice = currentGoodGroup.getFavorablePrice();
					// A missing or empty favorable price counts as 0, which sends the row to the
					// lack-price and lack-count text below.
					Double firstDouble = 0d;
					if (!TextUtils.isEmpty(fPrice)) {
						firstDouble = Double.valueOf(fPrice);
					}
					if (!TextUtils.isEmpty(currentGoodGroup.getFavorablePrice()) && 0 != firstDouble) {
						//文字颜色
						String contentStr = context.getString(R.string.STR_SHOPING_CART_40, item.getDesc(),
								currentGoodGroup.getFavorablePrice());
						// The spans start one character before the price and run to the end of the
						// formatted text. If the text is 20 characters long and the price is
						// "5.00", coloring and the 14dp size cover characters 15 to 19.
						int length = contentStr.length() - currentGoodGroup.getFavorablePrice().length() - 1;
						SpannableString spannableString = new SpannableString(contentStr);
						//部分变色的文字内容
						spannableString.setSpan(new ForegroundColorSpan(ContextCompat
										.getColor(context, R.color.red_41)),
								length,
								contentStr.length(),
								Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
						//部分字体大小
						spannableString.setSpan(new AbsoluteSizeSpan(14, true),
								length,
								contentStr.length(),
								Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
						holder.activityIntro.setCustomText(spannableString);
					} else {
						// Builds the text from the description, then the missing amount, then the
						// missing count when it is not "0", then a link hint when the item has a
						// URL; each present amount is followed by the same suffix string.
						StringBuilder builder = new StringBuilder(item.getDesc() == null ? "" : item.getDesc());
						if (!TextUtils.isEmpty(currentGoodGroup.getLackPrice())) {
							builder.append(context.getString(R.string.STR_SHOPING_CART_39_02,
									currentGoodGroup.getLackPrice()));
							builder.append(context.getString(R.string.STR_SHOPING_CART_39_04));
						}
						if (!TextUtils.isEmpty(currentGoodGroup.getLackNum())
								&& !TextUtils.equals("0", currentGoodGroup.getLackNum())) {
							builder.append(context.getString(R.string.STR_SHOPING_CART_42,
									currentGoodGroup.getLackNum()));
							builder.append(context.getString(R.string.STR_SHOPING_CART_39_04));
						}
						if (!TextUtils.isEmpty(item.getUrl())) {
							builder.append(context.getString(R.string.STR_SHOPING_CART_39_03));
						}

						holder.activityIntro.setCustomText(builder);
					}
					holder.activityLayout.setVisibility(View.VISIBLE);
				} else {
					holder.activityLayout.setVisibility(View.GONE);
				}
				if (childPosition == maxIndex) {
					holder.lineView.setVisibility(View.VISIBLE);
				} else {
					holder.lineView.setVisibility(View.GONE);
				}

				// Both values travel in keyed tags, and the layout_activity case in the shared
				// listener casts them back to String and MHomeForwardEntity.
				holder.activityLayout.setTag(R.id.forwardWeb, item.getForwardWeb());
				holder.activityLayout.setTag(R.id.forwardUrl, item.getForwardUrl());
				holder.activityLayout.setOnClickListener(onClickListener);
			} else {
				holder.activityLayout.setVisibility(View.GONE);
				holder.lineView.setVisibility(View.GONE);
			}
		} else {
			holder.activityLayout.setVisibility(View.GONE);
			holder.lineView.setVisibility(View.GONE);
		}
		return convertView;
	}

	// 重新加入购物车
	private void retryAdd(int groupPosition, int childPosition) {
		// The product id is looked up before the edit check, but no callback runs while editing,
		// which matches the hidden re-add button in edit mode.
		String productId = ShopCartDataHelper.getProductID(shoppingStores, groupPosition, childPosition);
		if (isEdit) {
			return;
		}
		if (null != changeListener) {
			changeListener.onAddCardAgain(productId, groupPosition, childPosition);
		}
	}

	//跳转商品详情
	private void itemClick(int groupPosition, int childPosition) {
		if (null != changeListener) {
			// Looks up the child three times through getChild, so the positions must still be
			// valid when the click arrives.
			changeListener.onItemClickListener(getChild(groupPosition, childPosition).getProductTitle(),
					getChild(groupPosition, childPosition).getProductId(),
					getChild(groupPosition, childPosition).getProductUrl());
		}
	}


	// 商品数量添加或者减少一个
	private void addOrReduce(boolean isAdd, int groupPosition, int childPosition) {
		isUpdate = true;
		// A null result from the helper ends the call with no callback.
		ShopCartStatusParam param = ShopCartDataHelper.addOrReduceProductNumOperation(isAdd, shoppingStores,
				groupPosition, childPosition);
		if (param == null) {
			return;
		}
		if (null != changeListener) {
			changeListener.onUpdateAllProductStatus(param);
		}
	}

	// 全选操作
	private void selectAll() {
		// When the helper reports true for the whole list, the tap is ignored and isSelectAll is
		// not toggled, so the flag stays in step with what is shown.
		if (ShopCartDataHelper.getAllGroupProductStatus(shoppingStores)) {
			return;//不可以点击
		}
		//取反
		isSelectAll = !isSelectAll;
		ShopCartStatusParam param = ShopCartDataHelper.selectAllOperation(shoppingStores, isSelectAll);
		if (null != changeListener) {
			changeListener.onUpdateAllProductStatus(param);
		}

	}

	//标题商户选择判断表
	private void selectGroup(int groupPosition) {
		// Reads the select-all state before the group operation changes the data, so it reflects
		// the cart as it was before this tap.
		isSelectAll = ShopCartDataHelper.isSelectAll(shoppingStores);
		ShopCartStatusParam param = ShopCartDataHelper.selectGroupOperation(shoppingStores, groupPosition);
		if (null != changeListener) {
			changeListener.onUpdateAllProductStatus(param);
		}
	}

	// 选择单个商品
	private void selectProduct(int groupPosition, int childPosition) {
		// Whether or not everything was selected, isSelectAll is false after these lines.
		isSelectAll = ShopCartDataHelper.isSelectAll(shoppingStores);
		if (isSelectAll) {// 全选中
			isSelectAll = false;
		}
		ShopCartStatusParam param = ShopCartDataHelper.selectProductOperation(shoppingStores, groupPosition,
				childPosition);
		if (null != changeListener) {
			changeListener.onUpdateAllProductStatus(param);
		}
	}

	//转发界面
	private void forwardWeb(String forwardWeb, MHomeForwardEntity forwardUrl) {
		if (null != changeListener) {
			changeListener.onForwardWeb(forwardWeb, forwardUrl);
		}
	}

	// 结算跳转
	private void forwardOrderDetail() {
		// The progress dialog is shown even when no listener is set; the listener receives the
		// helper's union-id string of the selected products.
		DialogTools.instance().showProgressDialog();
		if (null != changeListener) {
			changeListener.onSubmitProduct(ShopCartDataHelper.getSelectedProductUnionId(shoppingStores));
		}
	}

	private void editStatusChange() {
		// Toggles the mode, tells the listener, then redraws every row so the delete buttons and
		// quantity controls switch over.
		isEdit = !isEdit;
		if (changeListener != null) {
			changeListener.onEditStatusChange(isEdit);
		}
		notifyDataSetChanged();
	}

	/**
	 * Does not redraw; the caller must refresh the list for rows to reflect the new mode.
	 */
	public void setEdit(boolean isEdit) {
		this.isEdit = isEdit;
	}

	private void showDelDialog(Context cxt, final int groupPosition, final int childPosition) {
		delDialog = DialogTools.getDialogForTwoButtons(
				cxt, R.string.STR_COMMON_01, R.string.STR_SHOPING_CART_01, 0,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						delDialog.dismiss();
					}
				}, 0, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// The deletion runs only after the user confirms, and the listener is
						// called only when the helper returns a non-null param.
						ShopCartStatusParam param = ShopCartDataHelper.delProductOperation(shoppingStores,
								groupPosition, childPosition);
						if (null != changeListener && null != param) {
							changeListener.onUpdateAllProductStatus(param);
						}
						delDialog.dismiss();
					}
				});
		delDialog.show();
	}

	/**
	 * Exposes the shared listener so views outside the adapter, for example ids tv_edit,
	 * iv_select_all and btn_oper, can route their clicks through the same switch.
	 */
	public View.OnClickListener getAdapterOnClickListener() {
		return onClickListener;
	}


	public void setOnShoppingCartChangeListener(OnShoppingCartChangeListener onShoppingCartChange) {
		this.changeListener = onShoppingCartChange;
	}

	/**
	 * Central dispatcher for all row and external controls. It matches on view id and, for row
	 * actions, parses the tag as "group,child" or a single group index; a tag missing its second
	 * part would make the index lookup throw.
	 */
	private View.OnClickListener onClickListener = new View.OnClickListener() {
		@Override
		public void onClick(final View view) {
			switch (view.getId()) {
				case R.id.tv_edit:
					editStatusChange();
					break;
				case R.id.tv_reduce:
					String[] str = String.valueOf(view.getTag()).split(",");
					addOrReduce(false, Integer.parseInt(str[0]), Integer.parseInt(str[1]));
					break;
				case R.id.tv_add:
					String[] addStr = String.valueOf(view.getTag()).split(",");
					addOrReduce(true, Integer.parseInt(addStr[0]), Integer.parseInt(addStr[1]));
					break;
				case R.id.layout_check_product:
					String[] posStr = String.valueOf(view.getTag()).split(",");
					selectProduct(Integer.parseInt(posStr[0]), Integer.parseInt(posStr[1]));
					break;
				case R.id.iv_check_group:

					selectGroup(Integer.parseInt(String.valueOf(view.getTag())));
					break;
				case R.id.iv_select_all:
					selectAll();
					break;
				case R.id.btn_del:
					String[] delPos = String.valueOf(view.getTag()).split(",");
					showDelDialog(view.getContext(), Integer.parseInt(delPos[0]), Integer.parseInt(delPos[1]));
					break;
				case R.id.btn_oper:
					forwardOrderDetail();
					break;
				case R.id.layout_activity:
					forwardWeb((String) view.getTag(R.id.forwardWeb),
							(MHomeForwardEntity) view.getTag(R.id.forwardUrl));
					break;
				case R.id.tv_add_card:
					String[] retryPos = String.valueOf(view.getTag()).split(",");
					retryAdd(Integer.parseInt(retryPos[0]), Integer.parseInt(retryPos[1]));
					break;
				case R.id.iv_product_image:
					String[] pos = String.valueOf(view.getTag(R.id.product_image)).split(",");
					itemClick(Integer.parseInt(pos[0]), Integer.parseInt(pos[1]));
					break;
				default:
					break;
			}
		}
	};

	public void setList(List<ShopCartEntity.OrderListBean> newList) {
		// Keeps the caller's list itself rather than a copy, so later changes made here also
		// affect the caller's list, and the other way round.
		shoppingStores = newList;
		notifyDataSetChanged();
	}

	public List<ShopCartEntity.OrderListBean> getData() {
		return shoppingStores;
	}

	public void clearInvalid() {
		if (shoppingStores == null || shoppingStores.isEmpty()) {
			return;
		}
		// Walks groups and products backwards so that removing an element does not shift the
		// indexes still to be visited. Groups emptied by the removal are dropped, while groups
		// whose list was already null or empty are kept.
		for (int i = shoppingStores.size() - 1; i >= 0; i--) {
			List<ShopCartListEntity> productList = shoppingStores.get(i).getProductList();
			if (productList == null || productList.isEmpty()) {
				continue;
			}
			for (int j = productList.size() - 1; j >= 0; j--) {
				ShopCartListEntity product = productList.get(j);

				if (product.getProductStatus() == ShopCartAdapter.PRODUCT_STATUS_INVALID) {
					productList.remove(j);
				}//END IF
			}
			if (productList.isEmpty()) {
				shoppingStores.remove(i);
			}//END IF
		}//END FOR

		// Passes the same list back to setList only to trigger notifyDataSetChanged.
		setList(shoppingStores);
	}

	public boolean hasInvalid() {
		if (shoppingStores == null || shoppingStores.isEmpty()) {
			return false;
		}
		for (ShopCartEntity.OrderListBean orderItem : shoppingStores) {
			List<ShopCartListEntity> productList = orderItem.getProductList();
			if (productList == null || productList.isEmpty()) {
				continue;
			}
			for (ShopCartListEntity product : productList) {
				// Returns at the first invalid product found; null or empty groups are skipped.
				if (product.getProductStatus() == ShopCartAdapter.PRODUCT_STATUS_INVALID) {
					return true;
				}
			}
		}

		return false;
	}

	/**
	 * Collects the union id of every checked product in list order, invalid ones included if
	 * flagged checked; it returns an empty list rather than null when there is no data.
	 */
	public List<String> getSelectUnionId() {
		List<String> unionIds = new ArrayList<String>();
		if (shoppingStores == null || shoppingStores.isEmpty()) {
			return unionIds;
		}
		for (ShopCartEntity.OrderListBean orderItem : shoppingStores) {
			List<ShopCartListEntity> productList = orderItem.getProductList();
			if (productList == null || productList.isEmpty()) {
				continue;
			}
			for (ShopCartListEntity product : productList) {
				if (product.isChecked()) {
					unionIds.add(product.getProductUnionId());
				}
			}
		}

		return unionIds;
	}

	/**
	 * Only stores the flag; no rows are redrawn.
	 */
	public void setSelectAll(boolean isSelectAll) {
		this.isSelectAll = isSelectAll;
	}

	/**
	 * Holds one group row's views plus the group bound last, which the shipping-text click
	 * listener reads.
	 */
	private final static class StoreViewHolder {
		ShopCartEntity.OrderListBean group;
		int groupPosition;
		CustomTextView shipExpress;
		ImageView checkGroupImage;
		ImageView disableImage;
	}

	/**
	 * Caches one product row's views so that recycled rows skip findViewById; each bind resets
	 * every visibility it uses.
	 */
	private final static class ProductViewHolder {
		LinearLayout itemLayout;// shopping cart background
		RelativeLayout checkProductLayout;
		ImageView checkProductImage;
		CustomTextView addCardButton;// add again
		ImageView disableImage;// the background of invalid
		CustomTextView invalidDesc;// invalid describe
		ImageView productImage;// product image
		CustomTextView productName;// product name
		CustomTextView productDetail;// product detail
		CustomTextView productPrice;// product rmb price
		CustomTextView addButton;// add product number
		CustomTextView editNum;// product number
		CustomTextView reduceButton;// reduce product number
		LinearLayout editLayout;// add + reduce + number
		ImageButton deleteButton;// product delete button
		LinearLayout activityLayout;
		CustomTextView activityTag;
		CustomTextView activityIntro;
		View lineView;
	}


}
