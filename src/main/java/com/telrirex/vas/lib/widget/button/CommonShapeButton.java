package com.telrirex.vas.lib.widget.button;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

/**
 * Button of the shared widget set; its shape comes from the layout's background.
 */
public class CommonShapeButton extends AppCompatButton {

    public CommonShapeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
