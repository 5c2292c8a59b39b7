/*
 * A white home-page block of up to four linked images, one large on the left, one top-right and
 * two bottom-right, with an optional corner tag and a remaining-days label taken from the first
 * item. setData fills the slots in list order and stops at the first missing item, so slots past
 * the list size keep whatever they showed before. Each filled image carries its item's forward
 * URL, forward web value and share model as view tags. The shared click listener reads those tags
 * back, logs an event chosen by the view id and passes the data to SecondForwardHelper.
 */
package com.seldafen.haitao.tab.home.view.specialSubject;

import android.content.Context;
import androidx.core.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.seldafen.haitao.R;
import com.seldafen.haitao.act.forward.helper.SecondForwardHelper;
import com.seldafen.haitao.thirdhelper.sharesdk.ShareModel;
import com.seldafen.haitao.base.AppConfig;
import com.seldafen.haitao.base.AppGlobal;
import com.seldafen.haitao.customview.CustomTextView;
import com.seldafen.haitao.customview.TextRoundedBackgroundSpan;
import com.seldafen.haitao.network.HttpUtil;
import com.seldafen.haitao.tab.home.model.MHomeForwardEntity;
import com.seldafen.haitao.tab.home.model.MHomeItemEntity;
import com.seldafen.haitao.util.STEventIDs;

import java.util.List;

public class CVHomeSpecialSubject extends RelativeLayout{

    /**
     * Shows the first list item and takes the largest click area.
     */
    ImageView leftImage;
    /**
     * setData only ever makes tagView visible; it is not hidden again when a later first item has
     * no corner mark.
     */
    CustomTextView tagView,endTimeView;

    //右边的图片
    ImageView rightTopImage,rightLeftImage,rightRightImage;

    /**
     * Created on the first call that asks for a margin and reused afterwards, so later calls only
     * change its bottom margin.
     */
    private RelativeLayout.LayoutParams params;

    public CVHomeSpecialSubject(Context context) {
        super(context);
        initViews(context);
    }

    public CVHomeSpecialSubject(Context context, AttributeSet attrs) {
        super(context,attrs);
        initViews(context);
    }

    /**
     * Both constructors run this, so the child views exist before any setData call; the block
     * height is fixed at 238dp through dp2px.
     */
    private void initViews(Context context) {
        setBackgroundColor(ContextCompat.getColor(context,R.color.white));
        setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,AppConfig.dp2px(238)));
        LayoutInflater.from(context).inflate(R.layout.home_special_subject_view,this,true);
        leftImage = (ImageView) findViewById(R.id.iv_special_left);
        tagView = (CustomTextView) findViewById(R.id.tv_tag);
        endTimeView = (CustomTextView) findViewById(R.id.tv_endTime);
        rightTopImage = (ImageView) findViewById(R.id.iv_right_top);
        rightLeftImage = (ImageView) findViewById(R.id.iv_right_left);
        rightRightImage = (ImageView) findViewById(R.id.iv_right_right);
    }

    /**
     * A null or empty list returns before any view is touched, leaving the earlier content in
     * place.
     */
    public void setData(boolean margin,String marginDis, List<MHomeItemEntity> homeItems){
        if (homeItems == null || homeItems.isEmpty()){
            return;
        }
        if (margin){
            if (params == null){
                params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,AppConfig.dp2px(238));
            }
            if (!TextUtils.isEmpty(marginDis)){
                // marginDis is passed to setMargins as raw pixels, not through dp2px, and
                // Integer.parseInt throws NumberFormatException on non-numeric text.
                params.setMargins(0, 0, 0, Integer.parseInt(marginDis));
            }else{
                params.setMargins(0, 0, 0, 10);//默认10
            }
            setLayoutParams(params);
        }
        //最左边第一张图片数据
        MHomeItemEntity item = homeItems.get(0);
        // The tags are keyed by resource ids, so one listener can serve all four images and still
        // recover the data of the item that was tapped.
        leftImage.setTag(R.id.forwardUrl,item.getForwardUrl());
        leftImage.setTag(R.id.forwardWeb,item.getForwardWeb());
        leftImage.setTag(R.id.forwardShare,item.getShare());
        leftImage.setOnClickListener(forwardClickListener);

        HttpUtil.getImage(item.getImageUrl(),leftImage,0);
        if(!TextUtils.isEmpty(item.getCornerMark())){
            tagView.setCustomText(item.getCornerMark());
            tagView.setVisibility(VISIBLE);
        }

        // Cleared first so that an earlier countdown does not stay on screen when this item yields
        // zero days.
        endTimeView.setCustomText("");
        Long leftTime = 0L;
        Long days = 0L;
        //剩余毫秒数换算成天数，不足一天按一天算
        if(!"0".equalsIgnoreCase(item.getLeftTime())){
            try {
                leftTime = Long.valueOf(item.getLeftTime());
                // The division truncates and then adds one, so 90,000,000 ms gives 90,000,000 /
                // 86,400,000 = 1, plus 1 = 2 days, and exactly 86,400,000 ms also gives 2.
                days = leftTime > 0 ? Long.valueOf(leftTime / (24 * 60 * 60 * 1000)) + 1 : 0;
            } catch (Exception e) {
            }
        }
        if (days > 0) {
            StringBuilder endTimeStr = new StringBuilder(
                    getContext().getString(R.string.STR_HOME_12_01));
            String daysStr = getContext().getString(R.string.STR_HOME_12_02,
                    days.toString());
            endTimeStr.append(daysStr);
            String lastStr = getContext().getString(R.string.STR_HOME_12_03);
            endTimeStr.append(lastStr);

            // The span covers only the days text between prefix and suffix: with lengths 3, 2 and
            // 1 the total is 6, so start = 6 - 2 - 1 = 3 and end = 6 - 1 = 5.
            int start=endTimeStr.length()-daysStr.length()-lastStr.length();
            int end=endTimeStr.length()-lastStr.length();
            SpannableString string = new SpannableString(endTimeStr);
            string.setSpan(new TextRoundedBackgroundSpan(),
                    start,
                    end,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The true flag makes 16 a dip value, so the day count is drawn at 16dp on its rounded
            // background.
            string.setSpan(new AbsoluteSizeSpan(16,true),
                    start,
                    end,
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            endTimeView.setCustomText(string);
        }

        // With exactly one item only the left image and its labels are filled.
        if (homeItems.size() < 2) return;
        //右上角一张图片数据
        MHomeItemEntity rightTopItem = homeItems.get(1);
        rightTopImage.setTag(R.id.forwardUrl,rightTopItem.getForwardUrl());
        rightTopImage.setTag(R.id.forwardWeb,rightTopItem.getForwardWeb());
        rightTopImage.setTag(R.id.forwardShare,rightTopItem.getShare());
        rightTopImage.setOnClickListener(forwardClickListener);
        HttpUtil.getImage(rightTopItem.getImageUrl(),rightTopImage,0);

        if (homeItems.size() < 3) return;
        //右下角两张图片数据
        MHomeItemEntity rightBottomLeftItem = homeItems.get(2);
        rightLeftImage.setTag(R.id.forwardUrl,rightBottomLeftItem.getForwardUrl());
        rightLeftImage.setTag(R.id.forwardWeb,rightBottomLeftItem.getForwardWeb());
        rightLeftImage.setTag(R.id.forwardShare,rightBottomLeftItem.getShare());
        rightLeftImage.setOnClickListener(forwardClickListener);
        HttpUtil.getImage(rightBottomLeftItem.getImageUrl(),rightLeftImage,0);

        if (homeItems.size() < 4) return;
        //右下角两张图片数据
        MHomeItemEntity rightBottomRightItem = homeItems.get(3);
        rightRightImage.setTag(R.id.forwardUrl,rightBottomRightItem.getForwardUrl());
        rightRightImage.setTag(R.id.forwardWeb,rightBottomRightItem.getForwardWeb());
        rightRightImage.setTag(R.id.forwardShare,rightBottomRightItem.getShare());
        rightRightImage.setOnClickListener(forwardClickListener);
        HttpUtil.getImage(rightBottomRightItem.getImageUrl(),rightRightImage,0);
    }

    /**
     * The view id only picks which analytics event is logged; every case forwards the same three
     * tags, and taps on other ids do nothing.
     */
    OnClickListener forwardClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            MHomeForwardEntity forwardUrl = (MHomeForwardEntity) v.getTag(R.id.forwardUrl);
            String forwardWeb = (String) v.getTag(R.id.forwardWeb);
            ShareModel share = (ShareModel) v.getTag(R.id.forwardShare);
            switch (v.getId()){
                case R.id.iv_special_left:
                    mobOnEvent(STEventIDs.P001_11);
                    forward(forwardWeb,forwardUrl,share);
                    break;
                case R.id.iv_right_top:
                    mobOnEvent(STEventIDs.P001_12);
                    forward(forwardWeb,forwardUrl,share);
                    break;
                case R.id.iv_right_left:
                    mobOnEvent(STEventIDs.P001_13);
                    forward(forwardWeb,forwardUrl,share);
                    break;
                case R.id.iv_right_right:
                    mobOnEvent(STEventIDs.P001_14);
                    forward(forwardWeb,forwardUrl,share);
                    break;
            }
        }
    };

    /**
     * Passes the event id to the shared AppGlobal instance.
     */
    public void mobOnEvent(STEventIDs ids){
        AppGlobal.getInstance().mobOnEvent(ids);
    }

    //跳转
    private void forward(String forwardWeb,MHomeForwardEntity forwardUrl, ShareModel share){
        // Uses the view's own context as the starting point for the navigation.
        SecondForwardHelper.forward(getContext(),forwardWeb,forwardUrl,share);
    }

}
