/*
 * Product-detail guarantee row: tapping either its ll_show container or its tv_ensure text opens
 * an EnsurePopup anchored to this view.
 */
package com.seldafen.haitao.act.product.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seldafen.haitao.R;

/**
 * 商品详情保障控件
 */

public class EnsureView extends LinearLayout implements View.OnClickListener {
    /**
     * Most recently created popup, used to avoid opening a second one while it is still visible.
     */
    private EnsurePopup popup = null;

    public EnsureView(Context context) {
        super(context);
        initViews(context);
    }

    public EnsureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    private void initViews(Context context) {
        LayoutInflater.from(context).inflate(R.layout.product_safety_view, this, true);
        setOrientation(LinearLayout.VERTICAL);
        LinearLayout llShow = findViewById(R.id.ll_show);
        TextView tvEnsure = findViewById(R.id.tv_ensure);
        llShow.setOnClickListener(this);
        tvEnsure.setOnClickListener(this);
    }

    /**
     * A new popup is built only when none exists or the last one is no longer showing, so a double
     * tap does not stack two popups.
     */
    private void showSafetyPoP() {
        if (popup == null || !popup.isShowing()) {
            popup = new EnsurePopup(getContext());
            popup.show(EnsureView.this);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.ll_show:
            case R.id.tv_ensure:
                showSafetyPoP();
                break;
            default:
                break;
        }
    }
}
