/*
 * Shows one headline row with up to two titles stacked vertically, each of which forwards to its
 * own item's target when clicked. setData builds each title as styled text. When an item has a
 * corner mark, that text is drawn to a bitmap by a red-bordered text view and placed as a centered
 * image span ahead of the title. Clicking either title logs the same event and forwards with that
 * item's web flag, url and share data. A null second item hides the second line but keeps its
 * space.
 */
package com.seldafen.haitao.tab.home.view.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import com.seldafen.haitao.R;
import com.seldafen.haitao.act.forward.helper.SecondForwardHelper;
import com.seldafen.haitao.base.AppConfig;
import com.seldafen.haitao.base.AppGlobal;
import com.seldafen.haitao.customview.CenteredImageSpan;
import com.seldafen.haitao.customview.CustomTextView;
import com.seldafen.haitao.tab.home.model.MHomeItemEntity;
import com.seldafen.haitao.util.STEventIDs;

public class CVHeadLinesItem extends LinearLayout {

    private CustomTextView tvHeadLinesName1;
    private CustomTextView tvHeadLinesName2;

    public CVHeadLinesItem(Context context) {
        super(context);
        initViews(context);
    }

    public CVHeadLinesItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    private void initViews(Context context) {

        // Layout, padding and background are set before inflating, and the inflated layout is
        // attached to this view, so findViewById works straight after.
        setOrientation(LinearLayout.VERTICAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setPadding(0, AppConfig.dp2px(5), AppConfig.dp2px(10f), 0);
        setBackgroundColor(ContextCompat.getColor(context, R.color.white));

        LayoutInflater.from(context).inflate(R.layout.home_type_head_lines_item, CVHeadLinesItem.this, true);
        tvHeadLinesName1 = findViewById(R.id.tv_head_lines_name1);
        tvHeadLinesName2 = findViewById(R.id.tv_head_lines_name2);
    }

    public void setData(final MHomeItemEntity first,final MHomeItemEntity second) {
        tvHeadLinesName1.setCustomText(getSpanStr(first));
        // A single listener serves both titles and tells them apart by comparing the clicked view.
        // first and second are captured at this call, so clicks use the items from the latest
        // setData.
        OnClickListener listener=new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v == tvHeadLinesName1) {
                    AppGlobal.getInstance().mobOnEvent(STEventIDs.P001_26);
                    SecondForwardHelper.forward(v.getContext(),
                            first.getForwardWeb(),
                            first.getForwardUrl(),
                            first.getShare());
                }
                else if (v == tvHeadLinesName2) {
                    AppGlobal.getInstance().mobOnEvent(STEventIDs.P001_26);
                    SecondForwardHelper.forward(v.getContext(),
                            second.getForwardWeb(),
                            second.getForwardUrl(),
                            second.getShare());
                }
            }
        };
        tvHeadLinesName1.setOnClickListener(listener);
        if (second == null) {
            // INVISIBLE rather than GONE keeps the row as tall as a two-title row.
            tvHeadLinesName2.setVisibility(View.INVISIBLE);
        } else {
            tvHeadLinesName2.setVisibility(View.VISIBLE);
            tvHeadLinesName2.setCustomText(getSpanStr(second));
            tvHeadLinesName2.setOnClickListener(listener);
        }

    }

    private SpannableStringBuilder getSpanStr(MHomeItemEntity entity) {
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        // Without a corner mark the text is just the title.
        if (!TextUtils.isEmpty(entity.getCornerMark())) {
            // 角标文字替换为图片
            ssb.append(entity.getCornerMark());
            // The span covers exactly the corner-mark characters, so for the mark "New" it spans 0
            // to 3 and those characters are drawn as the bitmap instead of as text.
            ssb.setSpan(new CenteredImageSpan(getContext(),getTypeView(entity.getCornerMark())), 0, entity.getCornerMark().length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            // Two spaces keep the badge image apart from the title.
            ssb.append("  ");
        }
        ssb.append(entity.getTitle());
        return ssb;
    }

    private Bitmap getTypeView(String text) {
        // Builds a throwaway text view styled as a tag with red text, a red border, 2dp padding
        // and 10.5 text size, and returns its formatBitmap result as the badge image.
        CustomTextView textview = new CustomTextView(getContext());
        textview.setCustomText(text);
        textview.setBackgroundResource(R.drawable.shape_text_border_red);
        int p=AppConfig.dp2px(2);
        textview.setPadding(p,p,p,p);
        textview.setTextColor(ContextCompat.getColor(getContext(),R.color.red_41));
        textview.setGravity(Gravity.CENTER);
        textview.setTextSize(10.5f);
        return textview.formatBitmap();
    }
}
