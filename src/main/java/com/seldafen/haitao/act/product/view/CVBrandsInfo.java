/*
 * Shows the brand of the current product (round logo, name and description) and opens that brand's
 * dynamics screen on tap. Both updateData and the click read the product detail from
 * ProductDataHelper and stop silently when none is loaded. The click reads it at tap time, so it
 * uses whatever response the helper holds then, even if updateData has not been run again.
 */
package com.seldafen.haitao.act.product.view;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.seldafen.haitao.R;
import com.seldafen.haitao.act.product.helper.ProductDataHelper;
import com.seldafen.haitao.act.product.model.MProductDetailResp;
import com.seldafen.haitao.frame.act.ActManager;
import com.seldafen.haitao.frame.app.AppConfig;
import com.seldafen.haitao.frame.view.image.CircleImageView;
import com.seldafen.haitao.frame.view.text.CustomTextView;
import com.seldafen.haitao.net.request.HttpUtil;
import com.seldafen.haitao.tab.sort.list.BrandDynamicsActivity;

/**
 * 品牌信息
 */
public class CVBrandsInfo extends LinearLayout {

    private CircleImageView ivBrandsImage;
    private CustomTextView tvBrandsName;
    private CustomTextView tvBrandsContent;

    public CVBrandsInfo(Context context) {
        super(context);
        initViews(context);
    }

    public CVBrandsInfo(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    private void initViews(final Context context) {
        setOrientation(LinearLayout.VERTICAL);
        // Padding is 10 dp on the left and right only, converted to pixels by AppConfig.dp2px.
        setPadding(AppConfig.dp2px(10), 0, AppConfig.dp2px(10), 0);
        setBackgroundColor(ContextCompat.getColor(context, R.color.white));

        LayoutInflater.from(context).inflate(R.layout.product_brands_view, this, true);

        ivBrandsImage = (CircleImageView) findViewById(R.id.iv_brands_image);
        tvBrandsName = (CustomTextView) findViewById(R.id.tv_brands_name);
        tvBrandsContent = (CustomTextView) findViewById(R.id.tv_brands_content);
        LinearLayout layoutBrands = (LinearLayout) findViewById(R.id.layout_brands);
        layoutBrands.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                MProductDetailResp productDetailResp = ProductDataHelper.instance().getmProductDetailResp();
                if (productDetailResp == null) {
                    return;
                }

                // The brand id and name are passed as the extras "brandId" and "title", and the
                // screen is started through ActManager rather than directly on the context.
                Intent intent = new Intent(context, BrandDynamicsActivity.class);
                intent.putExtra("brandId", productDetailResp.getBrandId());
                intent.putExtra("title", productDetailResp.getBrandName());
                ActManager.instance().forwardActivity(context, intent);
            }
        });
    }

    /**
     * Nothing is shown until this is called after a response is stored; calling it again refreshes
     * the logo, name and description together.
     */
    public void updateData() {
        MProductDetailResp productDetailResp = ProductDataHelper.instance().getmProductDetailResp();
        if (productDetailResp == null) {
            return;
        }

        // Loads the brand logo from its URL into the circular image view.
        HttpUtil.getImage(productDetailResp.getBrandImage(), ivBrandsImage, 0);
        tvBrandsName.setCustomText(productDetailResp.getBrandName());
        tvBrandsContent.setCustomText(productDetailResp.getBrandDesc());
    }
}
