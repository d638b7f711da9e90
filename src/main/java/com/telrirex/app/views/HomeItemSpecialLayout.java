/*
 * A row layout whose first child is a title TextView that takes the spare width only when it
 * wraps. When the title fits on one line, it shrinks to its natural width.
 */
package com.telrirex.app.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

public class HomeItemSpecialLayout extends LinearLayout {

    private LayoutParams titleParams;
    private TextView titleView;
    private int maxLines;

    public HomeItemSpecialLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeItemSpecialLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With no children there is no title to adjust, so it falls back to a plain measure.
        if (getChildCount() == 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        // Assumes child 0 is a TextView. Its original maxLines is captured once, on the first
        // measure, and restored after every probe.
        if (titleView == null) {
            titleView = (TextView) getChildAt(0);
            maxLines = titleView.getMaxLines();
        }
        if (titleParams == null) {
            titleParams = (LayoutParams) titleView.getLayoutParams();
        }
        // First pass: weight 1 with unlimited lines, so the line count shows how the title wraps
        // when it gets the spare width. The weight is reset on every measure, so a title that
        // grows back to several lines regains it.
        titleParams.weight = 1;
        titleView.setMaxLines(Integer.MAX_VALUE);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // A single-line title drops its weight so it keeps its natural width, and the second
        // measure applies this together with the restored line limit.
        if (titleView.getLineCount() == 1) {
            titleParams.weight = 0;
        }
        titleView.setMaxLines(maxLines);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
