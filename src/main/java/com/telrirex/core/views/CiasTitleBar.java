package com.telrirex.core.views;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.telrirex.core.R;

/**
 * Title bar: a back control on the left, the title in the middle, an action text on the right and
 * a divider below. setCustomView replaces all of them.
 */
public class CiasTitleBar extends FrameLayout {
    private static final String BACK = "〈";
    private final TextView leftView;
    private final TextView titleView;
    private final TextView rightView;
    private final View divider;

    public CiasTitleBar(Context context) {
        this(context, null);
    }

    public CiasTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        int padding = dp(12);
        leftView = new TextView(context);
        leftView.setGravity(Gravity.CENTER_VERTICAL);
        leftView.setPadding(padding, 0, padding, 0);
        leftView.setCompoundDrawablePadding(dp(4));
        leftView.setOnClickListener(v -> {
            if (getContext() instanceof Activity) {
                ((Activity) getContext()).onBackPressed();
            }
        });
        addView(leftView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.START));
        titleView = new TextView(context);
        titleView.setSingleLine();
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        addView(titleView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        rightView = new TextView(context);
        rightView.setGravity(Gravity.CENTER);
        rightView.setPadding(padding, 0, padding, 0);
        LayoutParams rightParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.END | Gravity.CENTER_VERTICAL);
        rightParams.rightMargin = dp(8);
        addView(rightView, rightParams);
        divider = new View(context);
        divider.setBackgroundColor(Color.LTGRAY);
        addView(divider, new LayoutParams(LayoutParams.MATCH_PARENT, 1, Gravity.BOTTOM));
        setBackgroundColor(Color.WHITE);
        setMinimumHeight(getResources().getDimensionPixelSize(R.dimen.cias_title_bar_height));
        setup();
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    /**
     * Back to the plain look: back control shown, dark text, no action.
     */
    public void setup() {
        setVisibility(VISIBLE);
        leftView.setVisibility(VISIBLE);
        leftView.setText(BACK);
        leftView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        rightView.setVisibility(GONE);
        setMode(1);
    }

    /**
     * Mode 0 is for dark bars (white text), any other mode for light bars.
     */
    public void setMode(int mode) {
        int color = mode == 0 ? Color.WHITE : Color.BLACK;
        leftView.setTextColor(color);
        titleView.setTextColor(color);
        rightView.setTextColor(color);
    }

    public void hide() {
        setVisibility(GONE);
    }

    public void hideDivider() {
        divider.setVisibility(GONE);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setTitle(int resId) {
        titleView.setText(resId);
    }

    public void setTitleColor(int color) {
        titleView.setTextColor(color);
    }

    public void setLeftClickListener(OnClickListener listener) {
        leftView.setOnClickListener(listener);
    }

    public void setBackVisibility(int visibility) {
        leftView.setVisibility(visibility);
    }

    /**
     * An icon replaces the back arrow; 0 removes both.
     */
    public void setLeftIcon(int resId) {
        if (BACK.contentEquals(leftView.getText())) {
            leftView.setText("");
        }
        leftView.setCompoundDrawablesWithIntrinsicBounds(resId, 0, 0, 0);
    }

    public void setLeftText(String text) {
        leftView.setText(text);
    }

    public void setLeftTextSize(int sp) {
        leftView.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
    }

    public void setLeftTextColor(int color) {
        leftView.setTextColor(color);
    }

    public void setRightText(String text) {
        rightView.setText(text);
        rightView.setVisibility(VISIBLE);
    }

    public void setRightTextSize(int sp) {
        rightView.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
    }

    public void setRightTextColor(int color) {
        rightView.setTextColor(color);
    }

    public void setRightVisibility(int visibility) {
        rightView.setVisibility(visibility);
    }

    public void setRightClickListener(OnClickListener listener) {
        rightView.setOnClickListener(listener);
    }

    /**
     * Draws a rounded frame of the given colour around the right text.
     */
    public void setRightFrameColor(int color) {
        GradientDrawable frame = new GradientDrawable();
        frame.setCornerRadius(dp(4));
        frame.setStroke(dp(1), color);
        rightView.setBackground(frame);
    }

    /**
     * Replaces the whole content of the bar with view.
     */
    public void setCustomView(View view) {
        removeAllViews();
        addView(view);
    }
}
