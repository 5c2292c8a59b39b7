/*
 * Binds a section card with a title, subtitle, optional gradient tag and a three-column grid of
 * child goods. The header view carries the whole entity as its tag, and onClick reads it back to
 * log an event and forward. Grid items forward to the same parent target. An exposure event is
 * logged when the provider is constructed, not on each bind.
 */
package com.seldafen.haitao.tab.worthbuy.provider;

import android.graphics.Color;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.seldafen.haitao.R;
import com.seldafen.haitao.act.forward.helper.SecondForwardHelper;
import com.seldafen.haitao.base.AppConfig;
import com.seldafen.haitao.base.AppGlobal;
import com.seldafen.haitao.customview.RecyclerGridLayoutManager;
import com.seldafen.haitao.tab.home.goodsview.HomeG301Adapter;
import com.seldafen.haitao.tab.home.model.MHomeItemEntity;
import com.seldafen.haitao.util.STEventIDs;
import com.seldafen.haitao.util.Utils;

import java.util.List;

public class WorthType9Provider extends BaseWorthProvider {


    @Override
    public int viewType() {
        return 9;
    }

    @Override
    public int layout() {
        return R.layout.s101_layout;
    }

    /**
     * The event is logged once per provider instance, at construction, no matter how many rows are
     * bound later.
     */
    public WorthType9Provider() {
        AppGlobal.getInstance().mobOnEvent(STEventIDs.P001_111);
    }

    @Override
    public void convert(BaseViewHolder helper, final MHomeItemEntity entity, int position) {
        ((RecyclerView.LayoutParams) helper.itemView.getLayoutParams()).bottomMargin = AppConfig.dp2px(10);
        // Alongside these texts, the item view's bottom margin is set to 10dp converted to pixels.
        helper.setText(R.id.tv_sub_title, Utils.getString(entity.getSubtitle())).setText(R.id.tv_title, entity.getTitle());
        // When a corner mark is present the tag is shown with a two-color gradient background.
        // Otherwise the tag is hidden.
        if (!Utils.isNull(entity.getCornerMark())){
            helper.setGone(R.id.tv_tag,true).setText(R.id.tv_tag,entity.getCornerMark());
            int[] colors=new int[]{Color.parseColor("#a342ff"),Color.parseColor("#aa64ff")};
            helper.getView(R.id.tv_tag).setBackground(AppConfig.getGradientDrawable(colors, 7, 0, 0, 7));
        }else {
            helper.setGone(R.id.tv_tag,false);
        }
        helper.getView(R.id.tv_sub_title).setBackground(AppConfig.getRoundShape(10,Color.parseColor("#fff3f4")));
        // The entity is stored as the header's tag so that onClick can forward from the clicked
        // view alone.
        helper.getView(R.id.ctl).setOnClickListener(this);
        helper.getView(R.id.ctl).setTag(entity);
        RecyclerView recyclerView = helper.getView(R.id.recycler);
        List<MHomeItemEntity> goodsList = entity.getChildList();
        // The grid is built only when there are at least three children, and exactly the first
        // three are used. With five children, items 0 to 2 are shown. With fewer than three, the
        // grid is left as it was.
        if (goodsList != null && goodsList.size() >= 3) {
            List<MHomeItemEntity> showList = goodsList.subList(0, 3);
            // A new adapter is created on each qualifying bind. Its discount flag is computed from
            // the three shown items.
            adapter = new HomeG301Adapter(Utils.hasDiscount(showList));
            adapter.setNewData(showList);
            // A three-column grid with vertical scrolling turned off, so the outer list does the
            // scrolling.
            recyclerView.setLayoutManager(new RecyclerGridLayoutManager(mContext,3){
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            });
            recyclerView.setAdapter(adapter);
            // Any grid item tap forwards to the parent entity's target, not to the tapped child's.
            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    AppGlobal.getInstance().mobOnEvent(STEventIDs.P001_112);
                    SecondForwardHelper.forward(mContext, entity.getForwardWeb(), entity.getForwardUrl(), entity.getShare());
                }
            });
        }
    }

    /**
     * Holds the adapter from the most recent bind and is replaced each time a row is bound with
     * three or more children.
     */
    private HomeG301Adapter adapter;

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // The tag is the entity stored in convert. When the tag is null, nothing is logged or
        // forwarded.
        MHomeItemEntity entity= (MHomeItemEntity) v.getTag();
        if(entity!=null){
            AppGlobal.getInstance().mobOnEvent(STEventIDs.P001_112);
            SecondForwardHelper.forward(mContext, entity.getForwardWeb(), entity.getForwardUrl(), entity.getShare());
        }
    }
}
