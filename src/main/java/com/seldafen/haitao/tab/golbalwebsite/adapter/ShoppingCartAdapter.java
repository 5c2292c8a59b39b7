/*
 * Binds a two-level expandable shopping cart: each group row is an MShoppingStore and each child
 * row is an MShoppingProduct from that store's product list. Rows carry their group and child
 * positions as "group,child" string tags, and one shared click listener decodes these tags into
 * selection, quantity, delete, re-add, navigation and checkout actions. Most actions ask
 * ShoppingCartDataHelper to build an MOperParam and pass it to the registered
 * OnShoppingCartChangeListener, which does the server and refresh work. The adapter calls the
 * server itself only to switch a store's shipping line, and then posts a refresh event on
 * EventBus. The edit, select-all and pending-update flags are shared by these paths, and setList
 * replaces the data and redraws.
 */
package com.seldafen.haitao.tab.golbalwebsite.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.content.ContextCompat;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.seldafen.haitao.R;
import com.seldafen.haitao.act.product.helper.ProductPostageHelper;
import com.seldafen.haitao.frame.act.ActManager;
import com.seldafen.haitao.frame.app.AppConfig;
import com.seldafen.haitao.frame.app.AppGlobal;
import com.seldafen.haitao.frame.dialog.CustomDialog;
import com.seldafen.haitao.frame.dialog.DialogTools;
import com.seldafen.haitao.frame.tools.StringUtil;
import com.seldafen.haitao.frame.view.expandablelistview.CustomExpandableAdapter;
import com.seldafen.haitao.frame.view.text.CustomTextView;
import com.seldafen.haitao.net.IDs;
import com.seldafen.haitao.net.request.HttpUtil;
import com.seldafen.haitao.net.request.IRequestListener;
import com.seldafen.haitao.tab.golbalwebsite.helper.ShoppingCartDataHelper;
import com.seldafen.haitao.tab.golbalwebsite.model.MOperParam;
import com.seldafen.haitao.tab.golbalwebsite.model.MOrderGoodsGrouping;
import com.seldafen.haitao.tab.golbalwebsite.model.MShoppingProduct;
import com.seldafen.haitao.tab.golbalwebsite.model.MShoppingStore;
import com.seldafen.haitao.tab.home.model.MHomeForwardEntity;
import com.seldafen.haitao.util.Utils;
import com.seldafen.haitao.util.statics.STEventIDs;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class ShoppingCartAdapter extends CustomExpandableAdapter {

    /**
     * Of these statuses, only PRODUCT_STATUS_INVALID is compared in this class: it drives the
     * disabled row in getChildView and the filtering in clearInvalid and hasInvalid.
     */
    public static final int PRODUCT_STATUS_NOT_CHECK = 0;
    public static final int PRODUCT_STATUS_CHECK = 1;
    public static final int PRODUCT_STATUS_INVALID = 2;

    /**
     * The index in this list is the group position written into every row tag. setList stores the
     * given list by reference rather than copying it, so it may also be null, which getGroupCount
     * allows for.
     */
    private List<MShoppingStore> shoppingStores = new ArrayList<>();
    /**
     * Kept as a field so the dialog's own button listeners can dismiss it. Each showDelDialog call
     * overwrites it.
     */
    private CustomDialog delDialog;
    /**
     * Flipped by selectAll, recomputed by selectGroup and selectProduct, and set from outside
     * through setSelectAll. selectAll relies on its current value.
     */
    private boolean isSelectAll = false;
    /**
     * While true, child rows show the delete button in place of the quantity editor, the re-add
     * button stays hidden, and whole-row taps do not navigate.
     */
    private boolean isEdit = false;
    /**
     * Set by addOrReduce and cleared by forwardOrderDetail, which uses it to choose the
     * onSubmitProduct overload that also sends product counts.
     */
    private boolean isUpdate = false;
    private OnShoppingCartChangeListener changeListener;
    /**
     * A single listener shared by every row and by the host screen. Child views carry a
     * comma-joined "group,child" tag, the group checkbox carries an Integer group position, and
     * the product image and activity layout use keyed tags.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.tv_edit:
                    editStatuChange();
                    break;
                case R.id.iv_select_all:
                    selectAll();
                    break;
                case R.id.btn_oper:
                    forwardOrderDetail();
                    break;
                case R.id.layout_check_product:
                    // A tag such as "3,1" splits into group 3 and child 1. The same decoding is
                    // repeated for the re-add, add, reduce and delete buttons.
                    String[] check = String.valueOf(view.getTag()).split(",");
                    selectProduct(Integer.parseInt(check[0]), Integer.parseInt(check[1]));
                    break;
                case R.id.iv_check_group:
                    // The group checkbox tag is an Integer, so it is converted with String.valueOf
                    // before parsing.
                    int index = Integer.parseInt(String.valueOf(view.getTag()));
                    selectGroup(index);
                    break;
                case R.id.iv_product_image:
                    // The image's position is stored under the R.id.product_image key rather than
                    // the plain tag, so it is read back with the keyed getTag.
                    String[] image = String.valueOf(view.getTag(R.id.product_image)).split(",");
                    itemClick(Integer.parseInt(image[0]), Integer.parseInt(image[1]));
                    break;
                case R.id.tv_add_card:
                    String[] add = String.valueOf(view.getTag()).split(",");
                    retryAdd(Integer.parseInt(add[0]), Integer.parseInt(add[1]));
                    break;
                case R.id.tv_add:
                    String[] addNum = String.valueOf(view.getTag()).split(",");
                    addOrReduce(true, Integer.parseInt(addNum[0]), Integer.parseInt(addNum[1]));
                    break;
                case R.id.tv_reduce:
                    String[] reduceNum = String.valueOf(view.getTag()).split(",");
                    addOrReduce(false, Integer.parseInt(reduceNum[0]), Integer.parseInt(reduceNum[1]));
                    break;
                case R.id.btn_del:
                    String[] delIndex = String.valueOf(view.getTag()).split(",");
                    // The clicked view's context is the one used to build the confirmation dialog.
                    showDelDialog(view.getContext(), Integer.parseInt(delIndex[0]), Integer.parseInt(delIndex[1]));
                    break;
                case R.id.layout_activity:
                    // Both values come from the grouping item that getChildView attached under the
                    // two keyed tags.
                    forwardWeb((String) view.getTag(R.id.forwardWeb), (MHomeForwardEntity) view.getTag(R.id.forwardUrl));
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Used by the route popup to dim and restore the activity window.
     */
    private Activity activity;

    public ShoppingCartAdapter(Activity activity) {
        this.activity = activity;
    }

    @Override
    public int getGroupCount() {
        return shoppingStores == null ? 0 : shoppingStores.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A store with a null product list reports zero children, so its group row shows no
        // product rows.
        return shoppingStores.get(groupPosition).getmShoppingProducts() == null ?
                0 : shoppingStores.get(groupPosition).getmShoppingProducts().size();
    }

    @Override
    public MShoppingStore getGroup(int groupPosition) {
        // Returns null past the end of the list. getGroupView checks for this before binding.
        return groupPosition < shoppingStores.size() ? shoppingStores.get(groupPosition) : null;
    }

    @Override
    public MShoppingProduct getChild(int groupPosition, int childPosition) {
        // No bounds or null check here, so callers must pass positions that exist. The tag-based
        // handlers rely on the tags set during the last bind.
        return shoppingStores.get(groupPosition).getmShoppingProducts().get(childPosition);
    }

    /**
     * Reuses convertView through StoreViewHolder. The listeners are created only when a view is
     * inflated, and they read holder.store and holder.groupPosition at click time, which every
     * bind refreshes, so a recycled view always acts on the group it currently shows.
     */
    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView,
                             ViewGroup parent) {
        final StoreViewHolder storeViewHolder;
        if (convertView == null) {
            storeViewHolder = new StoreViewHolder();
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.shoping_cart_group_item,
                    parent, false);
            storeViewHolder.shipExpress = convertView.findViewById(R.id.tv_ship_express);
            // The color is set once at inflation, because binding never changes it.
            storeViewHolder.shipExpress.setTextColor(Color.parseColor("#FF323333"));

            storeViewHolder.shipName = convertView.findViewById(R.id.tv_ship_name);
            storeViewHolder.checkGroup = convertView.findViewById(R.id.iv_check_group);
            storeViewHolder.disableGroup = convertView.findViewById(R.id.iv_disable_product);

            storeViewHolder.routeLayout = convertView.findViewById(R.id.ll_route);
            storeViewHolder.routeText = convertView.findViewById(R.id.tv_route);

            convertView.setTag(storeViewHolder);

            // Handles both the route button and the shipper text. For the shipper text it opens
            // the store's platform introduction page only when a URL is present.
            View.OnClickListener routeClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    switch (v.getId()) {
                        case R.id.btn_route:
                            showPopup(v);
                            break;
                        case R.id.tv_ship_express:
                            if (!TextUtils.isEmpty(storeViewHolder.store.getPlatformIntroduceUrl())) {
                                ActManager.instance().forwardHaitaoWebActivity(v.getContext(),
                                        storeViewHolder.store.getPlatformIntroduceUrl(),
                                        storeViewHolder.store.getPlatform(), null);
                            }
                            break;
                    }
                }

                // Inflates a new popup on every tap. The route list adapter is kept on the holder,
                // so it is created only on the first popup and is refreshed by getGroupView
                // afterwards.
                private void showPopup(View v) {
                    View content = LayoutInflater.from(v.getContext()).inflate(R.layout.popup_route, null,
                            false);
                    RecyclerView recyclerView = content.findViewById(R.id.recycler);

                    if (storeViewHolder.routeAdapter == null) {
                        // The first popup seeds the adapter with the postage list of the group the
                        // holder shows at that moment. Later binds replace the data through
                        // setNewData.
                        storeViewHolder.routeAdapter = new BaseQuickAdapter<MShoppingStore.SwitchLine.PostageListBean, BaseViewHolder>(R.layout.item_popup_route, getGroup(storeViewHolder.groupPosition).getSwitchLine().getPostageList()) {
                            @Override
                            protected void convert(BaseViewHolder holder, MShoppingStore.SwitchLine.PostageListBean item) {
                                convertPostage(holder, item);
                            }

                            protected void convertPostage(BaseViewHolder holder, MShoppingStore.SwitchLine.PostageListBean item) {
                                // The freight line adds fee and outFee and formats the sum to two
                                // decimals, so a fee of 12.5 and an outFee of 3 show as "15.50".
                                // The check icon reflects isDefaultChecked.
                                holder.setText(R.id.tv_tag, item.getTag())
                                        .setText(R.id.tv_title, item.getLinesName())

                                        .setText(R.id.tv_tariff, holder.itemView.getResources().getString(R.string.route_tariff,
                                                item.getTariff()))
                                        .setText(R.id.tv_price, getPrice(holder.itemView.getResources().getString(R.string.route_price,
                                                item.getTotal())))
                                        .setText(R.id.tv_freight, holder.itemView.getResources().getString(R.string.route_freight,
                                                String.format(Locale.getDefault(), "%.2f", item.getFee() + item.getOutFee())))

                                        .setImageResource(R.id.iv_route, item.isDefaultChecked() ?
                                                R.drawable.ic_check2 : R.drawable.ic_check1);
                            }

                            /**
                             * 设置文本颜色
                             */
                            private SpannableString getPrice(String string) {
                                // Colors everything from the fifth character to the end of the
                                // formatted route price red.
                                SpannableString spannableString = new SpannableString(string);
                                spannableString.setSpan(new ForegroundColorSpan(0xFFFF2222), 4,
                                        spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                return spannableString;
                            }
                        };
                    }
                    recyclerView.setAdapter(storeViewHolder.routeAdapter);
                    // Keeps exactly one line checked. A tap on the already-checked row does
                    // nothing. Otherwise the first checked row is cleared and the tapped row is
                    // set, and only those two rows are redrawn. For example, with row 0 checked,
                    // tapping row 2 refreshes rows 0 and 2.
                    storeViewHolder.routeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                            List<MShoppingStore.SwitchLine.PostageListBean> data = storeViewHolder.routeAdapter.getData();
                            if (data.get(position).isDefaultChecked()) {
                                return;
                            }
                            for (int i = 0; i < data.size(); i++) {
                                if (data.get(i).isDefaultChecked()) {
                                    data.get(i).setDefaultChecked(false);
                                    storeViewHolder.routeAdapter.notifyItemChanged(i);
                                    break;
                                }
                            }
                            data.get(position).setDefaultChecked(true);
                            storeViewHolder.routeAdapter.notifyItemChanged(position);
                        }
                    });

                    // Created as focusable, so it takes input while shown. Its dismissal triggers
                    // the window alpha restore below.
                    final PopupWindow pop = new PopupWindow(content, ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT, true);
                    // Both buttons dismiss the popup first. Submit then takes the first checked
                    // line and sends it together with this store's checked products.
                    View.OnClickListener titleClickListener = new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            pop.dismiss();
                            switch (v.getId()) {
                                case R.id.btn_submit:
                                    for (MShoppingStore.SwitchLine.PostageListBean bean : storeViewHolder.routeAdapter.getData()) {
                                        if (bean.isDefaultChecked()) {
                                            String lineId = bean.getLinesId();
                                            List<MShoppingProduct> products = storeViewHolder.store.getmShoppingProducts();
                                            // Each union id is written with a leading comma, and
                                            // substring(1) drops the first one, so ids a and b
                                            // become "a,b". With no checked product the builder
                                            // stays empty and no request is made.
                                            StringBuilder sb = new StringBuilder();
                                            for (MShoppingProduct product : products) {
                                                if (product.isChecked()) {
                                                    sb.append(',').append(product.getProductUnionId());
                                                }
                                            }
                                            if (sb.length() > 1) {
                                                changeLine(lineId, sb.toString().substring(1));
                                            }
                                            break;
                                        }
                                    }
                                    break;
                                case R.id.btn_cancel:
                                default:
                                    break;
                            }
                        }
                    };
                    View submit = content.findViewById(R.id.btn_submit);
                    submit.setBackground(AppConfig.getRoundShape(3.0F, 0xFFFF7171));
                    submit.setOnClickListener(titleClickListener);
                    content.findViewById(R.id.btn_cancel).setOnClickListener(titleClickListener);
                    pop.setOutsideTouchable(true);
                    pop.setTouchable(true);
                    //设置pop的动画
                    pop.setAnimationStyle(R.style.popumAnimation);

                    // Dims the whole activity window to 0.6 alpha while the popup is shown. The
                    // dismiss listener below sets it back to 1.
                    final Window window = activity.getWindow();
                    WindowManager.LayoutParams params = window.getAttributes();
                    //设置透明度
                    params.alpha = 0.6f;
                    window.setAttributes(params);
                    //设置PopupWindow背景颜色为透明
                    pop.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    //设置pop的位置
                    pop.showAtLocation(v, Gravity.BOTTOM, 0, 0);
                    // Registered after the popup is shown. Any dismissal, whether by button or by
                    // an outside touch, restores full window opacity.
                    pop.setOnDismissListener(new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            //设置popuWindow消失时添加透明度还原
                            WindowManager.LayoutParams param = window.getAttributes();
                            param.alpha = 1;
                            window.setAttributes(param);
                        }
                    });
                }
            };
            // Both clickable views share one listener instance, attached once per inflated group
            // view.
            storeViewHolder.shipExpress.setOnClickListener(routeClickListener);
            View route = convertView.findViewById(R.id.btn_route);
            route.setBackground(AppConfig.getRoundShape(3.0F, 0xFFFF7171));
            route.setOnClickListener(routeClickListener);
        } else {
            storeViewHolder = (StoreViewHolder) convertView.getTag();
        }

        // The holder's store and position are updated on every bind before anything else, because
        // the listeners created at inflation read them.
        MShoppingStore store = getGroup(groupPosition);
        storeViewHolder.store = store;
        if (storeViewHolder.store != null) {
            storeViewHolder.groupPosition = groupPosition;

            // A reused view may already hold a route adapter from another group. Pushing the
            // current postage list keeps the next popup in step with the group shown.
            if (storeViewHolder.routeAdapter != null &&
                    storeViewHolder.store.getSwitchLine() != null) {
                storeViewHolder.routeAdapter.setNewData(storeViewHolder.store.getSwitchLine().getPostageList());
            }

            if (storeViewHolder.store.getSwitchLine() == null) {
                storeViewHolder.routeLayout.setVisibility(View.GONE);
            } else {
                storeViewHolder.routeLayout.setVisibility(View.VISIBLE);
                storeViewHolder.routeText.setText(storeViewHolder.store.getSwitchLine().getSwitchLinesText());
            }

            if (storeViewHolder.store.getShipper() != null) {
                String consigneeText = parent.getContext().getString(R.string.STR_ORDER_12, storeViewHolder.store.getShipper());
                storeViewHolder.shipExpress.setCustomText(consigneeText);
            }
            storeViewHolder.shipName.setCustomText(storeViewHolder.store.getLinesName());
            // When the helper reports the group as disabled, a disabled icon replaces the
            // checkbox, and no click listener is attached to the hidden checkbox.
            if (ShoppingCartDataHelper.getGroupProductStatus(groupPosition, shoppingStores)) {
                storeViewHolder.disableGroup.setVisibility(View.VISIBLE);
                storeViewHolder.checkGroup.setVisibility(View.GONE);
            } else {
                storeViewHolder.disableGroup.setVisibility(View.GONE);
                storeViewHolder.checkGroup.setVisibility(View.VISIBLE);
                ShoppingCartDataHelper.checkItem(storeViewHolder.store.isChecked(), storeViewHolder.checkGroup);
                // Stores the group position as an Integer, which the shared listener reads back to
                // call selectGroup.
                storeViewHolder.checkGroup.setTag(groupPosition);
                storeViewHolder.checkGroup.setOnClickListener(onClickListener);
            }
        }
        return convertView;
    }

    /**
     * Sends a GET with the chosen line id and the comma-joined product union ids. On success it
     * posts the string event "refresh_shopping_cart" so subscribers reload the cart. Failures are
     * ignored.
     */
    private void changeLine(String lineId, String productUnionIds) {
        Map<String, String> params = new ArrayMap<>();
        params.put("lineId", lineId);
        params.put("productUnionIds", productUnionIds);
        HttpUtil.get(IDs.M_CHANGE_LINE, params, new IRequestListener() {
            @Override
            public void onSuccess(String info) {
                EventBus.getDefault().post("refresh_shopping_cart");
            }

            @Override
            public void onFailure(int statusCode, Throwable error, String content) {

            }
        });
    }

    /**
     * Caches one group row's views. It also keeps the bound store and position, which the
     * inflation-time listeners read, and a lazily created route adapter reused across popups.
     */
    private static final class StoreViewHolder {
        MShoppingStore store;

        CustomTextView shipExpress;
        CustomTextView shipName;
        ImageView disableGroup;
        ImageView checkGroup;

        int groupPosition;
        LinearLayout routeLayout;
        TextView routeText;

        BaseQuickAdapter<MShoppingStore.SwitchLine.PostageListBean, BaseViewHolder> routeAdapter;
    }

    /**
     * Binds one product row: content, edit or normal controls, invalid state, group totals on the
     * last child, and the promotion banner of any order grouping that includes this child.
     */
    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild,
                             View convertView, ViewGroup parent) {
        // Filled by the grouping lookup near the end of the method. It stays null when no grouping
        // lists this child.
        MOrderGoodsGrouping orderGrouping = null;

        final Context context = parent.getContext();
        ProductViewHolder holder;
        if (convertView == null) {
            holder = new ProductViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.shoping_cart_product_item,
                    parent, false);
            holder.checkLayout = convertView.findViewById(R.id.layout_check_product);
            holder.checkImage = convertView.findViewById(R.id.iv_check_product);
            holder.disableImage = convertView.findViewById(R.id.iv_disable_product);
            holder.addCardButton = convertView.findViewById(R.id.tv_add_card);
            holder.invalidDesc = convertView.findViewById(R.id.tv_product_invalid_desc);

            holder.productImage = convertView.findViewById(R.id.iv_product_image);
            holder.productName = convertView.findViewById(R.id.tv_product_name);
            holder.productDetail = convertView.findViewById(R.id.tv_product_detail);
            holder.productPrice = convertView.findViewById(R.id.tv_product_price);
            holder.addButton = convertView.findViewById(R.id.tv_add);
            holder.editNum = convertView.findViewById(R.id.edit_num);
            holder.reduceButton = convertView.findViewById(R.id.tv_reduce);
            holder.editLayout = convertView.findViewById(R.id.layout_product_edit);
            holder.deleteButton = convertView.findViewById(R.id.btn_del);
            holder.divider = convertView.findViewById(R.id.id_divider);

            holder.totalLayout = convertView.findViewById(R.id.product_totoal_layout);
            holder.totalGoodsPrice = convertView.findViewById(R.id.tv_total_goods_price);
            holder.totalTraffic = convertView.findViewById(R.id.tv_total_traffic);
            holder.totalOutFee = convertView.findViewById(R.id.tv_total_out_fee);
            holder.activityLayout = convertView.findViewById(R.id.layout_activity);
            holder.activityTag = convertView.findViewById(R.id.tv_activity_tag);
            holder.activityIntro = convertView.findViewById(R.id.tv_activity_intro);

            holder.activityTag.setBackground(AppConfig.getRoundRimShape(3.0F,
                    0xFFFF7171));

            convertView.setTag(holder);
        } else {
            holder = (ProductViewHolder) convertView.getTag();
        }

        final MShoppingProduct product = getChild(groupPosition, childPosition);

        // A null product leaves a reused view showing whatever it was bound to before.
        if (product == null) {
            return convertView;
        }
        HttpUtil.getImage(product.getProductImage(), holder.productImage, 0);
        holder.productName.setCustomText(product.getProductTitle());
        // Builds the detail text from two optional segments, SKU info and weight. Each segment is
        // added only when non-empty, so both may be absent and leave the text blank.
        StringBuilder productSkuSb = new StringBuilder("");
        if (!TextUtils.isEmpty(product.getProductSkuInfo())) {
            productSkuSb.append(context.getString(R.string.STR_SHOPING_CART_03_01,
                    product.getProductSkuInfo()));
        }

        if (!TextUtils.isEmpty(product.getProductKgWeight())) {
            productSkuSb.append(context.getString(R.string.STR_SHOPING_CART_03_02,
                    product.getProductKgWeight()));
        }
        holder.productDetail.setCustomText(productSkuSb.toString());

        // The price is the price_sign resource followed by the RMB price converted by
        // Utils.getString.
        String price = context.getResources().getString(R.string.price_sign)
                + Utils.getString(product.getProductRMBPrice());
        holder.productPrice.setCustomText(price);

        // In edit mode only the delete button is tagged and shown. Otherwise the add and reduce
        // buttons get fresh "group,child" tags, because a reused view may come from another
        // position.
        if (isEdit) {
            holder.editLayout.setVisibility(View.GONE);
            holder.deleteButton.setVisibility(View.VISIBLE);
            holder.deleteButton.setTag(groupPosition + "," + childPosition);
            holder.deleteButton.setOnClickListener(onClickListener);
        } else {
            holder.addButton.setTag(groupPosition + "," + childPosition);
            holder.addButton.setOnClickListener(onClickListener);
            holder.reduceButton.setTag(groupPosition + "," + childPosition);
            holder.reduceButton.setOnClickListener(onClickListener);
            holder.editLayout.setVisibility(View.VISIBLE);
            holder.editNum.setCustomText(product.getProductCount() + "");
            holder.deleteButton.setVisibility(View.GONE);
        }

        // An invalid product hides both the checkbox and the quantity editor, even outside edit
        // mode, and shows the invalid description next to a disabled icon.
        if (PRODUCT_STATUS_INVALID == product.getProductStatus()) {
            holder.disableImage.setVisibility(View.VISIBLE);
            holder.checkLayout.setVisibility(View.GONE);
            holder.invalidDesc.setCustomText(product.getProductInvalidDesc());

            holder.invalidDesc.setVisibility(View.VISIBLE);
            holder.editLayout.setVisibility(View.GONE);

            // The re-add button appears outside edit mode when StringUtil.inRange accepts the
            // error code against the two given bounds, or when the invalid type is below 100.
            if ((StringUtil.inRange(product.getErrorCode(), "40022501", "40022600") ||
                    product.getProductInvalidType() < 100) && !isEdit) {
                holder.addCardButton.setVisibility(View.VISIBLE);
                holder.addCardButton.setTag(groupPosition + "," + childPosition);
                holder.addCardButton.setOnClickListener(onClickListener);
            } else {
                holder.addCardButton.setVisibility(View.GONE);
            }
        } else {
            // A valid row must undo every change an invalid binding may have left on this reused
            // view.
            holder.disableImage.setVisibility(View.GONE);
            holder.checkLayout.setVisibility(View.VISIBLE);
            holder.addCardButton.setVisibility(View.GONE);
            holder.invalidDesc.setVisibility(View.GONE);

            ShoppingCartDataHelper.checkItem(product.isChecked(), holder.checkImage);
            holder.checkLayout.setTag(groupPosition + "," + childPosition);
            holder.checkLayout.setOnClickListener(onClickListener);
        }

        // Only the last child of a group shows the store totals: goods price minus favorable
        // amount, out fee plus fee, and the tariff text from ProductPostageHelper.
        if (isLastChild) {
            holder.totalGoodsPrice.setCustomText("¥" + Utils.subtract(shoppingStores.get(groupPosition).getTotalGoodsPrice(),
                    shoppingStores.get(groupPosition).getFavorable()));
            holder.totalOutFee.setCustomText("¥" + Utils.add(shoppingStores.get(groupPosition).getTotalOutFee(),
                    shoppingStores.get(groupPosition).getTotalFee()));
            holder.totalTraffic.setCustomText(ProductPostageHelper.getCartTariff(shoppingStores.get(groupPosition)));
            holder.totalLayout.setVisibility(View.VISIBLE);
        } else {
            holder.totalLayout.setVisibility(View.GONE);
        }

        // A new listener is attached on every bind and captures this product. It navigates only
        // outside edit mode.
        convertView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (!isEdit && changeListener != null) {
                    changeListener.onItemClickListener(product.getProductTitle(),
                            product.getProductId(), product.getProductUrl());
                }
            }
        });
        // An image tap goes through the shared listener to itemClick. Unlike the whole-row tap,
        // itemClick does not check isEdit.
        holder.productImage.setTag(R.id.product_image, groupPosition + "," + childPosition);
        holder.productImage.setOnClickListener(onClickListener);
        // Hidden first, because a reused view may still show a banner from its previous position.
        // They are shown again only below.
        holder.divider.setVisibility(View.GONE);
        holder.activityLayout.setVisibility(View.GONE);

        // Picks the first grouping whose index list contains this child position.
        List<MOrderGoodsGrouping> goodsGroupings = shoppingStores.get(groupPosition).getOrderGoodsGrouping();
        if (goodsGroupings != null) {
            for (MOrderGoodsGrouping grouping : goodsGroupings) {
                if (grouping != null && grouping.getIndexes().indexOf(childPosition) != -1) {
                    orderGrouping = grouping;
                    break;
                }
            }
        }
        // With no matching grouping the row keeps the hidden divider and banner set above.
        if (orderGrouping == null) {
            return convertView;
        }
        // Only the first listed index shows the banner. For indexes [2, 3, 5], the banner appears
        // above child 2 alone, while children 3 and 5 still get the click tags.
        int showChildPos = orderGrouping.getIndexes().get(0);
        MOrderGoodsGrouping.ItemEntity item = orderGrouping.getItem();
        if (item != null) {
            if (childPosition == showChildPos) {
                holder.activityTag.setCustomText(item.getType());
                String favorablePrice = orderGrouping.getFavorablePrice();
                // A non-empty, nonzero favorable price selects the discount wording. Otherwise the
                // text lists the missing amount and count, plus a link hint when a URL exists.
                if (!TextUtils.isEmpty(favorablePrice) && 0 != Double.valueOf(favorablePrice)) {
                    String activityDesc;
                    activityDesc = context.getString(R.string.STR_SHOPING_CART_40, item.getDesc(),
                            orderGrouping.getFavorablePrice());
                    // Marks the tail made of the favorable price plus one preceding character. A
                    // 20-character text with price "10.00" starts at 20 - 5 - 1 = 14, so its last
                    // six characters are colored red and sized to 14dp.
                    int startIndex = activityDesc.length() - orderGrouping.getFavorablePrice().length() - 1;
                    SpannableString spannableString = new SpannableString(activityDesc);
                    spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context,
                            R.color.red_41)), startIndex, activityDesc.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannableString.setSpan(new AbsoluteSizeSpan(14, true), startIndex,
                            activityDesc.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    holder.activityIntro.setCustomText(spannableString);
                } else {
                    StringBuilder activityDescBuilder = new StringBuilder(item.getDesc() == null ? "" : item.getDesc());
                    if (!TextUtils.isEmpty(orderGrouping.getLackPrice())) {
                        activityDescBuilder.append(context.getString(R.string.STR_SHOPING_CART_39_02,
                                orderGrouping.getLackPrice()));
                        activityDescBuilder.append(context.getString(R.string.STR_SHOPING_CART_39_04));
                    }

                    // A lack count of "0" is treated as nothing missing, so its segment is
                    // skipped.
                    if (!TextUtils.isEmpty(orderGrouping.getLackNum()) &&
                            !TextUtils.equals("0", orderGrouping.getLackNum())) {
                        activityDescBuilder.append(context.getString(R.string.STR_SHOPING_CART_42,
                                orderGrouping.getLackNum()));
                        activityDescBuilder.append(context.getString(R.string.STR_SHOPING_CART_39_04));
                    }
                    if (!TextUtils.isEmpty(item.getUrl())) {
                        activityDescBuilder.append(context.getString(R.string.STR_SHOPING_CART_39_03));
                    }
                    holder.activityIntro.setCustomText(activityDescBuilder);
                }
                holder.divider.setVisibility(View.VISIBLE);
                holder.activityLayout.setVisibility(View.VISIBLE);
            } else {
                holder.divider.setVisibility(View.GONE);
                holder.activityLayout.setVisibility(View.GONE);
            }
            List<Integer> indexes = orderGrouping.getIndexes();
            if (indexes.size() > 1) {
                indexes.indexOf(childPosition);
            }
            // Every child in the grouping gets the navigation tags, even where the banner is
            // hidden. The shared listener passes them to forwardWeb.
            holder.activityLayout.setTag(R.id.forwardWeb, item.getForwardWeb());
            holder.activityLayout.setTag(R.id.forwardUrl, item.getForwardUrl());
            holder.activityLayout.setOnClickListener(onClickListener);
        } else {
            // A grouping without an item shows no banner for any of its children.
            holder.divider.setVisibility(View.GONE);
            holder.activityLayout.setVisibility(View.GONE);
        }

        return convertView;
    }

    /**
     * 商品单元视图容器
     */
    private static final class ProductViewHolder {
        RelativeLayout checkLayout;
        ImageView checkImage;
        ImageView disableImage;

        ImageView productImage;
        CustomTextView productName;
        CustomTextView productDetail;
        CustomTextView productPrice;

        CustomTextView addButton;
        CustomTextView editNum;
        CustomTextView reduceButton;
        LinearLayout editLayout;
        ImageButton deleteButton;

        CustomTextView addCardButton;
        CustomTextView invalidDesc;

        ImageView divider;

        LinearLayout totalLayout;
        CustomTextView totalGoodsPrice;
        CustomTextView totalOutFee;
        CustomTextView totalTraffic;

        LinearLayout activityLayout;
        CustomTextView activityTag;
        CustomTextView activityIntro;
    }

    /**
     * 重新加入购物车
     *
     * @param groupPosition 门店位置
     * @param childPosition 商品位置
     */
    private void retryAdd(int groupPosition, int childPosition) {
        // Looks up the product id through the helper, but notifies the listener only outside edit
        // mode.
        String unionId = ShoppingCartDataHelper.getProductID(shoppingStores,
                groupPosition, childPosition);
        if (!isEdit && changeListener != null) {
            changeListener.onAddCardAgain(unionId, groupPosition, childPosition);
        }
    }

    /**
     * 条目点击
     *
     * @param groupPosition 门店位置
     * @param childPosition 商品位置
     */
    private void itemClick(int groupPosition, int childPosition) {
        // getChild is called three times and has no null check, so it relies on the tag positions
        // still being valid.
        if (changeListener != null) {
            changeListener.onItemClickListener(getChild(groupPosition, childPosition).getProductTitle(),
                    getChild(groupPosition, childPosition).getProductId(),
                    getChild(groupPosition, childPosition).getProductUrl());
        }
    }

    /**
     * 增加或减少商品个数
     *
     * @param isAdd         是否是增加
     * @param groupPosition 店铺组位置
     * @param childPosition 商品位置
     */
    private void addOrReduce(boolean isAdd, int groupPosition, int childPosition) {
        // Marks that counts were changed locally, so the next checkout also sends them.
        isUpdate = true;
        // The helper builds the operation for the new count, and the listener carries it out.
        final MOperParam operParam = ShoppingCartDataHelper.addOrReduceProductNumOperation(isAdd, shoppingStores,
                groupPosition, childPosition);
        if (changeListener != null) {
            changeListener.onUpdateAllProductStatus(operParam);
        }
    }

    /**
     * 全选
     */
    private void selectAll() {
        // When the helper reports true, the tap is ignored. Otherwise the flag is flipped and the
        // helper builds a select or clear-all operation from the new value.
        boolean isCheck = ShoppingCartDataHelper.getAllGroupProductStatus(shoppingStores);
        if (!isCheck) {
            isSelectAll = !isSelectAll;
            final MOperParam operParam = ShoppingCartDataHelper.selectAllOperation(shoppingStores, isSelectAll);
            if (changeListener != null) {
                changeListener.onUpdateAllProductStatus(operParam);
            }
        }
    }

    /**
     * 选中商品组
     *
     * @param groupPosition 店铺位置
     */
    private void selectGroup(int groupPosition) {
        // Recomputes the flag from the current data before the group toggle is built.
        isSelectAll = ShoppingCartDataHelper.isSelectAll(shoppingStores);
        final MOperParam operParam = ShoppingCartDataHelper.selectGroupOperation(shoppingStores, groupPosition);
        if (changeListener != null) {
            changeListener.onUpdateAllProductStatus(operParam);
        }
    }

    /**
     * 选中商品
     *
     * @param groupPosition 店铺组位置
     * @param childPosition 商品位置
     */
    private void selectProduct(int groupPosition, int childPosition) {
        // The recomputed value is always forced to false afterwards, so the flag ends up false
        // whatever the helper returns.
        isSelectAll = ShoppingCartDataHelper.isSelectAll(shoppingStores);
        if (isSelectAll) {
            isSelectAll = false;
        }
        final MOperParam operParam = ShoppingCartDataHelper.selectProductOperation(shoppingStores,
                groupPosition, childPosition);
        if (changeListener != null) {
            changeListener.onUpdateAllProductStatus(operParam);
        }
    }

    /**
     * 跳转
     */
    private void forwardWeb(String forwardWeb, MHomeForwardEntity forwardUrl) {
        // Hands the grouping's forward values to the host. Nothing happens without a listener.
        if (changeListener != null) {
            changeListener.onForwardWeb(forwardWeb, forwardUrl);
        }
    }

    /**
     * 跳转到订单详情
     */
    private void forwardOrderDetail() {
        // The progress dialog and the analytics event happen before the listener check, so both
        // occur even when no listener is set.
        DialogTools.instance().showProgressDialog();
        AppGlobal.getInstance().mobOnEvent(STEventIDs.Settle);

        if (changeListener != null) {
            // The flag is cleared before submitting, so only the first checkout after a quantity
            // change sends counts.
            if (isUpdate) //需要更新购物车数据，在提交订单
            {
                isUpdate = false;
                // Element 0 is passed as the product counts and element 1 as the union ids,
                // matching the three-argument onSubmitProduct.
                String str[] = ShoppingCartDataHelper.getProductCountAndUnionId(shoppingStores);
                changeListener.onSubmitProduct(str[0], str[1], ShoppingCartDataHelper.getSelectedProductUnionId(shoppingStores));
            } else //直接提交订单
            {
                changeListener.onSubmitProduct(ShoppingCartDataHelper.getSelectedProductUnionId(shoppingStores));
            }
        }
    }

    /**
     * 编辑状态改变
     */
    private void editStatuChange() {
        // Redraws every row because getChildView switches controls on this flag, and informs the
        // host first.
        isEdit = !isEdit;
        if (changeListener != null) {
            changeListener.onEditStatusChange(isEdit);
        }
        notifyDataSetChanged();
    }

    /**
     * 显示商品删除对话框
     *
     * @param groupPosition 店铺位置
     * @param childPosition 商品位置
     */
    private void showDelDialog(Context context, final int groupPosition, final int childPosition) {
        // The first button only dismisses. The second builds a delete operation and forwards it
        // only when the helper returns a non-null result, then dismisses in either case.
        delDialog = DialogTools.getDialogForTwoButtons(context,
                R.string.STR_COMMON_01, R.string.STR_SHOPING_CART_01, 0,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        delDialog.dismiss();
                    }
                }, 0, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        MOperParam operParam = ShoppingCartDataHelper.delProductOperation(shoppingStores,
                                groupPosition, childPosition);
                        if (changeListener != null && operParam != null) {
                            changeListener.onUpdateAllProductStatus(operParam);
                        }
                        delDialog.dismiss();
                    }
                });
        delDialog.show();
    }

    /**
     * 条目点击事件回调
     *
     * @return 监听器
     */
    public View.OnClickListener getAdapterOnClickListener() {
        // Lets the host attach this same listener to its own views with the ids tv_edit,
        // iv_select_all or btn_oper, which the switch routes to editStatuChange, selectAll and
        // forwardOrderDetail.
        return onClickListener;
    }

    /**
     * 购物车变动监听器
     */
    public interface OnShoppingCartChangeListener {
        /**
         * Callbacks through which the adapter hands navigation, checkout, cart operations and
         * edit-mode changes to the host screen.
         */
        void onItemClickListener(String productName, String productId, String productUrl);

        /**
         * Used after local quantity changes. The one-argument form covers a checkout with no
         * pending count changes.
         */
        void onSubmitProduct(String productCount, String productUnionId, String selectedProductUnionId);

        void onSubmitProduct(String selectedProductUnionId);

        void onUpdateAllProductStatus(MOperParam operParam);

        void onEditStatusChange(boolean isEdit);

        void onAddCardAgain(String productId, int groupPosition, int childPosition);

        void onForwardWeb(String forwardWeb, MHomeForwardEntity forwardUrl);
    }

    /**
     * 设置监听器
     *
     * @param changeListener 购物车数据变动监听器
     */
    public void setOnShoppingCartChangeListener(OnShoppingCartChangeListener changeListener) {
        // Replaces any earlier listener. Every action checks for null, so without a listener
        // actions are silently dropped.
        this.changeListener = changeListener;
    }

    /**
     * 更新数据
     */
    public void setList(List<MShoppingStore> data) {
        // Keeps the caller's list itself rather than a copy, then redraws all rows.
        shoppingStores = data;
        notifyDataSetChanged();
    }

    public List<MShoppingStore> getData() {
        // Returns the live backing list, so changes to it affect the adapter without a redraw.
        return shoppingStores;
    }

    /**
     * Walks both lists from the end so that removals do not shift unvisited indexes. A store
     * emptied by removal is dropped, while a store whose list was null or empty to begin with is
     * kept.
     */
    public void clearInvalid() {
        if (shoppingStores != null && !shoppingStores.isEmpty()) {
            for (int i = shoppingStores.size() - 1; i >= 0; i--) {
                List<MShoppingProduct> products = shoppingStores.get(i).getmShoppingProducts();
                if (products != null && !products.isEmpty()) {
                    for (int j = products.size() - 1; j >= 0; j--) {
                        if (products.get(j).getProductStatus() == PRODUCT_STATUS_INVALID) {
                            products.remove(j);
                        }
                    }
                    if (products.isEmpty()) {
                        shoppingStores.remove(i);
                    }
                }
            }
            // The surviving stores are copied, the adapter is set to an empty list, and then it is
            // set to the copy, which causes two redraws and leaves the adapter holding the new
            // list.
            List<MShoppingStore> stores = new ArrayList<>(shoppingStores);
            setList(new ArrayList<MShoppingStore>());
            setList(stores);
        }
    }

    /**
     * Returns on the first invalid product found. A null or empty cart gives false.
     */
    public boolean hasInvalid() {
        if (shoppingStores != null && !shoppingStores.isEmpty()) {
            for (MShoppingStore store : shoppingStores) {
                List<MShoppingProduct> products = store.getmShoppingProducts();
                if (products != null && !products.isEmpty()) {
                    for (MShoppingProduct product : products) {
                        if (product.getProductStatus() == PRODUCT_STATUS_INVALID) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * False for a null or empty list. Otherwise the helper decides.
     */
    public boolean hasSelect() {
        return shoppingStores != null && !shoppingStores.isEmpty() ?
                ShoppingCartDataHelper.hasCheckProduct(shoppingStores) : false;
    }

    /**
     * Collects the union ids of checked products in store order, then product order. Empty when
     * nothing is checked.
     */
    public List<String> getSelectUnionId() {
        List<String> result = new ArrayList<>();
        if (shoppingStores != null && !shoppingStores.isEmpty()) {
            for (MShoppingStore store : shoppingStores) {
                List<MShoppingProduct> products = store.getmShoppingProducts();
                if (products != null && !products.isEmpty()) {
                    for (MShoppingProduct product : products) {
                        if (product.isChecked()) {
                            result.add(product.getProductUnionId());
                        }
                    }
                }
            }
        }
        return result;
    }

    /**
     * 清除已选
     */
    public void clearSelect() {
        // A checked store is removed whole. Otherwise its checked products are removed from the
        // end, and the store is dropped if that empties it. A store with a null or empty list is
        // kept, and the same copy-and-reset as clearInvalid follows.
        if (shoppingStores != null && !shoppingStores.isEmpty()) {
            for (int i = shoppingStores.size() - 1; i >= 0; i--) {
                if (shoppingStores.get(i).isChecked()) {
                    shoppingStores.remove(i);
                } else {
                    List<MShoppingProduct> products = shoppingStores.get(i).getmShoppingProducts();
                    if (products != null && !products.isEmpty()) {
                        for (int j = products.size() - 1; j >= 0; j--) {
                            if (products.get(j).isChecked()) {
                                products.remove(j);
                            }
                        }
                        if (products.isEmpty()) {
                            shoppingStores.remove(i);
                        }
                    }
                }
            }
            List<MShoppingStore> stores = new ArrayList<>(shoppingStores);
            setList(new ArrayList<MShoppingStore>());
            setList(stores);
        }
    }

    /**
     * 设置是否全选
     */
    public void setSelectAll(boolean isSelectAll) {
        // Sets the flag only, without a redraw. selectAll later flips from this value.
        this.isSelectAll = isSelectAll;
    }
}
