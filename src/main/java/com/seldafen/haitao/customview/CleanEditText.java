/*
 * Shows a clear icon in the right compound-drawable slot only while the field holds text, and
 * empties the field when a touch is released over that icon. The drawables set at construction are
 * captured once, and the internal text listener swaps the right slot between null and the captured
 * icon after each edit. Any watcher registered from outside is called after that swap.
 */
package com.seldafen.haitao.customview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import androidx.appcompat.widget.AppCompatEditText;
import android.text.Editable;
import android.util.AttributeSet;
import android.view.MotionEvent;


/**
 * 带有清除按钮的输入框
 */

public class CleanEditText extends AppCompatEditText {

    /**
     * Single outside listener called after each edit; a later registration replaces the earlier
     * one, and null turns it off.
     */
    private OnTextChangedWatcher onTextChangedWatcher;
    /**
     * Left, top, right and bottom drawables as they stood at construction; the right one is the
     * clear icon that gets hidden and restored.
     */
    private Drawable[] drawables;

    public CleanEditText(Context context) {
        super(context);
        init();
    }

    public CleanEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {

        drawables = getCompoundDrawables();

        // Starts with the icon hidden, since the field begins empty.
        setCompoundDrawables(drawables[0], drawables[1], null, drawables[3]);

        addTextChangedListener(new MyTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Empty text hides the icon, for example after the clear tap calls setText("").
                if (s.length() == 0) {
                    setCompoundDrawables(drawables[0], drawables[1], null, drawables[3]);
                } else {
                    setCompoundDrawables(drawables[0], drawables[1], drawables[2], drawables[3]);
                }

                if (onTextChangedWatcher != null) {
                    onTextChangedWatcher.afterTextChanged(s);
                }

            }
        });
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // Only the release of a touch is tested; presses and moves go straight to the normal
        // handling.
        if (MotionEvent.ACTION_UP == event.getAction()) {
            Drawable drawable = getCompoundDrawables()[2];
            // Compares the touch x in view coordinates against the left edge of the clear icon.
            if (drawable != null && event.getX() >= (getWidth() - getPaddingRight() - drawable.getBounds().width()))
                setText("");
            // Called on every release, whether or not the icon was hit, so click listeners still
            // fire.
            performClick();
        }
        return super.onTouchEvent(event);
    }

    /**
     * Stores the listener rather than adding it to a list, so only the last one given is called.
     */
    public void addTextChangedWatcher(OnTextChangedWatcher onTextChangedWatcher) {
        this.onTextChangedWatcher = onTextChangedWatcher;
    }

    public interface OnTextChangedWatcher {
        void afterTextChanged(Editable s);
    }
}
