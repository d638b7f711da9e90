/*
 * Moves with the finger while dragged, keeping its top between the status bar and the screen
 * height minus bottomOffset, then glides to the left or right edge on release. Each touch-down
 * records the start position and refreshes the bounds. A release within 150 ms of the touch-down
 * counts as a click and is passed to the MagnetViewListener. MagnetAnimator runs on the main
 * looper and keeps reposting itself to step the view toward its target, and a new touch-down
 * cancels it so it does not fight the drag.
 */
package com.telrirex.app.live.floating;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import library.ScreenUtils;

/**
 * 可拖动的悬浮按钮
 */
public class FloatingMagnetView extends FrameLayout {

    protected MagnetAnimator animator;
    /**
     * Largest left position that keeps the view fully on screen, and the bottom limit for vertical
     * dragging; updateBounds recomputes both.
     */
    protected int maxX;
    protected int maxY;
    /**
     * Top limit, set once to the status bar height so the view cannot be dragged under it.
     */
    protected int minY;
    private float startX;
    private float startY;
    private MagnetViewListener magnetViewListener;
    private long pressTime;
    private float downRawX;
    private float downRawY;
    private boolean edgeSnapEnabled = true;
    private boolean draggable = true;

    /**
     * 悬浮按钮距离屏幕底部的边距
     */
    protected int bottomOffset = 0;

    public FloatingMagnetView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FloatingMagnetView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Raw coordinates are screen-based and stay stable while the view itself moves; updatePosition
     * adds the finger's offset from these values to the saved start position.
     */
    private void saveTouchDown(MotionEvent event) {
        startX = getX();
        startY = getY();
        downRawX = event.getRawX();
        downRawY = event.getRawY();
        pressTime = System.currentTimeMillis();
    }

    private void initView() {
        animator = new MagnetAnimator();
        minY = ScreenUtils.getStatusBarHeight(getContext());
        setClickable(true);
        // getWidth() is still 0 here, so maxX equals the full screen width until the first
        // touch-down refreshes it.
        updateBounds();
    }

    private void moveBy(float dx, float dy) {
        setX(getX() + dx);
        setY(getY() + dy);
    }

    private void updatePosition(MotionEvent event) {
        // Only the vertical position is clamped; with minY 72, maxY 1920 and a height of 150, y
        // stays within 72 to 1770, while x is not limited.
        setX(startX+ event.getRawX() - downRawX);
        float y = startY + event.getRawY() - downRawY;
        y = y < minY ? minY : y;
        y = y > maxY - getHeight() ? maxY - getHeight() : y;
        setY(y);
    }

    protected void dispatchClick() {
        if (magnetViewListener != null) {
            magnetViewListener.onClick2(this);
        }
    }

    /**
     * 禁止拖动
     */
    public void disableDragging() {
        draggable = false;
    }

    /**
     * 悬浮球是否在屏幕左边一半
     *
     * @return true 在左边
     */
    protected boolean isOnLeftHalf() {
        // With edge snapping off this reports false, so the view always goes to the right edge.
        if (!edgeSnapEnabled) {
            return false;
        }
        // maxX / 2 is integer division; with a 1080 px screen and a 160 px view, maxX is 920 and
        // the view snaps left when its x is below 460.
        return getX() < maxX / 2;
    }

    /**
     * 判断是否点击事件
     *
     * @return true 是点击事件
     */
    protected boolean isQuickClick() {
        // Only the duration is checked, not the distance, so a short drag released within 150 ms
        // also counts as a click.
        return System.currentTimeMillis() - pressTime < 150L;
    }

    /**
     * 移动到屏幕边缘
     */
    public void snapToEdge() {
        // Y is kept, so only the horizontal position changes.
        float destinationX = isOnLeftHalf() ? 0 : maxX + 0;
        animator.animateTo(destinationX, getY());
    }

    /**
     * 更新可移动范围
     */
    protected void updateBounds() {
        maxX = ScreenUtils.screenWidth - getWidth();
        maxY = ScreenUtils.screenHeight - bottomOffset;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false when dragging is disabled lets the touches pass on, so no click reaches
        // the listener either.
        if (event == null || !draggable) {
            return false;
        }

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                saveTouchDown(event);
                // Bounds are refreshed here because the view's width is only known after layout.
                updateBounds();
                // Stops a running snap so it does not pull the view away from the finger.
                animator.cancel();
                break;
            case MotionEvent.ACTION_MOVE:
                updatePosition(event);
                break;
            case MotionEvent.ACTION_UP:
                // The snap starts before the click check, so a click also sends the view to the
                // edge.
                snapToEdge();
                if (isQuickClick()) {
                    dispatchClick();
                }
                break;
        }
        // Consuming every event keeps MOVE and UP events coming to this view for the rest of the
        // gesture.
        return true;
    }

    public void setMagnetViewListener(MagnetViewListener magnetViewListener) {
        this.magnetViewListener = magnetViewListener;
    }

    /**
     * 通过Handler逐帧设置移动位置
     */
    protected class MagnetAnimator implements Runnable {

        private Handler handler = new Handler(Looper.getMainLooper());
        private float targetX;
        private float targetY;
        private long startTime;

        /**
         * Removes any pending step, so the animation ends where the view stands.
         */
        private void cancel() {
            handler.removeCallbacks(this);
        }

        /**
         * 平移
         */
        void animateTo(float x, float y) {
            targetX = x;
            targetY = y;
            startTime = System.currentTimeMillis();
            handler.post(this);
        }

        @Override
        public void run() {
            // getRootView returns the view itself when it is detached; with no parent the
            // animation stops instead of moving a view that is off screen.
            if (getRootView() == null || getRootView().getParent() == null) {
                return;
            }
            // progress grows linearly to 1 over 400 ms, and each step moves that fraction of the
            // remaining gap; at 100 ms a quarter of the gap is closed, and once 400 ms pass the
            // whole remaining gap is covered and no further step is posted.
            float progress = Math.min(1, (System.currentTimeMillis() - startTime) / 400f);
            float deltaX = (targetX - getX()) * progress;
            float deltaY = (targetY - getY()) * progress;
            moveBy(deltaX, deltaY);

            if (progress < 1) {
                handler.post(this);
            }
        }
    }
}
