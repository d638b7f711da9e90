/*
 * Spinner that reports taps to its own ClickListener. It consumes every touch event and decides on
 * ACTION_UP whether the gesture counts as a click.
 */
package com.garnonia.loss.base.widgets;

import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatSpinner;

/**
 * Description：A spinner which can listen to Click event
 */
public class ClickableSpinner extends AppCompatSpinner {
    private Point downPoint = new Point();
    private boolean moved = false;
    /**
     * Set through the overload setOnClickListener(ClickListener), which is separate from View's
     * setOnClickListener(OnClickListener).
     */
    private ClickListener listener;

    public ClickableSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ClickableSpinner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void notifyClick() {
        // No click is reported while the view is disabled or has no listener.
        if (listener != null && isEnabled()) {
            listener.onClick();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Raw screen coordinates are compared, so the view's own position on screen does not
        // matter.
        int tx = (int) event.getRawX();
        int ty = (int) event.getRawY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downPoint.x = tx;
                downPoint.y = ty;
                break;
            case MotionEvent.ACTION_MOVE:
                moved = true;
                break;
            case MotionEvent.ACTION_UP:
                // After any movement, only vertical travel counts. Down at y=100 and up at y=115
                // differ by 15 ≤ 20, which is a click. Up at y=130 differs by 30, which is not a
                // click. Horizontal travel is ignored.
                if (moved) {
                    int limit = 20;
                    if (!((downPoint.y - ty) > limit || (ty - downPoint.y) > limit)) {
                        notifyClick();
                    }
                    // moved is cleared only here, on an ACTION_UP that followed movement.
                    moved = false;
                } else {
                    notifyClick();
                }
                break;
        }
        // Returning true without calling super keeps the base Spinner from processing the touch
        // itself.
        return true;
    }

    public void setOnClickListener(ClickListener listener) {
        this.listener = listener;
    }

    public interface ClickListener {
        void onClick();
    }
}
