/*
 * Static helpers shared by the MVP base screens: reflective presenter creation, progress-dialog
 * construction by type, forwarding to the customer-service utility, and a draggable floating
 * customer-service button. The button keeps its drag state inside its touch listener. It moves the
 * view with layout while dragging, writes margins only when the finger lifts, and opens customer
 * service on a near-stationary tap.
 */
package com.seldafen.haitao.mvp;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.seldafen.haitao.customService.CSUtil;
import com.seldafen.haitao.customService.CSUtilFactory;
import com.seldafen.haitao.frame.app.AppConfig;
import com.seldafen.haitao.frame.dialog.DialogProgress;
import com.seldafen.haitao.frame.dialog.ThreePointDialog;

/**
 * 针对mvp的代理类,抽离一些方法实现
 */
public class BaseDelegate {

    /**
     * Needs a public no-argument constructor on pKlass; if either caught exception occurs the
     * trace is printed and null is returned, and attachView runs only on a created instance.
     */
    public static <P extends Presenter<V>, V extends BaseView> P initPresenter(Class<P> pKlass, V v) {
        P p = null;
        try {
            p = pKlass.newInstance();
            p.attachView(v);
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return p;
    }

    /**
     * The int codes 0 and 1 are exposed by getType, but initAlertDialog switches on the constant
     * itself, not on these codes.
     */
    public enum DialogType {

        EM_DIALOG_NORMAL(0),
        EM_DIALOG_THREE_POINT(1);

        private int type;

        public int getType() {
            return type;
        }

        DialogType(int type) {
            this.type = type;
        }
    }

    /**
     * theme is used only for the normal progress dialog; the three-point dialog is built from the
     * context alone. A null dialogType throws NullPointerException at the switch.
     */
    public static AlertDialog initAlertDialog(DialogType dialogType, @NonNull Context context, int theme) {
        AlertDialog dialog = null;
        switch (dialogType) {
            case EM_DIALOG_NORMAL:
                dialog = new DialogProgress(context, theme);
                break;
            case EM_DIALOG_THREE_POINT:
                dialog = new ThreePointDialog(context);
                break;
        }
        return dialog;
    }

    /**
     * 设置页面参数
     * @pageName	设置页面名称,如果不需要，可以设置为null
     * @pageId		设置页面id,如果不需要，可以设置为null
     * @params   并且支持CSPageParams对象参数。
     */
    public static void CSSetPageParams(String pageName, String pageId, CSUtil.CSPageParams params) {
        CSUtilFactory.getUtil().setPageParams(pageName, pageId, params);
    }

    /**
     * 启动客服界面
     */
    public static void CSStart(Context context) {
        CSUtilFactory.getUtil().start(context);
    }

    /**
     * 显示自定义的客服按钮，可拖动
     */
    @SuppressLint("ClickableViewAccessibility")
    public static void showCustomService(ImageButton imageButton) {
        // A null button is ignored, and each call replaces any earlier touch listener on the
        // button.
        if (imageButton != null) {
            imageButton.setVisibility(View.VISIBLE);

            // Screen size is read once here, so the drag bounds stay fixed for the listener's
            // life.
            final int width = AppConfig.getWidth(); // 屏幕宽
            final int height = AppConfig.getHeight(); // 屏幕高

            imageButton.setOnTouchListener(new View.OnTouchListener() {
                // lastX and lastY follow the previous pointer position for per-move deltas, downX
                // and downY keep the press point for the tap test, and left to bottom carry the
                // last clamped bounds into ACTION_UP.
                int lastX;
                int lastY;
                int left, top, right, bottom;
                int downX;
                int downY;

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            lastX = (int) event.getRawX();
                            lastY = (int) event.getRawY();
                            downX = (int) event.getRawX();
                            downY = (int) event.getRawY();
                            break;
                        case MotionEvent.ACTION_MOVE:
                            // 移动中动态设置位置
                            int dx = (int) event.getRawX() - lastX;
                            int dy = (int) event.getRawY() - lastY;
                            // All four edges shift by the same delta, so the size is kept, and the
                            // clamps below push the view back inside the screen. Example: width
                            // 1080, view 150 wide, right lands at 1150, so right becomes 1080 and
                            // left 930.
                            left = v.getLeft() + dx;
                            bottom = v.getBottom() + dy;
                            right = v.getRight() + dx;
                            top = v.getTop() + dy;

                            // 设置不能出界
                            if (left < 0) {
                                left = 0;
                                right = left + v.getWidth();
                            }

                            if (top < 0) {
                                top = 0;
                                bottom = top + v.getHeight();
                            }

                            if (right > width) {
                                right = width;
                                left = right - v.getWidth();
                            }

                            if (bottom > height) {
                                bottom = height;
                                top = bottom - v.getHeight();
                            }

                            // layout moves the view without touching its layout params; lastX and
                            // lastY are refreshed so the next move measures from here.
                            v.layout(left, top, right, bottom);
                            lastX = (int) event.getRawX();
                            lastY = (int) event.getRawY();
                            v.postInvalidate();
                            break;
                        case MotionEvent.ACTION_UP:
                            int upX = (int) event.getRawX();
                            int upY = (int) event.getRawY();

                            boolean isClick = (upX == downX && upY == downY) ? true : false;
                            // A press counts as a tap when both axes moved under 6 px, which also
                            // covers the exact match: down at (100,200) and up at (104,203) starts
                            // customer service.
                            boolean isClickAdjust = (Math.abs(upX - downX) < 6 && Math.abs(upY - downY) < 6) ? true : false;
                            if (isClick || isClickAdjust) {
                                CSUtilFactory.getUtil().start(v.getContext()); //启动客服界面
                            } else {
                                //拖动结束，固定布局参数
                                RelativeLayout.LayoutParams linearParams = (RelativeLayout.LayoutParams) v.getLayoutParams();
                                // Requires a RelativeLayout parent. The margins pin the dragged
                                // bounds so the next layout pass keeps them, with the bottom
                                // margin reduced by the status bar height.
                                linearParams.setMargins(left, top, width - right, height - bottom - AppConfig.getStatusBarHeight());
                                linearParams.width = v.getWidth();
                                linearParams.height = v.getHeight();
                                v.setLayoutParams(linearParams);
                                // Only a finished drag consumes the event; taps and other actions
                                // return false, so the view's own touch handling also sees them.
                                return true;
                            }
                            break;
                    }
                    return false;
                }
            });
        }
    }

    /**
     * 隐藏自定义的客服按钮
     */
    public static void hideCustomService(ImageButton imageButton) {
        if (imageButton != null) {
            imageButton.setVisibility(View.GONE);
        }
    }

}
