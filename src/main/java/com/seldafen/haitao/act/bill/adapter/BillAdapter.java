/*
 * Binds orders to an expandable list, with one group per order and the order's goods as child
 * rows. A group header shows the order uuid and creation time. The last child of each group also
 * gets an OrderBottomView summary with the goods count, pay price and optional points, plus
 * buttons: cancel and pay for status "4" orders with payment data, and delete for deletable
 * orders. Cancel, pay and row clicks go to BillOperListener with group and child positions. Delete
 * runs its own request and then calls OnDeleteOrderListener. setData keeps the caller's list by
 * reference, and notifyDataSetChanged calls OnUpdateEmptyView when that list is null or empty.
 */
package com.seldafen.haitao.act.bill.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import androidx.collection.ArrayMap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.seldafen.haitao.R;
import com.seldafen.haitao.act.bill.model.MBillResp;
import com.seldafen.haitao.act.order.model.entity.MGoodsEntity;
import com.seldafen.haitao.act.order.model.entity.MOrderGoodsListEntity;
import com.seldafen.haitao.act.order.model.entity.MPayMentEntity;
import com.seldafen.haitao.act.order.view.OrderBottomView;
import com.seldafen.haitao.customview.dialog.CustomDialog;
import com.seldafen.haitao.customview.dialog.DialogTools;
import com.seldafen.haitao.util.CustomSpannableString;
import com.seldafen.haitao.util.DateTools;
import com.seldafen.haitao.customview.CustomTextView;
import com.seldafen.haitao.customview.CustomToast;
import com.seldafen.haitao.network.IDs;
import com.seldafen.haitao.network.HttpUtil;
import com.seldafen.haitao.network.IRequestListener;
import com.seldafen.haitao.util.Utils;

import java.util.List;
import java.util.Locale;
import java.util.Map;

public class BillAdapter extends BaseExpandableListAdapter {
    /**
     * Used only to read the price sign string; every other lookup uses the parent view's context.
     */
    private Context context;

    /**
     * The caller's list, held by reference; null means zero groups.
     */
    private List<MBillResp.DataEntity.ContentEntity> dataList = null;
    /**
     * The latest cancel confirmation dialog, replaced on each showDelDialog call.
     */
    private CustomDialog delDialog;
    private BillOperListener listener = null;

    private OnDeleteOrderListener onDeleteOrderListener;

    private OnUpdateEmptyView onUpdateEmptyView;

    /**
     * Read through isShoudUpdate by the activity when it is destroyed.
     */
    private boolean shoudUpdate;

    public BillAdapter(Context context) {
        this.context = context;
    }

    public void setOnDeleteOrderListener(OnDeleteOrderListener listener) {
        onDeleteOrderListener = listener;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Expects a non-null dataList and goods list at these positions.
        return dataList.get(groupPosition).getOrderGoods().get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Every id is 0, which matches hasStableIds returning false.
        return 0;
    }

    @Override
    @SuppressLint("StringFormatMatches")
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild,
                             View convertView,  ViewGroup parent) {
        ViewHolder holder = null;
        // Inflates a row only when no recycled row is given, and otherwise reuses the holder
        // stored in the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.bill_item_view, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final MOrderGoodsListEntity goodsListEntity = dataList.get(groupPosition).getOrderGoods().get(childPosition);
        MGoodsEntity goodsEntity = goodsListEntity.getGoods();
        // The status comes from the order, so every goods row in a group shows the same status.
        holder.statusText.setCustomText(dataList.get(groupPosition).getPdOrder().getStatusDescr());
        // Image, name, SKU and price are bound only when the goods entity is present.
        if (goodsEntity != null) {
            HttpUtil.getImage(goodsEntity.getImgUrl(), holder.ivProductImage, 0);
            holder.tvProductName.setCustomText(goodsEntity.getName());
            holder.skuInfo.setCustomText(goodsEntity.getSkuDescr());
            String price = context.getResources().getString(R.string.price_sign) + Utils.getString(goodsEntity.getPrice());
            holder.tvProductPrice.setCustomText(price);
        }
        holder.productNum.setCustomText(parent.getContext().getString(R.string.STR_SHOPING_CART_10, goodsListEntity.getGoodsNumber()));
        // Rows are recycled, so the summary area is cleared on every bind. Without
        // this, the bottom views would pile up.
        holder.contentLayout.removeAllViews();
        // The summary and buttons go only under the last goods row of an order.
        if (isLastChild) {
            String payPrice = dataList.get(groupPosition).getPdOrder().getPayPrice();
            StringBuilder cs = new StringBuilder(parent.getContext().getString(R.string.STR_BILL_13_01,
                    dataList.get(groupPosition).getPdOrder().getOrderGoodsCount()));
            // Marks where the goods-count text ends, used for the grey span below.
            int textLength = cs.length();
            cs.append(parent.getContext().getString(R.string.STR_BILL_13_03, payPrice));
            int payPoint = dataList.get(groupPosition).getPdOrder().getRealPayPoints();
            // Marks where the points text starts. When payPoint is 0 nothing is appended, so the
            // colour-and-size span below covers an empty range.
            int pointLen = cs.length();
            if (payPoint != 0) {
                // Points are shown in hundredths. For example, 1250 becomes "12.50".
                cs.append(parent.getContext().getString(R.string.STR_BILL_13_02, String.format(Locale.getDefault(),
                        "%1$.2f", (double) payPoint / 100)));
            }
            CustomSpannableString builder = new CustomSpannableString(cs);
            builder.setColorAndSizeSpan(parent.getContext(), pointLen, cs.length(), R.color.text_color, 12);
            // The grey span covers the count text plus the first three characters of the price
            // text that follows it.
            builder.setColorSpan(parent.getContext(), 0, textLength + 3, R.color.grey_333);

            OrderBottomView bottomView = new OrderBottomView(parent.getContext());
            bottomView.getTvCount().setCustomText(builder);
            final MPayMentEntity payMentEntity = dataList.get(groupPosition).getPayMent();
            // Cancel and pay appear only for status "4" orders that carry payment data, and delete
            // is hidden in that branch. The deletable check below runs afterwards and can show
            // delete again.
            if (TextUtils.equals(dataList.get(groupPosition).getPdOrder().getStatus(), "4")
                    && payMentEntity != null) {
                bottomView.getLayoutBottomButton().setVisibility(View.VISIBLE);
                bottomView.getBtnCancel().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Passes the order's cancel url into the confirmation, which then calls
                        // onCancel on the listener.
                        showDelDialog(v.getContext(), groupPosition, childPosition, payMentEntity.getPdCancelUrl());
                    }
                });
                bottomView.getBtnPay().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onPay(payMentEntity.getPdPayUrl());
                        }
                    }
                });
                bottomView.getTvOrderDelete().setVisibility(View.GONE);
            } else {
                bottomView.getLayoutBottomButton().setVisibility(View.GONE);
            }

            // This check runs after the status branch, so its choice decides whether delete is
            // visible.
            if (dataList.get(groupPosition).getPdOrder().isDeletable()) {
                bottomView.getTvOrderDelete().setVisibility(View.VISIBLE);
                // Captured at bind time, so the delete request uses the order shown when the row
                // was bound.
                final String orderUuid = dataList.get(groupPosition).getPdOrder().getOrderUuid();
                bottomView.getTvOrderDelete().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CustomDialog dialog = DialogTools.getDialogForTwoButtons(v.getContext(),
                                R.string.STR_COMMON_01,
                                R.string.STR_ORDER_071,
                                R.string.STR_COMMON_03, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(final DialogInterface dialog, int which) {
                                        Map<String, String> map = new ArrayMap<>();
                                        // Uses the uuid of the order shown when the row was bound.
                                        map.put("uuid", orderUuid);
                                        HttpUtil.get(IDs.B_ORDER_DELETE, map, new IRequestListener() {
                                            @Override
                                            public void onSuccess(String data) {
                                                // On success the confirmation closes and the
                                                // listener reloads the list.
                                                dialog.dismiss();
                                                if (onDeleteOrderListener != null) {
                                                    onDeleteOrderListener.onDeleteOrder();
                                                }

                                            }

                                            @Override
                                            public void onFailure(int errorCode, Throwable throwable, String message) {
                                                // The toast shows the throwable's message, not the
                                                // message argument.
                                                CustomToast.toastShort(throwable.getMessage());
                                                if (delDialog != null) {
                                                    delDialog.dismiss();
                                                }
                                            }
                                        });

                                    }
                                }, R.string.STR_COMMON_04,
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                });
                        dialog.show();
                    }
                });
            } else {
                bottomView.getTvOrderDelete().setVisibility(View.GONE);
            }
            holder.contentLayout.addView(bottomView);
        }
        // The whole row reports its positions, and the activity uses them to open order details.
        holder.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(groupPosition, childPosition);
                }
            }
        });

        return convertView;
    }

    /**
     * Builds and shows the cancel confirmation. The first listener only closes the dialog, and the
     * second calls onCancel with the url before closing it.
     */
    private void showDelDialog(Context context, final int groupPosition, final int childPosition, final String url) {

        delDialog = DialogTools.getDialogForTwoButtons(context, R.string.STR_COMMON_01, R.string.STR_ORDER_07, 0,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        delDialog.dismiss();
                    }
                }, 0, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (listener != null) {
                            listener.onCancel(groupPosition, childPosition, url);
                        }
                        delDialog.dismiss();
                    }
                });
        delDialog.show();
    }

    @Override
    public int getChildrenCount(final int groupPosition) {
        // A null goods list gives 0 children. A non-null dataList must hold groupPosition.
        if (dataList != null && dataList.get(groupPosition).getOrderGoods() != null) {
            return dataList.get(groupPosition).getOrderGoods().size();
        } else {
            return 0;
        }
    }

    @Override
    public Object getGroup(int groupPosition) {
        return dataList.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        // A null list counts as 0 groups, which is what the activity's expand and collapse loops
        // rely on.
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return 0;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        ParentViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.bill_parent_view, parent, false);
            holder = new ParentViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ParentViewHolder) convertView.getTag();
        }
        MBillResp.DataEntity.ContentEntity contentEntity = dataList.get(groupPosition);
        holder.orderNo.setCustomText(parent.getContext().getString(R.string.STR_BILL_12, contentEntity.getPdOrder().getOrderUuid()));
        // Creation time is formatted as year-month-day hours:minutes:seconds.
        holder.orderTime.setCustomText(DateTools.dateFormat("yyyy-MM-dd HH:mm:ss", contentEntity.getPdOrder().getCreatedTime()));
        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Children are not selectable; taps are handled by the click listener that getChildView
        // sets on each row.
        return false;
    }

    /**
     * 功    能：设置数据
     *
     * @param list 数据集
     */
    public void setData(List<MBillResp.DataEntity.ContentEntity> list) {
        // Stores the list reference without copying it, then notifies through the override below,
        // which may call the empty-view callback.
        dataList = list;
        notifyDataSetChanged();
        notifyDataSetInvalidated();
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        // Runs after the base notification, so the empty view is shown on every change that leaves
        // no data.
        if (onUpdateEmptyView != null && (dataList == null || dataList.size() == 0)) {
            onUpdateEmptyView.onUpdate();
        }
    }

    public boolean isShoudUpdate() {
        return shoudUpdate;
    }

    public void setItemClickListener(BillOperListener listener) {
        this.listener = listener;
    }

    public interface BillOperListener {
        void onCancel(int groupOposition, int childPosition, String url);

        void onPay(String url);

        void onItemClick(int groupOposition, int childPosition);
    }

    /**
     * Returns this so the setter can be chained.
     */
    public BillAdapter setOnUpdateEmptyView(OnUpdateEmptyView onUpdateEmptyView) {
        this.onUpdateEmptyView = onUpdateEmptyView;
        return this;
    }

    public interface OnUpdateEmptyView {
        void onUpdate();
    }

    static final class ViewHolder {
        /**
         * The whole row view, which gets the item click listener.
         */
        public View view;
        public ImageView ivProductImage;
        public CustomTextView tvProductName;
        CustomTextView statusText;
        CustomTextView skuInfo;
        public CustomTextView tvProductPrice;
        CustomTextView productNum;
        CustomTextView count;
        /**
         * Holds the OrderBottomView and is cleared on each bind.
         */
        LinearLayout contentLayout;

        public ViewHolder(View view) {
            this.view = view;
            this.ivProductImage = (ImageView) view.findViewById(R.id.iv_product_image);
            this.tvProductName = (CustomTextView) view.findViewById(R.id.tv_product_name);
            this.statusText = (CustomTextView) view.findViewById(R.id.tv_product_statu);
            this.skuInfo = (CustomTextView) view.findViewById(R.id.tv_sku_info);
            this.tvProductPrice = (CustomTextView) view.findViewById(R.id.tv_product_price);
            this.productNum = (CustomTextView) view.findViewById(R.id.tv_product_num);
            this.count = (CustomTextView) view.findViewById(R.id.tv_count);
            contentLayout = (LinearLayout) view.findViewById(R.id.layout_content);
        }
    }

    /**
     * Holds the views of a group header row.
     */
    private static final class ParentViewHolder {

        final CustomTextView orderNo;
        final CustomTextView orderTime;

        ParentViewHolder(View view) {
            this.orderNo = (CustomTextView) view.findViewById(R.id.tv_product_order_no);
            this.orderTime = (CustomTextView) view.findViewById(R.id.tv_product_order_time);
        }
    }

    /**
     * Called after a successful delete request; the activity reloads page 1 in response.
     */
    public interface OnDeleteOrderListener {
        void onDeleteOrder();
    }
}
