/*
 * A ScrollView that tracks whether it is at the top or the bottom and turns drags and overscrolls
 * into ScrollListener events. A finger dragging down while at the top arms a pull-up load.
 * onOverScrolled then fires onPullUpMore once, on a later overscroll past 50 px after the finger
 * has lifted. Every touch event also goes to a GestureDetector built with
 * SmartScrollGestureListener.
 */
package com.garnonia.loss.base.widgets;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class SmartScrollView extends ScrollView {
    private ScrollListener scrollListener;
    FlingListener gestureListener;
    private float lastTouchY;

    // scroll flag
    private boolean atTop = true;
    private boolean atBottom = false;

    /**
     * Armed by the drag at the top and cleared once onPullUpMore fires. scrollAllowed is false
     * from that drag until ACTION_UP.
     */
    private boolean loadMoreArmed = false;
    private boolean scrollAllowed = true;

    private final GestureDetector gestureDetector;

    public SmartScrollView(Context context, AttributeSet as) {
        super(context, as);
        gestureDetector = new GestureDetector(context, new SmartScrollGestureListener(this));
    }

    public void setScanScrollChangedListener(ScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    public void setOnGestureListener(FlingListener gestureListener){
        this.gestureListener = gestureListener;
    }

    /**
     * Top takes precedence over bottom. It runs on every overscroll, so the listener can receive
     * the same event repeatedly.
     */
    private void notifyScrollState(){
        if (atTop) {
            if (null != scrollListener) {
                scrollListener.onTopReached();
            }
        } else if (atBottom) {
            if (null != scrollListener) {
                scrollListener.onBottomReached();
            }
        }
    }

    @Override
    protected void onScrollChanged(int x, int y, int oldx, int oldy){
        super.onScrollChanged(x, y, oldx, oldy);
        // onOverScrolled only exists from API 9, so older versions compute the edges here. Bottom
        // example: a 1000 px child, a 420 px view and paddings of 10 + 10 reach bottom at scrollY
        // 600, since 600 + 420 − 20 = 1000.
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD){
            if (getScrollY() == 0) {
                atTop = true;
                atBottom = false;
            } else if (getScrollY() + getHeight() - getPaddingTop() - getPaddingBottom() ==
                    getChildAt(0).getHeight()) {
                atBottom = true;
                atTop = false;
            } else {
                atTop = false;
                atBottom = false;
            }
            notifyScrollState();
        }
    }

    @Override
    protected void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
        // At scrollY 0 the top flag follows whether the vertical scroll was clamped.
        if(scrollY ==0){//top
            atTop = clampedY;
            atBottom = false;
        }else{
            atTop = false;
            atBottom = clampedY;
            // Requires the armed flag, a lifted finger and an offset above 50 px. Without a
            // listener the flag stays armed.
            if(scrollY > 50 && scrollAllowed && loadMoreArmed){
                if(null != scrollListener){
                    scrollListener.onPullUpMore();
                    loadMoreArmed = false;
                }
            }
        }
        notifyScrollState();
    }



    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        gestureDetector.onTouchEvent(ev);
        switch (ev.getAction()) {

            case MotionEvent.ACTION_DOWN:
                lastTouchY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float y = ev.getY();
                // lastTouchY is updated only on ACTION_DOWN and when the trigger fires, so the
                // distance is cumulative: going down at 300 and moving to 360 gives inc −60, which
                // triggers while at the top.
                int inc = (int) (lastTouchY - y);// dy>0,上滑；dy<0，下滑
                if (atTop && inc < -50) {
                    if(null != scrollListener){
                        scrollListener.onDragUp();
                        loadMoreArmed = true;
                        scrollAllowed = false;
                    }
                    lastTouchY = y;
                }
                break;
            case MotionEvent.ACTION_UP:
                // Lifting the finger re-enables the pull-up, so a following overscroll can fire
                // onPullUpMore.
                scrollAllowed = true;
                if (null != scrollListener) {
                    scrollListener.onRelease();
                }
                break;
            default:
                break;
        } return super.onTouchEvent(ev);
    }

    public interface ScrollListener {
        void onTopReached();

        void onBottomReached();

        void onRelease();

        void onPullUpMore();

        void onDragUp();
    }

    public interface FlingListener{
        void onFling();
    }
}
