/*
 * Home-screen block that rebuilds its children from the nested sub-modules of one home model
 * entity. A sub-module of type 1003 that has items becomes a brand title view. A sub-module of
 * type 1001 becomes a horizontal scrolling product view followed by a 10 dp blank spacer. Any
 * other type is skipped. Call setType before setData, because the stored type is handed to each
 * product view only when that view is created.
 */
package com.seldafen.haitao.tab.home.view.layout;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.LinearLayoutCompat;

import com.seldafen.haitao.R;
import com.seldafen.haitao.act.common.view.CVHomeHorizontalScrollProductView;
import com.seldafen.haitao.base.AppConfig;
import com.seldafen.haitao.tab.home.model.MHomeItemEntity;
import com.seldafen.haitao.tab.home.model.MHomeModelEntity;
import com.seldafen.haitao.tab.home.view.HomeModelBase;
import com.seldafen.haitao.tab.home.view.view.CVHomeBrandsTitle;
import com.seldafen.haitao.util.DisplayUtils;

import java.util.List;

public class Model111Layout extends LinearLayout implements HomeModelBase {
    /**
     * Product-view type applied in setData; views that are already added keep the value they were
     * created with.
     */
    private int type;

    public Model111Layout(Context context) {
        super(context);
        initViews(context);
    }

    public Model111Layout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    private void initViews(Context context) {
        setOrientation(LinearLayout.VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.home_merge_base_view, this, true);
    }

    @Override
    public void setData(boolean needMargin, int margin, MHomeModelEntity data) {
        if (null == data) {
            return;
        }
        // Bottom margin is the given value when positive, otherwise 8 dp; for example a margin of
        // 0 gives dp2px(8).
        if (needMargin) {
            LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // 设置margin值
            linearParams.setMargins(0, 0, 0,
                    margin <= 0 ? AppConfig.dp2px(8) : margin);
            setLayoutParams(linearParams);
        }
        // Clears every child, including what initViews inflated, before the modules check, so a
        // model with no modules leaves the block empty rather than showing stale rows.
        removeAllViews();
        List<MHomeModelEntity> modelEntities = data.getModules();
        if (null == modelEntities || modelEntities.isEmpty()) {
            return;
        }
        Context context = getContext();
        for (MHomeModelEntity modelEntity : modelEntities) {
            if (1003 == modelEntity.getType()) {
                CVHomeBrandsTitle cvHomeBrandsTitle = new CVHomeBrandsTitle(context);
                List<MHomeItemEntity> modelItems = modelEntity.getData();
                if (null == modelItems || modelItems.isEmpty()) {
                    // Skips only this module, so any modules after a brand title with no items are
                    // still added.
                    continue;
                }
                cvHomeBrandsTitle.setData(modelEntity);
                addView(cvHomeBrandsTitle);
            } else if (1001 == modelEntity.getType()) {
                CVHomeHorizontalScrollProductView cvHomeHorizontalScrollProductView = new CVHomeHorizontalScrollProductView(context).setType(type);
                // The splitter flag is true only when getSplitter is exactly "1"; a null splitter
                // gives false.
                cvHomeHorizontalScrollProductView.setData(TextUtils.equals("1", modelEntity.getSplitter()), modelEntity.getData(), modelEntity.getMore());
                addView(cvHomeHorizontalScrollProductView);
                // 添加间隔条
                View view = new View(context);
                // Spacer is full width and 10 dp high and goes after each product view, so
                // consecutive product rows are separated.
                LinearLayoutCompat.LayoutParams linearParams = new LinearLayoutCompat.LayoutParams(LinearLayoutCompat.LayoutParams.MATCH_PARENT, DisplayUtils.dp2px(context, 10));
                view.setLayoutParams(linearParams);
                addView(view);
            }
        }
    }

    public Model111Layout setType(int type) {
        // Maps type 2 to 3 and keeps any other value; for example setType(2) stores 3 and
        // setType(5) stores 5. Returns this so it can be chained before setData.
        this.type = type == 2 ? 3 : type;
        return this;
    }

}
