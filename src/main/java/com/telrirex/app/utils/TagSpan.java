/*
 * An image span that draws a drawable resource inside text, centered vertically on the line's
 * glyphs instead of resting on the baseline. The constructor loads the drawable and its size once,
 * and getDrawable sets its bounds. draw fetches the drawable through a weakly held cache and uses
 * the current frame when it is an AnimationDrawable.
 */
package com.telrirex.app.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.text.style.DynamicDrawableSpan;

import androidx.core.content.ContextCompat;

import java.lang.ref.WeakReference;

public class TagSpan extends DynamicDrawableSpan {

    /**
     * Holds the result of getDrawable; once it is cleared, getCachedDrawable calls getDrawable
     * again.
     */
    private WeakReference<Drawable> cachedDrawableRef;
    private final Context context;
    private Drawable drawable;
    private int height;
    private int width;
    private final int fixedWidth = -1;
    private final int fixedHeight = -1;

    public TagSpan(Context context, int resourceId) {
        super(DynamicDrawableSpan.ALIGN_BASELINE);
        this.context = context;
        drawable = ContextCompat.getDrawable(context, resourceId);
        if (drawable != null) {
            // Width comes from the minimum width and height from the intrinsic height; getDrawable
            // uses both as the bounds.
            width = drawable.getMinimumWidth();
            height = drawable.getIntrinsicHeight();
        }
    }

    private Drawable getCachedDrawable() {
        WeakReference<Drawable> drawableRef = cachedDrawableRef;
        Drawable d = null;
        if (drawableRef != null) {
            d = drawableRef.get();
        }

        if (d == null) {
            d = getDrawable();
            cachedDrawableRef = new WeakReference<>(d);
        }

        if (d instanceof AnimationDrawable) {
            d = d.getCurrent();
        }

        return d;
    }

    @Override
    public void draw(Canvas canvas, CharSequence charSequence, int start, int end, float v, int top, int y, int bottom, Paint paint) {
        Drawable drawable = getCachedDrawable();
        canvas.save();

        int transY = bottom - drawable.getBounds().bottom;
        if (mVerticalAlignment == ALIGN_BASELINE) {
            Paint.FontMetricsInt fmPaint = paint.getFontMetricsInt();
            // This is (y + ascent) + (y + descent), so half of it is the vertical middle of the
            // text. Example: y 40, ascent -30 and descent 8 give 58, so the middle is 29. A
            // drawable 20 tall gets transY 19 and spans 19 to 39. If it would reach past the line
            // bottom, it is shifted up to end exactly at bottom.
            int fontHeight = fmPaint.descent + y + y + fmPaint.ascent;
            transY = fontHeight / 2 - drawable.getBounds().bottom / 2;
            if (transY + drawable.getBounds().bottom > bottom) {
                transY = bottom - drawable.getBounds().bottom;
            }
        }

        canvas.translate(v, transY);
        drawable.draw(canvas);
        canvas.restore();
    }

    @Override
    public Drawable getDrawable() {
        if (drawable != null) {
            if (fixedHeight > 0) {
                height = fixedWidth;
                width = height * drawable.getIntrinsicWidth() / drawable.getIntrinsicHeight();
                int offsetY = (fixedHeight - height) / 2;
                drawable.setBounds(0, offsetY, width, offsetY + height);
            } else {
                drawable.setBounds(0, 0, width, height);
            }
        }
        return drawable;
    }
}
