/*
 * Shows a product's platform section: a country image, a formatted platform-name label, a
 * description, and an optional cancel-order notice. updateData fills these views and stores the
 * entity. The notice row is visible only when the platform carries a cancel-order description, and
 * tapping it opens a one-button dialog with the platform's cancel help text. Tapping tv_more logs
 * P007_11 and opens the platform URL in the app's web page, with the platform name and share data.
 * freeMemory drops the stored entity so that tap does nothing.
 */
package com.seldafen.haitao.act.product.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.seldafen.haitao.R;
import com.seldafen.haitao.act.product.model.Platform;
import com.seldafen.haitao.act.product.model.ProductDetailEntity;
import com.seldafen.haitao.base.ActManager;
import com.seldafen.haitao.base.AppConfig;
import com.seldafen.haitao.base.AppGlobal;
import com.seldafen.haitao.customview.CircleImageView;
import com.seldafen.haitao.customview.CustomTextView;
import com.seldafen.haitao.customview.dialog.DialogTools;
import com.seldafen.haitao.network.HttpUtil;
import com.seldafen.haitao.util.STEventIDs;
import com.seldafen.haitao.util.Utils;

/**
 * 平台控件
 */

public class PlatformView extends LinearLayout implements View.OnClickListener {

    private CircleImageView ivOrigin;
    private CustomTextView tvOrigin;
    private CustomTextView tvMore;
    private CustomTextView tvDesc;
    private TextView tvPlatformContent;
    private LinearLayout llPlatformContent;
    private LinearLayout llOrigin;
    /**
     * Entity from the last updateData call, read by onClick for the URL, name and share data; null
     * before any update and after freeMemory.
     */
    private ProductDetailEntity productDetailResp;

    public PlatformView(Context context) {
        super(context);
        initViews(context);
    }

    public PlatformView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    private void initViews(Context context) {
        setOrientation(LinearLayout.VERTICAL);
        setBackgroundColor(ContextCompat.getColor(context, R.color.white));
        LayoutInflater.from(context).inflate(R.layout.product_platform_view, this, true);

        ivOrigin = findViewById(R.id.iv_origin);
        tvOrigin = findViewById(R.id.tv_origin);
        llOrigin = findViewById(R.id.ll_origin);

        tvMore = findViewById(R.id.tv_more);
        tvDesc = findViewById(R.id.tv_desc);
        tvPlatformContent = findViewById(R.id.tv_platform_content);
        llPlatformContent = findViewById(R.id.ll_platform_content);

    }

    /**
     * The argument must not be null, since every field is read from it directly.
     */
    public void updateData(ProductDetailEntity productDetailResp) {
        HttpUtil.getImage(productDetailResp.getCountryImage(), ivOrigin, 0);

        // An empty platform name clears the label; otherwise the name is formatted into the
        // STR_ORDER_12 string.
        tvOrigin.setCustomText(TextUtils.isEmpty(productDetailResp.getPlatformName()) ? "" :
                getContext().getString(R.string.STR_ORDER_12, productDetailResp.getPlatformName()));

        // An empty description leaves the text view as it was, whether that is the layout default
        // or an earlier update's text.
        if (!TextUtils.isEmpty(productDetailResp.getPlatformDesc())) {
            tvDesc.setText(productDetailResp.getPlatformDesc());
        }

        tvMore.setBackground(AppConfig.getRoundShape(9, 0xFF313131));

        final Platform platform = productDetailResp.getPlatform();
        // The notice row shows only when the platform exists and Utils.isNull reports its cancel
        // description as present; in every other case the row is hidden.
        if (platform != null) {
            if (!Utils.isNull(platform.getCancelOrderDescr())) {
                llPlatformContent.setVisibility(View.VISIBLE);
                tvPlatformContent.setText(platform.getCancelOrderDescr());
            } else {
                llPlatformContent.setVisibility(View.GONE);
            }
        } else {
            llPlatformContent.setVisibility(View.GONE);
        }

        // Set again on each update, replacing the previous listener; it captures this update's
        // platform and shows its cancel help text in a single-button dialog.
        tvPlatformContent.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogTools.getBlueDialogForSingleButton(v.getContext(), "关于不支持取消订单", platform.getCancelOrderHelp(),
                        "知道啦", null).show();
            }
        });
        // Stored after the views are filled; onClick reads it later.
        this.productDetailResp = productDetailResp;
        tvMore.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_more: {
                // Does nothing without a stored entity or when the platform URL is empty.
                if (productDetailResp == null) {
                    return;
                }
                String url = productDetailResp.getPlatformUrl();
                if (!TextUtils.isEmpty(url)) {
                    AppGlobal.getInstance().mobOnEvent(STEventIDs.P007_11);
                    ActManager.instance().forwardHaitaoWebActivity(view.getContext(), url, productDetailResp.getPlatformName(),productDetailResp.getShare());
                }
            }
            break;
            default:
                break;
        }
    }
    /**
     * Clearing the reference makes later tv_more taps return early until updateData runs again.
     */
    public void freeMemory() {
        if (productDetailResp != null) {
            productDetailResp = null;
        }
    }
}
