/*
 * Vertical home-page section that rebuilds its children from one MHomeModelEntity: an optional
 * CVHomeTitle, then one child per sub-module, a CVBigImageView for type 1000 and a
 * CVHomeHorizontalScrollProductView for type 1001, with other types skipped. setType has to be
 * called before setData, since the stored type is handed to each child when it is created.
 */
package com.seldafen.haitao.tab.home.view.billFeaturedRecommend;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.seldafen.haitao.R;
import com.seldafen.haitao.act.common.view.CVBigImageView;
import com.seldafen.haitao.act.common.view.CVHomeTitle;
import com.seldafen.haitao.act.common.view.CVHomeHorizontalScrollProductView;
import com.seldafen.haitao.tab.home.model.MHomeModelEntity;

import java.util.List;

public class CVBillFeaturedRecommend extends LinearLayout {

    public CVBillFeaturedRecommend(Context context) {
        super(context);
        initViews(context);
    }

    public CVBillFeaturedRecommend(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    private int type;

    private void initViews(Context context) {
        setOrientation(LinearLayout.VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.home_merge_base_view, this, true);
    }

    public void setData(boolean hasMargin,String marginBottom,MHomeModelEntity data) {
        Context context = getContext();
        CVHomeTitle cvHomeTitle = new CVHomeTitle(context);
        if (data == null) {
            return;
        }
        // Removes every child, including those inflated from the merge layout in initViews, so
        // repeated calls do not stack sections.
        removeAllViews();
        if (hasMargin) {
            if (!TextUtils.isEmpty(marginBottom)) {
              LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                // marginBottom is read as raw pixels, with 10 used when it is empty; with
                // hasMargin false the current layout params are left unchanged.
                params.setMargins(0, 0, 0, Integer.parseInt(marginBottom));
                setLayoutParams(params);
            } else {
                LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                params.setMargins(0, 0, 0, 10);
                setLayoutParams(params);
            }
        }

        if (!TextUtils.isEmpty(data.getTitle())) {
            // The flag given to the title is the inverse of more.defaultInit, so getMore has to be
            // non-null whenever the title is non-empty.
            if (!data.getMore().defaultInit) {
                cvHomeTitle.setData(data.getTitle(), true, data);
                addView(cvHomeTitle);
            } else {
                cvHomeTitle.setData(data.getTitle(), false, data);
                addView(cvHomeTitle);
            }
        }
        List<MHomeModelEntity> items = data.getModules();
        if (items == null || items.isEmpty()) {
            return;
        }

        for (int i = 0; i < items.size(); i++) {
            MHomeModelEntity item = items.get(i);
            if (1000 == item.getType()) {
                CVBigImageView cvBigImageView=new CVBigImageView(context).setType(type);
                cvBigImageView.setData(item.getData());
                addView(cvBigImageView);
            } else if (1001 == item.getType()) {
                CVHomeHorizontalScrollProductView cvHomeHorizontalScrollProductView=new CVHomeHorizontalScrollProductView(context).setType(type);
                // The first argument is true for every module except the last, e.g. three modules
                // give true, true, false.
                cvHomeHorizontalScrollProductView.setData(i != items.size() - 1, item.getData(),item.getMore());
                addView(cvHomeHorizontalScrollProductView);
            }
        }
    }
    public CVBillFeaturedRecommend setType(int type) {
        this.type=type;
        return this;
    }
}
