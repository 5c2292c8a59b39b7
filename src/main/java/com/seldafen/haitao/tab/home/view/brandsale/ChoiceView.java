/*
 * Shows a titled section: a title row with an icon, a title and a more text, above a recycler
 * bound through a BaseQuickAdapter that uses grid_product_view1 rows. setData copies the module's
 * title, icon and more-entry into the header. It also sets a bottom margin from the extra entity
 * when that entity is not flagged defaultInit, then hands the module's items to the adapter.
 * Tapping the title forwards to the more-entry stored in its tag.
 */
package com.seldafen.haitao.tab.home.view.brandsale;

import android.content.Context;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.seldafen.haitao.R;
import com.seldafen.haitao.act.forward.helper.SecondForwardHelper;
import com.seldafen.haitao.customview.CustomTextView;
import com.seldafen.haitao.network.HttpUtil;
import com.seldafen.haitao.tab.home.model.MExtraEntity;
import com.seldafen.haitao.tab.home.model.MHomeItemEntity;
import com.seldafen.haitao.tab.home.model.MHomeModelEntity;
import com.seldafen.haitao.tab.home.model.MMoreEntity;

import java.util.List;

/*******************************************************************************
 * Description: 精选专题
 *******************************************************************************/

public class ChoiceView extends LinearLayout {
    private BaseQuickAdapter<MHomeItemEntity, BaseViewHolder> quickAdapter;

    private MHomeModelEntity modelEntity;
    private ImageView ivIcon;
    private CustomTextView tvMore;
    private CustomTextView tvTitle;
    public ChoiceView(Context context) {
        this(context,null);
    }

    public ChoiceView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChoiceView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // View.inflate with this view as root attaches the layout's children directly to this
        // layout.
        inflate(context, R.layout.home_choice_view, this);
        ivIcon = (ImageView) findViewById(R.id.img_icon);
        tvMore = (CustomTextView) findViewById(R.id.tv_more);
        tvTitle = (CustomTextView) findViewById(R.id.tv_hot_recommend);
        // The tap target is the title, which carries the more-entry as its tag.
        tvTitle.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                MMoreEntity moreEntity = (MMoreEntity)v.getTag();
                // Unlike the header links in CVBrandSale and CVHomeBrandsTitle, a defaultInit
                // entry still forwards here; only a null tag is ignored.
                if(moreEntity != null){
                    SecondForwardHelper.forward(v.getContext(), moreEntity.getForwardWeb(), moreEntity.getForwardUrl(), moreEntity.getShare());
                }
            }
        });
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler);

        quickAdapter = new BaseQuickAdapter<MHomeItemEntity, BaseViewHolder>(R.layout.grid_product_view1) {
            @Override
            protected void convert(BaseViewHolder helper, MHomeItemEntity item) {
                bindItem(helper, item);
            }

            protected void bindItem(BaseViewHolder baseViewHolder, MHomeItemEntity item) {
            }
        };
        recyclerView.setAdapter(quickAdapter);
    }

    public void setData(MHomeModelEntity modelEntity) {
        this.modelEntity = modelEntity;
        // Only a title that is empty after trimming hides the title row, and once hidden, later
        // calls with a title do not show it again.
        if(TextUtils.isEmpty(this.modelEntity.getTitle().trim())){
            findViewById(R.id.ll_title).setVisibility(View.GONE);
        }
        tvMore.setText(this.modelEntity.getMore().getForwardTitle());
        tvTitle.setCustomText(this.modelEntity.getTitle());
        HttpUtil.getImage(this.modelEntity.getIcon(), ivIcon, 0);
        tvTitle.setTag(this.modelEntity.getMore());
        MExtraEntity mExtraEntity = modelEntity.getExtra();

        // The margin changes only when the extra entity is not flagged defaultInit; otherwise the
        // current layout params stay.
        if(!mExtraEntity.defaultInit){
            String splitterHeight = mExtraEntity.getSplitterHeight();
            if(!TextUtils.isEmpty(splitterHeight)){
                LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                // The parsed height has a floor of 8, so "4" gives an 8 pixel margin and "20"
                // gives 20.
                layoutParams.setMargins(0, 0, 0, Math.max(8, Integer.parseInt(splitterHeight)));
                this.setLayoutParams(layoutParams);
            }else{
                LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                // An empty splitter height falls back to a 10 pixel bottom margin.
                layoutParams.setMargins(0, 0, 0, 10);
                this.setLayoutParams(layoutParams);
            }
        }

        List<MHomeItemEntity> data = this.modelEntity.getData();
        // setNewData hands the module's own list to the adapter, so the recycler is refreshed with
        // these items.
        quickAdapter.setNewData(data);
    }
}
