/*
 * Adapter for product cards that show the product image, platform logo, platform name, title,
 * introduction and price. When the subtitle and reserved title differ, the price shows the
 * subtitle first, followed by the reserved title in grey, smaller and struck through. When they
 * are equal, only one formatted price is shown. A click logs one fixed event and forwards using
 * the bound item's forward web, forward URL and share data.
 */
package com.seldafen.haitao.act.customHome.adapter;

import android.text.Spannable;
import android.text.TextUtils;
import android.text.style.StrikethroughSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.seldafen.haitao.R;
import com.seldafen.haitao.act.forward.helper.SecondForwardHelper;
import com.seldafen.haitao.base.AppGlobal;
import com.seldafen.haitao.util.CustomSpannableString;
import com.seldafen.haitao.util.StringUtil;
import com.seldafen.haitao.customview.recyclerview.CustomRecyclerAdapter;
import com.seldafen.haitao.customview.recyclerview.CustomViewHolder;
import com.seldafen.haitao.customview.CustomTextView;
import com.seldafen.haitao.network.HttpUtil;
import com.seldafen.haitao.tab.home.model.MHomeItemEntity;
import com.seldafen.haitao.util.STEventIDs;

import java.util.ArrayList;
import java.util.List;

public class OverflowProductAdapter extends CustomRecyclerAdapter
{
    /**
     * Starts empty. `setData` may replace it with null, which gives a count of 0.
     */
    private List<MHomeItemEntity> dataList = new ArrayList<>();

    @Override
    public CustomViewHolder onCreateMyViewHolder(ViewGroup parent, int viewType)
    {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.home_overflow_product_item, parent, false));
    }

    @Override
    public void onBindMyViewHolder(CustomViewHolder holder, int position)
    {
        ViewHolder viewHolder = (ViewHolder) holder;
        // The item is captured at bind, so a later click forwards to this same item.
        final MHomeItemEntity item = dataList.get(position);
        HttpUtil.getImage(item.getImageUrl(), viewHolder.ivProductImage, 0);
        HttpUtil.getImage(item.getPlatformLogo(), viewHolder.ivPlatformLogo, 0);
        // The shipper text shows the platform name.
        viewHolder.tvShipper.setCustomText(item.getPlatformName());
        viewHolder.tvProductName.setCustomText(item.getTitle());
        viewHolder.tvProductIntro.setCustomText(item.getIntroduction());

        //若现价与划线价不同，则拼接字符串并显示划线
        if (!TextUtils.equals(item.getSubtitle(), item.getReservedTitle()))
        {
            // `TextUtils.equals` treats two nulls as equal, so the struck-through branch runs only
            // when the two prices really differ.
            StringBuilder sb = new StringBuilder();
            //拼上主现价
            sb.append(viewHolder.tvProductPrice.getContext().getString(R.string.STR_SHOPING_CART_23, item.getSubtitle()));
            //加上划线字符串
            String reservedText = viewHolder.tvProductPrice.getContext().getString(R.string.STR_SHOPING_CART_41, item.getReservedTitle());
            // The reserved part is appended last, so its range can be found from the end of the
            // builder.
            sb.append(reservedText);
            //处理颜色、中划线、字号
            CustomSpannableString priceSpan = new CustomSpannableString(sb);
            // Example: if the first part has 5 characters and `reservedText` has 4, the total
            // length is 9, so the range runs from 5 to 9. That range covers exactly the appended
            // reserved part.
            int reservedTextStart = sb.length() - reservedText.length();
            int reservedTextEnd = sb.length();
            // Only the reserved part gets the grey colour and the size value 13.
            priceSpan.setColorAndSizeSpan(viewHolder.tvProductPrice.getContext(), reservedTextStart, reservedTextEnd, R.color.grey_text_color, 13);
            // The `EXCLUSIVE_EXCLUSIVE` flag keeps the strikethrough from growing over text
            // inserted at either edge of the range.
            priceSpan.setSpan(new StrikethroughSpan(), reservedTextStart, reservedTextEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            viewHolder.tvProductPrice.setCustomText(priceSpan);
        }
        else
        {
            // This branch runs only when both values are equal. So when the subtitle is empty, the
            // reserved title is empty too, and `getNoEmptyStr` decides what gets formatted.
            String priceText = viewHolder.tvProductPrice.getContext().getString(R.string.STR_SHOPING_CART_23,
                    TextUtils.isEmpty(item.getSubtitle()) ?
                            StringUtil.getNoEmptyStr(item.getReservedTitle()) : item.getSubtitle());
            viewHolder.tvProductPrice.setCustomText(priceText);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                AppGlobal.getInstance().mobOnEvent(STEventIDs.P001_10);
                // Forwards using the item captured at bind.
                SecondForwardHelper.forward(v.getContext(), item.getForwardWeb(), item.getForwardUrl(), item.getShare());
            }
        });
    }

    @Override
    public int getMyItemCount()
    {
        // A null list gives zero cards.
        return dataList == null ? 0 : dataList.size();
    }

    /**
     * The given list reference is stored and every card is rebound.
     */
    public void setData(List<MHomeItemEntity> dataList)
    {
        this.dataList = dataList;
        notifyDataSetChanged();
    }

    /**
     * Looks up the six child views once per holder, so binding never searches the layout again.
     */
    final static class ViewHolder extends CustomViewHolder
    {
        private ImageView ivProductImage;
        private ImageView ivPlatformLogo;
        private CustomTextView tvShipper;
        private CustomTextView tvProductName;
        private CustomTextView tvProductIntro;
        private CustomTextView tvProductPrice;

        public ViewHolder(View view)
        {
            super(view);
            ivProductImage = (ImageView) view.findViewById(R.id.iv_product_image);
            ivPlatformLogo = (ImageView) view.findViewById(R.id.iv_platform_logo);
            tvShipper = (CustomTextView) view.findViewById(R.id.tv_shipper);
            tvProductName = (CustomTextView) view.findViewById(R.id.tv_product_name);
            tvProductIntro = (CustomTextView) view.findViewById(R.id.tv_product_intro);
            tvProductPrice = (CustomTextView) view.findViewById(R.id.tv_product_price);
        }
    }
}
