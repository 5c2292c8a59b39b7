/*
 * Binds user-page grid entries to the my_bottom_item layout, setting each entry's title text and
 * loading its image URL into the image view.
 */
package com.seldafen.haitao.tab.mine.footprint;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.seldafen.haitao.R;
import com.seldafen.haitao.network.HttpUtil;
import com.seldafen.haitao.tab.mine.model.UserBottomGridEntity;
import com.seldafen.haitao.util.Utils;

public class UserBottomAdapter extends BaseQuickAdapter{

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        // Every item is cast to UserBottomGridEntity, so the adapter must be given only that type.
        bindItemView(helper,(UserBottomGridEntity)item);
    }

    public UserBottomAdapter() {
        super(R.layout.my_bottom_item);
    }
    protected void bindItemView(BaseViewHolder helper, final UserBottomGridEntity item){
        helper.setText(R.id.tv_name,Utils.getString(item.getTitle()));
        HttpUtil.getImage(Utils.getString(item.getImageUrl()),helper.getView(R.id.iv_img),0);
    }
}
