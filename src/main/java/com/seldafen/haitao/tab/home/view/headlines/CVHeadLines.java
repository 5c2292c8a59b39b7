/*
 * Horizontal header strip with an icon on the left and a vertical marquee of headline items beside
 * it. setData can first set a bottom margin. It then uses entry 0 only for the icon image and
 * groups the remaining entries two at a time into CVHeadLinesItem views. The finished list goes to
 * the CVUPMarqueeView.
 */
package com.seldafen.haitao.tab.home.view.headlines;

import android.content.Context;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.seldafen.haitao.R;
import com.seldafen.haitao.customview.CVUPMarqueeView;
import com.seldafen.haitao.network.HttpUtil;
import com.seldafen.haitao.tab.home.model.MHomeItemEntity;
import com.seldafen.haitao.tab.home.view.view.CVHeadLinesItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 热点的顶部
 */

public class CVHeadLines extends LinearLayout {

    private ImageView ivHeadIcon; // icon
    private CVUPMarqueeView cvupMarqueeView;


    public CVHeadLines(Context context) {
        super(context);
        initViews(context);
    }

    public CVHeadLines(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    private void initViews(Context context){
        setOrientation(HORIZONTAL);
        setBackgroundColor(ContextCompat.getColor(context, R.color.white));
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so the strip spans the full width and wraps
        // its height.
        setLayoutParams(new LayoutParams(-1,-2));
        LayoutInflater.from(context).inflate(R.layout.home_type_head_lines,this,true);
        ivHeadIcon = (ImageView) findViewById(R.id.iv_head_icon);
        cvupMarqueeView = (CVUPMarqueeView) findViewById(R.id.cv_upmarquee);
    }

    public void setData(boolean setMargins,String margins, List<MHomeItemEntity> data){
        if (setMargins){
            if (!TextUtils.isEmpty(margins)){
                LayoutParams params = new LayoutParams(-1,-2);
                // The margin string is parsed as raw pixels. Text that is not an integer makes
                // Integer.parseInt throw NumberFormatException.
                params.setMargins(0,0,0,Integer.parseInt(margins));
                setLayoutParams(params);
            }else{
                LayoutParams params = new LayoutParams(-1,-2);
                // Falls back to a 10-pixel bottom margin. When setMargins is false, the current
                // layout params are left as they are.
                params.setMargins(0,0,0,10);
                setLayoutParams(params);
            }
        }
        // Null or empty data returns before the icon or marquee is touched, so both keep whatever
        // an earlier call showed.
        if (data == null || data.isEmpty()) return;
        //icon
        HttpUtil.getImage(data.get(0).getImageUrl(),ivHeadIcon,0);
        //跑马灯，每项显示两条
        List<View> viewList = new ArrayList<>();
        Context context = getContext();
        // Starts at 1 because entry 0 supplies the icon. For example, six entries give items
        // (1,2), (3,4) and (5,null). A single entry gives an empty view list.
        for (int index = 1; index < data.size(); index += 2) {
            CVHeadLinesItem cvHeadLinesItem = new CVHeadLinesItem(context);
            MHomeItemEntity nextData = data.size() > index + 1 ? data.get(index + 1) : null;
            cvHeadLinesItem.setData(data.get(index),nextData);
            viewList.add(cvHeadLinesItem);
        }
        cvupMarqueeView.setViews(viewList);
    }
}
