/*
 * Builds and shows the app's dialogs. The static getters configure title, message, buttons and
 * Back-key handling on a new CustomDialog or CustomBlueDialog and return it unshown. The instance
 * methods create, fill and show dialogs themselves. The singleton also keeps one progress dialog
 * together with the activity it was made for, in fields that showProgressDialog and
 * hideProgressDialog share.
 */
package com.seldafen.haitao.customview.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;

import com.seldafen.haitao.R;
import com.seldafen.haitao.act.order.model.entity.VerifyAddressEntity;
import com.seldafen.haitao.base.ActManager;
import com.seldafen.haitao.frame.dialog.CustomVipRecordDialog;
import com.seldafen.haitao.frame.dialog.CustomVipSaveDialog;
import com.seldafen.haitao.tab.home.model.AdsEntity;

/**
 * 描述 dialog的单例
 */
public class DialogTools {

    /**
     * The progress dialog, created lazily by showProgressDialog and cleared by hideProgressDialog.
     */
    private ThreePointDialog dp;
    /**
     * Activity that dp was created for, used to tell whether dp can be reused on the current
     * screen.
     */
    private Activity dpActivity;
    /**
     * Volatile so that double-checked locking never lets another thread see a partly built
     * instance.
     */
    private static volatile DialogTools instance;

    /**
     * 双重锁形式
     */
    public static DialogTools instance() {
        // The unlocked check skips synchronization once the instance exists; the second check
        // inside the lock stops two threads from both creating it.
        if (instance == null) {
            synchronized (DialogTools.class) {
                if (instance == null) {
                    instance = new DialogTools();
                }
            }
        }
        return instance;
    }

    //单例终止==================================================================================

    /**
     * 构造方法
     */
    private DialogTools() {
    }

    //以下是dialog的封装========================================================================

    /**
     * 描述 获取转换dialog
     */
    public static ShortCutPopup getShortCutPopup(Activity activity) {
        return new ShortCutPopup(activity);
    }

    /**
     * 描述 获取蓝色的dialog
     */
    public static CustomBlueDialog getBlueDialogForSingleButton(Context context, String myTitle, String msg, String negative, DialogInterface.OnClickListener listener) {
        // Returns the dialog unshown; the caller calls show.
        CustomBlueDialog dl = new CustomBlueDialog(context);
        dl.setCanceledOnTouchOutside(false);

        // A null title falls back to the STR_COMMON_01 string resource.
        if (myTitle != null) {
            dl.setTitle(myTitle);
        } else {
            dl.setTitle(R.string.STR_COMMON_01);
        }
        dl.setMessage(msg);
        dl.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Back cancels the dialog and returns true to consume the key; with CustomDialog,
                // Escape also ends up here because its dispatchKeyEvent rebuilds it as Back before
                // the listener sees it.
                if (keyCode == KeyEvent.KEYCODE_BACK) { // 按下的如果是BACK
                    dialog.cancel();
                    return true;
                } else {
                    return false;
                }
            }
        });
        // A no-op listener is substituted, so the button is always given a non-null listener.
        listener = (listener != null) ? listener : new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        };
        if (negative == null) {
            dl.setNegativeButton(R.string.STR_COMMON_03, listener);
        } else {
            dl.setNegativeButton(negative, listener);
        }
        return dl;
    }

    /**
     * 描述 只有一个按钮的dialog, 比较常用
     */
    public static CustomDialog getDialogForSingleButton(Activity activity, String myTitle, String msg, String negative, DialogInterface.OnClickListener listener) {
        // Returns null when there is no activity or it is finishing, so callers must check the
        // result before calling show.
        if (activity == null || activity.isFinishing()) {
            return null;
        }
        CustomDialog dl = new CustomDialog(activity);
        dl.setCanceledOnTouchOutside(false);
        if (myTitle != null) {
            dl.setTitle(myTitle);
        } else {
            dl.setTitle(R.string.STR_COMMON_01);
        }
        // A null message leaves the message text empty, so CustomDialog.apply hides the message
        // and its divider.
        dl.setMessage(msg);
        dl.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) { // 按下的如果是BACK
                    dialog.cancel();
                    return true;
                } else {
                    return false;
                }
            }
        });
        listener = (listener != null) ? listener : new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        };
        if (negative == null) {
            dl.setNegativeButton(R.string.STR_COMMON_03, listener);
        } else {
            dl.setNegativeButton(negative, listener);
        }
        return dl;
    }

    /**
     * 描述 取消和确定按钮的dialog
     */
    public static CustomDialog getDialogForTwoButtons(Context context, int myTitle, int msg, int negative, DialogInterface.OnClickListener listener1, int positive, DialogInterface.OnClickListener listener2) {
        CustomDialog dl = new CustomDialog(context);
        dl.setCanceledOnTouchOutside(false);

        // Both -1 and 0 are taken as no title resource and fall back to STR_COMMON_01.
        if (myTitle != -1 && myTitle != 0) {
            dl.setTitle(myTitle);
        } else {
            dl.setTitle(R.string.STR_COMMON_01);
        }
        // Unlike the title and buttons, msg gets no fallback and is looked up through getText, so
        // it must be a valid string resource id.
        dl.setMessage(msg);
        dl.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) { // 按下的如果是BACK
                    dialog.cancel();
                    return true;
                } else {
                    return false;
                }
            }
        });


        // Defaults are STR_COMMON_04 for the negative button and STR_COMMON_03 for the positive
        // one; a null listener leaves a button that only dismisses, because CustomDialog checks
        // for null.
        if (negative != -1 && negative != 0) {
            dl.setNegativeButton(negative, listener1);
        } else {
            dl.setNegativeButton(R.string.STR_COMMON_04, listener1);
        }

        if (positive != -1 && positive != 0) {
            dl.setPositiveButton(positive, listener2);
        } else {
            dl.setPositiveButton(R.string.STR_COMMON_03, listener2);
        }
        return dl;
    }

    /**
     * 描述 取消和确定按钮的dialog 参数为 string（根据需要用)
     */
    public static CustomDialog getDialogForTwoButtons(Context context, String myTitle, String msg, String negative, DialogInterface.OnClickListener listener1, String positive, DialogInterface.OnClickListener listener2) {
        CustomDialog dl = new CustomDialog(context);
        dl.setCanceledOnTouchOutside(false);
        if (myTitle != null) {
            dl.setTitle(myTitle);
        } else {
            dl.setTitle(R.string.STR_COMMON_01);
        }
        dl.setMessage(msg);
        dl.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) { // 按下的如果是BACK
                    dialog.cancel();
                    return true;
                } else {
                    return false;
                }
            }
        });
        // Same defaults as the resource-id version, chosen by null text rather than by -1 or 0.
        if (negative == null) {
            dl.setNegativeButton(R.string.STR_COMMON_04, listener1);
        } else {
            dl.setNegativeButton(negative, listener1);
        }
        if (positive == null) {
            dl.setPositiveButton(R.string.STR_COMMON_03, listener2);
        } else {
            dl.setPositiveButton(positive, listener2);
        }
        return dl;
    }

    /**
     * 描述 地址提示dialog
     */
    public CustomOrderAddressDialog showAddressOrderDialog(Context context, VerifyAddressEntity addressEntity, View.OnClickListener listener) {
        // A new dialog is built on every call, so each call shows another one.
        CustomOrderAddressDialog dialog = new CustomOrderAddressDialog(context);
        if (dialog.isShowing()) {
            return dialog;
        }
        // Touching outside closes it; the listener is attached only to the change-address text.
        dialog.setCanceledOnTouchOutside(true);
        dialog.setData(addressEntity);
        dialog.setChangeAddressListener(listener);
        dialog.show();
        return dialog;
    }

    /**
     * 描述 首页弹出广告dialog
     */
    public CustomAdverstDialog showAdsDialog(Context context, AdsEntity adsEntity, View.OnClickListener listener) {
        // Like showAddressOrderDialog, builds a new dialog each call and closes on an outside
        // touch; the listener goes to the image.
        CustomAdverstDialog dialog = new CustomAdverstDialog(context);
        if (dialog.isShowing()) {
            return dialog;
        }
        dialog.setCanceledOnTouchOutside(true);
        dialog.setData(adsEntity);
        dialog.setImageClickListener(listener);
        dialog.show();
        return dialog;
    }

    /**
     * 描述 显示等候的 dialog
     */
    public void showProgressDialog() {
        // The progress dialog is bound to whatever ActManager reports as the current activity.
        Activity activity = ActManager.instance().currentActivity();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // Reuses the dialog only while it belongs to the current activity.
        if (dp == null || dpActivity != activity) {
            // The one still shown on an earlier screen is closed, unless that screen is gone.
            if (dp != null && dp.isShowing() && !dpActivity.isDestroyed()) {
                dp.dismiss();
            }
            dp = new ThreePointDialog(activity);
            dpActivity = activity;
        }
        // Already showing on this activity, so repeated calls do not show it again.
        if (dp.isShowing()) {
            return;
        }
        dp.setCanceledOnTouchOutside(false);
        dp.show();
    }

    /**
     * 描述 隐藏等候的  dialog
     */
    public void hideProgressDialog() {
        // With no usable activity only the references are dropped; dismiss is not called on this
        // path.
        Activity activity = ActManager.instance().currentActivity();
        if (activity == null || activity.isFinishing()) {
            dp = null;
            dpActivity = null;
            return;
        }
        // Dismisses whatever dialog is held, even one made for an earlier activity, and clears
        // both fields so the next show builds a new one.
        if (dp != null) {
            dp.dismiss();
            dp = null;
            dpActivity = null;
        }
    }

    /**
     * 显示我的储蓄
     */
    public void showVipSaveDialog(Context context) {
        // A new instance each time, shown without any dismiss by outside touch.
        final CustomVipSaveDialog saveDialog = new CustomVipSaveDialog(context);
        if (saveDialog.isShowing()) {
            return;
        }
        saveDialog.setCanceledOnTouchOutside(false);
        saveDialog.show();
    }

    /**
     * 显示节省记录
     */
    public void showVipRecordDialog(Context context) {
        final CustomVipRecordDialog saveDialog = new CustomVipRecordDialog(context);
        if (saveDialog.isShowing()) {
            return;
        }
        saveDialog.setCanceledOnTouchOutside(false);
        saveDialog.show();
    }
}
