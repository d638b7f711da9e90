/*
 * AppCompatEditText subclass whose onSelectionChanged only forwards to the superclass. It
 * therefore behaves like the base editor, offering the three standard view constructors.
 */
package com.garnonia.loss.base.widgets;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

public class LastSelectionEditText extends AppCompatEditText {
    public LastSelectionEditText(Context context) {
        super(context);
    }

    public LastSelectionEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LastSelectionEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onSelectionChanged(int selStart, int selEnd) {
        super.onSelectionChanged(selStart, selEnd);
    }
}
