/*
 * Converts dp to pixels and reads screen width, status bar height and a view's natural height.
 */
package com.seldafen.haitao.util;

import android.content.Context;
import android.view.View;

public class DisplayUtils {

    public static int dp2px(Context context, float dp) {
        // Adding 0.5 before the cast rounds to nearest: 10dp at density 2.75 gives 27.5 + 0.5, so
        // 28.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getStatusHeight(Context context) {
        // Looks up the platform's status bar dimension by name and gives 0 if it isn't found.
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    /** 未布局的View先测量再取高度 */
    public static int getMeasuredHeight(View view) {
        // UNSPECIFIED on both axes lets the view take its wanted size with no parent limit.
        int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(spec, spec);
        return view.getMeasuredHeight();
    }
}
