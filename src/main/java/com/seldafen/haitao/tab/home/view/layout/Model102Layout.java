/*
 * Renders one home-page block of up to four images: the first item fills the large left image with
 * an optional corner tag and a remaining-days line, and items two to four fill the right-hand
 * images. setData copies each item's forward target, title and share data into view tags and
 * attaches the shared clickListener. On a tap, that listener reads the tags back, logs an event
 * picked by the tapped view's id and hands the three values to SecondForwardHelper. initViews must
 * run before setData, since setData writes into the views it looks up.
 */
package com.seldafen.haitao.tab.home.view.layout;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;

import com.seldafen.haitao.R;
import com.seldafen.haitao.act.forward.helper.SecondForwardHelper;
import com.seldafen.haitao.base.AppConfig;
import com.seldafen.haitao.base.AppGlobal;
import com.seldafen.haitao.customview.CustomTextView;
import com.seldafen.haitao.customview.TextRoundedBackgroundSpan;
import com.seldafen.haitao.network.HttpUtil;
import com.seldafen.haitao.tab.home.model.MHomeForwardEntity;
import com.seldafen.haitao.tab.home.model.MHomeItemEntity;
import com.seldafen.haitao.tab.home.model.MHomeModelEntity;
import com.seldafen.haitao.tab.home.view.HomeModelBase;
import com.seldafen.haitao.thirdhelper.sharesdk.ShareModel;
import com.seldafen.haitao.util.STEventIDs;

import java.util.List;

/**
 *  用于模版102
 */
public class Model102Layout extends RelativeLayout implements HomeModelBase {

    /**
     * Looked up once in initViews from the inflated layout; setData only writes into these views
     * and never replaces them.
     */
    ImageView ivSpecialLeft, ivRightTop, ivRightLeft, ivRightRight;
    CustomTextView tvTag, tvEndTime;

    public Model102Layout(Context context) {
        super(context);
        initViews(context);
    }

    public Model102Layout(Context context, AttributeSet set) {
        super(context, set);
        initViews(context);
    }

    private void initViews(Context context) {
        setBackgroundColor(ContextCompat.getColor(context, R.color.white));
        // A fixed 238 dp height is used here and again when the last-block margin is applied, so
        // both paths give the same height.
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, AppConfig.dp2px(238));
        setLayoutParams(params);

        // Passing this with attach set to true puts the inflated children directly inside this
        // RelativeLayout, which is why the findViewById calls below can find them.
        LayoutInflater.from(context).inflate(R.layout.home_special_subject_view, this, true);
        ivSpecialLeft = findViewById(R.id.iv_special_left);
        tvTag = findViewById(R.id.tv_tag);
        tvEndTime = findViewById(R.id.tv_endTime);
        ivRightTop = findViewById(R.id.iv_right_top);
        ivRightLeft = findViewById(R.id.iv_right_left);
        ivRightRight = findViewById(R.id.iv_right_right);
    }

    @Override
    public void setData(boolean isLastModel, int margin, MHomeModelEntity entity) {
        // 数据捕获
        if (entity == null || ((entity.getData() == null) || (entity.getData().isEmpty()))) {
            return;
        }

        List<MHomeItemEntity> data = entity.getData();
        int size = data.size();
        // Only the last block on the page gets a bottom margin; the params are rebuilt whole, so
        // the height has to be restated at 238 dp.
        if (isLastModel) {
            LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, AppConfig.dp2px(238));
            // A zero or negative margin falls back to 8 dp: margin 0 gives dp2px(8), while margin
            // 20 gives 20.
            params.setMargins(0, 0, 0, margin > 0 ? margin : AppConfig.dp2px(8));
            setLayoutParams(params);
        }

        // 0
        MHomeItemEntity item1 = data.get(0);
        // These three tags are the only channel to clickListener, which reads them back by the
        // same ids, so each setTag here must match a getTag there in both id and type.
        ivSpecialLeft.setTag(R.id.forwardUrl, item1.getForwardUrl());
        ivSpecialLeft.setTag(R.id.forwardWeb, item1.getForwardWeb());
        ivSpecialLeft.setTag(R.id.forwardShare, item1.getShare());
        ivSpecialLeft.setOnClickListener(clickListener);
        HttpUtil.getImage(item1.getImageUrl(), ivSpecialLeft, 0);

        // The tag view is only touched when a corner mark is present; with an empty or null mark
        // its visibility is left as it was.
        if (!TextUtils.isEmpty(item1.getCornerMark())) {
            tvTag.setCustomText(item1.getCornerMark());
            tvTag.setVisibility(View.VISIBLE);
        }

        // 计算还剩多少时间
        tvEndTime.setCustomText("");
        // The text has just been cleared, so a block without a positive remaining time ends up
        // showing nothing.
        String leftTime = item1.getLeftTime();
        long days = 0;
        // A value of "0" skips parsing; null or non-numeric text reaches parseLong, throws, and
        // the exception is swallowed, leaving days at 0 so no line is built.
        if (!"0".equalsIgnoreCase(leftTime)) {
            try {
                long left = Long.parseLong(leftTime);
                if (left > 0) {
                    // The value is divided by the milliseconds in a day and one is added, so any
                    // part of a day counts as a whole day: 90,000,000 gives 1 + 1 = 2, and 1 gives
                    // 0 + 1 = 1.
                    days = left / (1000 * 60 * 60 * 24) + 1;
                }
            } catch (Exception ignore) {
            }
        }

        if (days > 0) {
            StringBuilder sb = new StringBuilder(getContext().getString(R.string.STR_HOME_12_01));
            String tail = getContext().getString(R.string.STR_HOME_12_02, Long.toString(days));
            sb.append(tail);
            String str = getContext().getString(R.string.STR_HOME_12_03);
            sb.append(str);
            // The highlighted range is the tail alone, found by counting back from the end: with a
            // 3-char prefix, a 4-char tail and a 1-char suffix the length is 8, so bkStart is 8 -
            // 4 - 1 = 3 and bkEnd is 8 - 1 = 7.
            int bkStart = sb.length() - tail.length() - str.length();
            int bkEnd = sb.length() - str.length();

            SpannableString ss = new SpannableString(sb);
            ss.setSpan(new TextRoundedBackgroundSpan(), bkStart, bkEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The tail gets a rounded background and a 16 dp text size; the true flag makes the
            // size density-independent.
            ss.setSpan(new AbsoluteSizeSpan(16, true), bkStart, bkEnd, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            tvEndTime.setCustomText(ss);
        }

        // 1
        if (size < 2) return;
        // Each later item is bound only if the list reaches that size: a list of two binds the
        // left image and the top-right image, then returns before the other two.
        MHomeItemEntity item2 = data.get(1);
        ivRightTop.setTag(R.id.forwardUrl, item2.getForwardUrl());
        ivRightTop.setTag(R.id.forwardWeb, item2.getForwardWeb());
        ivRightTop.setTag(R.id.forwardShare, item2.getShare());
        ivRightTop.setOnClickListener(clickListener);
        HttpUtil.getImage(item2.getImageUrl(), ivRightTop, 0);

        // 2
        if (size < 3) return;
        MHomeItemEntity item3 = data.get(2);
        ivRightLeft.setTag(R.id.forwardUrl, item3.getForwardUrl());
        ivRightLeft.setTag(R.id.forwardWeb, item3.getForwardWeb());
        ivRightLeft.setTag(R.id.forwardShare, item3.getShare());
        ivRightLeft.setOnClickListener(clickListener);
        HttpUtil.getImage(item3.getImageUrl(), ivRightLeft, 0);

        // 3
        if (size < 4) return;
        MHomeItemEntity item4 = data.get(3);
        ivRightRight.setTag(R.id.forwardUrl, item4.getForwardUrl());
        ivRightRight.setTag(R.id.forwardWeb, item4.getForwardWeb());
        ivRightRight.setTag(R.id.forwardShare, item4.getShare());
        ivRightRight.setOnClickListener(clickListener);
        HttpUtil.getImage(item4.getImageUrl(), ivRightRight, 0);
    }

    /**
     * One listener is shared by all four images; the view passed in tells which image was tapped,
     * and that view's tags tell where to go.
     */
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {

            MHomeForwardEntity url = (MHomeForwardEntity) view.getTag(R.id.forwardUrl);
            String title = (String) view.getTag(R.id.forwardWeb);
            ShareModel share = (ShareModel) view.getTag(R.id.forwardShare);

            // The branches differ only in the event id logged before forwarding; a view with any
            // other id does nothing.
            switch (view.getId()) {
                case R.id.iv_special_left:
                    mobOnEvent(STEventIDs.P001_11);
                    forward(title, url, share);
                    break;
                case R.id.iv_right_top:
                    mobOnEvent(STEventIDs.P001_12);
                    forward(title, url, share);
                    break;
                case R.id.iv_right_left:
                    mobOnEvent(STEventIDs.P001_13);
                    forward(title, url, share);
                    break;
                case R.id.iv_right_right:
                    mobOnEvent(STEventIDs.P001_14);
                    forward(title, url, share);
                    break;
            }
        }
    };

    public void mobOnEvent(STEventIDs eventID) {
        AppGlobal.getInstance().mobOnEvent(eventID);
    }

    /**
     * Uses this view's context, so the forward starts from whatever context the layout was created
     * with.
     */
    private void forward(String title, MHomeForwardEntity entity, ShareModel share) {
        SecondForwardHelper.forward(getContext(), title, entity, share);
    }
}
