package com.telrirex.app.widgets;

import android.content.Context;
import android.os.SystemClock;
import android.text.format.DateUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Chronometer on the elapsedRealtime clock. It counts up from base, or in count-down mode down to
 * base; a count-down past base shows a leading "-", e.g. "-00:05". Listeners hear every tick.
 */
public class MyChronometer extends AppCompatTextView {

    public interface OnChronometerTickListener {
        void onChronometerTick(MyChronometer chronometer);
    }

    private long base = SystemClock.elapsedRealtime();
    private boolean countDown;
    private boolean running;
    private OnChronometerTickListener listener;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            updateText();
            if (listener != null) {
                listener.onChronometerTick(MyChronometer.this);
            }
            if (running) {
                postDelayed(this, 1000);
            }
        }
    };

    public MyChronometer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public long getBase() {
        return base;
    }

    public void setBase(long base) {
        this.base = base;
        updateText();
    }

    public void setCountDown(boolean countDown) {
        this.countDown = countDown;
        updateText();
    }

    public void setOnChronometerTickListener(OnChronometerTickListener listener) {
        this.listener = listener;
    }

    public void startTimer() {
        running = true;
        removeCallbacks(tick);
        post(tick);
    }

    public void stopTimer() {
        running = false;
        removeCallbacks(tick);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (running) {
            removeCallbacks(tick);
            post(tick);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        removeCallbacks(tick);
    }

    private void updateText() {
        long now = SystemClock.elapsedRealtime();
        long seconds = (countDown ? base - now : now - base) / 1000;
        setText((seconds < 0 ? "-" : "") + DateUtils.formatElapsedTime(Math.abs(seconds)));
    }
}
