/*
 * Shows four fixed rows of service guarantees, each with a title, an icon and a description string
 * chosen by position in a switch. The item count is hard-coded to 4 to match the four cases, and
 * setData only triggers a rebind.
 */
package com.seldafen.haitao.act.product.adapter;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.seldafen.haitao.R;
import com.seldafen.haitao.frame.view.recyclerview.CustomRecyclerAdapter;
import com.seldafen.haitao.frame.view.recyclerview.CustomViewHolder;
import com.seldafen.haitao.frame.view.text.CustomTextView;

public class SafetyIntroduceListAdapter extends CustomRecyclerAdapter {

    @Override
    public CustomViewHolder onCreateMyViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated without a parent, so the RecyclerView gives it default layout
        // parameters instead of those of the XML root.
        View view = View.inflate(parent.getContext(),R.layout.vip_introduce_list,null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindMyViewHolder(CustomViewHolder viewHolder, int position) {
        Resources resources = ((ViewHolder)viewHolder).itemTitle.getContext().getResources();
        Bitmap bitmap = null;
        // Each of positions 0 to 3 sets a hard-coded title, decodes its icon resource and sets its
        // description string. Another position would leave bitmap null and keep the earlier texts.
        switch (position){
            case 0:
                ((ViewHolder)viewHolder).itemTitle.setText("海外正品");
                bitmap = BitmapFactory.decodeResource(resources,R.mipmap.icon_1);
                ((ViewHolder)viewHolder).itemIntroduce.setText(resources.getString(R.string.STR_PRODUCT_57));
                break;
            case 1:
                ((ViewHolder)viewHolder).itemTitle.setText("支付无忧");
                bitmap = BitmapFactory.decodeResource(resources,R.mipmap.icon_2);
                ((ViewHolder)viewHolder).itemIntroduce.setText(resources.getString(R.string.STR_PRODUCT_58));
                break;
            case 2:
                ((ViewHolder)viewHolder).itemTitle.setText("物流跟踪");
                bitmap = BitmapFactory.decodeResource(resources,R.mipmap.icon_3);
                ((ViewHolder)viewHolder).itemIntroduce.setText(resources.getString(R.string.STR_PRODUCT_59));
                break;
            case 3:
                ((ViewHolder)viewHolder).itemTitle.setText("退陪保障");
                bitmap = BitmapFactory.decodeResource(resources,R.mipmap.icon_4);
                ((ViewHolder)viewHolder).itemIntroduce.setText(resources.getString(R.string.STR_PRODUCT_62));
                break;
        }
        ((ViewHolder)viewHolder).itemImage.setImageBitmap(bitmap);

    }

    /**
     * There is no data to store. This only redraws the four fixed rows.
     */
    public void setData() {
        notifyDataSetChanged();
    }

    @Override
    public int getMyItemCount() {
        // Must equal the number of switch cases in onBindMyViewHolder.
        return 4;
    }

    static class ViewHolder extends CustomViewHolder {
        ImageView itemImage;
        CustomTextView itemTitle;
        CustomTextView itemIntroduce;
        public ViewHolder(View itemView) {
            super(itemView);
            itemImage = itemView.findViewById(R.id.img_item);
            itemTitle = itemView.findViewById(R.id.item_title);
            itemIntroduce =  itemView.findViewById(R.id.item_introduce);
        }
    }
}
