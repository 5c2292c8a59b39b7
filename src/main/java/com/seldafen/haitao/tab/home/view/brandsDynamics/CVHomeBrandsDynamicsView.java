/*
 * Builds a vertical block of views from the sub-modules of one home module. setData clears the
 * layout and walks the modules in order: a 1003 module with items becomes a brand title, and a
 * 1001 module becomes a horizontal product row followed by a 10dp spacer. Modules of any other
 * type are skipped. The type set through setType is handed to each product row, so it must be set
 * before setData to take effect.
 */
package com.seldafen.haitao.tab.home.view.brandsDynamics;

import android.content.Context;
import androidx.appcompat.widget.LinearLayoutCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.seldafen.haitao.R;
import com.seldafen.haitao.act.common.view.CVHomeHorizontalScrollProductView;
import com.seldafen.haitao.tab.home.model.MHomeItemEntity;
import com.seldafen.haitao.tab.home.model.MHomeModelEntity;
import com.seldafen.haitao.tab.home.view.view.CVHomeBrandsTitle;
import com.seldafen.haitao.util.DisplayUtils;

import java.util.List;

/*******************************************************************************
 * Description: 品牌新动 水平
 *******************************************************************************/

public class CVHomeBrandsDynamicsView extends LinearLayout{
    /**
     * Passed to every product row created in setData; it is zero until setType is called.
     */
    private int type ;

    public CVHomeBrandsDynamicsView(Context context) {
        super(context);
        initViews(context);
    }

    public CVHomeBrandsDynamicsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    private void initViews(Context context){
        setOrientation(VERTICAL);
        // The inflated base layout is removed again by the first setData call that gets a non-null
        // module.
        LayoutInflater.from(context).inflate(R.layout.home_merge_base_view,this,true);
    }

    public void setData(MHomeModelEntity modelEntity){
        if(modelEntity == null){
            return;
        }
        // Clearing first means each call rebuilds from scratch, and a module with no sub-modules
        // leaves the view empty.
        removeAllViews();
        List<MHomeModelEntity> modules = modelEntity.getModules();
        if(modules == null || modules.isEmpty()){
            return;
        }
        Context context = getContext();
        for(MHomeModelEntity model:modules){
            if(1003 == model.getType()){
                CVHomeBrandsTitle  homeBrandsTitle  =new CVHomeBrandsTitle(context);
                List<MHomeItemEntity> data = model.getData();
                if(data != null && !data.isEmpty()){
                    homeBrandsTitle.setData(model);
                    addView(homeBrandsTitle);
                }else{
                    // An empty title module is skipped; the modules after it are still shown.
                    continue;
                }
            }else if(1001 == model.getType()){
                CVHomeHorizontalScrollProductView cvHomeHorizontalScrollProductView = new CVHomeHorizontalScrollProductView(context).setType(type);
                boolean needSplitter = TextUtils.equals("1",model.getSplitter());
                cvHomeHorizontalScrollProductView.setData(needSplitter, model.getData(), model.getMore());
                addView(cvHomeHorizontalScrollProductView);
                View view = new View(context);
                // A width of -1 is MATCH_PARENT, so the spacer spans the full width and is 10dp
                // tall.
                view.setLayoutParams(new LinearLayoutCompat.LayoutParams(-1, DisplayUtils.dp2px(context, 10)));
                addView(view);
            }
        }
    }

    public CVHomeBrandsDynamicsView setType(int type){
        this.type = type;
        return this;
    }
}
