/*
 * Pager of member saving amounts, with three amount slots per page and arrow buttons that open a
 * forward target. setType must run before setData, because createPage reads type as each page is
 * built and onClick reads forward. Whether the arrows show depends on type and on whether the page
 * is the first one.
 */
package com.seldafen.haitao.act.vipCenter.adapter;

import android.content.Context;
import android.view.View;

import com.seldafen.haitao.R;
import com.seldafen.haitao.act.forward.helper.SecondForwardHelper;
import com.seldafen.haitao.act.vipCenter.module.VipCenterModule;
import com.seldafen.haitao.util.FormatTools;
import com.seldafen.haitao.customview.CustomButton;
import com.seldafen.haitao.customview.CustomTextView;
import com.seldafen.haitao.network.HttpUtil;

import java.util.ArrayList;
import java.util.List;

public class VipSaveAdapter extends PagerViewAdapter<List<VipCenterModule.VipInfoBean.VipAmount>> implements View.OnClickListener {
    /**
     * These hold the slots of the page built most recently, since each createPage call assigns
     * them again.
     */
    CustomTextView leftText;
    CustomTextView centerText;
    CustomTextView rightText;
    CustomButton centerArrow;
    CustomButton rightArrow;
    private int type = 0;
    private VipCenterModule.VipInfoBean.ForwardBean forward;

    @Override
    protected void createPage(Context context, List<VipCenterModule.VipInfoBean.VipAmount> list, int i) {
        super.createPage(context, list, i);
        // Only three slots exist. A page of 5 amounts shows the first three, and a page of 2
        // leaves the right slot as inflated.
        if (list.size() > 3) {
            list = list.subList(0, 3);
        }
        View view = View.inflate(context, R.layout.vip_save_pager_view, null);
        leftText = (CustomTextView) view.findViewById(R.id.tv_left);
        centerText = (CustomTextView) view.findViewById(R.id.tv_center);
        rightText = (CustomTextView) view.findViewById(R.id.tv_right);
        List<CustomTextView> customTextViewList = new ArrayList<>();
        customTextViewList.add(leftText);
        customTextViewList.add(centerText);
        customTextViewList.add(rightText);
        for (int index = 0; index < list.size(); index++) {
            VipCenterModule.VipInfoBean.VipAmount vipAmount = list.get(index);
            CustomTextView textView = customTextViewList.get(index);
            textView.setCustomText(context.getString(R.string.VIP_CENTER_16,FormatTools.formatDouble(vipAmount.getAmount())));
            // Each amount's image is loaded onto its text view, not onto an ImageView.
            HttpUtil.getImage(vipAmount.getImage(),textView,0);
        }
        centerArrow = (CustomButton) view.findViewById(R.id.bt_center_arrow);
        rightArrow = (CustomButton) view.findViewById(R.id.bt_right_arrow);
        // Types 1, 4 and 5 hide both arrows on every page. On the first page, type 3 shows only
        // the center arrow, type 2 shows only the right arrow, and other types keep the layout's
        // visibility. Later pages use INVISIBLE, so the arrows still take up space.
        if (type == 1 || type == 4 || type == 5) {
            centerArrow.setVisibility(View.GONE);
            rightArrow.setVisibility(View.GONE);
        } else if (i == 0) {
            if (type == 3) {
                centerArrow.setVisibility(View.VISIBLE);
                rightArrow.setVisibility(View.GONE);
            } else if (type == 2) {
                centerArrow.setVisibility(View.GONE);
                rightArrow.setVisibility(View.VISIBLE);
            }
        } else {
            centerArrow.setVisibility(View.INVISIBLE);
            rightArrow.setVisibility(View.INVISIBLE);
        }
        centerArrow.setOnClickListener(this);
        rightArrow.setOnClickListener(this);
        views.add(view);
    }

    public void setType(int type,VipCenterModule.VipInfoBean.ForwardBean forward) {
        this.type = type;
        this.forward = forward;
    }

    @Override
    public void onClick(View v) {
        // Both arrows lead to the same target, the one given to setType.
        SecondForwardHelper.forward(v.getContext(), forward.getForwardWeb(), forward.getForwardUrl(), null);
    }
}
