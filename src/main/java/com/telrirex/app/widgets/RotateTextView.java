/*
 * Text view that rotates its canvas about the view center before drawing. It uses 90 degrees by
 * default and 180 degrees once the text is exactly a bracket (ASCII or full-width) or a hyphen.
 */
package com.telrirex.app.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import library.ScreenUtils;

/**
 * 旋转显示的文字：括号和短横线旋转180度，其余旋转90度
 */
public class RotateTextView extends AppCompatTextView {
    private boolean rotated = true;
    /**
     * Both constructors apply this 2 dp padding on every side.
     */
    private int paddingPx = ScreenUtils.dp2px(2);

    public RotateTextView(Context context) {
        super(context);
        initPadding();
    }

    public RotateTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPadding();
    }

    private void initPadding() {
        setPadding(paddingPx, paddingPx, paddingPx, paddingPx);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (rotated) {
            canvas.rotate(90, getMeasuredWidth() / 2f, getMeasuredHeight() / 2f);
        } else {
            canvas.rotate(180, getMeasuredWidth() / 2f, getMeasuredHeight() / 2f);
        }
        super.onDraw(canvas);
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        super.setText(text, type);
        // Only exact single-character matches switch to 180°, and no code sets rotated back to
        // true.
        if (text.toString().equals("(") || text.toString().equals(")") || text.toString().equals("（") ||
                text.toString().equals("）") || text.toString().equals("-")) {
            rotated = false;
        }
    }
}
