/*
 * Double-tap handler for ZoomImageView that toggles zoom around the tapped point. Below a scale of
 * 1.5 it animates up to 1.5, and otherwise back to initScale, posting the runnable after 16 ms.
 */
package com.garnonia.loss.base.widgets;

import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;

class ZoomGestureListener extends GestureDetector.SimpleOnGestureListener {
    final ZoomImageView zoomView;

    ZoomGestureListener(ZoomImageView zoomView) {
        this.zoomView = zoomView;
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        if (zoomView.isAutoScaling) {
            return true;
        }
        float x = e.getX();
        float y = e.getY();
        Log.e("DoubleTap", zoomView.getScale() + " , " + zoomView.initScale);
        if (zoomView.getScale() < 1.5F) {
            zoomView.postDelayed(zoomView.new AutoScaleRunnable(1.5F, x, y), 16);
        } else {
            zoomView.postDelayed(zoomView.new AutoScaleRunnable(zoomView.initScale, x, y), 16);
        }
        // While this flag is set, further double taps return early without starting another
        // animation.
        zoomView.isAutoScaling = true;
        return true;
    }
}
