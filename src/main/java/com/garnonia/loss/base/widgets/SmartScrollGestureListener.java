/*
 * Gesture listener that notifies the scroll view's gestureListener, when one is set, of every
 * fling, then returns SimpleOnGestureListener's default false.
 */
package com.garnonia.loss.base.widgets;

import android.view.GestureDetector;
import android.view.MotionEvent;

class SmartScrollGestureListener extends GestureDetector.SimpleOnGestureListener {
    final SmartScrollView scrollView;

    SmartScrollGestureListener(SmartScrollView scrollView) {
        this.scrollView = scrollView;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        if (scrollView.gestureListener != null) {
            scrollView.gestureListener.onFling();
        }
        return super.onFling(e1, e2, velocityX, velocityY);
    }
}
