/*
 * Feeds an ExpandableListView with order groups and their orders. Groups come from the list given
 * to setData, and each group's getOrderList supplies its children. Group rows show the creation
 * date and status. Child rows show the shipper, one CVOrderProductView per goods item and, on the
 * last child, the group total and pay buttons. Clicks are reported through IOrderOperListener,
 * which may be null, and freeMemory drops both the data and the listener.
 */
package com.seldafen.haitao.act.order.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.LinearLayout;

import com.seldafen.haitao.R;
import com.seldafen.haitao.act.order.model.MOrderResponse;
import com.seldafen.haitao.act.order.model.MQueryOrdersParam;
import com.seldafen.haitao.act.order.model.entity.MOrderGoodsListEntity;
import com.seldafen.haitao.act.order.view.CVOrderProductView;
import com.seldafen.haitao.act.order.view.OrderBottomView;
import com.seldafen.haitao.customview.CustomTextView;
import com.seldafen.haitao.util.DateTools;
import com.seldafen.haitao.util.Utils;

import java.util.List;

/**
 * 订单列表：每组是一次下单（订单组），组内每行是一个发货方的订单及其商品；
 * 组的最后一行带合计，待付款的组可取消或去支付
 */
public class OrderAdapter extends BaseExpandableListAdapter {

    /**
     * getGroupCount reports 0 when this is null, while the other lookups assume a non-null list.
     */
    private List<MOrderResponse.ContentEntity> dataList = null;

    /**
     * Read at click time, not at bind time, so setting or clearing it affects rows already on
     * screen.
     */
    private IOrderOperListener listener = null;

    public void setListener(IOrderOperListener listener) {
        this.listener = listener;
    }

    /**
     * Keeps the caller's list by reference; null shows nothing.
     */
    public void setData(List<MOrderResponse.ContentEntity> list) {
        dataList = list;
        notifyDataSetChanged();
    }

    /**
     * After this call the adapter reports no groups, and clicks do nothing until setData and
     * setListener are called again.
     */
    public void freeMemory() {
        dataList = null;
        listener = null;
    }

    @Override
    public int getGroupCount() {
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A group with a null order list has no children rather than failing.
        List<MOrderResponse.OrderListEntity> orders = dataList.get(groupPosition).getOrderList();
        return orders == null ? 0 : orders.size();
    }

    @Override
    public MOrderResponse.ContentEntity getGroup(int groupPosition) {
        return dataList.get(groupPosition);
    }

    @Override
    public MOrderResponse.OrderListEntity getChild(int groupPosition, int childPosition) {
        // There is no null check on the order list, so callers must ask only for positions that
        // getChildrenCount reported.
        return dataList.get(groupPosition).getOrderList().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        // Ids are positions, so they are not stable across data changes.
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.order_group_item, parent, false);
        }
        MOrderResponse.ContentEntity group = getGroup(groupPosition);
        CustomTextView tvOrderTime = convertView.findViewById(R.id.tv_order_time);
        CustomTextView tvOrderStatus = convertView.findViewById(R.id.tv_order_status);
        // The creation time goes to DateTools.dateFormat with the pattern yyyy-MM-dd, and the
        // result fills STR_ORDER_05.
        tvOrderTime.setCustomText(parent.getContext().getString(R.string.STR_ORDER_05,
                DateTools.dateFormat("yyyy-MM-dd", group.getCreatedTime())));
        tvOrderStatus.setCustomText(Utils.getString(group.getStatusDescr()));
        return convertView;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.order_child_item, parent, false);
        }
        final MOrderResponse.ContentEntity group = getGroup(groupPosition);
        MOrderResponse.OrderListEntity order = getChild(groupPosition, childPosition);

        CustomTextView tvStoreName = convertView.findViewById(R.id.tv_store_name);
        tvStoreName.setCustomText(parent.getContext().getString(R.string.STR_ORDER_12, Utils.getString(order.getShipper())));

        LinearLayout layoutProduct = convertView.findViewById(R.id.layout_product);
        // A recycled row still holds the previous order's product views, so they are cleared
        // before new ones are added.
        layoutProduct.removeAllViews();
        List<MOrderGoodsListEntity> goods = order.getOrderGoods();
        if (goods != null) {
            for (MOrderGoodsListEntity item : goods) {
                CVOrderProductView productView = new CVOrderProductView(parent.getContext());
                productView.setProductData(item);
                layoutProduct.addView(productView);
            }
        }

        // 合计与按钮只在组的最后一行显示
        OrderBottomView bottomView = convertView.findViewById(R.id.order_bottom_view);
        // isLastChild decides this. A group with two orders shows its pay price once, under the
        // second order, and the first row's bottom view is hidden.
        if (isLastChild) {
            bottomView.setVisibility(View.VISIBLE);
            bottomView.getTvCount().setCustomText(parent.getContext().getString(R.string.STR_SHOPING_CART_23,
                    Utils.getString(group.getPayPrice())));
            // The cancel and pay buttons appear only while the group status equals the WaitPay
            // type.
            boolean waitPay = group.getStatus() == MQueryOrdersParam.OrderStatus.WaitPay.getType();
            bottomView.getLayoutBottomButton().setVisibility(waitPay ? View.VISIBLE : View.GONE);
            // The listeners are set on every bind, so a recycled row acts on the group it now
            // shows, not the one it showed before.
            bottomView.getBtnCancel().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onCancel(group.getGroupUuid());
                    }
                }
            });
            bottomView.getBtnPay().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onPay(group.getPayLink());
                    }
                }
            });
        } else {
            bottomView.setVisibility(View.GONE);
        }

        // Reports only the group and child positions; getChild can turn them back into the order.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(groupPosition, childPosition);
                }
            }
        });
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    public interface IOrderOperListener {
        void onCancel(String groupUuid);

        void onPay(String orderId);

        void onItemClick(int groupPosition, int childPosition);
    }
}
