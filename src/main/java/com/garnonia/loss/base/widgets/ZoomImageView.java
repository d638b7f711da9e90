package com.garnonia.loss.base.widgets;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Image fitted and centred in the view; a double tap zooms in around the tap point and back.
 */
public class ZoomImageView extends AppCompatImageView {
    /**
     * Scale that fits the whole image in the view.
     */
    float initScale = 1.0F;
    /**
     * True while an AutoScaleRunnable animates the zoom.
     */
    boolean isAutoScaling;
    private final Matrix scaleMatrix = new Matrix();
    private final float[] matrixValues = new float[9];
    private final GestureDetector gestureDetector;

    public ZoomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
        gestureDetector = new GestureDetector(context, new ZoomGestureListener(this));
    }

    float getScale() {
        scaleMatrix.getValues(matrixValues);
        return matrixValues[Matrix.MSCALE_X];
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fitImage();
    }

    @Override
    public void setImageBitmap(android.graphics.Bitmap bm) {
        super.setImageBitmap(bm);
        fitImage();
    }

    private void fitImage() {
        Drawable d = getDrawable();
        if (d == null || getWidth() == 0 || getHeight() == 0 || d.getIntrinsicWidth() <= 0) {
            return;
        }
        int dw = d.getIntrinsicWidth();
        int dh = d.getIntrinsicHeight();
        initScale = Math.min(getWidth() * 1.0F / dw, getHeight() * 1.0F / dh);
        scaleMatrix.reset();
        scaleMatrix.postTranslate((getWidth() - dw) / 2.0F, (getHeight() - dh) / 2.0F);
        scaleMatrix.postScale(initScale, initScale, getWidth() / 2.0F, getHeight() / 2.0F);
        setImageMatrix(scaleMatrix);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return gestureDetector.onTouchEvent(event) || super.onTouchEvent(event);
    }

    /**
     * Steps the scale towards targetScale around (x, y) every 16 ms, then clears isAutoScaling.
     */
    class AutoScaleRunnable implements Runnable {
        private final float targetScale;
        private final float x;
        private final float y;
        private final float step;

        AutoScaleRunnable(float targetScale, float x, float y) {
            this.targetScale = targetScale;
            this.x = x;
            this.y = y;
            step = getScale() < targetScale ? 1.07F : 0.93F;
        }

        @Override
        public void run() {
            scaleMatrix.postScale(step, step, x, y);
            setImageMatrix(scaleMatrix);
            float scale = getScale();
            if ((step > 1.0F && scale < targetScale) || (step < 1.0F && scale > targetScale)) {
                postDelayed(this, 16);
            } else {
                float last = targetScale / scale;
                scaleMatrix.postScale(last, last, x, y);
                if (targetScale == initScale) {
                    fitImage();
                } else {
                    setImageMatrix(scaleMatrix);
                }
                isAutoScaling = false;
            }
        }
    }
}
