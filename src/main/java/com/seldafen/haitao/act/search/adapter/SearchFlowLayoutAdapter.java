/*
 * Flow-layout adapter that turns search keyword elements into tappable text chips.
 * onCreateChildView builds a bare single-line chip. onBindChildView sets its text and selectors,
 * plus a click handler that logs analytics and opens Second99977Activity with the keyword under
 * "content". setData records whether the elements are search history, which changes the logged
 * event and how the keyword is cleaned before the search.
 */
package com.seldafen.haitao.act.search.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;

import com.seldafen.haitao.R;
import com.seldafen.haitao.act.forward.Second99977Activity;
import com.seldafen.haitao.act.search.model.SearchItemData;
import com.seldafen.haitao.base.ActManager;
import com.seldafen.haitao.base.AppConfig;
import com.seldafen.haitao.base.AppGlobal;
import com.seldafen.haitao.customview.CVFlowLayout;
import com.seldafen.haitao.customview.CustomTextView;
import com.seldafen.haitao.huodong.search.NewSearchActivity;
import com.seldafen.haitao.util.STEventIDs;

import java.util.List;

/**
 * 搜索, 流式布局adapter
 */
public class SearchFlowLayoutAdapter extends CVFlowLayout.FlowAdapter<SearchItemData.Element> {

    private boolean isHistory;
    private String keyword;

    @Override
    public View onCreateChildView(Context context) {
        final ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // Right and bottom margins of 10 and 15 dp space the chips horizontally and between
        // wrapped lines.
        lp.rightMargin = AppConfig.dp2px(10);
        lp.bottomMargin = AppConfig.dp2px(15);
        final CustomTextView tv = new CustomTextView(context);
        tv.setMaxLines(1);
        tv.setPadding(AppConfig.dp2px(8), AppConfig.dp2px(3), AppConfig.dp2px(8), AppConfig.dp2px(3));
        tv.setTextSize(12);
        tv.setGravity(Gravity.CENTER);

        tv.setLayoutParams(lp);

        return tv;
    }

    @Override
    public void onBindChildView(View viewItem, int position) {
        final CustomTextView tv = (CustomTextView) viewItem;
        final SearchItemData.Element element = data.get(position);
        // A null element leaves the recycled chip with whatever it showed before.
        if (element == null) {
            return;
        }
        tv.setCustomText(element.getKeyword());
        tv.setTextColor(ContextCompat.getColorStateList(viewItem.getContext(), R.color.flow_child_text_selector));
        tv.setBackgroundResource(R.drawable.flow_child_bg_selector);
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // P024_01 is logged only when the context's class is exactly NewSearchActivity.
                // P026_01 is logged for every history click and P026_02 for every other click.
                if (v.getContext().getClass() == NewSearchActivity.class) {
                    AppGlobal.getInstance().mobOnEvent(STEventIDs.P024_01);
                }
                AppGlobal.getInstance().mobOnEvent(isHistory ? STEventIDs.P026_01 : STEventIDs.P026_02);
                String keyword = element.getKeyword();
                if (isHistory) {
                    // History keywords are cut at the last "@": "shoes@123" becomes "shoes",
                    // "a@b@c" becomes "a@b", and text with no "@" is kept whole.
                    int pos = keyword.lastIndexOf("@");
                    if (pos > -1) {
                        keyword = keyword.substring(0, pos);
                    }
                }

                // The local keyword shadows the field, so the outer instance is named explicitly.
                SearchFlowLayoutAdapter.this.keyword = keyword;
                ActManager.instance().forwardActivity(v.getContext(), Second99977Activity.class, "content", keyword);
            }
        });
    }

    public void setData(List<SearchItemData.Element> data, boolean isHistory) {
        super.setData(data);
        // isHistory is read only when a chip is clicked, so setting it after super.setData still
        // reaches every click.
        this.isHistory = isHistory;
    }
}
