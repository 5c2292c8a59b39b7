/*
 * Section list adapter for browsing history. Header rows show a date. Item rows show a product
 * with image, platform, price, promotion tag, an invalid-state overlay and a selection icon. The
 * edit flag and select-all state set from outside trigger a full refresh, so every bound row picks
 * up the icon visibility and selection.
 */
package com.seldafen.haitao.tab.mine.footprint;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.seldafen.haitao.R;
import com.seldafen.haitao.base.AppConfig;
import com.seldafen.haitao.network.HttpUtil;
import com.seldafen.haitao.util.Utils;

public class FootprintAdapter extends BaseSectionQuickAdapter<FootprintSection, BaseViewHolder> {


    private boolean edit;
    private Boolean selectAll;

    public FootprintAdapter() {
        // Starts with null data, so rows appear only once the adapter is given data later.
        super(R.layout.item_footprint, R.layout.item_footprint_title, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, FootprintSection item) {
        bindItem(helper, item);
    }

    @Override
    protected void convertHead(BaseViewHolder helper, FootprintSection item) {
        bindHeader(helper, item);
    }

    protected void bindHeader(BaseViewHolder helper, FootprintSection item) {
        helper.setText(R.id.tv_date, item.header);
    }

    protected void bindItem(BaseViewHolder helper, FootprintSection item) {
        // An entry with no product stays in the data but its row is hidden.
        if (null == item.t) {
            helper.itemView.setVisibility(View.GONE);
            return;
        }
        HttpUtil.getImage(item.t.getImageUrl(), helper.getView(R.id.iv_img), 0);
        HttpUtil.getImage(item.t.getPlatformLogo(), helper.getView(R.id.iv_icon), 0);

        helper.setText(R.id.tv_country, item.t.getPlatformName())
                .setText(R.id.tv_title, item.t.getTitle())
                .setText(R.id.tv_price, "¥ " + item.t.getRmbPrice())
                .setImageResource(R.id.iv_item, item.isSelect() ? R.mipmap.elected : R.mipmap.no_elected)
                .setGone(R.id.iv_item, edit);

        TextView tag = helper.getView(R.id.tv_tag);
        tag.setText(item.t.getPromotion().getTitle());
        tag.setBackground(Utils.getShapeDrawable(AppConfig.dp2px(3), 0xFFFF7171));
        tag.setVisibility(TextUtils.isEmpty(item.t.getPromotion().getTitle()) ? View.GONE : View.VISIBLE);

        TextView loseEffect = helper.getView(R.id.tv_lose);
        loseEffect.setBackground(AppConfig.getCircleShape(0x50000000));
        // Only status 1 shows the overlay, and any other status hides it.
        loseEffect.setVisibility(item.t.getStatus() == 1 ? View.VISIBLE : View.GONE);
    }

    public void setEdit(boolean isEdit) {
        this.edit = isEdit;
        // Rebinds every row because each row reads edit while binding.
        notifyDataSetChanged();
    }

    public boolean isEdit() {
        return edit;
    }

    /**
     * null records an undecided state without touching any entry. A value is pushed to every
     * entry, headers included, only when isSelect is also true. For example, (true, false) stores
     * true but changes no selection.
     */
    public void setSelectAll(Boolean selectAll, boolean isSelect) {
        this.selectAll = selectAll;
        if (null != this.selectAll && isSelect) {
            for (Object footprintSection : getData()) {
                ((FootprintSection) footprintSection).setSelect(selectAll);
            }
            notifyDataSetChanged();
        }
    }

    public Boolean getSelectAll() {
        return selectAll;
    }
}
