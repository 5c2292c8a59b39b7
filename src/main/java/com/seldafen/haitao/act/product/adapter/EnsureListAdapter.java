/*
 * Shows a fixed list of four guarantee rows with no backing data. Each position picks a hard-coded
 * title, a mipmap icon decoded to a bitmap and a string resource for its description.
 */
package com.seldafen.haitao.act.product.adapter;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.seldafen.haitao.R;
import com.seldafen.haitao.customview.CustomTextView;
import com.seldafen.haitao.customview.recyclerview.CustomRecyclerAdapter;
import com.seldafen.haitao.customview.recyclerview.CustomViewHolder;

public class EnsureListAdapter extends CustomRecyclerAdapter {

    @Override
    public CustomViewHolder onCreateMyViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.vip_introduce_list, null);
        return new EnsureListAdapter.ViewHolder(v);
    }

    @Override
    public void onBindMyViewHolder(CustomViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        // bitmap starts as null, so a position outside 0–3 would bind no image. Because the item
        // count is fixed at 4, only positions 0–3 are ever bound.
        Bitmap bitmap = null;
        // These resources are taken from the row's own context. They are used both to decode the
        // icons and to load the description strings.
        Resources rs = viewHolder.titleText.getContext().getResources();
        switch (position) {
            case 0:
                viewHolder.titleText.setText("海外正品");
                // decodeResource builds a new Bitmap on every bind rather than reusing a decoded
                // one.
                bitmap = BitmapFactory.decodeResource(rs, R.mipmap.icon_certified_products);
                viewHolder.introduceText.setText(rs.getString(R.string.STR_PRODUCT_57));
                break;
            case 1:
                viewHolder.titleText.setText("支付无忧");
                bitmap = BitmapFactory.decodeResource(rs, R.mipmap.icon_payment_shortcut);
                viewHolder.introduceText.setText(rs.getString(R.string.STR_PRODUCT_58));
                break;
            case 2:
                viewHolder.titleText.setText("物流跟踪");
                bitmap = BitmapFactory.decodeResource(rs, R.mipmap.icon_logistics_tracking);
                viewHolder.introduceText.setText(rs.getString(R.string.STR_PRODUCT_59));
                break;
            case 3:
                viewHolder.titleText.setText("退陪保障");
                bitmap = BitmapFactory.decodeResource(rs, R.mipmap.icon_pay_reparations);
                viewHolder.introduceText.setText(rs.getString(R.string.STR_PRODUCT_62));
                break;
        }
        viewHolder.itemImage.setImageBitmap(bitmap);
    }

    /**
     * Takes no data and only triggers a redraw of the same four fixed rows.
     */
    public void setData() {
        notifyDataSetChanged();
    }

    @Override
    public int getMyItemCount() {
        // Must match the switch cases in onBindMyViewHolder. Raising it past 4 would produce rows
        // with no title and no image.
        return 4;
    }

    static class ViewHolder extends CustomViewHolder {
        ImageView itemImage;
        TextView titleText;
        CustomTextView introduceText;

        public ViewHolder(View itemView) {
            super(itemView);

            itemImage = itemView.findViewById(R.id.img_item);
            titleText = itemView.findViewById(R.id.item_title);
            introduceText = itemView.findViewById(R.id.item_introduce);
        }
    }
}
