/*
 * Checks and requests runtime permissions for one Activity, and reports true below Android 6.0,
 * where permissions are granted at install.
 */
package com.seldafen.haitao.util;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

public class PermissionHelper {

    private Activity mActivity;

    public PermissionHelper(Activity activity) {
        mActivity = activity;
    }

    /**
     * True only when every listed permission is granted; with no arguments it returns true.
     */
    public boolean checkPermisson(String... permissions) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        return !lacksPermissions(permissions);
    }

    public void requestPermissions(int requestCode, String... permissions) {
        // The outcome arrives in the Activity's onRequestPermissionsResult with the same
        // requestCode.
        ActivityCompat.requestPermissions(mActivity, permissions, requestCode);
    }

    /**
     * 判断是否缺少权限
     */
    private boolean lacksPermissions(String... permissions) {
        // Stops at the first permission that is not granted.
        for (String permission : permissions) {
            if (!hasPermission(permission)) {
                return true;
            }
        }
        return false;
    }

    private boolean hasPermission(String permission) {
        return ContextCompat.checkSelfPermission(mActivity.getApplicationContext(),
                permission) == PackageManager.PERMISSION_GRANTED;
    }
}
