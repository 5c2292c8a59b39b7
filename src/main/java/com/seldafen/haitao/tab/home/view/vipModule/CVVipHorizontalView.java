/*
 * A vertical white container that rebuilds its children from data. The first setData walks a
 * module's sub-modules in order: type 1002 adds a clickable title, and type 1001 adds a horizontal
 * product list followed by a separator. It then adds a "more" footer when the module's more entry
 * is not default-initialised. The second setData draws a single activity-list item the same way,
 * with no footer. Title and footer clicks log an analytics event and hand the more entry's forward
 * fields to SecondForwardHelper.
 */
package com.seldafen.haitao.tab.home.view.vipModule;

import android.content.Context;
import androidx.core.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.seldafen.haitao.R;
import com.seldafen.haitao.act.forward.helper.SecondForwardHelper;
import com.seldafen.haitao.act.common.view.CVHomeHorizontalScrollProductView;
import com.seldafen.haitao.base.AppConfig;
import com.seldafen.haitao.base.AppGlobal;
import com.seldafen.haitao.huodong.model.ActivityListEntity;
import com.seldafen.haitao.tab.home.model.MHomeModelEntity;
import com.seldafen.haitao.tab.home.model.MMoreEntity;
import com.seldafen.haitao.util.STEventIDs;

import java.util.List;

public class CVVipHorizontalView extends LinearLayout{

    public CVVipHorizontalView(Context context) {
        super(context);
        initViews(context);
    }

    public CVVipHorizontalView(Context context, AttributeSet attrs) {
        super(context,attrs);
        initViews(context);
    }

    private void initViews(final Context context) {
        setOrientation(VERTICAL);
        setBackgroundColor(ContextCompat.getColor(context, R.color.white));
        // The children inflated here last only until the first setData call, since both overloads
        // call removeAllViews.
        LayoutInflater.from(context).inflate(R.layout.home_merge_base_view, this, true);
    }


    /**
     * A null entity returns before removeAllViews, so the earlier children stay, unlike the other
     * overload, which clears first.
     */
    public void setData(boolean margin, String mergeBottom, final MHomeModelEntity entity){
        if (entity == null){
            return;
        }
        this.removeAllViews();
        if (margin){
            if (!TextUtils.isEmpty(mergeBottom)){
                // -1 and -2 are MATCH_PARENT and WRAP_CONTENT; mergeBottom is used as raw pixels,
                // with 10 when it is empty.
                LayoutParams params = new LayoutParams(-1, -2);
                params.setMargins(0, 0, 0, Integer.parseInt(mergeBottom));
                setLayoutParams(params);
            }else{
                LayoutParams params = new LayoutParams(-1, -2);
                params.setMargins(0, 0, 0, 10);//默认10
                setLayoutParams(params);
            }
        }

        List<MHomeModelEntity> items = entity.getModules();
        // With no sub-modules the view stays empty, because this return also skips the footer.
        if (items == null || items.isEmpty()) return;

        final Context context = getContext();
        for (final MHomeModelEntity modelEntity: items) {
            //1002：模块标题，1001：横向商品列表
            if (1002 == modelEntity.getType()) {
                String upperTitle = modelEntity.getTitle();
                final MMoreEntity moreEntity = modelEntity.getMore();
                CVHomeVipModuleTitle vipModuleTitle = new CVHomeVipModuleTitle(context);
                vipModuleTitle.setData(upperTitle);
                vipModuleTitle.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // A more entry left at its default makes the title tap do nothing.
                        if (moreEntity.defaultInit){
                            return;
                        }
                        AppGlobal.getInstance().mobOnEvent(STEventIDs.P001_27);
                        SecondForwardHelper.forward(view.getContext(), moreEntity.getForwardWeb(), moreEntity.getForwardUrl(), moreEntity.getShare());
                    }
                });
                addView(vipModuleTitle);
            } else if (1001 == modelEntity.getType()) {
                CVHomeHorizontalScrollProductView productView = new CVHomeHorizontalScrollProductView(context);
                productView.setData(modelEntity.getData(), modelEntity.getMore());
                addView(productView);
                View line = new View(context);
                // This compares object identity with the last sub-module: for [title, list, title,
                // list] the first list gets an 8dp separator and the last gets a zero-height one.
                // If a title comes last, the list before it keeps its 8dp separator.
                if(modelEntity == items.get(items.size()-1)){
                    LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, 0);
                    line.setLayoutParams(params);
                }else {
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, AppConfig.dp2px(8));
                    line.setLayoutParams(params);
                }
                line.setBackgroundColor(getResources().getColor(R.color.bg_light_color));
                addView(line);
            }
        }

        // getMore is read again when the click fires, so the footer forwards with the entry held
        // at that moment.
        if (!entity.getMore().defaultInit){
            CVHomeVipMoreView vipMoreView = new CVHomeVipMoreView(context);
            vipMoreView.setData(entity.getMore().getForwardTitle());
            vipMoreView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    AppGlobal.getInstance().mobOnEvent(STEventIDs.P001_37);
                    SecondForwardHelper.forward(view.getContext(),entity.getMore().getForwardWeb(),entity.getMore().getForwardUrl(),entity.getMore().getShare());
                }
            });
            addView(vipMoreView);
        }
    }

    /**
     * This overload clears first, so a null entity leaves the view empty. Its separator is always
     * 8dp, and its title tap checks for a null more entry rather than the defaultInit flag.
     */
    public void setData(ActivityListEntity.DataBean entity) {
        this.removeAllViews();
        if (entity == null) {
            return;
        }
        if (1002 == entity.getType()) {
            String upperTitle = entity.getTitle();
            final MMoreEntity moreEntity = entity.getMore();
            CVHomeVipModuleTitle vipModuleTitle = new CVHomeVipModuleTitle(getContext());
            vipModuleTitle.setData(upperTitle);
            vipModuleTitle.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (moreEntity == null) {
                        return;
                    }
                    AppGlobal.getInstance().mobOnEvent(STEventIDs.P001_27);
                    SecondForwardHelper.forward(view.getContext(), moreEntity.getForwardWeb(), moreEntity.getForwardUrl(), moreEntity.getShare());
                }
            });
            addView(vipModuleTitle);
        } else if (1001 == entity.getType()) {
            CVHomeHorizontalScrollProductView productView = new CVHomeHorizontalScrollProductView(getContext());
            productView.setData(entity.getData(), entity.getMore());
            addView(productView);
            View line = new View(getContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, AppConfig.dp2px(8));
            line.setLayoutParams(params);
            line.setBackgroundColor(getResources().getColor(R.color.bg_light_color));
            addView(line);
        }
    }
}
