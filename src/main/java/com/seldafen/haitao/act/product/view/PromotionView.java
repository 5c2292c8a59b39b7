/*
 * Stacks PromotionChildView rows vertically and rebuilds them from a list of promotions. Each
 * updateData overload skips certain promotion types by exact string match and creates a fresh
 * child for every remaining entry.
 */
package com.seldafen.haitao.act.product.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import com.seldafen.haitao.R;
import com.seldafen.haitao.act.product.model.entity.PromotionEntity;

import java.util.List;

public class PromotionView extends LinearLayout {

    public PromotionView(Context context) {
        super(context);
        initViews(context);
    }

    public PromotionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    private void initViews(Context context) {
        setOrientation(VERTICAL);
        setBackgroundColor(ContextCompat.getColor(context, R.color.white));
    }

    /**
     * Clears the old rows first, then adds a default-padded plain row for each entry whose type is
     * neither of the two skipped values. An empty list therefore leaves the view empty.
     */
    public void updateData(List<PromotionEntity> promotions) {
        removeAllViews();

        for (PromotionEntity ite : promotions) {
            if (TextUtils.equals(ite.getType(), "抵现")
                    || TextUtils.equals(ite.getType(), "福利")) {
                continue;
            }
            PromotionChildView childView = new PromotionChildView(getContext());
            childView.setData(ite);
            addView(childView);
        }
    }

    /**
     * Does nothing for a null or empty list, so earlier rows stay visible in that case. Otherwise
     * it rebuilds the rows using a much longer exclusion list.
     */
    public void updateData(List<PromotionEntity> promotions , Boolean isVip) {
        if (promotions != null && promotions.size() > 0) {
            removeAllViews();

            for (PromotionEntity ite : promotions) {
                if (TextUtils.equals(ite.getType(), "VIP")
                        || TextUtils.equals(ite.getType(), "满折")
                        || TextUtils.equals(ite.getType(), "满减")
                        || TextUtils.equals(ite.getType(), "叠加减")
                        || TextUtils.equals(ite.getType(), "满件折")
                        || TextUtils.equals(ite.getType(), "满件惠")
                        || TextUtils.equals(ite.getType(), "满免")
                        || TextUtils.equals(ite.getType(), "赠品")
                        || TextUtils.equals(ite.getType(), "满赠")
                        || TextUtils.equals(ite.getType(), "转运费")
                        || TextUtils.equals(ite.getType(), "福利")
                        || TextUtils.equals(ite.getType(), "境外运费")) {
                    continue;
                }
                // Rows use padding 0, have their divider hidden, and go through the non-VIP path,
                // so no shortfall line, countdown or title click is set.
                PromotionChildView childView = new PromotionChildView(getContext(), 0);
                if(childView.getViewLine() != null){
                    childView.getViewLine().setVisibility(GONE);
                }
                childView.setData(ite, false, false);
                addView(childView);
            }
        }
    }
}
