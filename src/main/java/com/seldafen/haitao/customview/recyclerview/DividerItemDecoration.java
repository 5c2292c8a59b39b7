/*
 * A thin subclass of the AndroidX divider decoration whose constructor only forwards the context
 * and orientation, so dividers behave exactly as the library's do.
 */
package com.seldafen.haitao.customview.recyclerview;

import android.content.Context;

/**
 * 列表分隔线, orientation 0 横向, 1 纵向; 用主题的 listDivider
 */
public class DividerItemDecoration extends androidx.recyclerview.widget.DividerItemDecoration {

    public DividerItemDecoration(Context context, int orientation) {
        super(context, orientation);
    }
}
