// Stand-in for Xiaomi push (com.xiaomi.mipush.sdk): push is not rebuilt, so an alias goes nowhere.
package com.xiaomi.mipush.sdk;

import android.content.Context;

public class MiPushClient {
    public static void setAlias(Context context, String alias, String category) {
    }
}
