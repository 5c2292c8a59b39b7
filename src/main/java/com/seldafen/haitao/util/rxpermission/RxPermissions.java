/*
 * Requests runtime permissions and reports, as one Boolean, whether all were granted. request
 * first filters out permissions already held; if none remain it answers true at once without any
 * UI. Otherwise a headless fragment is attached to the activity, or reused, and asks the system.
 * Its result callback sends one value to a PublishSubject and completes it. The subject only
 * delivers to observers already subscribed, so callers subscribe to the returned Observable right
 * away.
 */
package com.seldafen.haitao.util.rxpermission;

import android.content.pm.PackageManager;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

/**
 * 运行时权限请求: 经由无界面的Fragment请求, 全部授予时发出true
 */
public class RxPermissions {

    /**
     * Also the tag that finds an already attached fragment, so repeated requests reuse one
     * instance.
     */
    private static final String TAG = "RxPermissions";
    private final FragmentActivity activity;

    public RxPermissions(@NonNull FragmentActivity activity) {
        this.activity = activity;
    }

    public Observable<Boolean> request(final String... permissions) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            return Observable.just(true);
        }
        return getFragment().request(missing.toArray(new String[0]));
    }

    private PermissionsFragment getFragment() {
        FragmentManager fm = activity.getSupportFragmentManager();
        PermissionsFragment fragment = (PermissionsFragment) fm.findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = new PermissionsFragment();
            // Committed now, not later, so the fragment is attached before requestPermissions runs
            // on it; a fragment that isn't attached can't request.
            fm.beginTransaction().add(fragment, TAG).commitNowAllowingStateLoss();
        }
        return fragment;
    }

    public static class PermissionsFragment extends Fragment {
        private static final int REQUEST_CODE = 42;
        private PublishSubject<Boolean> subject;

        Observable<Boolean> request(String[] permissions) {
            // A fresh subject for each request; the result callback reads whichever subject is
            // current.
            subject = PublishSubject.create();
            requestPermissions(permissions, REQUEST_CODE);
            return subject;
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            if (requestCode != REQUEST_CODE || subject == null) return;
            // An empty result array, as when the request is interrupted, counts as not granted.
            boolean granted = grantResults.length > 0;
            for (int result : grantResults) {
                if (result != PackageManager.PERMISSION_GRANTED) {
                    granted = false;
                }
            }
            PublishSubject<Boolean> s = subject;
            // Cleared before emitting, so a new request made from inside onNext gets its own
            // subject and isn't overwritten.
            subject = null;
            s.onNext(granted);
            s.onComplete();
        }
    }
}
