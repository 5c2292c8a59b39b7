/*
 * Shows a product's self-support info block as a white vertical layout filled from a
 * SelfSupportGoodsInfoEntity. setData loads the image, adds one bold, centred, equal-width text
 * per line string, and adds one small text item with a red dot for each logistics string to a flow
 * layout. Both containers are cleared first, so repeated calls replace the old content rather than
 * add to it.
 */
package com.seldafen.haitao.act.product.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.seldafen.haitao.R;
import com.seldafen.haitao.act.product.model.entity.SelfSupportGoodsInfoEntity;
import com.seldafen.haitao.base.AppConfig;
import com.seldafen.haitao.customview.CVFlowLayout;
import com.seldafen.haitao.customview.CustomTextView;
import com.seldafen.haitao.network.HttpUtil;

import java.util.List;

public class SelfSupportView extends LinearLayout {

    private ImageView ivSelftSupport;
    private LinearLayout layoutSelfSupportInfo;
    private CVFlowLayout cvFlowLayout;

    public SelfSupportView(Context context) {
        super(context);
        initViews(context);
    }

    public SelfSupportView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    /**
     * Shared by both constructors; the layout is inflated directly into this view.
     */
    private void initViews(Context context) {
        setOrientation(VERTICAL);
        setBackgroundColor(ContextCompat.getColor(context, R.color.white));

        LayoutInflater.from(context).inflate(R.layout.product_self_support_view, this, true);

        ivSelftSupport = findViewById(R.id.iv_self_support);
        layoutSelfSupportInfo = findViewById(R.id.layout_self_support_info);
        cvFlowLayout = findViewById(R.id.cv_flow_layout);
    }

    public void setData(SelfSupportGoodsInfoEntity data){
        // A null entity leaves the current content unchanged.
        if(data == null){
            return;
        }

        HttpUtil.getImage(data.getImage(), this.ivSelftSupport, 0);

        layoutSelfSupportInfo.removeAllViews();

        final Context context = getContext();

        List<String> tv2List = data.getLine();
        for(String tv2 : tv2List){

            TextView tv = new TextView(context);
            tv.setTextSize(14);
            tv.setTextColor(ContextCompat.getColor(context, R.color.title_text_color));

            // Zero width with weight 1 gives every line an equal share of the row, e.g. three
            // lines take a third each.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.weight = 1;

            tv.setLayoutParams(params);
            tv.setGravity(Gravity.CENTER);
            tv.setText(tv2);
            tv.getPaint().setFakeBoldText(true);

            layoutSelfSupportInfo.addView(tv);
        }

        cvFlowLayout.removeAllViews();

        // One params instance is shared by every logistics item: 30dp to the right and 10dp above
        // each.
        ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT
        ));
        params.rightMargin = AppConfig.dp2px(30);
        params.topMargin = AppConfig.dp2px(10);

        List<String> logistics = data.getLogistics();
        for(String logistic : logistics){
            CustomTextView tvItem = new CustomTextView(context);
            tvItem.setTextSize(13);
            tvItem.setTextColor(ContextCompat.getColor(context, R.color._777777));
            tvItem.setLayoutParams(params);
            tvItem.setCustomText(logistic);
            tvItem.setCompoundDrawablePadding(AppConfig.dp2px(3));

            Drawable drawable = AppConfig.getCircleShape(Color.RED);
            int width = AppConfig.dp2px(4);
            // setCompoundDrawables uses the drawable's own bounds, so the dot is sized to 4dp
            // square here before it is attached.
            drawable.setBounds(0, 0, width,width);
            tvItem.setCompoundDrawables(drawable, null, null, null);

            cvFlowLayout.addView(tvItem);
        }
    }
}
