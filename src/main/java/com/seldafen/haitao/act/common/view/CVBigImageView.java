/*
 * Shows the first entry of a list as a full-width banner image that opens the entry's forward
 * target when tapped, with a countdown of the time left drawn over it. setData keeps that first
 * entry for the click handler and loads its image. When the entry carries a positive remaining
 * time, it starts a timer with a 1000 interval whose ticks rewrite the end-time text. A zero or
 * negative time shows the tag image instead. setType chooses which of two analytics events a click
 * records, and returns the view so the call can be chained after construction.
 */
package com.seldafen.haitao.act.common.view;

import android.content.Context;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.seldafen.haitao.R;
import com.seldafen.haitao.act.forward.helper.SecondForwardHelper;
import com.seldafen.haitao.base.AppConfig;
import com.seldafen.haitao.base.AppGlobal;
import com.seldafen.haitao.customview.CustomTextView;
import com.seldafen.haitao.customview.TextRoundedBackgroundSpan;
import com.seldafen.haitao.network.HttpUtil;
import com.seldafen.haitao.tab.home.model.MHomeItemEntity;
import com.seldafen.haitao.util.CustomCountDownTimer;
import com.seldafen.haitao.util.CustomSpannableString;
import com.seldafen.haitao.util.DateTools;
import com.seldafen.haitao.util.STEventIDs;

import java.util.List;

public class CVBigImageView extends RelativeLayout {

    ImageView ivBg;
    ImageView ivTag;
    CustomTextView tvEndTime;

    private MHomeItemEntity homeItemEntity;
    private int type;
    private CustomCountDownTimer countDownTimer;

    public CVBigImageView(Context context) {
        super(context);
        initViews();
    }

    public CVBigImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.home_big_image_view, this, true);
        ivBg = (ImageView) findViewById(R.id.iv_bg);
        ivTag = (ImageView) findViewById(R.id.iv_tag);
        tvEndTime = (CustomTextView) findViewById(R.id.tv_endTime);

        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Before setData has stored an entry, or after it was given a null first item, a
                // click does nothing.
                if (homeItemEntity != null) {
                    // Type 0, the default, logs P041_03, and any other value logs P001_17.
                    if (type == 0) {
                        AppGlobal.getInstance().mobOnEvent(STEventIDs.P041_03);
                    } else {
                        AppGlobal.getInstance().mobOnEvent(STEventIDs.P001_17);
                    }
                    SecondForwardHelper.forward(getContext(), homeItemEntity.getForwardWeb(),
                            homeItemEntity.getForwardUrl(), homeItemEntity.getShare());

                }
            }
        });
    }

    public void setData(List<MHomeItemEntity> list) {
        setData(false, list);
    }

    public void setData(boolean decorate, List<MHomeItemEntity> list) {
        // A null or empty list returns before anything changes, so the layout, the stored entry
        // and any running timer stay as they were.
        if (list == null || list.isEmpty()) {
            return;
        }

        // Layout params are replaced on every call. Without decorate the bottom margin is zero, so
        // an 8 dp margin from an earlier call is removed.
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        if (decorate) {
            //设置距离底部距离
            params.setMargins(0, 0, 0, AppConfig.dp2px(8));
        }
        setLayoutParams(params);


        homeItemEntity = list.get(0);
        if (homeItemEntity == null) {
            return;
        }
        HttpUtil.getImage(this.homeItemEntity.getImageUrl(), ivBg, 0);
        // A timer from an earlier call is cancelled, so only one updates tvEndTime.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        // A value that does not parse as a long is caught below, which leaves the tag's visibility
        // as it was and no timer running.
        if (!TextUtils.isEmpty(homeItemEntity.getLeftTime())) {
            try {
                long leftTime = Long.parseLong(homeItemEntity.getLeftTime());
                if (leftTime <= 0) {
                    ivTag.setVisibility(View.VISIBLE);
                } else {
                    ivTag.setVisibility(View.GONE);
                    CustomCountDownTimer customCountDownTimer = new CustomCountDownTimer(leftTime, 1000);
                    countDownTimer = customCountDownTimer;
                    customCountDownTimer.setCountDownTimeListener(new CustomCountDownTimer.CountDownTimeListener() {
                        @Override
                        public void onTick(long millisUntilFinished) {
                            String timeStr = DateTools.formatLongToTimeStr(millisUntilFinished);
                            updateEndTime(timeStr);
                        }

                        @Override
                        public void onFinish() {

                        }
                    });
                    customCountDownTimer.start();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // Without a remaining time, the tag is hidden and no countdown is started.
            ivTag.setVisibility(View.GONE);
        }
    }

    private void updateEndTime(String timeStr) {
        // Each tick rebuilds the whole label from the STR_HOME_14 format with the time inserted,
        // then styles its full length.
        String endTimeStr = getContext().getString(R.string.STR_HOME_14, timeStr);
        int length = endTimeStr.length();
        CustomSpannableString span = new CustomSpannableString(endTimeStr);
        // 设置字号
        span.setSizeSpan(0, length, 16);
        //设置背景
        TextRoundedBackgroundSpan backgroundSpan = new TextRoundedBackgroundSpan();
        span.setSpan(backgroundSpan, 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvEndTime.setCustomText(span);
    }

    /**
     * Only affects which event the next click logs. It does not redraw anything.
     */
    public CVBigImageView setType(int type) {
        this.type = type;
        return this;
    }
}
