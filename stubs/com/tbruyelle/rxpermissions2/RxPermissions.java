// Stand-in for RxPermissions 2 (com.tbruyelle.rxpermissions2): asks Android for the permissions
// and emits true when all are granted; the work is the program's own util.rxpermission.RxPermissions.
package com.tbruyelle.rxpermissions2;

import androidx.fragment.app.FragmentActivity;

public class RxPermissions extends com.seldafen.haitao.util.rxpermission.RxPermissions {

    public RxPermissions(FragmentActivity activity) {
        super(activity);
    }
}
