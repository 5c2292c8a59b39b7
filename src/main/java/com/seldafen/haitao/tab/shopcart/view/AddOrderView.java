/*
 * A white vertical container that rebuilds itself from a list of strings, adding one
 * AddOrderChildView per string in list order.
 */
package com.seldafen.haitao.tab.shopcart.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import com.seldafen.haitao.R;

import java.util.List;

public class AddOrderView extends LinearLayout {

    public AddOrderView(Context context) {
        super(context);
        initViews(context);
    }

    public AddOrderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    private void initViews(Context context) {
        setOrientation(VERTICAL);
        setBackgroundColor(ContextCompat.getColor(context, R.color.white));
    }

    public void updateData(List<String> data) {
        // Clearing first stops rows from piling up across calls; an empty list leaves the view
        // empty, and a null list throws at the loop.
        removeAllViews();

        for (String text : data) {
            AddOrderChildView childView = new AddOrderChildView(getContext());
            childView.setData(text);
            addView(childView);
        }
    }
}
