/*
 * A white title bar for a VIP module that inflates a two-line layout. setData puts the given
 * heading in the upper text and a fixed label in the lower one. The view sets no click listener
 * itself; the container that creates it attaches one.
 */
package com.seldafen.haitao.tab.home.view.vipModule;

import android.content.Context;
import androidx.core.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.seldafen.haitao.R;
import com.seldafen.haitao.customview.CustomTextView;

public class CVHomeVipModuleTitle extends RelativeLayout{

    CustomTextView upperTitle;
    CustomTextView lowerTitle;

    public CVHomeVipModuleTitle(Context context) {
        super(context);
        initViews(context);
    }

    public CVHomeVipModuleTitle(Context context, AttributeSet attrs) {
        super(context,attrs);
        initViews(context);
    }

    private void initViews(Context context) {
        setBackgroundColor(ContextCompat.getColor(context,R.color.white));
        setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        View titleView = LayoutInflater.from(context).inflate(R.layout.home_vip_title_view,this,true);

        upperTitle = (CustomTextView) titleView.findViewById(R.id.title_upper);
        lowerTitle = (CustomTextView) titleView.findViewById(R.id.title_lower);
    }

    public void setData(String upperTitle){
        this.upperTitle.setCustomText(upperTitle);
        // The lower text is the same on every call, whatever heading is passed in.
        this.lowerTitle.setCustomText("查看更多");
    }

}
