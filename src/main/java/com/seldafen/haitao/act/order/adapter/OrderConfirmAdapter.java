/*
 * Renders each shipper's order on the confirm-order page. For each order, convert fills the header
 * and the total, adds a LineSelectView for every delivery line, and adds one product row per
 * product, but only for the selected line. Tapping a line calls requestSelectLine, which posts
 * orderKey, the line id and the order uuid to the server. The recalculated ConfirmOrderEntity goes
 * to the OnFlushLinePrice callback; the adapter does not change its own data. If setOrderKey has
 * not been called before a line is tapped, the request carries a null orderKey. Product rows with
 * a complete gift-choice link open GiftSelectActivity for a result through the hosting Activity.
 */
package com.seldafen.haitao.act.order.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.collection.ArrayMap;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.seldafen.haitao.R;
import com.seldafen.haitao.act.order.GiftSelectActivity;
import com.seldafen.haitao.act.order.view.LineSelectView;
import com.seldafen.haitao.base.AppConfig;
import com.seldafen.haitao.customview.CustomTextView;
import com.seldafen.haitao.customview.CustomToast;
import com.seldafen.haitao.customview.dialog.DialogTools;
import com.seldafen.haitao.network.BaseResponse;
import com.seldafen.haitao.network.HttpUtil;
import com.seldafen.haitao.network.IDs;
import com.seldafen.haitao.tab.golbalmarket.model.ConfirmOrderEntity;
import com.seldafen.haitao.tab.golbalmarket.model.LineSelectParams;
import com.seldafen.haitao.tab.golbalmarket.model.OrderListBean;
import com.seldafen.haitao.tab.golbalmarket.model.PacksBean;
import com.seldafen.haitao.tab.golbalmarket.model.ProductGroupsBean;
import com.seldafen.haitao.tab.golbalmarket.model.ProductsBean;
import com.seldafen.haitao.util.Utils;

import java.util.List;
import java.util.Map;

/**
 * 下单页的订单列表：每项是一个发货方的订单，列出所选线路下的商品、可选的配送线路与小计。
 * 换线路时向服务端重新算价，结果交给 OnFlushLinePrice；可选赠品的商品打开选赠品页（请求码 100）
 */
public class OrderConfirmAdapter extends BaseQuickAdapter<OrderListBean, BaseViewHolder> {

    /**
     * Shared by every order row and sent as orderKey in each line-change request.
     */
    private String orderKey;
    /**
     * Receives the whole recalculated order after a line change; while it is null, a successful
     * response is dropped.
     */
    private OnFlushLinePrice onFlushLinePrice;

    /**
     * Implemented by the host to rebuild the page from the server's recalculated order.
     */
    public interface OnFlushLinePrice {
        void onFlushPrice(ConfirmOrderEntity entity);
    }

    public OrderConfirmAdapter() {
        super(R.layout.order_confirm_item);
    }

    public void setOrderKey(String orderKey) {
        this.orderKey = orderKey;
    }

    public void setOnFlushLinePrice(OnFlushLinePrice onFlushLinePrice) {
        this.onFlushLinePrice = onFlushLinePrice;
    }

    @Override
    protected void convert(BaseViewHolder helper, final OrderListBean item) {
        // A missing shipper shows an empty store name instead of failing.
        OrderListBean.ShipperForward shipper = item.getShipperForward();
        helper.setText(R.id.tv_store_name, shipper == null ? "" : Utils.getString(shipper.getTitle()));
        HttpUtil.getImage(item.getCountryLogo(), helper.getView(R.id.iv_country), 0);
        helper.setText(R.id.tv_total_price, mContext.getString(R.string.STR_SHOPING_CART_23, Utils.getString(item.getTotalPrice())));

        LinearLayout layoutProduct = helper.getView(R.id.layout_product);
        LinearLayout layoutLine = helper.getView(R.id.layout_line);
        // Both containers are cleared first because holders are reused; without this, a recycled
        // row would show products and lines from an earlier order alongside the new ones.
        layoutProduct.removeAllViews();
        layoutLine.removeAllViews();
        List<OrderListBean.LinesBean> lines = item.getLines();
        // An order with no lines still shows its store name, flag and total, but no products and
        // no line choices.
        if (lines == null) {
            return;
        }
        for (OrderListBean.LinesBean line : lines) {
            // Only the selected line contributes products. For example, with line A selected and
            // line B not, the row lists A's products while both A and B get a LineSelectView.
            if (line.isSelected()) {
                addProducts(layoutProduct, line);
            }
            LineSelectView lineView = new LineSelectView(mContext);
            lineView.updateData(line, item, layoutProduct);
            lineView.setSelectLineListener(new LineSelectView.OnSelectLineListener() {
                @Override
                public void onSelectLine(ImageView ivSelect, LinearLayout layout, OrderListBean.LinesBean line, OrderListBean order) {
                    requestSelectLine(line, order);
                }
            });
            layoutLine.addView(lineView);
        }
    }

    /**
     * 所选线路下的商品，按包裹和商品组依次列出
     */
    private void addProducts(LinearLayout layout, OrderListBean.LinesBean line) {
        // A null at any level (packs, groups, products) is skipped, so a partial response still
        // lists whatever it does contain.
        List<PacksBean> packs = line.getPacks();
        if (packs == null) {
            return;
        }
        for (PacksBean pack : packs) {
            List<ProductGroupsBean> groups = pack.getProductGroups();
            if (groups == null) {
                continue;
            }
            for (ProductGroupsBean group : groups) {
                if (group.getProducts() == null) {
                    continue;
                }
                for (ProductsBean product : group.getProducts()) {
                    layout.addView(getProductView(layout, product));
                }
            }
        }
    }

    /**
     * Inflates one product row against the parent for layout parameters without attaching it;
     * addProducts adds the returned view.
     */
    private View getProductView(LinearLayout parent, final ProductsBean product) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.order_confirm_product_item, parent, false);
        HttpUtil.getImage(product.getImage(), view.findViewById(R.id.iv_product_image), 0);
        ((CustomTextView) view.findViewById(R.id.tv_product_name)).setCustomText(Utils.getString(product.getTitle()));
        ((CustomTextView) view.findViewById(R.id.tv_product_desc)).setCustomText(Utils.getString(product.getSubTitle()));
        CustomTextView tvPrice = view.findViewById(R.id.tv_product_price);
        // Gift items show a label in place of a price, falling back to a fixed gift text when
        // Utils.isNull holds for the server label.
        if (product.isGift()) {
            tvPrice.setCustomText(Utils.isNull(product.getGiftLabel()) ? "赠品" : product.getGiftLabel());
        } else {
            tvPrice.setCustomText(mContext.getString(R.string.STR_PRODUCT_01_01, Utils.getString(product.getRmbPrice())));
        }
        ((CustomTextView) view.findViewById(R.id.tv_product_num)).setCustomText(
                mContext.getString(R.string.STR_SHOPING_CART_10, product.getCount()));

        CustomTextView tvGiftChoose = view.findViewById(R.id.tv_gift_choose);
        final ProductsBean.GiftChooseBean giftChoose = product.getGiftChooseForward();
        // The choose-gift button is shown only when giftChoose, its forward URL and that URL's
        // param are all present. The click handler depends on this to read param without further
        // checks.
        if (giftChoose == null || giftChoose.getForwardUrl() == null || giftChoose.getForwardUrl().getParam() == null) {
            tvGiftChoose.setVisibility(View.GONE);
        } else {
            tvGiftChoose.setVisibility(View.VISIBLE);
            tvGiftChoose.setCustomText(Utils.isNull(giftChoose.getTitle()) ? "选择赠品" : giftChoose.getTitle());
            tvGiftChoose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // param is read at click time from the giftChoose captured when the row was
                    // built.
                    ProductsBean.GiftChooseBean.ForwardUrlBean.ParamBean param = giftChoose.getForwardUrl().getParam();
                    Intent intent = new Intent(mContext, GiftSelectActivity.class);
                    intent.putExtra("orderKey", param.getOrderKey());
                    intent.putExtra("uuid", param.getGroupingUuid());
                    // The result returns to the hosting Activity under the AppConfig request code;
                    // with a context that is not an Activity, the tap launches nothing.
                    if (mContext instanceof Activity) {
                        ((Activity) mContext).startActivityForResult(intent, AppConfig.ACTIVITY_GIFT_SELECT);
                    }
                }
            });
        }
        return view;
    }

    /**
     * 换线路：服务端按新线路重新算价，返回整张订单
     */
    private void requestSelectLine(OrderListBean.LinesBean line, OrderListBean order) {
        // The values pass through LineSelectParams and are then copied into the map, which is what
        // postJson actually sends.
        LineSelectParams params = new LineSelectParams();
        params.setOrderKey(orderKey);
        params.setLineId(line.getLineId());
        params.setOrderUuid(order.getUuid());
        Map<String, Object> map = new ArrayMap<>();
        map.put("orderKey", params.getOrderKey());
        map.put("lineId", params.getLineId());
        map.put("orderUuid", params.getOrderUuid());
        // The progress dialog shown here is hidden in both the success and the failure callback,
        // so it never outlives the request.
        DialogTools.instance().showProgressDialog();
        HttpUtil.postJson(IDs.M_ORDER_SELECT_LINE, map, new BaseResponse<ConfirmOrderEntity>() {
            @Override
            public void success(ConfirmOrderEntity entity) {
                DialogTools.instance().hideProgressDialog();
                // A null entity or a missing callback leaves the page unchanged, with the dialog
                // already closed.
                if (entity != null && onFlushLinePrice != null) {
                    onFlushLinePrice.onFlushPrice(entity);
                }
            }

            @Override
            public void failure(int errNo, String retMsg, Throwable error) {
                DialogTools.instance().hideProgressDialog();
                // A failure with an empty message only closes the dialog and shows no toast.
                if (!Utils.isNull(retMsg)) {
                    CustomToast.toastShort(retMsg);
                }
            }
        });
    }
}
