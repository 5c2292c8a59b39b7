/*
 * Renders an order-confirmation screen as a two-level expandable list: one group row per store
 * showing its shipper and line, and one child row per product. The last product row of each store
 * also carries the store's footer: insurance and reinforcement toggles, shipping, tariff, service
 * fee, note field and grand total. `setList` and `setVipData` replace the adapter's state and call
 * `notifyDataSetChanged`, after which every row is rebuilt from the `MShoppingStore` models. User
 * toggles write back into those models and are reported through `IOrderConfirmListener`. Gift rows
 * under a product come from the store's goods groupings and are drawn by a nested
 * `GiftSelectAdapter`.
 */
package com.seldafen.haitao.act.order.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.seldafen.haitao.R;
import com.seldafen.haitao.act.order.GiftSelectActivity;
import com.seldafen.haitao.act.order.model.entity.GiftTitleEntity;
import com.seldafen.haitao.act.product.helper.ProductPostageHelper;
import com.seldafen.haitao.frame.app.AppConfig;
import com.seldafen.haitao.frame.app.AppGlobal;
import com.seldafen.haitao.frame.dialog.CustomDialog;
import com.seldafen.haitao.frame.dialog.DialogTools;
import com.seldafen.haitao.frame.tools.CustomSpannableString;
import com.seldafen.haitao.frame.view.edittext.CustomEditText;
import com.seldafen.haitao.frame.view.span.imagespan.CenteredImageSpan;
import com.seldafen.haitao.frame.view.text.CustomTextView;
import com.seldafen.haitao.net.request.HttpUtil;
import com.seldafen.haitao.tab.golbalwebsite.model.GiftChildProducts;
import com.seldafen.haitao.tab.golbalwebsite.model.GiftProducts;
import com.seldafen.haitao.tab.golbalwebsite.model.MOrderGoodsGrouping;
import com.seldafen.haitao.tab.golbalwebsite.model.MShoppingProduct;
import com.seldafen.haitao.tab.golbalwebsite.model.MShoppingStore;
import com.seldafen.haitao.tab.golbalwebsite.model.VipOrderListBean;
import com.seldafen.haitao.util.SpannableStringUtil;
import com.seldafen.haitao.util.Utils;
import com.seldafen.haitao.util.statics.STEventIDs;

import java.util.ArrayList;
import java.util.List;

/**
 * Groups map one to one to `productsOrderList` entries, and children map to each store's
 * `getmShoppingProducts()` list. Positions are the only identifiers used.
 */
public class OrderConfirmShopAdapter extends BaseExpandableListAdapter {

    /**
     * The adapter's own copy of the stores. `setList` clears and refills it, so a list passed in
     * by the caller is not kept, but the store objects inside it are shared and are changed in
     * place by the toggles and the note field.
     */
    private List<MShoppingStore> productsOrderList = new ArrayList<>();
    /**
     * Optional. Every callback goes through `onChooseSafe` or `onChooseReinforce`, which skip the
     * call while this is null.
     */
    private IOrderConfirmListener listener = null;
    /**
     * When true, product rows show the share-bill image, and the service-charge line appears if
     * the store has a description for it.
     */
    private boolean isGroupBuyOrder = false;

    /**
     * VIP discount data for a non-VIP order. When it is non-null, the fee line shows a discounted
     * shipping fee and the subtotal is reduced. Null means no VIP pricing from this source.
     */
    private VipOrderListBean vipOrderList;

    /**
     * Set by `setList`. Together with `vipOrderList`, it decides whether the alternative tariff
     * text with the subsidy dialog is shown.
     */
    private boolean vip;
    /**
     * Passed as the `orderKey` extra when the gift-selection screen is opened.
     */
    private String orderKey;
    private Context context;

    /**
     * The context is used only for `getResources()` when formatting the product price. All other
     * text is resolved through the views' own contexts.
     */
    public OrderConfirmShopAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getGroupCount() {
        return productsOrderList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Assumes the store's product list is non-null. A null list would throw here.
        return productsOrderList.get(groupPosition).getmShoppingProducts().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return productsOrderList.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return productsOrderList.get(groupPosition).getmShoppingProducts().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Group and child ids are plain positions, and `hasStableIds` returns false, so the list
        // view cannot track rows across data changes by id.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // Standard view-holder reuse: a new row is inflated only when there is nothing to recycle,
        // and the holder is stored in the view's tag.
        StoreViewHolder viewHolder;

        View view;
        if (convertView == null) {
            viewHolder = new StoreViewHolder();
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.shoping_order_confirm_group_item, parent, false);
            viewHolder.shipExpress = (CustomTextView) view.findViewById(R.id.tv_ship_express);
            viewHolder.icon = (ImageView) view.findViewById(R.id.iv_icon);
            view.setTag(viewHolder);
        } else {
            viewHolder = (StoreViewHolder) convertView.getTag();
            view = convertView;
        }

        MShoppingStore productsOrders = productsOrderList.get(groupPosition);
        // The express text and the country logo are only refreshed when a shipper is present.
        if (productsOrders.getShipper() != null) {
            StringBuilder expressText = new StringBuilder();
            // The text is the formatted shipper string, two tab characters, then the line name.
            expressText.append(parent.getContext().getString(R.string.STR_ORDER_12,
                    productsOrders.getShipper())).append("\t\t").append(productsOrders.getLinesName());
            HttpUtil.getImage(productsOrders.getCountryLogo(), viewHolder.icon, 0);
            viewHolder.shipExpress.setCustomText(expressText);
        }
        return view;
    }

    /**
     * One shared click handler for the four footer controls. Each control carries its store index
     * and current chosen state as tags, set in `setSafetyInfo` and `setReinforceInfo`. Both tags
     * must be present, because the casts would fail on a missing tag.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int index = (int) v.getTag(R.id.safe_choose_index);
            boolean isChosen = (boolean) v.getTag(R.id.safe_choose_status);

            switch (v.getId()) {
                // Tapping the reinforcement row flips whether its description is expanded, then
                // rebinds so the arrow icon and intro text follow the new flag.
                case R.id.layout_reinforce: {
                    boolean isShowReinforceIntro = productsOrderList.get(index).isShowReinforceIntro();
                    productsOrderList.get(index).setShowReinforceIntro(!isShowReinforceIntro);
                    notifyDataSetChanged();
                }
                break;
                // Turning reinforcement off asks for confirmation first. Turning it on takes
                // effect at once.
                case R.id.tv_reinforce: {
                    if (isChosen) {
                        showRemindReinforce(v.getContext(), index);
                    } else {
                        updateReinforceStatus(index, true);
                    }
                }
                break;
                case R.id.layout_safe: {
                    boolean isShowSafeIntro = productsOrderList.get(index).isShowSafeIntro();
                    productsOrderList.get(index).setShowSafeIntro(!isShowSafeIntro);
                    notifyDataSetChanged();
                }
                break;
                // Uses the same pattern as reinforcement: confirm before deselecting, select
                // directly otherwise.
                case R.id.tv_safe: {
                    if (isChosen) {
                        showRemindSafety(v.getContext(), index);
                    } else {
                        updateSafetyStatus(index, true);
                    }
                }
                break;
                default:
                    break;
            }
        }
    };

    /**
     * Builds a product row and, on the store's last child, also fills the shared footer. Views are
     * found once per inflated row and cached in `ProductViewHolder`. Each row gets its own
     * `GiftSelectAdapter`, which is reused when the row is recycled. Data is re-read from the
     * models on every call.
     */
    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ProductViewHolder viewHolder;

        View view;
        if (convertView == null) {
            viewHolder = new ProductViewHolder();
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.shoping_order_confirm_product_item, parent, false);
            viewHolder.productImage = (ImageView) view.findViewById(R.id.iv_product_image);
            viewHolder.shareBillImage = (ImageView) view.findViewById(R.id.iv_share_bill_image);
            viewHolder.productName = (CustomTextView) view.findViewById(R.id.tv_product_name);
            viewHolder.productDetail = (CustomTextView) view.findViewById(R.id.tv_product_detail);
            viewHolder.productPrice = (CustomTextView) view.findViewById(R.id.tv_product_price);
            viewHolder.productNum = (CustomTextView) view.findViewById(R.id.tv_product_num);
            viewHolder.divider = view.findViewById(R.id.id_divider);
            viewHolder.bottomBar = view.findViewById(R.id.id_bottom_bar);

            viewHolder.safeLayout = (RelativeLayout) view.findViewById(R.id.layout_safe);
            viewHolder.safeTitle = (CustomTextView) view.findViewById(R.id.tv_safe_title);
            viewHolder.safeButton = (CustomTextView) view.findViewById(R.id.tv_safe);
            viewHolder.safeIntro = (CustomTextView) view.findViewById(R.id.tv_safe_intro);

            viewHolder.reinforceLayout = (RelativeLayout) view.findViewById(R.id.layout_reinforce);
            viewHolder.reinforceTitle = (CustomTextView) view.findViewById(R.id.tv_reinforce_title);
            viewHolder.reinforceButton = (CustomTextView) view.findViewById(R.id.tv_reinforce);
            viewHolder.reinforceIntro = (CustomTextView) view.findViewById(R.id.tv_reinforce_intro);

            viewHolder.sumInfo = (CustomTextView) view.findViewById(R.id.tv_sum_info);

            viewHolder.feeLayout = (LinearLayout) view.findViewById(R.id.layout_fee);
            viewHolder.feeLine = view.findViewById(R.id.layout_fee_line);
            viewHolder.shipName = (CustomTextView) view.findViewById(R.id.tv_ship_name);
            viewHolder.shipPrice = (CustomTextView) view.findViewById(R.id.tv_ship_price);
            viewHolder.feeName = (CustomTextView) view.findViewById(R.id.tv_fee_name);
            viewHolder.feeValue = (CustomTextView) view.findViewById(R.id.tv_fee);
            viewHolder.tariff = (CustomTextView) view.findViewById(R.id.tv_tariff);
            viewHolder.tariffAlt = (CustomTextView) view.findViewById(R.id.tv_tariff1);
            viewHolder.serviceCharge = (CustomTextView) view.findViewById(R.id.tv_service_charge);
            viewHolder.serviceChargeLayout = (LinearLayout) view.findViewById(R.id.service_charge_layout);
            viewHolder.serviceChargeIcon = view.findViewById(R.id.iv_service_charge);
            viewHolder.totalPrice = (CustomTextView) view.findViewById(R.id.tv_product_total_price);
            viewHolder.noteEdit = (CustomEditText) view.findViewById(R.id.et_note);
            viewHolder.giftRecycler = (RecyclerView) view.findViewById(R.id.recycler);
            // Nested scrolling is turned off so the gift list does not scroll on its own inside
            // the expandable list row.
            viewHolder.giftRecycler.setNestedScrollingEnabled(false);
            GiftSelectAdapter giftAdapter = new GiftSelectAdapter();
            // The click listener is attached once, when the row is inflated. It reads the
            // adapter's current items at click time, so it stays correct after the row is rebound.
            setChildClick(giftAdapter);
            viewHolder.giftRecycler.setAdapter(giftAdapter);
            view.setTag(viewHolder);

            // The description is not captured here. It is read from the icon's tag, which each
            // bind sets below, so a recycled row shows the text of the store it currently
            // displays.
            viewHolder.serviceChargeIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String desc = (String) v.getTag();
                    if (!TextUtils.isEmpty(desc)) {
                        AppGlobal.getInstance().mobOnEvent(STEventIDs.P012_10);
                        DialogTools.getBlueDialogForSingleButton(v.getContext(), "关于增值服务费", desc, "知道啦", null).show();
                    }
                }
            });
        } else {
            viewHolder = (ProductViewHolder) convertView.getTag();
            view = convertView;
        }
        MShoppingProduct sp = (MShoppingProduct) productsOrderList.get(groupPosition).
                getmShoppingProducts().get(childPosition);
        List<MOrderGoodsGrouping> groupings = productsOrderList.get(groupPosition).
                getOrderGoodsGrouping();
        // Without groupings the gift list is emptied, so a recycled row does not keep another
        // product's gifts.
        if (groupings == null) {
            ((GiftSelectAdapter) viewHolder.giftRecycler.getAdapter()).setNewData(null);
        } else {
            initGift(childPosition, (GiftSelectAdapter) viewHolder.giftRecycler.getAdapter(), groupings);
        }
        viewHolder.serviceCharge.setCustomText(parent.getContext().getString(R.string.STR_SHOPING_CART_23,
                productsOrderList.get(groupPosition).getAddedServicePrice()));
        String desc = productsOrderList.get(groupPosition).getAddedServiceDescr();
        // The service-charge line and its divider are shown only for group-buy orders with a
        // non-empty description. Otherwise both are hidden.
        if (isGroupBuyOrder() && !TextUtils.isEmpty(desc)) {
            viewHolder.serviceChargeIcon.setTag(desc);
            viewHolder.serviceChargeLayout.setVisibility(View.VISIBLE);
            view.findViewById(R.id.iv_safe_divider).setVisibility(View.VISIBLE);
        } else {
            view.findViewById(R.id.iv_safe_divider).setVisibility(View.GONE);
            viewHolder.serviceChargeLayout.setVisibility(View.GONE);
        }
        HttpUtil.getImage(sp.getProductImage(), viewHolder.productImage, 0);
        if (isGroupBuyOrder()) {
            viewHolder.shareBillImage.setVisibility(View.VISIBLE);
        } else {
            viewHolder.shareBillImage.setVisibility(View.GONE);
        }
        viewHolder.productName.setCustomText(sp.getProductTitle());
        StringBuilder productDetail = new StringBuilder();
        // Each detail part is appended only if present. With neither the SKU text nor the weight,
        // the detail line is set to an empty string.
        if (!TextUtils.isEmpty(sp.getProductSkuInfo())) {
            productDetail.append(parent.getContext().getString(R.string.STR_SHOPING_CART_03_01, sp.getProductSkuInfo()));
        }
        if (!TextUtils.isEmpty(sp.getProductKgWeight())) {
            productDetail.append(parent.getContext().getString(R.string.STR_SHOPING_CART_03_02, sp.getProductKgWeight()));
        }
        viewHolder.productDetail.setCustomText(productDetail.toString());
        Resources res = context.getResources();
        // The price is the currency sign resource followed by `Utils.getString` of the RMB price.
        String priceStr = res.getString(R.string.price_sign) + Utils.getString(sp.getProductRMBPrice());
        viewHolder.productPrice.setCustomText(priceStr);
        viewHolder.productNum.setCustomText(parent.getContext().getString(R.string.STR_SHOPING_CART_10, sp.getProductCount()));

        // total price info and service layout
        setSumInfo(isLastChild, viewHolder, groupPosition);
        return view;
    }

    /**
     * Gifts for a grouping are shown under one product only: the grouping whose last index equals
     * this child position. For example, a grouping with indexes [0, 2] puts its gifts under child
     * 2, and children 0 and 1 get none. Only the first matching grouping is used.
     */
    private void initGift(int childPosition, GiftSelectAdapter adapter,
                          List<MOrderGoodsGrouping> groupings){
        //为该商品初始化组合赠品信息
        for (MOrderGoodsGrouping grouping :
                groupings) {
            List<Integer> index = grouping.getIndexes();
            // Groupings with no index list, or whose last index points at a different child, are
            // skipped. `Integer` is unboxed for the comparison with `childPosition`.
            if (index == null || index.isEmpty() ||
                    index.get(index.size() - 1) != childPosition) continue;
            List<GiftProducts> giftProducts = grouping.getGiftProducts();
            if (giftProducts == null) continue;
            // Builds a two-level list: one title entity per gift product, tagged with the
            // grouping's uuid, with that gift product's child products as sub-items.
            List<MultiItemEntity> list = new ArrayList<>();
            for (GiftProducts giftProduct :
                    giftProducts) {
                // A title is added even when it ends up with no sub-items, for example when no
                // child product has status 1.
                GiftTitleEntity subEntity = new GiftTitleEntity(
                        giftProduct.getName(), grouping.getUuid())
                        .setShowButton(true);
                List<GiftChildProducts> giftChildProducts = giftProduct.getProducts();
                if (giftChildProducts != null && !giftChildProducts.isEmpty()) {
                    for (GiftChildProducts childProducts :
                            giftChildProducts) {
                        // Only child products with status 1 are listed. Each one takes its
                        // show-button flag from its parent gift product.
                        if (childProducts.getProductStatus() == 1)
                            subEntity.addSubItem(childProducts.setShowButton(giftProduct.isShowButton()));
                    }
                }
                list.add(subEntity);
            }
            // `expandAll` is called after `setNewData`, so the sub-items are visible as soon as
            // the data is set.
            adapter.setNewData(list);
            adapter.expandAll();
            return;
        }
        // Reached when no grouping matches this child. The list is cleared so a recycled row drops
        // old gifts.
        adapter.setNewData(null);
        adapter.expandAll();
    }

    /**
     * Handles the change-gift button inside the nested gift list by opening `GiftSelectActivity`
     * for the tapped item's grouping.
     */
    private void setChildClick(final GiftSelectAdapter giftAdapter) {
        giftAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.tv_change_gift:
                        // The button may sit on a sub-item. `getParentPosition` finds its title
                        // entity, which holds the grouping uuid. A null result means no title was
                        // found, and then nothing opens.
                        int index = giftAdapter.getParentPosition(giftAdapter.getItem(position));
                        GiftTitleEntity entity = (GiftTitleEntity) giftAdapter.getItem(index);
                        if (entity != null) {
                            Intent intent = new Intent(view.getContext(), GiftSelectActivity.class);

                            intent.putExtra("orderKey", orderKey);
                            intent.putExtra("uuid", entity.getUuid());
                            Context context = view.getContext();
                            // The activity is started only from an `AppCompatActivity` context,
                            // with request code 100. Its result is delivered to that activity's
                            // `onActivityResult`, not to this adapter.
                            if (context instanceof AppCompatActivity) {
                                ((AppCompatActivity) context).startActivityForResult(intent, 100);
                            }
                        }
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * 设置订单汇总信息
     * 包含单个商品总价、运费、关税、服务费信息及总价
     *
     * @param isLastChild 是不是该店铺下最后一个商品 true 是
     * @param viewHolder  viewHolder
     * @param position    店铺位置
     */
    private void setSumInfo(boolean isLastChild, ProductViewHolder viewHolder, int position) {
        MShoppingStore productsOrders = productsOrderList.get(position);
        // The note is bound on every product row, but only the last row's bottom bar is visible,
        // so only that row's note field can be seen.
        setNote(viewHolder, position, productsOrders.getNote());
        // Non-last rows hide the divider and bottom bar and return early. The insurance,
        // reinforcement and fee work below, including the listener callbacks, happens once per
        // store, on its last child.
        if (isLastChild) {
            viewHolder.divider.setVisibility(View.VISIBLE);
            viewHolder.bottomBar.setVisibility(View.VISIBLE);
        } else {
            viewHolder.divider.setVisibility(View.GONE);
            viewHolder.bottomBar.setVisibility(View.GONE);
            return;
        }
        // Insurance and reinforcement are bound before the totals. Each of them also reports its
        // current choice to the listener.
        setSafetyInfo(viewHolder, position);
        setReinforceInfo(viewHolder, position);

        setProductTotalPrice(viewHolder.totalPrice, position);

        //订单运费
        if (!TextUtils.isEmpty(productsOrders.getOutFeeSillDesc())) {
            Context context = viewHolder.shipName.getContext();
            SpannableString span = new SpannableString(context.getString(R.string.STR_SHOPING_CART_24, productsOrders.getOutFeeSillDesc()));
            span.setSpan(new ForegroundColorSpan(0xFF999999), 4, span.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            viewHolder.shipName.setCustomText(span);
        }
        viewHolder.shipPrice.setCustomText(viewHolder.shipPrice.getContext().getString(R.string.STR_SHOPING_CART_23,
                productsOrders.getTotalOutFee()));

        String subTotalPrice;
        //增值服务费
        if (TextUtils.equals("0.00", productsOrders.getTotalFee())) {
            subTotalPrice = productsOrders.getTotalPrice();
            viewHolder.feeLayout.setVisibility(View.GONE);
            viewHolder.feeLine.setVisibility(View.GONE);
        } else {
            viewHolder.feeLine.setVisibility(View.VISIBLE);
            viewHolder.feeLayout.setVisibility(View.VISIBLE);
            StringBuilder feeStr = new StringBuilder();

            // The VIP branch is chosen by the first store's flag, for every store. A VIP order
            // shows the original fee struck through, then the fee actually charged, and keeps the
            // server's total price as the subtotal.
            if (productsOrderList.get(0).isVip()) {
                subTotalPrice = productsOrders.getTotalPrice();
                feeStr.append(viewHolder.feeValue.getContext().getString(R.string.STR_SHOPING_CART_23, productsOrders.getTotalFee()));
                feeStr.insert(0, viewHolder.feeValue.getContext().getString(R.string.STR_SHOPING_CART_23, productsOrders.getTotalOriginalFee()) + "  ");
                CustomSpannableString spannableStr = new CustomSpannableString(feeStr);
                int edIndex = feeStr.length();
                edIndex = productsOrders.getTotalOriginalFee().length();
                edIndex = feeStr.length();
                // Grey color and strikethrough cover the first `originalFee.length() + 1`
                // characters. With an original fee of "20.00", that is characters 0 to 5, which
                // matches the formatted original fee when the format adds one character before the
                // number.
                spannableStr.setColorSpan(viewHolder.feeValue.getContext(), 0,
                        productsOrders.getTotalOriginalFee().length() + 1,
                        R.color.grey_text_color);
                spannableStr.setSpan(new StrikethroughSpan(), 0, productsOrders.getTotalOriginalFee().length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                viewHolder.feeValue.setCustomText(spannableStr);
                SpannableStringBuilder nameStr = new SpannableStringBuilder();
                nameStr.append(viewHolder.feeValue.getContext().getString(R.string.STR_ORDER_68));
                if (!TextUtils.isEmpty(productsOrders.getVipFeeDescr())) {
                    nameStr.append("  ");
                    nameStr.append(productsOrders.getVipFeeDescr());
                    Bitmap bitmap = getVipView(viewHolder.feeValue.getContext(),
                            productsOrders.getVipFeeDescr());
                    // The VIP description text just appended is replaced on screen by a bitmap
                    // badge drawing the same text. The span starts at `length - descr.length()`,
                    // so it covers exactly that appended text.
                    nameStr.setSpan(new CenteredImageSpan(viewHolder.feeValue
                                    .getContext(), bitmap),
                            nameStr.length() - productsOrders.getVipFeeDescr().length(),
                            nameStr.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                }
                viewHolder.feeName.setCustomText(nameStr);
            } else {
                // Without VIP data, a non-VIP order shows the original fee alone, with no
                // strikethrough, and uses the store's total price.
                if (vipOrderList == null) {
                    subTotalPrice = productsOrders.getTotalPrice();

                    feeStr.append(viewHolder.feeValue.getContext().getString(R.string.STR_SHOPING_CART_23, productsOrders.getTotalOriginalFee()));
                    viewHolder.feeValue.setCustomText(feeStr);
                    viewHolder.feeName.setCustomText(viewHolder.feeName.getContext().getString(R.string.STR_ORDER_68));
                } else {
                    String originalFee = productsOrders.getTotalOriginalFee();
                    // With VIP data, the charged fee is the original fee multiplied by
                    // `postageDiscount`, and the subtotal drops by the saved part. For example, a
                    // discount of 0.8, a fee of 20.00 and a total of 120.00 give a shown fee of
                    // 16.00 and a subtotal of 120.00 − 0.2 × 20.00 = 116.00.
                    String discountPrice = Utils.filterPrice(Utils.multiply("" + vipOrderList.getPostageDiscount(), originalFee));
                    subTotalPrice = Utils.subtract(productsOrders.getTotalPrice(),
                            Utils.multiply("" + (1.0 - vipOrderList.getPostageDiscount()), originalFee));

                    feeStr.append(viewHolder.feeValue.getContext().getString(R.string.STR_SHOPING_CART_23, discountPrice));
                    feeStr.insert(0, viewHolder.feeValue.getContext().getString(R.string.STR_SHOPING_CART_23, originalFee) + "  ");
                    CustomSpannableString spannableStr = new CustomSpannableString(feeStr);
                    spannableStr.setColorSpan(viewHolder.feeValue.getContext(), 0,
                            originalFee.length() + 1,
                            R.color.grey_text_color);
                    spannableStr.setSpan(new StrikethroughSpan(), 0,
                            originalFee.length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                    viewHolder.feeValue.setCustomText(spannableStr);
                    SpannableStringBuilder nameStr = new SpannableStringBuilder();
                    nameStr.append(viewHolder.feeValue.getContext().getString(R.string.STR_ORDER_68));
                    if (!TextUtils.isEmpty(vipOrderList.getVipFeeDescr())) {
                        nameStr.append("  ");
                        nameStr.append(vipOrderList.getVipFeeDescr());
                        Bitmap bitmap = getVipView(viewHolder.feeValue.getContext(),
                                vipOrderList.getVipFeeDescr());
                        nameStr.setSpan(new CenteredImageSpan(viewHolder.feeValue
                                .getContext(), bitmap),
                                nameStr.length() - vipOrderList.getVipFeeDescr().length(),
                                nameStr.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    }
                    viewHolder.feeName.setCustomText(nameStr);
                }
            }

        }
        // Every branch above assigns `subTotalPrice`, and it is filtered before it is summed
        // below.
        String subTotalPrice1 = Utils.filterPrice(subTotalPrice);

        // The alternative tariff text, with a dialog showing the store's subsidy description, is
        // used only when the line type is "5" and the order is VIP or has VIP data. Otherwise a
        // plain label is set. The click listener set in the first branch is not removed in the
        // second.
        if (TextUtils.equals("5", productsOrders.getLinesType()) && (vip || vipOrderList != null)){
            viewHolder.tariffAlt.setCustomText(SpannableStringUtil.createTariffSubsidyText1(AppGlobal.getInstance().getContext()));
            viewHolder.tariffAlt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DialogTools.getBlueDialogForSingleButton(v.getContext(),
                            v.getContext().getResources().getString(R.string.VIP_CENTER_20),
                            productsOrders.getTaxSubsidyDesc(), "好的", null).show();
                }
            });
        } else {
            viewHolder.tariffAlt.setCustomText("关税");
        }
        viewHolder.tariff.setCustomText(ProductPostageHelper.getCartTariff(productsOrders));

        // The grand total adds insurance and reinforcement only when each one is chosen. An
        // unchosen extra adds "0", so toggling either one and rebinding changes the total shown
        // here.
        String totalPrice = Utils.add(subTotalPrice1,
                productsOrders.isChooseSafety() ? productsOrders.getTotalSafety() : "0",
                productsOrders.isChooseReinforce() ? productsOrders.getTotalReinforce() : "0");
        String result = viewHolder.sumInfo.getContext().getString(R.string.STR_ORDER_06, totalPrice);
        // Red covers the total plus one character before it, and assumes the total sits at the end
        // of the formatted string. For example, a 12-character result ending in "98.50" gives
        // start = 12 − 5 − 1 = 6 and end = 12.
        int start = result.length() - totalPrice.length() - 1;
        int end = result.length();
        CustomSpannableString spannableString = new CustomSpannableString(result);
        spannableString.setColorSpan(viewHolder.sumInfo.getContext(), start, end, R.color.red);
        viewHolder.sumInfo.setCustomText(spannableString);
    }

    /**
     * Holds the group position of the note field most recently released by touch. It is shared by
     * all rows and read by every row's note watcher.
     */
    private int index;

    /**
     * Links the note field to the store's note. A touch records which store the user is editing,
     * and the watcher copies text into the model only for that store. This keeps programmatic
     * `setCustomText` calls on recycled rows from writing into other stores.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void setNote(ProductViewHolder viewHolder, final int position, String note) {
        // Returns false so the touch still reaches the `EditText` for focus and cursor handling.
        viewHolder.noteEdit.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    index = position;
                }
                return false;
            }
        });
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Empty text is written back too, so clearing the field clears the note in the
                // model.
                if (index >= 0 && index == position) {
                    productsOrderList.get(position).setNote(s.toString());
                }
            }
        };
        // A recycled field still carries the watcher from its previous bind. It is removed first,
        // or edits would also be sent to that earlier position's watcher.
        if (viewHolder.noteWatcher != null) {
            viewHolder.noteEdit.removeTextChangedListener(viewHolder.noteWatcher);
        }
        viewHolder.noteWatcher = watcher;
        viewHolder.noteEdit.addTextChangedListener(watcher);
        // Setting the text here fires the row's watcher. It writes to the model only if this
        // position was the last one touched.
        viewHolder.noteEdit.setCustomText(note);
    }

    /**
     * Renders a small white-text badge with the VIP background into a bitmap, using
     * `formatBitmap`, so it can be placed inside text as an image span.
     */
    private Bitmap getVipView(Context context, String text) {
        CustomTextView vipView = new CustomTextView(context);
        vipView.setCustomText(text);
        vipView.setBackgroundResource(R.mipmap.vip_ship_price);
        vipView.setTextColor(ContextCompat.getColor(context,R.color.white));
        vipView.setPadding(AppConfig.dp2px(4), 0, 0, 0);
        vipView.setGravity(Gravity.CENTER);
        vipView.setTextSize(12);
        return vipView.formatBitmap();
    }

    /**
     * Binds the insurance controls for a store. The listener gets the current choice on every
     * bind, including when the section is hidden.
     */
    private void setSafetyInfo(ProductViewHolder viewHolder, int position) {
        MShoppingStore productsOrders = productsOrderList.get(position);
        //更新选择的额保价信息
        onChooseSafe(position, productsOrders.isChooseSafety());
        if (productsOrders.isHiddenSafety()) {
            viewHolder.safeLayout.setVisibility(View.GONE);
        } else {
            viewHolder.safeLayout.setVisibility(View.VISIBLE);

            // The row and its button carry identical index, status and price tags, so the shared
            // click handler behaves the same whichever one is tapped.
            viewHolder.safeLayout.setTag(R.id.safe_choose_status, productsOrders.isChooseSafety());
            viewHolder.safeLayout.setTag(R.id.safe_choose_index, position);
            viewHolder.safeLayout.setTag(R.id.safe_price, viewHolder.safeLayout.getContext()
                    .getString(R.string.STR_SHOPING_CART_23, productsOrders.getTotalSafety()));

            viewHolder.safeLayout.setOnClickListener(onClickListener);

            viewHolder.safeButton.setTag(R.id.safe_choose_index, position);
            viewHolder.safeButton.setTag(R.id.safe_choose_status, productsOrders.isChooseSafety());
            viewHolder.safeButton.setTag(R.id.safe_price, viewHolder.safeLayout.getContext()
                    .getString(R.string.STR_SHOPING_CART_23, productsOrders.getTotalSafety()));

            viewHolder.safeButton.setOnClickListener(onClickListener);

            // When chosen, the button shows the insurance price with the checked icon. Otherwise
            // it shows grey placeholder text with the unchecked icon.
            if (productsOrders.isChooseSafety()) {
                viewHolder.safeButton.setTextColor(ContextCompat.getColor(viewHolder.safeButton.getContext(), R.color.title_text_color));
                viewHolder.safeButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_check3, 0, 0, 0);
                viewHolder.safeButton.setCustomText(viewHolder.safeButton.getContext().getString(R.string.STR_SHOPING_CART_23, productsOrders.getTotalSafety()));
            } else {
                viewHolder.safeButton.setTextColor(ContextCompat.getColor(viewHolder.safeButton.getContext(), R.color.grey_text_color));
                viewHolder.safeButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_check4, 0, 0, 0);
                viewHolder.safeButton.setCustomText("未选择");
            }

            // The arrow shows up while the intro is expanded and down while it is collapsed. The
            // intro text is set only when it is shown.
            if (productsOrders.isShowSafeIntro()) {
                viewHolder.safeIntro.setCustomText(productsOrders.getSafetyDesc());
                viewHolder.safeTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.up_icon, 0);
                viewHolder.safeIntro.setVisibility(View.VISIBLE);
            } else {
                viewHolder.safeTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.down_icon, 0);
                viewHolder.safeIntro.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Uses the same binding as `setSafetyInfo`, but reads the reinforcement flags, price and
     * description.
     */
    private void setReinforceInfo(ProductViewHolder viewHolder, int position) {
        MShoppingStore productsOrders = productsOrderList.get(position);
        //更新选择的加固信息
        onChooseReinforce(position, productsOrders.isChooseReinforce());
        if (productsOrders.isHiddenReinforce()) {
            viewHolder.reinforceLayout.setVisibility(View.GONE);
        } else {
            viewHolder.reinforceLayout.setVisibility(View.VISIBLE);

            viewHolder.reinforceLayout.setTag(R.id.safe_choose_index, position);
            viewHolder.reinforceLayout.setTag(R.id.safe_choose_status, productsOrders.isChooseReinforce());
            viewHolder.reinforceLayout.setTag(R.id.safe_price, viewHolder.reinforceLayout.getContext().getString(R.string.STR_SHOPING_CART_23,
                    productsOrders.getTotalReinforce()));
            viewHolder.reinforceLayout.setOnClickListener(onClickListener);

            viewHolder.reinforceButton.setTag(R.id.safe_choose_index, position);
            viewHolder.reinforceButton.setTag(R.id.safe_choose_status, productsOrders.isChooseReinforce());
            viewHolder.reinforceButton.setTag(R.id.safe_price, viewHolder.reinforceButton.getContext().getString(R.string.STR_SHOPING_CART_23,
                    productsOrders.getTotalReinforce()));
            viewHolder.reinforceButton.setOnClickListener(onClickListener);

            if (productsOrders.isChooseReinforce()) {
                viewHolder.reinforceButton.setTextColor(ContextCompat.getColor(viewHolder.reinforceButton.getContext(),R.color.title_text_color));
                viewHolder.reinforceButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_check3, 0, 0, 0);
                viewHolder.reinforceButton.setCustomText(viewHolder.reinforceButton.getContext().getString(R.string.STR_SHOPING_CART_23, productsOrders.getTotalReinforce()));
            } else {
                viewHolder.reinforceButton.setTextColor(ContextCompat.getColor(viewHolder.reinforceButton.getContext(),R.color.grey_text_color));
                viewHolder.reinforceButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_check4, 0, 0, 0);
                viewHolder.reinforceButton.setCustomText("未选择");
            }

            if (productsOrders.isShowReinforceIntro()) {
                viewHolder.reinforceIntro.setCustomText(productsOrders.getReinforceDesc());
                viewHolder.reinforceTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.up_icon, 0);
                viewHolder.reinforceIntro.setVisibility(View.VISIBLE);
            } else {
                viewHolder.reinforceTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.down_icon, 0);
                viewHolder.reinforceIntro.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Shows the goods total minus the favourable amount. When a discount applies, the undiscounted
     * total is put in front of it, struck through and grey.
     */
    private void setProductTotalPrice(CustomTextView textView, final int position) {
        StringBuilder totalPrice = new StringBuilder();
        String favoriate = productsOrderList.get(position).getFavorable();
        totalPrice.append(textView.getContext().getString(R.string.STR_SHOPING_CART_23,
                Utils.subtract(productsOrderList.get(position).getTotalGoodsPrice(), favoriate)));
        // A non-empty favourable value must parse as a number, because `Double.valueOf` throws
        // otherwise. An empty value or zero leaves the plain total. For example, goods of 100 with
        // a favourable amount of 15 show 85, preceded by the struck-through 100.
        if (!TextUtils.isEmpty(favoriate) && 0 != Double.valueOf(favoriate)) {
            int index = 0;
            String tempStr = textView.getContext().getString(R.string.STR_SHOPING_CART_41, productsOrderList.get(position)
                    .getTotalGoodsPrice());
            // The original price is inserted at the front. The span therefore covers 0 to
            // `tempStr.length()`, and the two spaces stay unstyled.
            totalPrice.insert(index, tempStr + "  ");
            CustomSpannableString span = new CustomSpannableString(totalPrice);
            span.setColorSpan(textView.getContext(), index, index + tempStr.length(), R.color.grey_text_color);
            span.setSpan(new StrikethroughSpan(), index, index + tempStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            textView.setCustomText(span);
        } else {
            textView.setCustomText(totalPrice);
        }
    }

    /**
     * Forwards to the listener when one is set. It is called both from binding and from
     * `updateSafetyStatus`, so the same value can arrive more than once.
     */
    private void onChooseSafe(int index, boolean isChooseSafety) {
        if (listener != null) {
            listener.onChooseSafe(index, isChooseSafety);
        }
    }

    private void onChooseReinforce(int index, boolean isChooseReinforce) {
        if (listener != null) {
            listener.onChooseReinforce(index, isChooseReinforce);
        }
    }

    /**
     * Holds the latest confirmation dialog, so its button handlers can dismiss it. Opening a new
     * prompt overwrites it.
     */
    private CustomDialog customDialog = null;

    /**
     * Confirms deselecting insurance. The first button records an event and turns insurance off.
     * The second button records a different event and keeps it.
     */
    private void showRemindSafety(Context view, final int position) {
        customDialog = DialogTools.getDialogForTwoButtons(view, 0, R.string.STR_ORDER_54, R.string.STR_ORDER_56, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                AppGlobal.getInstance().mobOnEvent(STEventIDs.P012_04);
                updateSafetyStatus(position, false);
                customDialog.dismiss();
            }
        }, R.string.STR_ORDER_57, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                AppGlobal.getInstance().mobOnEvent(STEventIDs.P012_03);
                customDialog.dismiss();
            }
        });
        customDialog.show();
    }

    /**
     * Updates the model, tells the listener, then rebinds, so the button, tags and grand total all
     * show the new choice.
     */
    private void updateSafetyStatus(int position, boolean status) {
        productsOrderList.get(position).setChooseSafety(status);
        //更新选择的保价信息
        onChooseSafe(position, status);
        notifyDataSetChanged();
    }

    /**
     * The same two-button confirmation as for insurance, with reinforcement strings and event ids.
     */
    private void showRemindReinforce(Context view, final int position) {
        customDialog = DialogTools.getDialogForTwoButtons(view, 0, R.string.STR_ORDER_55, R.string.STR_ORDER_56, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                AppGlobal.getInstance().mobOnEvent(STEventIDs.P012_07);
                updateReinforceStatus(position, false);
                customDialog.dismiss();
            }
        }, R.string.STR_ORDER_58, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                AppGlobal.getInstance().mobOnEvent(STEventIDs.P012_06);
                customDialog.dismiss();
            }
        });
        customDialog.show();
    }

    /**
     * Follows the same order as `updateSafetyStatus`: model first, then listener, then rebind.
     */
    private void updateReinforceStatus(int position, boolean status) {
        productsOrderList.get(position).setChooseReinforce(status);
        //更新选择的加固信息
        onChooseReinforce(position, status);
        notifyDataSetChanged();
    }


    /**
     * Replaces all state for a new order. A null list leaves the adapter empty. The `vip` flag and
     * `orderKey` are kept for later binds.
     */
    public void setList(boolean vip, String orderKey, List<MShoppingStore> productsOrderList) {
        this.vip = vip;
        this.orderKey = orderKey;
        this.productsOrderList.clear();
        if (productsOrderList != null) {
            this.productsOrderList.addAll(productsOrderList);
        }
        notifyDataSetChanged();
    }

    /**
     * Passing null brings the fee line back to its plain, undiscounted form on the next bind.
     */
    public void setVipData(VipOrderListBean vipOrderList) {
        this.vipOrderList = vipOrderList;
        notifyDataSetChanged();
    }

    /**
     * Rows are not selectable. Interaction goes only through the click listeners set on child
     * views.
     */
    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }

    /**
     * Caches the group row's logo and express text views, stored in the row's tag.
     */
    static final class StoreViewHolder {
        ImageView icon;
        CustomTextView shipExpress;

    }

    /**
     * Caches every view of a product row, including the footer views, which are visible only on a
     * store's last child.
     */
    static final class ProductViewHolder {
        ImageView productImage;
        ImageView shareBillImage;
        CustomTextView productName;
        CustomTextView productDetail;
        CustomTextView productPrice;
        CustomTextView productNum;
        View divider;
        View bottomBar;

        RelativeLayout safeLayout;
        CustomTextView safeTitle;
        CustomTextView safeButton;
        CustomTextView safeIntro;

        RelativeLayout reinforceLayout;
        CustomTextView reinforceTitle;
        CustomTextView reinforceButton;
        CustomTextView reinforceIntro;

        CustomTextView sumInfo;

        LinearLayout feeLayout;
        View feeLine;
        CustomTextView shipName;
        CustomTextView shipPrice;

        CustomTextView feeName;
        CustomTextView feeValue;
        CustomTextView tariff;
        CustomTextView tariffAlt;
        CustomTextView serviceCharge;
        LinearLayout serviceChargeLayout;
        View serviceChargeIcon;

        CustomTextView totalPrice;
        CustomEditText noteEdit;
        /**
         * The watcher currently attached to `noteEdit`, kept so `setNote` can detach it before
         * attaching a new one.
         */
        TextWatcher noteWatcher;

        RecyclerView giftRecycler;
    }

    /**
     * May be set at any time. Choices are reported again on the next bind of each store's last
     * row.
     */
    public void setListener(IOrderConfirmListener listener) {
        this.listener = listener;
    }

    /**
     * Receives a store index and whether insurance or reinforcement is now chosen, on each toggle
     * and on each footer bind.
     */
    public interface IOrderConfirmListener {
        void onChooseSafe(int index, boolean isChooseSafety);

        void onChooseReinforce(int index, boolean isChooseReinforce);
    }


    private boolean isGroupBuyOrder() {
        return isGroupBuyOrder;
    }

    /**
     * Does not call `notifyDataSetChanged`, so the change appears only at the next rebind, for
     * example after `setList`.
     */
    public void setGroupBuyOrder(boolean groupBuyOrder) {
        isGroupBuyOrder = groupBuyOrder;
    }
}
