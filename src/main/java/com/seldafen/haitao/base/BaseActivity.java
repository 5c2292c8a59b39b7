/*
 * Base screen that builds its presenter from the subclass's generic type argument and adds
 * swipe-to-close handling. onCreate creates, attaches and registers the presenter as a lifecycle
 * observer. Every touch then passes through dispatchTouchEvent, which creates a SwipeBackHelper on
 * first use and lets it handle the gesture before normal dispatch. When the helper reports a
 * finished slide, the activity closes with a fade.
 */
package com.seldafen.haitao.base;

import android.app.Activity;
import android.os.Bundle;
import android.view.MotionEvent;

import com.seldafen.haitao.R;
import com.seldafen.haitao.swipeback.ActivityLifecycleHelper;
import com.seldafen.haitao.swipeback.SlideActivityCallback;
import com.seldafen.haitao.swipeback.SwipeBackHelper;

import java.lang.reflect.ParameterizedType;

public abstract class BaseActivity<P extends Presenter> extends ActBase implements BaseView, SwipeBackHelper.SlideBackManager {
    protected P presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Reads the first type argument of the direct generic superclass, so a subclass must
        // extend BaseActivity<SomePresenter> directly; otherwise the ParameterizedType cast fails.
        // This runs before super.onCreate, so the presenter already exists while ActBase sets up.
        presenter = (P) BaseDelegate.initPresenter(
                (Class) ((ParameterizedType) this.getClass().getGenericSuperclass()).getActualTypeArguments()[0],
                this);
        getLifecycle().addObserver(presenter);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter = null;
    }

    private SwipeBackHelper mSwipeBackHelper;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        try {
            if (!supportSlideBack()) {
                return super.dispatchTouchEvent(ev);
            }

            if (mSwipeBackHelper == null) {
                mSwipeBackHelper = new SwipeBackHelper(this, new SlideActivityAdapter());
                mSwipeBackHelper.setOnSlideFinishListener(new SwipeBackHelper.OnSlideFinishListener() {
                    @Override
                    public void onFinish() {
                        BaseActivity.this.finish();
                        BaseActivity.this.overridePendingTransition(android.R.anim.fade_in, R.anim.fade_out);
                    }
                });
            }
            // The helper gets the first claim on each event, and normal dispatch runs only when it
            // returns false; any exception also falls back to normal dispatch.
            return mSwipeBackHelper.processTouchEvent(ev) || super.dispatchTouchEvent(ev);
        } catch (Exception e) {
            e.printStackTrace();
            return super.dispatchTouchEvent(ev);
        }
    }

    @Override
    public void finish() {

        if (mSwipeBackHelper != null) {
            mSwipeBackHelper.finishSwipeImmediately();
        }
        super.finish();
    }

    @Override
    public boolean canBeSlideBack() {
        return true;
    }

    @Override
    public boolean supportSlideBack() {
        return true;
    }

    /**
     * 适配器需要实现你Activity栈管理的
     */
    private static class SlideActivityAdapter implements SlideActivityCallback {
        @Override
        public Activity getPreviousActivity() {
            return ActivityLifecycleHelper.getPreviousActivity();
        }
    }


}
