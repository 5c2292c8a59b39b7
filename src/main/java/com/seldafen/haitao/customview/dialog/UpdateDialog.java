/*
 * Shows an app-update dialog for one version entity: it displays the release notes and, when the
 * download button is tapped and storage permissions are granted, downloads the package on a worker
 * thread and then starts its installation. The worker reports to the UI through a Handler: what 0
 * carries a percentage in arg1, 1 means finished and 2 means failed. A forced update blocks both
 * the back key and outside taps. On dismissal the shown edition is saved to preferences and
 * pending handler messages are dropped.
 */
package com.seldafen.haitao.customview.dialog;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.seldafen.haitao.R;
import com.seldafen.haitao.customview.CustomTextView;
import com.seldafen.haitao.customview.CustomToast;
import com.seldafen.haitao.tab.home.model.MEditionEntity;
import com.seldafen.haitao.util.PreferencesService;
import com.seldafen.haitao.util.Utils;
import com.seldafen.haitao.util.rxpermission.RxPermissions;

import io.reactivex.functions.Consumer;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * description: app更新的对话框
 */

public class UpdateDialog extends Dialog implements View.OnClickListener {
    private CustomTextView tvContent;
    private TextView tvDownload;
    private Activity activity;
    /**
     * Source of the force flag, notes text and download URL, which are copied into the fields
     * below in initView; it may be null, in which case those fields stay at their defaults.
     */
    private MEditionEntity mEditionEntity;
    private String content;
    private String url;
    /**
     * Stays false until initView runs, so anything reading it must come after that call.
     */
    private boolean isForceUpdate;

    public UpdateDialog(Activity context, MEditionEntity mEditionEntity) {
        super(context, R.style.Dialog);
        activity = context;
        this.mEditionEntity = mEditionEntity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.app_update_dialog_view);

        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        window.setWindowAnimations(R.style.popumAnimation);
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setGravity(Gravity.CENTER);
        window.setAttributes(params);
        // initView must run before the next line, because it is what sets isForceUpdate from the
        // entity; reversing them would always allow outside taps to cancel.
        initView();
        setCanceledOnTouchOutside(!isForceUpdate);

        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (mEditionEntity != null) {
                    // Records the edition as shown whenever the dialog closes, whether by download
                    // completion, failure or user dismissal.
                    new PreferencesService(activity).setUpdateDialog(mEditionEntity.getEdition());
                }
                if (downloadHandler != null) {
                    // Passing null removes every pending message, so late progress updates don't
                    // touch views of a closed dialog.
                    downloadHandler.removeCallbacksAndMessages(null);
                }
            }
        });
    }

    @Override
    public boolean dispatchKeyEvent(@NonNull KeyEvent event) {
        // Only the back key is handled here: for a forced update it is consumed so the dialog
        // can't be closed, otherwise it dismisses. The method returns false without calling the
        // superclass.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (isForceUpdate) {
                return true;
            } else {
                dismiss();
            }
        }
        return false;
    }

    private void initView() {
        if (this.mEditionEntity != null) {
            isForceUpdate = mEditionEntity.isForce();
            content = mEditionEntity.getContent();
            url = mEditionEntity.getUrl();
        }

        tvContent = (CustomTextView) findViewById(R.id.tv_content);
        tvDownload = (TextView) findViewById(R.id.tv_download);
        tvDownload.setOnClickListener(this);

        // Empty or null notes hide the text view instead of showing a blank area.
        if (TextUtils.isEmpty(content)) {
            tvContent.setVisibility(View.GONE);
        } else {
            tvContent.setVisibility(View.VISIBLE);
            tvContent.setText(content);
        }
        // The handler is created here and is used by getFileFromServer, so a download must not
        // begin before onCreate.
        downloadHandler = new MyHandler(activity);
    }

    /**
     * 下载文件
     *
     * @param url
     * @return
     */
    public File getFileFromServer(String url) {
        try {
            // Returns null without downloading when external storage isn't mounted; the caller
            // treats null as failure.
            String storageState = Environment.getExternalStorageState();
            if (!TextUtils.equals(storageState, Environment.MEDIA_MOUNTED)) {
                return null;
            }
            URL obj = new URL(url);
            HttpURLConnection conn = (HttpURLConnection) obj.openConnection();
            conn.setConnectTimeout(5 * 1000);
            // Kept as a double so the division below is floating point and not integer truncation.
            double contentLength = conn.getContentLength();
            InputStream is = conn.getInputStream();
            // Always written to the same name, so each download replaces the previous file.
            File file = new File(getContext().getExternalFilesDir(null), "update.apk");
            FileOutputStream fos = new FileOutputStream(file);
            BufferedInputStream bis = new BufferedInputStream(is);
            byte[] buffer = new byte[1024];
            int len;
            int total = 0;
            while ((len = bis.read(buffer)) != -1) {
                fos.write(buffer, 0, len);
                total += len;
                double downLoad = total;
                // Example: after 512000 bytes of a 1024000-byte body, value is 50.0 and result is
                // 50; at 1023999 bytes floor gives 99, so 100 appears only after the last chunk.
                double value = (downLoad / contentLength) * 100;
                int result = (int) Math.floor(value);   // 向下取值，以百分比显示

                // Sent after every 1024-byte read, so the UI gets one message per chunk.
                Message message = downloadHandler.obtainMessage();
                message.what = 0;
                message.arg1 = result;
                downloadHandler.sendMessage(message);
            }
            fos.flush();
            fos.close();
            bis.close();
            is.close();
            return file;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /***
     * 线程处理刷新进度
     */
    MyHandler downloadHandler;

    class MyHandler extends Handler {
        private WeakReference<Activity> weakRef;

        public MyHandler(Activity activity) {
            weakRef = new WeakReference<Activity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            // The activity is held weakly; once it is collected, messages are ignored.
            Activity mActivity = weakRef.get();
            if (mActivity != null) {
                switch (msg.what) {
                    case 0:
                        int progress = msg.arg1;
                        tvDownload.setText("正在下载" + progress + "%");
                        break;
                    case 1:
                        dismiss();
                        // The text is changed after dismiss, so it only matters if the dialog is
                        // shown again.
                        tvDownload.setText("下载完成");
                        break;
                    case 2:
                        dismiss();
                        // The button is turned back on only after a failure, so the user can
                        // retry.
                        tvDownload.setEnabled(true);
                        CustomToast.toastLong("更新失败，请稍后重试...");
                        break;
                }
            }
            super.handleMessage(msg);
        }
    }

    @SuppressLint("CheckResult")
    @Override
    public void onClick(View v) {
        // Requires the hosting activity to be a FragmentActivity; any other Activity makes this
        // cast throw.
        RxPermissions rxPermissions = new RxPermissions((FragmentActivity) activity);
        rxPermissions
                .request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean grant) throws Exception {
                        // When permission is denied nothing happens and the button stays enabled.
                        if (grant) {
                            // Disabled so repeated taps can't start parallel downloads into the
                            // same file.
                            tvDownload.setEnabled(false);
                            new Thread() {
                                @Override
                                public void run() {
                                    try {
                                        File file = getFileFromServer(url);
                                        if (file == null) {
                                            // Turns the null result into an exception so it
                                            // reaches the same failure branch as I/O errors.
                                            throw new IOException("download failed");
                                        }
                                        if (downloadHandler != null) {
                                            downloadHandler.sendEmptyMessage(1);
                                        }
                                        // Leaves a one-second gap between the completion message
                                        // and the install call.
                                        sleep(1000);
                                        Utils.installApk(getContext(), file);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        // Any exception, including an install error, sends message
                                        // 2, which dismisses the dialog and shows the retry toast.
                                        if (downloadHandler != null) {
                                            downloadHandler.sendEmptyMessage(2);
                                        }
                                    }
                                }
                            }.start();
                        }
                    }
                });
    }
}
