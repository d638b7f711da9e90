package com.garnonia.loss;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

/**
 * Reports the soft keyboard opening and closing, with its height, by comparing the visible window
 * frame with the root view height after each layout.
 */
public class KeyboardLayout extends FrameLayout implements ViewTreeObserver.OnGlobalLayoutListener {

    public interface KeyboardLayoutListener {
        void onKeyboardChanged(boolean isActive, int keyboardHeight);
    }

    private KeyboardLayoutListener listener;
    private boolean keyboardActive;
    private int keyboardHeight;

    public KeyboardLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    public void setKeyboardListener(KeyboardLayoutListener listener) {
        this.listener = listener;
    }

    @Override
    public void onGlobalLayout() {
        Rect frame = new Rect();
        getWindowVisibleDisplayFrame(frame);
        int height = getRootView().getHeight() - frame.bottom;
        // A covered strip under a quarter of the screen is the navigation bar, not a keyboard.
        boolean active = height > getRootView().getHeight() / 4;
        if (active != keyboardActive || (active && height != keyboardHeight)) {
            keyboardActive = active;
            keyboardHeight = active ? height : 0;
            if (listener != null) {
                listener.onKeyboardChanged(keyboardActive, keyboardHeight);
            }
        }
    }
}
