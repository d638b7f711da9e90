package com.telrirex.app.widgets;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A row or column of text. setTextRevert puts one character in each child, so a VERTICAL container
 * reads top to bottom on the camera screen; setWheelText shows the text in one child.
 */
public class ContainerTextView extends LinearLayout {

    private int textColor = Color.WHITE;
    private float textSizeSp = 14;

    public ContainerTextView(Context context) {
        this(context, null);
    }

    public ContainerTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
    }

    public void setTextRevert(String text) {
        removeAllViews();
        if (text == null) return;
        for (int i = 0; i < text.length(); i++) {
            addText(String.valueOf(text.charAt(i)));
        }
    }

    public void setWheelText(String text) {
        removeAllViews();
        addText(text);
    }

    public void setTextColor(int color) {
        textColor = color;
        for (int i = 0; i < getChildCount(); i++) {
            ((TextView) getChildAt(i)).setTextColor(color);
        }
    }

    public void setTextSize(float sizeSp) {
        textSizeSp = sizeSp;
        for (int i = 0; i < getChildCount(); i++) {
            ((TextView) getChildAt(i)).setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
        }
    }

    /**
     * A translucent rounded backing that keeps the text readable over the camera preview.
     */
    public void applyStyle() {
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(0x99000000);
        bg.setCornerRadius(getResources().getDisplayMetrics().density * 4);
        setBackground(bg);
        int pad = (int) (getResources().getDisplayMetrics().density * 4);
        setPadding(pad, pad, pad, pad);
    }

    private void addText(String text) {
        TextView child = new TextView(getContext());
        child.setText(text);
        child.setTextColor(textColor);
        child.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizeSp);
        child.setGravity(Gravity.CENTER);
        addView(child, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }
}
