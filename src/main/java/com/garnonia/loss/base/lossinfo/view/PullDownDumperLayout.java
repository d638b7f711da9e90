package com.garnonia.loss.base.lossinfo.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

/**
 * Vertical layout whose first child is a head kept hidden above the top. Pulling the content
 * down while it is scrolled to the top uncovers the head by ratio of the drag; on release the head
 * moves by the unfold or hide speed every sleepTime ms until it is fully shown or hidden.
 */
public class PullDownDumperLayout extends LinearLayout implements Runnable {
    private long sleepTime = 10L;
    private int hideSpeed = -20;
    private int unfoldSpeed = 20;
    private double ratio = 0.5;
    private final int touchSlop;
    private float downY;
    private int downMargin;
    private boolean dragging;
    private int speed;
    private boolean headPlaced;

    public PullDownDumperLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setSleepTime(long sleepTime) {
        this.sleepTime = sleepTime;
    }

    public void setHeadLayoutHideSpeed(int hideSpeed) {
        this.hideSpeed = hideSpeed;
    }

    public void setHeadLayoutUnfoldSpeed(int unfoldSpeed) {
        this.unfoldSpeed = unfoldSpeed;
    }

    public void setRatio(double ratio) {
        this.ratio = ratio;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        View head = getChildAt(0);
        if (!headPlaced && head != null && head.getHeight() > 0) {
            // Hidden once, as soon as the head has its measured height.
            headPlaced = true;
            post(() -> setHeadMargin(-head.getHeight()));
        }
    }

    private int getHeadMargin() {
        return ((LayoutParams) getChildAt(0).getLayoutParams()).topMargin;
    }

    private void setHeadMargin(int margin) {
        View head = getChildAt(0);
        LayoutParams params = (LayoutParams) head.getLayoutParams();
        params.topMargin = Math.max(-head.getHeight(), Math.min(0, margin));
        head.setLayoutParams(params);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (getChildCount() < 2) {
            return false;
        }
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
            downMargin = getHeadMargin();
            dragging = false;
        } else if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            float dy = ev.getY() - downY;
            boolean contentAtTop = !getChildAt(1).canScrollVertically(-1);
            // Down only at the content's top; up only while the head is partly shown.
            dragging = Math.abs(dy) > touchSlop && ((dy > 0 && contentAtTop) || (dy < 0 && downMargin > -getChildAt(0).getHeight()));
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                removeCallbacks(this);
                speed = 0;
                setHeadMargin(downMargin + (int) ((ev.getY() - downY) * ratio));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                speed = getHeadMargin() > -getChildAt(0).getHeight() / 2 ? unfoldSpeed : hideSpeed;
                post(this);
                return true;
            default:
                return dragging;
        }
    }

    @Override
    public void run() {
        int margin = getHeadMargin() + speed;
        setHeadMargin(margin);
        if (margin < 0 && margin > -getChildAt(0).getHeight()) {
            postDelayed(this, sleepTime);
        } else {
            speed = 0;
        }
    }
}
