/*
 * Keeps a list of live activities in creation order through lifecycle callbacks, so the activity
 * under the top one can be found for swipe-back. The list is static and each access locks on it;
 * build returns the single callback object, created on first call, that the Application registers.
 * Only create and destroy change the list.
 */
package com.seldafen.haitao.swipeback;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * 记录存活的 Activity 的先后, 给侧滑返回找下层页面; 由 Application 注册:
 * registerActivityLifecycleCallbacks(ActivityLifecycleHelper.build())
 */
public class ActivityLifecycleHelper implements Application.ActivityLifecycleCallbacks {

    private static ActivityLifecycleHelper instance;
    /**
     * Static, so getPreviousActivity works without an instance; the last element is the most
     * recently created activity.
     */
    private static final List<Activity> activities = new ArrayList<>();

    private ActivityLifecycleHelper() {
    }

    public static synchronized ActivityLifecycleHelper build() {
        if (instance == null) {
            instance = new ActivityLifecycleHelper();
        }
        return instance;
    }

    /**
     * 栈顶下面的那个 Activity, 没有时为 null
     */
    public static Activity getPreviousActivity() {
        synchronized (activities) {
            // With A, B and C created in that order the size is 3 and index 1 gives B; with fewer
            // than two entries there is nothing below the top, so null is returned.
            return activities.size() >= 2 ? activities.get(activities.size() - 2) : null;
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        synchronized (activities) {
            // Removing first keeps each activity in the list only once, even if creation is
            // reported twice for it.
            activities.remove(activity);
            activities.add(activity);
        }
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        synchronized (activities) {
            // Without this the list would keep destroyed activities and getPreviousActivity could
            // return one of them.
            activities.remove(activity);
        }
    }

    /**
     * Start, resume and the other callbacks leave the list alone, so its order reflects creation,
     * not which activity came back to the front.
     */
    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }
}
