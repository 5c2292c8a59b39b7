/*
 * Shows a bottom-anchored popup listing safety introduction items and dims the host activity while
 * it is open. The list content comes from the adapter itself rather than from a request. The
 * constructor inflates the layout, wires the list and click handlers, then builds the PopupWindow.
 * show dims the window to 0.6 alpha, and the dismiss listener restores 1.0, so every close path
 * undoes the dimming. The context passed in must be an Activity, because the dimming casts the
 * content view's context to one.
 */
package com.seldafen.haitao.act.product.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.seldafen.haitao.R;
import com.seldafen.haitao.act.product.adapter.SafetyIntroduceListAdapter;
import com.seldafen.haitao.frame.app.AppConfig;
import com.seldafen.haitao.frame.view.recyclerview.CustomRecyclerView;

public class SafetyIntroducePopup {
    private PopupWindow popupWindow;
    private RelativeLayout layoutParent;

    private View contentView;
    private ImageView mIvBack;


    /**
     * initView runs before initPopup; this only works because the click handlers touch popupWindow
     * on a click, after both have run.
     */
    SafetyIntroducePopup(Context context) {

        //填充布局
        contentView = View.inflate(context, R.layout.safety_introduce_pop,null);
        initView();
        initPopup();
    }

    private void initPopup() {
        popupWindow = new PopupWindow(contentView);
        //窗口关闭监听事件
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Runs on every close (dismiss, the back arrow, the back key or an outside touch),
                // so brightness is restored in one place.
                backgroundAlpha(1f);
            }
        });
        //pop宽
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        //pop高
        popupWindow.setHeight(AppConfig.dp2px(310));

        //点击pop以外部分，进行关闭
        //需要：setBackgroundDrawable,setOutsideTouchable
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        // Focusable lets the popup take the back key and, with the background drawable and outside
        // touch, close on a tap outside it.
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
        mIvBack = contentView.findViewById(R.id.img_back);

        CustomRecyclerView recyclerView = contentView.findViewById(R.id.itemsRecyclerView);
        recyclerView.initLinearViews(1);
        SafetyIntroduceListAdapter adapter = new SafetyIntroduceListAdapter();
        recyclerView.setAdapter(adapter);

        // setData takes no arguments, so the items are whatever the adapter supplies on its own.
        adapter.setData();

        setOnClickListener();
    }


    /**
     * 设置点击监听
     */
    private void setOnClickListener() {
        mIvBack.setOnClickListener(onClickListener);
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
                default:
                    break;
            }
        }
    };


    /**
     * 在控件上显示
     */
    public void show(View view) {
        // Skips when already showing, so a second call neither dims again nor opens another
        // window.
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
        // True only when the window exists and is currently showing.
        return !(null == popupWindow || !popupWindow.isShowing());
    }


    /**
     * 关闭
     */
    public void dismiss() {
        if (null != popupWindow) {
            popupWindow.dismiss();
        }
    }


    /**
     * 窗口变暗
     */
    private void backgroundAlpha(float bgAlpha) {
        Activity activity = (Activity) contentView.getContext();
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        // 0.6 greys the activity behind the popup, and 1 makes it fully opaque again.
        lp.alpha = bgAlpha; //0.0-1.0
        activity.getWindow().setAttributes(lp);
    }

}
