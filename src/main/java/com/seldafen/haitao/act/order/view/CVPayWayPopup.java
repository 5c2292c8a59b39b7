/*
 * Shows a full-screen, focusable popup that lists payment methods and reports the one flagged as
 * checked when the confirm button is pressed. The constructor marks the saved payment index as the
 * default choice in the given list. initViews then inflates the layout, hands that same list to
 * PayWayAdapter and wires the cancel area and the confirm button. show refreshes the adapter and
 * anchors the popup at the bottom of the parent. confirm scans the list for the first checked
 * item, passes it to the listener set through setListener, and then dismisses the popup in every
 * case.
 */
package com.seldafen.haitao.act.order.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import com.seldafen.haitao.R;
import com.seldafen.haitao.act.order.adapter.PayWayAdapter;
import com.seldafen.haitao.base.AppConfig;
import com.seldafen.haitao.base.AppGlobal;
import com.seldafen.haitao.customview.CustomButton;
import com.seldafen.haitao.customview.CustomToast;
import com.seldafen.haitao.customview.RecyclerLayoutManager;
import com.seldafen.haitao.customview.recyclerview.DividerItemDecoration;
import com.seldafen.haitao.tab.golbalmarket.model.MPaymentData;
import com.seldafen.haitao.util.STEventIDs;
import com.seldafen.haitao.util.Utils;

import java.lang.reflect.Field;
import java.util.List;

public class CVPayWayPopup extends PopupWindow {
    private List<MPaymentData> paymentData;
    private ISelectPayWayListener listener = null;
    private PayWayAdapter payWayAdapter;
    /**
     * Only the confirm button is routed through this listener; the cancel area gets its own
     * listener in initViews.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btn_confirm://确定
                    confirm();
                    break;
            }

        }
    };

    public CVPayWayPopup(Context context, List<MPaymentData> mPaymentData) {
        // When Utils.isNull reports the list as missing, the constructor returns before initViews,
        // so paymentData stays null and no content view, adapter or button listeners are created.
        if (Utils.isNull(mPaymentData)) {
            return;
        } else {
            //判断上次保存的支付方式是否在服务端存放的列表中
            int index = AppConfig.getPayType();
            // The saved index is applied only if it fits the list. With index 2 and three items,
            // item 0 is unchecked and item 2 is checked. With index 3 or -1, the flags stay as
            // they came from the server.
            if (index > -1 && mPaymentData.size() > index) {
                //设置默认不选中
                mPaymentData.get(0).setDefaultChecked(false);
                mPaymentData.get(index).setDefaultChecked(true);
            }
        }
        this.paymentData = mPaymentData;
        initViews(context);
    }

    private void initViews(final Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (inflater == null)
            return;

        View detailsView = inflater.inflate(
                R.layout.shoping_cart_order_pay_way_popup, null);

        this.setContentView(detailsView);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);

        this.setBackgroundDrawable(new ColorDrawable(0xb0000000));
        // Runs before the popup is ever shown, so the layout flag is already in place when
        // showAtLocation places the window.
        fitPopupWindowOverStatusBar(true);
        this.setFocusable(true);
        this.setOutsideTouchable(true);

        RecyclerView recyclerView = detailsView.findViewById(R.id.itemsRecyclerView);
        View viewCancel = detailsView.findViewById(R.id.view_cancel);
        viewCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        recyclerView.setLayoutManager(new RecyclerLayoutManager(context));
        payWayAdapter = new PayWayAdapter();
        payWayAdapter.setData(paymentData);
        recyclerView.addItemDecoration(new DividerItemDecoration(context, 1));
        recyclerView.setAdapter(payWayAdapter);
        CustomButton btnConfirm = detailsView.findViewById(R.id.btn_confirm);
        btnConfirm.setOnClickListener(onClickListener);
        // The dismiss hook calls backgroundAlpha, whose body is empty, so dismissing does nothing
        // beyond closing the window.
        this.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(context, 1f); // 0.0-1.0
            }
        });
    }

    /**
     * 功能描述: 使当前pop可以在状态栏之上显示
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public void fitPopupWindowOverStatusBar(boolean needFullScreen) {
        // The private mLayoutInScreen field is written by reflection only on API 21 through 28. On
        // newer versions the call does nothing. A missing or inaccessible field is printed and
        // ignored, which leaves the default layout behaviour.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && android.os.Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
            try {
                Field mLayoutInScreen = PopupWindow.class.getDeclaredField("mLayoutInScreen");
                mLayoutInScreen.setAccessible(true);
                mLayoutInScreen.set(this, needFullScreen);
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 背景透明度回调，当前不做处理
     */
    private void backgroundAlpha(Context context, float bgAlpha) {
    }

    /**
     * 展示弹框
     */
    public void show(View parent) {
        // A null anchor, or a second show while already visible, is ignored, so the analytics
        // event below is logged once per opening.
        if (parent == null || isShowing())
            return;
        AppGlobal.getInstance().mobOnEvent(STEventIDs.P012_15);
        // Rows are rebound from the adapter's data each time the popup opens, before it is placed
        // at the bottom of the parent.
        notifyAdapter();
        showAtLocation(parent, Gravity.BOTTOM, 0, 0);
    }

    /**
     * 刷新adapter
     */
    private void notifyAdapter() {
        if (payWayAdapter != null) {
            payWayAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();

    }

    /**
     * 确认选择
     */
    private void confirm() {
        // Without a listener nothing is reported and no toast appears, but the popup is still
        // dismissed below.
        if (listener != null) {
            MPaymentData choosePayWay = getChoosePayWay();
            if (choosePayWay != null) {
                listener.onSelectPayWay(choosePayWay);
            } else {
                // If no item is flagged checked, the user sees the STR_COMMON_30 toast and the
                // popup closes anyway.
                CustomToast.toastLong(R.string.STR_COMMON_30);
            }
        }
        dismiss();
    }

    /**
     * 获取选中的支付方式
     */
    private MPaymentData getChoosePayWay() {
        // Returns the first checked item in list order, so if several items are flagged, only the
        // earliest one is reported.
        for (MPaymentData mPaymentData : paymentData) {
            if (mPaymentData.getDefaultChecked()) {
                return mPaymentData;
            }
        }
        return null;
    }

    /**
     * 设置支付方式选择的监听
     */
    public void setListener(ISelectPayWayListener listener) {
        this.listener = listener;
    }

    /**
     * 选择支付方式的回调
     */
    public interface ISelectPayWayListener {
        public void onSelectPayWay(MPaymentData mPaymentData);
    }
}
