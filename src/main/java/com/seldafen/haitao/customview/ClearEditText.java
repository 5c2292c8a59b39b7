/*
 * Edit text that shows a clear icon at its right edge only while it has focus and holds text, and
 * empties itself when a touch is released over that icon. init picks the icon, sizes it and hooks
 * a text watcher. The watcher and focus changes both call updateClearIcon, which swaps the right
 * compound drawable in or out while keeping the other three.
 */
package com.seldafen.haitao.customview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;

/**
 * 带清除按钮的输入框: 有文字且获得焦点时右侧显示清除图标, 点击清空
 */
public class ClearEditText extends AppCompatEditText {

    private Drawable clearDrawable;

    public ClearEditText(Context context) {
        super(context);
        init();
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // The right drawable given in the layout is the clear icon; the framework's is the default.
        clearDrawable = getCompoundDrawables()[2];
        if (clearDrawable == null) {
            clearDrawable = ContextCompat.getDrawable(getContext(), android.R.drawable.ic_menu_close_clear_cancel);
        }
        // setCompoundDrawables shows only drawables whose bounds are already set. A 40 px text
        // size gives a 48 px square.
        if (clearDrawable != null && clearDrawable.getBounds().isEmpty()) {
            int size = (int) (getTextSize() * 1.2f);
            clearDrawable.setBounds(0, 0, size, size);
        }
        // Run once so the icon starts hidden while the field is empty or unfocused.
        updateClearIcon();
        addTextChangedListener(new MyTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                updateClearIcon();
            }
        });
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, android.graphics.Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        updateClearIcon();
    }

    private void updateClearIcon() {
        Drawable[] drawables = getCompoundDrawables();
        boolean show = hasFocus() && getText() != null && getText().length() > 0;
        // setCompoundDrawables, not the intrinsic-bounds variant, keeps the bounds chosen in init.
        setCompoundDrawables(drawables[0], drawables[1], show ? clearDrawable : null, drawables[3]);
    }

    public void setCustomText(CharSequence text) {
        setText(text == null ? "" : text);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The icon is present only while shown, so a tap can clear the text only when the icon is
        // visible.
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null) {
            int right = getWidth() - getPaddingRight();
            // The hit area is the icon's width leftward from the right padding edge, over the
            // view's full height.
            if (event.getX() >= right - getCompoundDrawables()[2].getBounds().width() && event.getX() <= right) {
                setText("");
            }
        }
        // The event still goes to the edit text's normal touch handling after clearing.
        return super.onTouchEvent(event);
    }
}
