/*
 * Shows a bottom popup describing VIP privileges, with its list, description and price filled from
 * a network request started during construction. The SelectSkuPopType given at construction
 * decides the footer button: VIP shows a confirm button, and NORMAL shows a join button that opens
 * the VIP purchase page. The views are built before the PopupWindow, so the adapter and text views
 * already exist when the request's callback arrives. show dims the host activity to 0.6 alpha and
 * the dismiss listener restores it. For that reason the context given must be an Activity.
 */
package com.seldafen.haitao.act.product.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seldafen.haitao.R;
import com.seldafen.haitao.act.product.adapter.VipIntroduceListAdapter;
import com.seldafen.haitao.act.product.model.entity.VIPIntroduceEntity;
import com.seldafen.haitao.frame.act.ActManager;
import com.seldafen.haitao.frame.app.AppConfig;
import com.seldafen.haitao.frame.view.button.CustomButton;
import com.seldafen.haitao.frame.view.recyclerview.CustomRecyclerView;
import com.seldafen.haitao.frame.view.text.CustomTextView;
import com.seldafen.haitao.mvp.BaseResponse;
import com.seldafen.haitao.net.IDs;
import com.seldafen.haitao.net.request.HttpUtil;

public class VIPIntroducePopup {

    /**
     * Read once in initView to pick which footer button is visible; changing it later has no
     * effect on an already built popup.
     */
    public enum SelectSkuPopType {
        VIP,NORMAL,
    }

    private PopupWindow popupWindow;
    private RelativeLayout layoutParent;

    private VipIntroduceListAdapter adapter;

    private View contentView;
    private ImageView ivBack;
    private TextView btnAddVip;
    private CustomButton btnConfirm;
    private CustomTextView tvName;
    private CustomTextView tvPrice;

    private SelectSkuPopType selectSkuPopType;

    /**
     * Each construction issues a fresh request for the VIP introduction, since initView ends by
     * calling requestVipInfos.
     */
    public VIPIntroducePopup(Context context, SelectSkuPopType selectSkuPopType) {

        this.selectSkuPopType = selectSkuPopType;

        //填充布局
        contentView = View.inflate(context, R.layout.vip_introduce_pop,null);
        initView();

        initPopup();
    }

    private void initPopup() {
        popupWindow = new PopupWindow(contentView);
        //窗口关闭监听事件
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });
        //pop宽
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        //pop高
        popupWindow.setHeight(AppConfig.getHeight()- AppConfig.getStatusBarHeight()- AppConfig.dp2px(148));

        //点击pop以外部分，进行关闭
        //需要：setBackgroundDrawable,setOutsideTouchable
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);

        //设置动画效果
        popupWindow.setAnimationStyle(R.style.popumAnimation);
    }


    /**
     * 初始化控件，设置事件监听
     */
    private void initView() {


        layoutParent = contentView.findViewById(R.id.layout_parent);
        tvName = contentView.findViewById(R.id.tv_name);
        ivBack = contentView.findViewById(R.id.img_back);
        btnAddVip = contentView.findViewById(R.id.btn_add_vip);
        btnConfirm = contentView.findViewById(R.id.btn_confirm);
        tvPrice = contentView.findViewById(R.id.tv_price);

        // The join button's background is built in code with the fully opaque colour 0xFFEAB956
        // and is not taken from the layout.
        btnAddVip.setBackground(AppConfig.getRoundShape(2,0xFFEAB956));

        // Exactly one of the two buttons is visible: confirm for VIP, join for NORMAL.
        if (selectSkuPopType == SelectSkuPopType.VIP) {
            btnConfirm.setVisibility(View.VISIBLE);
            btnAddVip.setVisibility(View.GONE);

        } else {
            btnConfirm.setVisibility(View.GONE);
            btnAddVip.setVisibility(View.VISIBLE);
        }

        CustomRecyclerView recyclerView = contentView.findViewById(R.id.itemsRecyclerView);
        recyclerView.initLinearViews(1);
        adapter = new VipIntroduceListAdapter();
        recyclerView.setAdapter(adapter);

        setOnClickListener();

        // Called last so the adapter, tvName and tvPrice it fills are already assigned.
        requestVipInfos();
    }


    /**
     * 设置点击监听
     */
    private void setOnClickListener() {

        ivBack.setOnClickListener(onClickListener);
        btnAddVip.setOnClickListener(onClickListener);
        btnConfirm.setOnClickListener(onClickListener);
        layoutParent.setOnClickListener(onClickListener);
    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.layout_parent:
                    dismiss();
                    break;
                case R.id.img_back:
                    popupWindow.dismiss();
                    break;
                // Confirm only closes the popup and sends nothing.
                case R.id.btn_confirm:
                    popupWindow.dismiss();
                    break;
                case R.id.btn_add_vip:
                    // Opens the purchase page in the web activity with both extra arguments null,
                    // and leaves the popup open behind it.
                    String url = IDs.M_BUY_VIP;
                    ActManager.instance().forwardHaitaoWebActivity(view.getContext(),url,null,null);
                    break;
                default:
                    break;
            }
        }
    };


    /**
     * 在控件上显示
     */
    public void show(View view) {
        // Skips when already showing, so repeated calls neither dim twice nor stack windows.
        if (null != view && null != popupWindow && !isShow()) {
            //窗口在对应的控件的位置
            popupWindow.showAtLocation(view, Gravity.BOTTOM,0,0);
            //设置背景灰色
            backgroundAlpha(0.6f);
        }
    }


    /**
     * 是否显示
     */
    public boolean isShow() {
        return !(null == popupWindow || !popupWindow.isShowing());
    }


    /**
     * 关闭
     */
    private void dismiss() {
        if (null != popupWindow) {
            popupWindow.dismiss();
        }
    }


    /**
     * 获取VIP介绍
     */
    private void requestVipInfos() {
        // The reply may arrive before or after the popup is shown, and it only updates views. Each
        // part is replaced only when the response carries a non-empty value, so the layout's own
        // text and an empty list remain for missing parts.
        HttpUtil.get(IDs.M_VIP_INTRODUCE, new BaseResponse<VIPIntroduceEntity>() {
            @Override
            public void success(VIPIntroduceEntity entity) {
                if (null != entity.getPrivileges() && entity.getPrivileges().size() > 0) {
                    adapter.setData(entity.getPrivileges());
                }
                if (!TextUtils.isEmpty(entity.getPrivilegeDescr())) {
                    tvName.setText(entity.getPrivilegeDescr());
                }
                if (!TextUtils.isEmpty(entity.getVipPrice())) {
                    tvPrice.setText(entity.getVipPrice());
                }
            }
        });
    }


    /**
     * 窗口变暗
     */
    private void backgroundAlpha(float bgAlpha) {
        Activity activity = (Activity) contentView.getContext();
        Window window = activity.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        window.setAttributes(lp);
    }

}
