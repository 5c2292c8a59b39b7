/*
 * Two-line headline cell used inside the marquee. Each line shows an entry's title, with its
 * corner mark drawn in front as a small red-bordered label image. setData fills the first line,
 * and fills the second only when a second entry is given. A shared click listener records event
 * P001_26 and forwards to the entry behind whichever line was tapped. getSpanStr builds each
 * line's text and calls getTypeView to render the label bitmap.
 */
package com.seldafen.haitao.tab.home.view.headlines;

import android.content.Context;
import android.graphics.Bitmap;
import androidx.core.content.ContextCompat;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.seldafen.haitao.R;
import com.seldafen.haitao.act.forward.helper.SecondForwardHelper;
import com.seldafen.haitao.frame.app.AppConfig;
import com.seldafen.haitao.frame.app.AppGlobal;
import com.seldafen.haitao.frame.view.span.imagespan.CenteredImageSpan;
import com.seldafen.haitao.frame.view.text.CustomTextView;
import com.seldafen.haitao.tab.home.model.MHomeItemEntity;
import com.seldafen.haitao.util.statics.STEventIDs;

/**
 * 热点的顶部的item
 */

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

    private void initViews(Context context){
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // Adds 5 dp of top padding and 10 dp of right padding, converted to pixels by
        // AppConfig.dp2px.
        setPadding(0, AppConfig.dp2px(5), AppConfig.dp2px(10), 0);
        setBackgroundColor(ContextCompat.getColor(context, R.color.white));
        LayoutInflater.from(context).inflate(R.layout.home_type_head_lines_item,this,true);
        tvHeadLinesName1 = (CustomTextView) findViewById(R.id.tv_head_lines_name1);
        tvHeadLinesName2 = (CustomTextView) findViewById(R.id.tv_head_lines_name2);
    }

    public void setData(final MHomeItemEntity data1, final MHomeItemEntity data2){
        //name1的名称前面逻辑
        tvHeadLinesName1.setCustomText(getSpanStr(data1));

        // One listener serves both lines. It tells them apart by comparing the clicked view with
        // each field, then forwards using data1 or data2 as captured in this call.
        View.OnClickListener onClickListener = new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (view == tvHeadLinesName1){
                    AppGlobal.getInstance().mobOnEvent(STEventIDs.P001_26);
                    SecondForwardHelper.forward(view.getContext(),data1.getForwardWeb(),data1.getForwardUrl(),data1.getShare());
                }else if (view == tvHeadLinesName2){
                    AppGlobal.getInstance().mobOnEvent(STEventIDs.P001_26);
                    SecondForwardHelper.forward(view.getContext(),data2.getForwardWeb(),data2.getForwardUrl(),data2.getShare());
                }
            }
        };
        tvHeadLinesName1.setOnClickListener(onClickListener);

        //如果是空 说明item的名称在第一个  就让第二个不显示
        if (data2 == null){
            // INVISIBLE rather than GONE keeps the second line's space in the layout, so a cell
            // with one entry still reserves room for two lines.
            tvHeadLinesName2.setVisibility(INVISIBLE);
        }else{
            tvHeadLinesName2.setVisibility(VISIBLE);
            tvHeadLinesName2.setCustomText(getSpanStr(data2));
            tvHeadLinesName2.setOnClickListener(onClickListener);
        }
    }

    /**
     * 设置前面 图片
     */
    private SpannableStringBuilder getSpanStr(final MHomeItemEntity item){
        SpannableStringBuilder builder = new SpannableStringBuilder();
        // With no corner mark, the text is just the title.
        if (!TextUtils.isEmpty(item.getCornerMark())){
            builder.append(item.getCornerMark());
            // The image span covers the corner-mark characters themselves, so a mark of three
            // characters spans offsets 0 to 3 and is drawn as the bitmap. The two spaces appended
            // next separate the label from the title.
            builder.setSpan(new CenteredImageSpan(getContext(), getTypeView(item.getCornerMark())),
                    0, item.getCornerMark().length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            builder.append("  ");
        }
        builder.append(item.getTitle());
        return builder;

    }

    //type view
    private Bitmap getTypeView(String text){
        // Builds an off-screen text view styled as a bordered label and turns it into a bitmap
        // with formatBitmap. The view itself is never added to the layout.
        CustomTextView textView =  new CustomTextView(getContext());
        textView.setCustomText(text);
        textView.setBackgroundResource(R.drawable.shape_text_border_red);
        textView.setPadding(AppConfig.dp2px(2),AppConfig.dp2px(2),AppConfig.dp2px(2),AppConfig.dp2px(2));
        textView.setTextColor(ContextCompat.getColor(getContext(), R.color.red_41));
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(10.5f);
        return textView.formatBitmap();
    }
}
