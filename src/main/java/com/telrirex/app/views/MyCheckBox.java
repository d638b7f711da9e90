/*
 * A compound button that the user can check but not uncheck by tapping.
 */
package com.telrirex.app.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CompoundButton;

public class MyCheckBox extends CompoundButton {

    public MyCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyCheckBox(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void toggle() {
        // Clicks go through toggle, so a checked box ignores them. setChecked(false) can still
        // clear it from code.
        if (!isChecked()) {
            super.toggle();
        }
    }
}
