/*
 * Binds header entries that show an icon loaded with Glide and a name. A null entry still loads,
 * with a null source, and hides the name. A non-null entry shows its title.
 */
package com.seldafen.haitao.tab.home.view.coupon;

import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.seldafen.haitao.R;
import com.seldafen.haitao.tab.home.model.MHomeItemEntity;
import com.seldafen.haitao.util.Utils;

public class Model126HeaderAdapter extends BaseQuickAdapter<MHomeItemEntity, BaseViewHolder> {

    public Model126HeaderAdapter() {
        super(R.layout.home_coupon_header_item);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, MHomeItemEntity item) {
        renderHeaderItem(helper, item);
    }

    protected void renderHeaderItem(@NonNull BaseViewHolder helper, MHomeItemEntity item) {
        // The item is checked before getImage is read, so a null item never reaches that getter.
        Glide.with(mContext).load(Utils.isNull(item) ? null : item.getImage()).into((ImageView) helper.getView(R.id.icon));
        // The name is hidden when the item is null; the image load above clears the icon then.
        if (Utils.isNull(item)) {
            helper.setVisible(R.id.tv_name, false);
        } else {
            helper.setVisible(R.id.tv_name, true);
            helper.setText(R.id.tv_name, item.getTitle());
        }
    }

}
