/*
 * Process-wide notice hub that keeps registered NoticeTriggerListeners and hands each sent
 * NoticeTrigger to all of them on the main thread. instance() builds the single object lazily with
 * double-checked locking. Register adds a listener only if an equal one is not already present,
 * and remove drops it. Notify posts a message to a new main-looper Handler and returns; delivery
 * happens later, when the main thread handles that message.
 */
package com.seldafen.haitao.util.trigger;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.ArrayList;
import java.util.concurrent.ScheduledThreadPoolExecutor;

public class NoticeTrigger_MGR implements NoticeObserver {

    /**
     * volatile makes the double-checked locking in instance() publish a fully built object to
     * other threads.
     */
    private static volatile NoticeTrigger_MGR notificationmgr;

    private ArrayList<NoticeTriggerListener> observers = new ArrayList<>();

    private ScheduledThreadPoolExecutor executor = null;

    private NoticeTrigger_MGR() {
    }

    public static NoticeTrigger_MGR instance() {

        if (notificationmgr == null) {
            synchronized (NoticeTrigger_MGR.class) {
                if (notificationmgr == null) {
                    notificationmgr = new NoticeTrigger_MGR();
                }
            }
        }
        return notificationmgr;
    }

    @Override
    public void registerTopicObserver(NoticeTriggerListener obs) {
        if (!observers.contains(obs)) {
            observers.add(obs);
        }
    }

    @Override
    public void removeTopicObserver(NoticeTriggerListener obs) {
        // Removes the first equal entry; an unregistered listener is a no-op.
        int i = observers.indexOf(obs);
        if (i >= 0) {
            observers.remove(i);
        }
    }

    @Override
    public void notifyTopicObserver(final NoticeTrigger trigger) {

        // Bound to the main looper, so listeners run on the main thread even when notify is called
        // from another thread.
        Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message message) {
                switch (message.what) {
                    case 1:
                        // Delivery walks a snapshot, so a listener removing itself during
                        // delivery does not cause the next one to be skipped.
                        ArrayList<NoticeTriggerListener> snapshot = new ArrayList<>(observers);
                        for (int i = 0; i < snapshot.size(); i++) {
                            NoticeTriggerListener observer = snapshot.get(i);
                            observer.onTopicTrigger(trigger);
                        }
                        break;
                }
                super.handleMessage(message);
            }
        };
        // The value 1 matches the only case in handleMessage; any other value would deliver
        // nothing.
        handler.sendEmptyMessage(1);
    }
}
