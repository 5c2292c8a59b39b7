/*
 * Binds a plain image URL string into a cell a third of the screen wide and 104 dp tall. It loads
 * with Glide without disk caching and uses the default mipmap as the placeholder and error image.
 */
package com.seldafen.haitao.tab.topic.square;

import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.seldafen.haitao.R;
import com.seldafen.haitao.base.AppConfig;
import com.seldafen.haitao.util.DisplayUtils;

public class ImageThreeAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    @Override
    protected void convert(BaseViewHolder helper, String item) {
        bindImageThree(helper, item);
    }

    public ImageThreeAdapter(int layoutResId) {
        super(R.layout.item_square_image);
    }

    protected void bindImageThree(BaseViewHolder helper, String item) {
        ViewGroup.LayoutParams layoutParams = helper.getView(R.id.image).getLayoutParams();
        // Uses the same width formula as the goods and image cells: screen width minus 36 dp,
        // divided by three with integer division.
        layoutParams.width = (AppConfig.getWidth() - AppConfig.dp2px(12 * 3)) / 3;
        layoutParams.height = DisplayUtils.dp2px(mContext, 104);
        Glide
                .with(mContext)
                .load(item)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .placeholder(R.mipmap.ic_default)
                .error(R.mipmap.ic_default)
                .into((ImageView) helper.getView(R.id.image));

    }
}
