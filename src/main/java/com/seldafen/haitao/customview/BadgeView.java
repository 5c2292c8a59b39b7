/*
 * Shows a small filled, rounded count label over one corner or the centre of a target view. The
 * constructor styles the label, hides it, and then calls attachTo. attachTo swaps the target out
 * of its parent for a FrameLayout that holds the target at full size and this label at a gravity
 * picked from the position code. show and hide only toggle visibility.
 */
package com.seldafen.haitao.customview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 角标: 叠在目标视图的一角显示数字, 默认隐藏, show()/hide() 切换
 */
public class BadgeView extends AppCompatTextView {

    public static final int POSITION_TOP_LEFT = 1;
    public static final int POSITION_TOP_RIGHT = 2;
    public static final int POSITION_BOTTOM_LEFT = 3;
    public static final int POSITION_BOTTOM_RIGHT = 4;
    public static final int POSITION_CENTER = 5;

    public BadgeView(Context context, View target) {
        this(context, target, POSITION_TOP_RIGHT);
    }

    /**
     * @param target   角标所在的视图; 它在布局中的位置由一个同样大小的容器接替, 目标与角标放入容器
     * @param position 角标的位置, POSITION_*
     */
    public BadgeView(Context context, View target, int position) {
        super(context);
        // Sizes are in dp scaled by density. At density 2 the minimum is 32 px square with a 16 px
        // corner radius, so a one-digit label is a circle.
        float density = getResources().getDisplayMetrics().density;
        setTextColor(Color.WHITE);
        setTextSize(10);
        setGravity(Gravity.CENTER);
        setMinWidth((int) (16 * density));
        setMinHeight((int) (16 * density));
        setPadding((int) (4 * density), 0, (int) (4 * density), 0);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.parseColor("#E8383D"));
        background.setCornerRadius(8 * density);
        setBackground(background);
        // Starts hidden, so show() must be called before the badge appears.
        setVisibility(GONE);
        attachTo(target, position);
    }

    private void attachTo(View target, int position) {
        // With no target, or a target that is not yet in a ViewGroup, nothing is wrapped and the
        // badge is left unattached.
        ViewParent parent = target == null ? null : target.getParent();
        if (!(parent instanceof ViewGroup)) {
            return;
        }
        ViewGroup group = (ViewGroup) parent;
        // The index and layout params are read before removal so the container takes the target's
        // exact slot and size in the parent.
        int index = group.indexOfChild(target);
        ViewGroup.LayoutParams lp = target.getLayoutParams();
        group.removeView(target);
        FrameLayout container = new FrameLayout(getContext());
        group.addView(container, index, lp);
        container.addView(target, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        int gravity;
        switch (position) {
            case POSITION_TOP_LEFT:
                gravity = Gravity.TOP | Gravity.START;
                break;
            case POSITION_BOTTOM_LEFT:
                gravity = Gravity.BOTTOM | Gravity.START;
                break;
            case POSITION_BOTTOM_RIGHT:
                gravity = Gravity.BOTTOM | Gravity.END;
                break;
            case POSITION_CENTER:
                gravity = Gravity.CENTER;
                break;
            // Any unlisted code, including POSITION_TOP_RIGHT, falls through to top-right.
            default:
                gravity = Gravity.TOP | Gravity.END;
                break;
        }
        // Added after the target, so the badge draws above it.
        container.addView(this, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, gravity));
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    public void hide() {
        setVisibility(GONE);
    }
}
