/*
 * Shows a group-buy panel with a line for progress and the missing amount, a countdown to its end,
 * and a tappable area that opens a description dialog. setData stores the entity, which the click
 * listener reads later, and passes the remaining time to the embedded countdown view.
 */
package com.seldafen.haitao.act.webview.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.seldafen.haitao.R;
import com.seldafen.haitao.act.product.model.entity.GroupBuyEntity;
import com.seldafen.haitao.base.AppGlobal;
import com.seldafen.haitao.customview.CustomTextView;
import com.seldafen.haitao.customview.dialog.DialogTools;
import com.seldafen.haitao.util.STEventIDs;

public class CVWebGroupBuyView extends LinearLayout{

    /**进度*/
    private int process = 0;
    private CVWebCountdownView cvCountdown;

    private CustomTextView tvBillInfo;

    private GroupBuyEntity groupbuy;

    public CVWebGroupBuyView(Context context) {
        super(context);
        initViews();
    }

    public CVWebGroupBuyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private void initViews(){
        LayoutInflater.from(getContext()).inflate(R.layout.web_share_bill, this, true);
        cvCountdown = findViewById(R.id.cv_countdown);

        RelativeLayout about_layout = findViewById(R.id.about_layout);
        about_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps before setData, or when there is no description, do nothing. Otherwise the
                // tap is logged as an event and a single-button dialog shows the description.
                if(groupbuy==null||groupbuy.getDescription()==null){
                    return;
                }
                AppGlobal.getInstance().mobOnEvent(STEventIDs.P021_01);
                DialogTools.getBlueDialogForSingleButton(getContext(), getContext().getString(R.string.STR_PRODUCT_50), groupbuy.getDescription(),"知道啦",null).show();
            }
        });

        tvBillInfo = findViewById(R.id.tv_bill_info);
    }

    public void setData(GroupBuyEntity groupbuy){
        if(null == groupbuy){
            return;
        }
        this.groupbuy = groupbuy;
        try {
            process = Integer.parseInt(groupbuy.getProgress());
        }catch (NumberFormatException e){
            e.printStackTrace();
        }
        // The string is formatted with the progress number and the missing amount from the entity.
        tvBillInfo.setCustomText(getContext().getString(R.string.STR_BILL_18, process, groupbuy.getLackMoney()));
        // A null time zeroes the countdown, while an unparsable one leaves it as it was.
        if (null != groupbuy.getLeftTime()) {
            cvCountdown.updateTime(groupbuy.getLeftTime());
        }else{
            cvCountdown.resetTime();
        }

    }
}
