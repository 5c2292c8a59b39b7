/*
 * Shows home-screen icon entries in a grid: the constructor inflates a layout holding a CVGridView
 * and attaches an IconGridAdapter built with the given type. setData can set a bottom margin
 * before handing the list to that adapter, and setType forwards a new type to the same adapter and
 * returns this view for chaining.
 */
package com.seldafen.haitao.tab.home.view.icon;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.seldafen.haitao.R;
import com.seldafen.haitao.customview.CVGridView;
import com.seldafen.haitao.tab.home.adapter.IconGridAdapter;
import com.seldafen.haitao.tab.home.model.MHomeItemEntity;

import java.util.List;

public class CVHomeIconView extends LinearLayout {

    private IconGridAdapter gridAdapter;

    public CVHomeIconView(Context context, int type) {
        super(context);
        initViews(context, type);
    }

    public CVHomeIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflation from XML carries no type argument, so the adapter starts with type 0.
        initViews(context, 0);
    }

    private void initViews(Context context, int type) {
        LayoutInflater.from(context).inflate(R.layout.home_type_icon, this, true);
        CVGridView gridView = (CVGridView) findViewById(R.id.icon_gridView);
        gridAdapter = new IconGridAdapter(type);
        gridView.setAdapter(gridAdapter);
    }

    public void setData(boolean margin, String marginbottom, List<MHomeItemEntity> list) {
        // With margin false the current layout params are left unchanged. Otherwise marginbottom
        // is parsed as a bottom margin in pixels, and a non-numeric value makes Integer.parseInt
        // throw NumberFormatException. An empty or null value falls back to 10.
        if (margin) {

            if (!TextUtils.isEmpty(marginbottom)) {
                LinearLayout.LayoutParams params =
                        new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                params.setMargins(0, 0, 0, Integer.parseInt(marginbottom));
                setLayoutParams(params);
            } else {
                LinearLayout.LayoutParams params =
                        new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                params.setMargins(0, 0, 0, 10);
                setLayoutParams(params);
            }
        }
        gridAdapter.setData(list);
    }

    public CVHomeIconView setType(int type) {
        gridAdapter.setType(type);
        return this;
    }
}
