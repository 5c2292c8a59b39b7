/*
 * Shows home-screen image activity entries in a CustomRecyclerView set up as a staggered grid and
 * backed by an ImgActivityAdapter, on a white vertical layout. setData can apply a bottom margin
 * and then passes the model's item list to the adapter.
 */
package com.seldafen.haitao.tab.home.view.imgactivity;

import android.content.Context;
import androidx.core.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.seldafen.haitao.R;
import com.seldafen.haitao.customview.recyclerview.CustomRecyclerView;
import com.seldafen.haitao.tab.home.model.MHomeItemEntity;
import com.seldafen.haitao.tab.home.model.MHomeModelEntity;
import com.seldafen.haitao.tab.home.view.imgactivity.adapter.ImgActivityAdapter;

import java.util.List;

public class CVImgActivity extends LinearLayout {
    CustomRecyclerView rvview;
    ImgActivityAdapter adapter;

    public CVImgActivity(Context context) {
        super(context);
        initViews(context);
    }

    public CVImgActivity(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    private void initViews(Context context) {
        this.setOrientation(VERTICAL);
        this.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
        LayoutInflater.from(context).inflate(R.layout.home_img_activity_view, this, true);
        rvview = (CustomRecyclerView) findViewById(R.id.image_rvview);
        rvview.initStaggeredGridViews(2, 1);
        adapter = new ImgActivityAdapter();
        rvview.setAdapter(adapter);
    }

    public void setData(boolean margin, String marginbottom, MHomeModelEntity data) {
        // With margin false the layout params are untouched. Otherwise marginbottom is parsed as a
        // bottom margin in pixels, and non-numeric text throws NumberFormatException. An empty or
        // null value gives 10.
        if (margin) {

            if (!TextUtils.isEmpty(marginbottom)) {
                LayoutParams params =
                        new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                params.setMargins(0, 0, 0, Integer.parseInt(marginbottom));
                setLayoutParams(params);
            } else {
                LayoutParams params =
                        new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                params.setMargins(0, 0, 0, 10);
                setLayoutParams(params);
            }
        }
        List<MHomeItemEntity> list = data.getData();
        // A null or empty list returns early, so the adapter keeps whatever it showed before,
        // although any margin above has already been applied.
        if (list == null || list.isEmpty()) return;
        adapter.setData(list);
    }
}
