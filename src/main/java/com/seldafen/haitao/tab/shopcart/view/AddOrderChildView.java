/*
 * A white, vertical row inflated from add_order_item_view that shows one string in its description
 * field. Tapping the description toasts that same string, and tapping the right-hand field toasts
 * a fixed message. Both constructors run initViews, so the child views are found and the
 * right-hand listener is set before setData can be used.
 */
package com.seldafen.haitao.tab.shopcart.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.seldafen.haitao.R;
import com.seldafen.haitao.customview.CustomTextView;
import com.seldafen.haitao.customview.CustomToast;

public class AddOrderChildView extends LinearLayout implements View.OnClickListener {

    private CustomTextView tvType;
    private CustomTextView tvDesc;
    private TextView tvRight;

    public AddOrderChildView(Context context) {
        super(context);
        initViews(context);
    }

    public AddOrderChildView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    private void initViews(Context context) {
        // With attachToRoot true this view becomes the parent of the inflated content, which is
        // why the findViewById calls below can find the three fields inside it.
        LayoutInflater.from(context).inflate(R.layout.add_order_item_view, this, true);
        setOrientation(VERTICAL);
        setBackgroundColor(ContextCompat.getColor(context, R.color.white));

        tvType = findViewById(R.id.tv_type);
        tvDesc = findViewById(R.id.tv_desc);
        tvRight = findViewById(R.id.tv_right);
        tvRight.setOnClickListener(this);
    }

    /**
     * Each call replaces the description's click listener, so the toast always shows the string
     * from the latest call.
     */
    public void setData(String text) {
        tvDesc.setText(text);
        tvDesc.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                CustomToast.toastShort(text);
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_right) {
            CustomToast.toastShort("点击了");
        }
    }
}
