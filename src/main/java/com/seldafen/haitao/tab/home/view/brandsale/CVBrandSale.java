/*
 * Shows a brand sale section: a header with a title, a tag image or remote icon, and a more link,
 * above a recycler whose items are handled by BrandSaleAdapter. setData stores the module's items,
 * optionally sets a bottom margin for a splitter, then hands off to updateData. updateData fills
 * the header and passes the items to the adapter. The more link reads its target from its own tag,
 * which updateData sets, so clicks before data is bound do nothing.
 */
package com.seldafen.haitao.tab.home.view.brandsale;

import android.content.Context;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seldafen.haitao.R;
import com.seldafen.haitao.act.forward.helper.SecondForwardHelper;
import com.seldafen.haitao.base.AppConfig;
import com.seldafen.haitao.base.AppGlobal;
import com.seldafen.haitao.customview.CustomTextView;
import com.seldafen.haitao.haowuquanshu.common.BrandSaleDecoration;
import com.seldafen.haitao.network.HttpUtil;
import com.seldafen.haitao.tab.home.model.MHomeItemEntity;
import com.seldafen.haitao.tab.home.model.MHomeModelEntity;
import com.seldafen.haitao.tab.home.model.MMoreEntity;
import com.seldafen.haitao.tab.home.view.brandsale.adapter.BrandSaleAdapter;
import com.seldafen.haitao.util.STEventIDs;

import java.util.List;

/*******************************************************************************
 * Description: 品牌特卖
 *******************************************************************************/
public class CVBrandSale extends LinearLayout {
    private ImageView mImageView;
    private TextView mTextView;
    private CustomTextView mTvMore;
    private ImageView mImgIcon;

    RecyclerView recyclerView;
    /**
     * Set by setData and read by updateData; the two calls share it instead of passing the list
     * between them.
     */
    private List<MHomeItemEntity> data = null;
    BrandSaleAdapter brandSaleAdapter;

    public CVBrandSale(Context context) {
        super(context);
        initViews(context);
    }

    public CVBrandSale(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    private void initViews(Context context) {
        setOrientation(LinearLayout.VERTICAL);
        setBackgroundColor(ContextCompat.getColor(context, R.color.white));
        LayoutInflater.from(context).inflate(R.layout.home_brand_sale_view, this, true);
        recyclerView = (RecyclerView) findViewById(R.id.image_rvview);
        this.mImageView = (ImageView) findViewById(R.id.iv_tag);
        this.mTextView = (TextView) findViewById(R.id.tv_hot_recommend);
        this.mTvMore = (CustomTextView) findViewById(R.id.tv_more);
        this.mImgIcon = (ImageView) findViewById(R.id.img_icon);

        // The decoration is added once here; adding it on each bind would stack another gap every
        // time.
        recyclerView.addItemDecoration(new BrandSaleDecoration(AppConfig.dp2px(8)));
        brandSaleAdapter = new BrandSaleAdapter();
        recyclerView.setAdapter(brandSaleAdapter);

        mTvMore.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                MMoreEntity moreEntity = (MMoreEntity)v.getTag();

                // Nothing happens when the tag is null or the entry is flagged defaultInit.
                if(moreEntity != null && !moreEntity.defaultInit){
                    AppGlobal.getInstance().mobOnEvent(STEventIDs.P001_35);
                    SecondForwardHelper.forward(v.getContext(), moreEntity.getForwardWeb(), moreEntity.getForwardUrl(), moreEntity.getShare());
                }
            }
        });
    }

    /**
     * splitterHeight is a whole-number string used as the bottom margin in pixels, so "12" gives a
     * 12 pixel gap, and an empty or null string falls back to 10. When needSplitter is false the
     * layout params are left as they were.
     */
    public void setData(boolean needSplitter, String splitterHeight, MHomeModelEntity modelEntity){
        data = modelEntity.getData();

        if(needSplitter){
            if(!TextUtils.isEmpty(splitterHeight)){
                LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                // Integer.parseInt throws NumberFormatException for text that is not a whole
                // number.
                layoutParams.setMargins(0, 0, 0, Integer.parseInt(splitterHeight));
                this.setLayoutParams(layoutParams);
            }else{
                LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                layoutParams.setMargins(0, 0, 0, 10);
                this.setLayoutParams(layoutParams);
            }
        }

        updateData(modelEntity);
    }

    private void updateData(MHomeModelEntity modelEntity){
        // With no items the whole header is left as it was, and the adapter keeps its old list.
        if(data == null || data.isEmpty()){
            return;
        }

        if(!TextUtils.isEmpty(modelEntity.getTitle())){
            mTextView.setText(modelEntity.getTitle());
        }

        // A remote icon replaces the built-in tag image; without one, the tag image shows and the
        // icon view is hidden.
        if(!TextUtils.isEmpty(modelEntity.getIcon())) {
            this.mImageView.setVisibility(View.GONE);
            this.mImgIcon.setVisibility(View.VISIBLE);
            HttpUtil.getImage(modelEntity.getIcon(), mImgIcon, 0);
        }else{
            this.mImageView.setVisibility(View.VISIBLE);
            this.mImgIcon.setVisibility(View.GONE);
        }

        if(!TextUtils.isEmpty(modelEntity.getMore().getForwardTitle())){
            this.mTvMore.setText(modelEntity.getMore().getForwardTitle());
        }
        // The tag is set even when there is no forward title, so the link stays clickable with its
        // layout text.
        this.mTvMore.setTag(modelEntity.getMore());

        brandSaleAdapter.setData(data);
    }
}
