/*
 * TextureView the user can drag around the screen with one finger. ACTION_DOWN stores the touch
 * point, and each ACTION_MOVE beyond a 3-pixel threshold shifts the view by the offset from that
 * point and lays it out again at the new position. onMeasure records the view's own size and the
 * allowed right and bottom edges, which the move step uses to clamp the view inside those bounds.
 */
package com.telrirex.app.live;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.TextureView;

import library.ScreenUtils;

public class DragTextureView extends TextureView {

    private float lastTouchX;

    private float lastTouchY;

    private int viewWidth;

    private int viewHeight;
    private int maxRight;
    private int maxBottom;
    private Context context;

    public DragTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

    }

    public DragTextureView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    /**
     * Looks up only whether the config_showNavigationBar resource id exists; when it does, returns
     * the navigation_bar_height dimension in pixels, otherwise 0.
     */
    public int getNavigationBarHeight() {
        if (getResources().getIdentifier("config_showNavigationBar", "bool", "android") != 0) {
            int resourceId = context.getResources().getIdentifier("navigation_bar_height", "dimen", "android");
            return context.getResources().getDimensionPixelSize(resourceId);
        }
        return 0;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        viewWidth = this.getMeasuredWidth();
        viewHeight = this.getMeasuredHeight();

        // The bounds come from ScreenUtils on every measure: the screen width, and the screen
        // height minus the status bar height.
        maxRight =
                ScreenUtils.screenWidth;
        maxBottom =
                ScreenUtils.screenHeight - ScreenUtils.getStatusBarHeight(context);
    }


    public void setCanDrag(boolean canDrag) {
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        super.onTouchEvent(event);
        if (!isEnabled()) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastTouchX = event.getX();
                lastTouchY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Offsets are in the view's own coordinates. Because the view moves with the
                // finger, the stored down point stays under the finger, so lastTouchX and
                // lastTouchY need no update during the move.
                float dx = event.getX() - lastTouchX;
                float dy = event.getY() - lastTouchY;

                // Moves of 3 pixels or less on both axes are ignored, so small finger jitter does
                // not shift the view.
                if (Math.abs(dx) > 3 || Math.abs(dy) > 3) {

                    int top = (int) (this.getTop() + dy);
                    int bottom = top + viewHeight;
                    int left = (int) (this.getLeft() + dx);
                    int right = left + viewWidth;

                    //不能拖动出边界
                    if (left < 0) {
                        left = 0;
                        right = left + viewWidth;
                    } else if (right > maxRight) {
                        // Clamping keeps the width fixed: with viewWidth 300 and maxRight 1080, a
                        // computed right of 1100 becomes right 1080 and left 780.
                        right = maxRight;
                        left = maxRight - viewWidth;
                    }

                    // The vertical clamp works like the horizontal one, with 0 as the top bound
                    // and maxBottom as the bottom bound.
                    if (top < 0) {
                        top = 0;
                        bottom = top + viewHeight;
                    } else if (bottom > maxBottom) {
                        bottom = maxBottom;
                        top = maxBottom - viewHeight;
                    }
                    // layout() places the view directly without changing its layout params, so a
                    // later layout pass of the parent can move it back.
                    this.layout(left, top, right, bottom);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                this.setPressed(false);
                break;
            case MotionEvent.ACTION_UP:
                this.setPressed(false);
                break;
            default:
                break;
        }
        // Returning true for every event while enabled keeps the rest of the gesture, its MOVE and
        // UP events, coming to this view.
        return true;
    }
}
