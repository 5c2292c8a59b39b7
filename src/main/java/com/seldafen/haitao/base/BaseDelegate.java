/*
 * Static helpers shared by the base screens. They create and attach a presenter by reflection,
 * build a progress dialog by kind, pass page details and launch requests to the customer-service
 * utility from CSUtilFactory, and turn an ImageButton into a draggable floating entry. The drag
 * handler keeps its touch state in fields of one listener per button, so positions carry from
 * ACTION_DOWN through each ACTION_MOVE to ACTION_UP.
 */
package com.seldafen.haitao.base;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.seldafen.haitao.customview.dialog.DialogProgress;
import com.seldafen.haitao.customview.dialog.PublishDialog;
import com.seldafen.haitao.customview.dialog.ThreePointDialog;
import com.seldafen.haitao.qiyuservice.CSUtil;
import com.seldafen.haitao.qiyuservice.CSUtilFactory;

public class BaseDelegate {
    public enum DialogType {
        EM_DIALOG_NORMAL(0),
        EM_DIALOG_THREE_POINT(1),
        EM_DIALOG_PUBLISH(2);
        private int type;

        public int getType() {
            return type;
        }

        DialogType(int i) {
            type = i;
        }
    }

    /**
     * @param clazz Presenter 的 class 对象
     * @param view  绑定的 view
     * @param <V>   view 对象
     * @param <P>   Presenter 对象实现类
     */
    public static <P extends Presenter<V>, V extends BaseView> P initPresenter(Class<P> clazz, V view) {
        // Uses the no-argument constructor, so P needs an accessible one. If either checked
        // exception is thrown, the trace is printed and null is returned; otherwise the presenter
        // comes back already bound to view.
        P p = null;

        try {
            p = clazz.newInstance();
            p.attachView(view);
            return p;
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return p;
    }

    /**
     * Every enum value has a case, so a non-null type always yields a dialog, while a null type
     * makes the enum switch throw NullPointerException. styleId is passed only to the normal
     * progress dialog.
     */
    public static AlertDialog initAlertDialog(DialogType type, @NonNull Activity activity, int styleId) {
        AlertDialog dialog = null;
        switch (type) {
            case EM_DIALOG_NORMAL:
                dialog = new DialogProgress(activity, styleId);
                break;
            case EM_DIALOG_THREE_POINT:
                dialog = new ThreePointDialog(activity);
                break;
            case EM_DIALOG_PUBLISH:
                dialog = new PublishDialog(activity);
                break;
        }
        return dialog;
    }

    /**
     * 传入业务参数
     *
     * @param title       页面标题
     * @param url         页面url，各端尽量保持一致
     */
    public static void CSSetPageParams(String title, String url, CSUtil.CSPageParams csPageParam) {
        CSUtilFactory.getUtil().setPageParams(title, url, csPageParam);
    }

    /**
     * 在需要启动七鱼⼊口的界面调⽤ start(Context context)⽅法启动七鱼客服
     */
    public static void CSStart(Context context) {
        CSUtilFactory.getUtil().start(context.getApplicationContext());
    }

    @SuppressLint("ClickableViewAccessibility")
    public static void showCustomService(final ImageButton mCustomServiceButton) {
        if (mCustomServiceButton != null) {
            final int width = AppConfig.getWidth();
            final int height = AppConfig.getHeight();
            mCustomServiceButton.setVisibility(View.VISIBLE);
            mCustomServiceButton.setOnTouchListener(new View.OnTouchListener() {
                // State shared across events: last* holds the previous pointer position, make* the
                // press position, and l, t, r, b the latest clamped bounds, which ACTION_UP
                // reuses.
                int lastX, lastY, dX, dY, moveX, moveY, makeX, makeY;
                int l, t, r, b;

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            //按下
                            lastX = (int) event.getRawX();//获取触摸事件触摸位置的原始X坐标
                            lastY = (int) event.getRawY();
                            makeX = (int) event.getRawX();//获取触摸事件触摸位置的原始X坐标
                            makeY = (int) event.getRawY();
                            break;
                        case MotionEvent.ACTION_MOVE:
                            // Moves by the raw-pointer delta since the last event, so the view
                            // follows the finger even though its own position changes during the
                            // gesture.
                            dX = (int) event.getRawX() - lastX;
                            dY = (int) event.getRawY() - lastY;
                            l = v.getLeft() + dX;
                            b = v.getBottom() + dY;
                            r = v.getRight() + dX;
                            t = v.getTop() + dY;
                            //下面判断移动是否超出屏幕
                            if (l < 0) {
                                l = 0;
                                r = l + v.getWidth();
                            }
                            if (t < 0) {
                                t = 0;
                                b = t + v.getHeight();
                            }
                            if (r > width) {
                                r = width;
                                l = r - v.getWidth();
                            }
                            if (b > height) {
                                b = height;
                                t = b - v.getHeight();
                            }
                            v.layout(l, t, r, b);
                            lastX = (int) event.getRawX();//获取触摸事件触摸位置的原始X坐标
                            lastY = (int) event.getRawY();
                            v.postInvalidate();
                            break;
                        case MotionEvent.ACTION_UP:
                            moveX = (int) event.getRawX();
                            moveY = (int) event.getRawY();
                            // Counts as a tap when the finger ends within 5 pixels of the press on
                            // both axes. A press at (100, 200) released at (104, 203) gives 4 and
                            // 3, so customer service opens; a release at (106, 200) counts as a
                            // drag.
                            if ((moveX == makeX && moveY == makeY)||(Math.abs(moveX - makeX)<6 &&Math.abs(moveY - makeY) <6)) {
                                CSUtilFactory.getUtil().start(v.getContext());
                            } else {
                                // The next layout pass undoes v.layout, so the dragged position is
                                // stored as margins: the right margin is width - r, and the bottom
                                // margin is height - b minus the status bar height. The params
                                // must be RelativeLayout.LayoutParams or the cast throws.
                                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) v.getLayoutParams();
                                lp.setMargins(l, t,
                                        width - r,
                                        height
                                                - b
                                                - AppConfig.getStatusBarHeight());
                                lp.width = v.getWidth();
                                lp.height = v.getHeight();
                                v.setLayoutParams(lp);
                                // Returning true consumes the release of a drag, so the view's own
                                // touch handling does not also treat it as a click; taps and other
                                // events return false.
                                return true;
                            }
                            break;
                    }
                    return false;
                }
            });
        }
    }

    public static void hideCustomService(ImageButton mCustomServiceButton) {
        if (mCustomServiceButton != null) {
            mCustomServiceButton.setVisibility(View.GONE);
        }
    }

}
