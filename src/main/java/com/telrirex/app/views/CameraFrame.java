/*
 * Forces a 3:4 portrait frame. The measured height is always derived from the offered width, and
 * the incoming height spec is ignored.
 */
package com.telrirex.app.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

public class CameraFrame extends ConstraintLayout {

    public CameraFrame(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CameraFrame(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Height is width × 4 / 3 in integer math. For example, 1080 gives 1440, and 100 gives 133
        // because the remainder is dropped.
        int width = View.MeasureSpec.getSize(widthMeasureSpec);
        int height = width * 4 / 3;
        // Children are measured against the same exact size that is then recorded, so they lay out
        // inside the 3:4 box and not the parent's original height.
        super.onMeasure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        setMeasuredDimension(width, height);
    }
}
