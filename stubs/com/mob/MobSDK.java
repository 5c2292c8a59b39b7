// Stand-in for MobSDK (com.mob), the base of ShareSDK: nothing to start here.
package com.mob;

import android.content.Context;

public class MobSDK {
    /**
     * Does nothing here, unlike MobSDK, whose init sets the SDK up for the app.
     */
    public static void init(Context context) {
    }
}
