/*
 * Lists the goods of an order, one row per ContentEntity: image, name, status text, price and
 * quantity. Row taps are reported to OrderItemClickListener with the bound position. setData
 * replaces the list and refreshes the view. freeMemory drops both the list and the listener, so
 * the count becomes zero, later binds return early and taps report nothing. The price style
 * depends on two things: whether the goods carry a foreign price unit and whether the row is a
 * gift.
 */
package com.seldafen.haitao.act.order.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.seldafen.haitao.R;
import com.seldafen.haitao.act.order.model.MOrderNoGroupResponse;
import com.seldafen.haitao.act.order.model.entity.MGoodsEntity;
import com.seldafen.haitao.base.AppConfig;
import com.seldafen.haitao.customview.CustomTextView;
import com.seldafen.haitao.customview.recyclerview.CustomRecyclerAdapter;
import com.seldafen.haitao.customview.recyclerview.CustomViewHolder;
import com.seldafen.haitao.network.HttpUtil;
import com.seldafen.haitao.util.OrderStatusHelper;
import com.seldafen.haitao.util.Utils;

import java.util.List;

/**
 * 功能描述：商品集合列表
 */

public class OrderStatusAdapter extends CustomRecyclerAdapter{

    /**
     * Null until setData is called; a null list means zero rows.
     */
    private List<MOrderNoGroupResponse.ContentEntity> dataList = null;
    private OrderItemClickListener itemClickListener = null;
    /**
     * Used only to read the price-sign string resource.
     */
    private Context context;
    public OrderStatusAdapter(Context context) {
        this.context= context;
    }

    @Override
    public CustomViewHolder onCreateMyViewHolder(ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.order_product_child_item, parent, false);
        return new ViewHolder(view);
    }

    @SuppressLint("StringFormatMatches")
    @Override
    public void onBindMyViewHolder(CustomViewHolder holder, final int position) {
        ViewHolder itemHolder = (ViewHolder)holder;
        // Guards binds that run after freeMemory or before any setData.
        if(dataList == null){
            return;
        }

        final MOrderNoGroupResponse.ContentEntity itemData = dataList.get(position);
        final MGoodsEntity itemGoods = itemData.getGoods();
        // Rows without goods clear the views before returning, so a recycled holder does not keep
        // the content of its previous row.
        if(itemGoods == null){
            itemHolder.ivProductImage.setImageDrawable(null);
            itemHolder.tvProductName.setCustomText("");
            itemHolder.tvProductStatus.setCustomText("");
            itemHolder.tvProductPrice.setCustomText("");
            itemHolder.tvProductPrice.setBackground(null);
            itemHolder.tvProductNum.setCustomText("");
            itemHolder.view.setOnClickListener(null);
            return;
        }
        //商品图片
        HttpUtil.getImage(itemGoods.getImgUrl(), itemHolder.ivProductImage, 0);
        //商品名称
        itemHolder.tvProductName.setCustomText(dataList.get(position).getGoodsName());
        //交易订单,商品状态
        String [] statusArr = OrderStatusHelper.getStatusInfo(dataList.get(position).getPreOptStatus(), dataList.get(position).getStatus());
        // Index 0 of the helper's result is the display text; when it is null, the entity's own
        // statusDescr is shown instead.
        itemHolder.tvProductStatus.setCustomText(statusArr[0] == null?dataList.get( position ).getStatusDescr():statusArr[0]);
        //商品价格
        if(TextUtils.isEmpty(itemGoods.getForeignPriceUnit())) {
            // Without a foreign price unit, the price goes through Utils.filterPrice. With one
            // (the outer else branch), the raw string goes through Utils.getString, with its own
            // color and size.
            String price;
            price = context.getResources().getString(R.string.price_sign) + Utils.filterPrice(itemGoods.getPrice());
            itemHolder.tvProductPrice.setCustomText(price);
            // Gift rows show a framed label in place of the price, with smaller text and a
            // horizontal padding of 4 dp converted to pixels.
            if(dataList.get(position).isGiftGoods()){
                itemHolder.tvProductPrice.setCustomText("赠品");
                itemHolder.tvProductPrice.setTextColor(0xffec6d6d);
                itemHolder.tvProductPrice.setBackgroundDrawable(AppConfig.getRoundRimShape(3.0f,0xffec6d6d));
                int padding = AppConfig.dp2px(4.0f);
                itemHolder.tvProductPrice.setPadding(padding,0,padding,0);
                itemHolder.tvProductPrice.setTextSize(12f);
            }else{
                // The color, background, padding and size that the gift branch sets are all reset
                // here, so a recycled gift row does not carry its look into a priced row.
                price = context.getResources().getString(R.string.price_sign) + Utils.filterPrice(itemGoods.getPrice());
                itemHolder.tvProductPrice.setCustomText(price);
                itemHolder.tvProductPrice.setPadding(0,0,0,0);
                itemHolder.tvProductPrice.setTextColor(0xffbebebe);
                itemHolder.tvProductPrice.setBackground(null);
                itemHolder.tvProductPrice.setTextSize(18f);
            }
        }else{
            String price ;
            // Same price-sign prefix as above, but the value is not passed through filterPrice.
            price = context.getResources().getString(R.string.price_sign) + Utils.getString(itemGoods.getPrice());
            itemHolder.tvProductPrice.setCustomText(price);
            itemHolder.tvProductPrice.setTextColor(0xff444444);
            itemHolder.tvProductPrice.setBackground(null);
            itemHolder.tvProductPrice.setTextSize(14f);
        }
        // 商品数量
        itemHolder.tvProductNum.setCustomText(itemHolder.tvProductNum.getContext().getString(R.string.STR_SHOPING_CART_10, (dataList.get( position ).getGoodsNumber())));
        // Each bind installs a new listener holding that bind's position. The listener field is
        // read at click time, so a listener set after binding still receives taps.
        itemHolder.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(itemClickListener != null){
                    itemClickListener.onItemClick(position);
                }
            }
        });
    }

    @Override
    public int getMyItemCount() {
        // Zero rows before setData and after freeMemory.
        return dataList == null ? 0 :dataList.size();
    }


    /**
     * Holds the row's views, looked up once per inflation so that binding does not repeat
     * findViewById.
     */
    public static class ViewHolder extends CustomViewHolder {
        public View view;
        public ImageView ivProductImage;
        public CustomTextView tvProductName;
        //商品状态--交易订单状态
        CustomTextView tvProductStatus;
        //商品价格
        public CustomTextView tvProductPrice;
        //商品数量
        CustomTextView tvProductNum;

        public ViewHolder( View v ) {
            super(v);
            view = v;
            ivProductImage = v.findViewById( R.id.iv_product_image );
            tvProductName = v.findViewById( R.id.tv_product_name );
            tvProductStatus = v.findViewById( R.id.tv_product_statu );
            tvProductPrice = v.findViewById( R.id.tv_product_price );
            tvProductNum = v.findViewById( R.id.tv_product_num );
        }
    }
    /**
     * Stores the given list reference as is and redraws all rows.
     */
    public void setData(List<MOrderNoGroupResponse.ContentEntity> list) {
        dataList = list;
        notifyDataSetChanged();
    }
    /**
     * 释放列表，之后不再显示任何行
     */
    public void freeMemory() {
        // Dropping the listener as well means taps on rows still on screen report nothing.
        dataList = null;
        itemClickListener = null;
    }

    public void setItemClickListener(OrderItemClickListener _itemClickListener){
        itemClickListener = _itemClickListener;
    }

    public interface  OrderItemClickListener{
        void onItemClick(int position);
    }
}
