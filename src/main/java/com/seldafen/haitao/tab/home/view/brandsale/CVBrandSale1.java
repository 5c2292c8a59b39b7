/*
 * Shows a brand sale section as a header plus a horizontal strip of images, built on a
 * BaseQuickAdapter with a footer "more" card. Tapping an image logs an event and forwards to that
 * item's target. setData tags the footer with the module's more-entry and sets an optional bottom
 * margin. It then calls updateData, which fills the header and gives the adapter the new list. The
 * header link and the footer share one click listener, which tells them apart by comparing the
 * clicked view.
 */
package com.seldafen.haitao.tab.home.view.brandsale;

import android.content.Context;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.seldafen.haitao.R;
import com.seldafen.haitao.act.forward.helper.SecondForwardHelper;
import com.seldafen.haitao.base.AppConfig;
import com.seldafen.haitao.base.AppGlobal;
import com.seldafen.haitao.customview.CustomTextView;
import com.seldafen.haitao.customview.ItemDecoration;
import com.seldafen.haitao.network.HttpUtil;
import com.seldafen.haitao.tab.home.model.MHomeItemEntity;
import com.seldafen.haitao.tab.home.model.MHomeModelEntity;
import com.seldafen.haitao.tab.home.model.MMoreEntity;
import com.seldafen.haitao.util.STEventIDs;

import java.util.List;

/*******************************************************************************
 * Description: 品牌特卖
 *******************************************************************************/
public class CVBrandSale1 extends LinearLayout {
    private ImageView imageView;
    private TextView textView;
    private CustomTextView tvMore;
    private ImageView imgIcon;

    private BaseQuickAdapter<MHomeItemEntity, BaseViewHolder> quickAdapter;
    private List<MHomeItemEntity> data = null;
    /**
     * The footer card; its tag, set in setData, holds the more-entry that a footer tap forwards
     * to.
     */
    private View view;

    public CVBrandSale1(Context context) {
        super(context);
        initViews(context);
    }

    public CVBrandSale1(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    private void initViews(Context context) {
        setOrientation(LinearLayout.VERTICAL);
        setBackgroundColor(ContextCompat.getColor(context, R.color.white));
        LayoutInflater.from(context).inflate(R.layout.home_brand_sale_view, this, true);
        this.imageView = (ImageView) findViewById(R.id.iv_tag);
        this.textView = (TextView) findViewById(R.id.tv_hot_recommend);
        this.tvMore = (CustomTextView) findViewById(R.id.tv_more);
        this.imgIcon = (ImageView) findViewById(R.id.img_icon);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.image_rvview);

        // Edits the params object the recycler already holds, so the 10dp left inset takes effect
        // at its first layout.
        LinearLayout.LayoutParams layoutParams = (LayoutParams) recyclerView.getLayoutParams();
        layoutParams.leftMargin = AppConfig.dp2px(10);

        recyclerView.addItemDecoration(new ItemDecoration(getContext(), OrientationHelper.HORIZONTAL)
                .setDrawables(AppConfig.dp2px(8), 0));
        quickAdapter = new BaseQuickAdapter<MHomeItemEntity, BaseViewHolder>(R.layout.home_brand_sale_item_view2) {

            @Override
            protected void convert(BaseViewHolder helper, MHomeItemEntity item) {
                bindItem(helper, item);
            }

            protected void bindItem(BaseViewHolder helper, MHomeItemEntity item) {
                ViewGroup.LayoutParams params = helper.itemView.getLayoutParams();
                // Each card is 80% of AppConfig.getWidth(); for example, a width of 1080 gives
                // (int)(0.8 * 1080) = 864.
                params.width = (int)(0.8d * AppConfig.getWidth());
                HttpUtil.getImage(item.getImageUrl(), helper.getView(R.id.iv_img), 0);
            }
        };
        recyclerView.setAdapter(quickAdapter);

        this.quickAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The null check skips any position the adapter has no item for.
                MHomeItemEntity entity = quickAdapter.getItem(position);
                if (entity != null) {
                    AppGlobal.getInstance().mobOnEvent(STEventIDs.P001_75);
                    SecondForwardHelper.forward(view.getContext(), entity.getForwardWeb(), entity.getForwardUrl(), entity.getShare());
                }
            }
        });
        // Inflating with the recycler as parent but without attaching gives the card layout params
        // from that parent, without adding it there.
        this.view = LayoutInflater.from(getContext()).inflate(R.layout.home_more_view1, recyclerView,
                false);
        quickAdapter.setFooterView(this.view);

        // The size and margin go on the adapter's footer container rather than on the card itself:
        // 80dp wide, 140dp tall, with an 8dp left margin.
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) quickAdapter.getFooterLayout().getLayoutParams();

        lp.width = AppConfig.dp2px(80);
        lp.height = AppConfig.dp2px(140);
        lp.leftMargin = AppConfig.dp2px(8);

        OnClickListener onClickListener = new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the header link is blocked by defaultInit; the footer forwards for any
                // non-null entry and also logs P001_75, the same event that item taps log.
                if(v == tvMore){
                    MMoreEntity moreEntity = (MMoreEntity)v.getTag();
                    if(moreEntity != null && !moreEntity.defaultInit){
                        SecondForwardHelper.forward(v.getContext(), moreEntity.getForwardWeb(), moreEntity.getForwardUrl(), moreEntity.getShare());
                    }
                }else if(v == view){
                    MMoreEntity moreEntity = (MMoreEntity)v.getTag();
                    if(moreEntity != null){
                        AppGlobal.getInstance().mobOnEvent(STEventIDs.P001_75);
                        SecondForwardHelper.forward(v.getContext(), moreEntity.getForwardWeb(), moreEntity.getForwardUrl(), moreEntity.getShare());

                    }
                }
            }
        };
        this.tvMore.setOnClickListener(onClickListener);
        this.view.setOnClickListener(onClickListener);
    }

    /**
     * The footer tag is set before the empty-data check in updateData, so it is refreshed even
     * when there are no items.
     */
    public void setData(boolean needSplitter, String splitterHeight, MHomeModelEntity modelEntity){
        this.view.setTag(modelEntity.getMore());
        data = modelEntity.getData();

        if(needSplitter){
            LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            // An empty or null splitterHeight gives a 10 pixel bottom margin; otherwise the string
            // is parsed, so "16" gives 16.
            layoutParams.setMargins(0, 0, 0, TextUtils.isEmpty(splitterHeight) ? 10 : Integer.parseInt(splitterHeight));
            this.setLayoutParams(layoutParams);
        }

        updateData(modelEntity);
    }

    private void updateData(MHomeModelEntity modelEntity){
        // With no items, the header, the tag and the adapter's list keep their earlier values.
        if(data == null || data.isEmpty()){
            return;
        }

        if(!TextUtils.isEmpty(modelEntity.getTitle())){
            this.textView.setText(modelEntity.getTitle());
        }

        if(!TextUtils.isEmpty(modelEntity.getIcon())) {
            this.imageView.setVisibility(View.GONE);
            this.imgIcon.setVisibility(View.VISIBLE);
            HttpUtil.getImage(modelEntity.getIcon(), imgIcon, 0);
        }else{
            this.imageView.setVisibility(View.VISIBLE);
            this.imgIcon.setVisibility(View.GONE);
        }

        // The text is only set when a forward title exists; the tag always replaces the old one.
        if(!TextUtils.isEmpty(modelEntity.getMore().getForwardTitle())){
            this.tvMore.setText(modelEntity.getMore().getForwardTitle());
        }
        this.tvMore.setTag(modelEntity.getMore());

        // setNewData swaps in the list the module returned, and the footer stays after the items.
        quickAdapter.setNewData(data);
    }
}
