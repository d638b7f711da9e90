/*
 * Rotates a bitmap by the angle given at construction and fits it inside 850 by 850 pixels, using
 * Glide's shared bitmap pool for any new bitmap.
 */
package com.telrirex.app.image;

import android.graphics.Bitmap;
import android.graphics.Paint;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;
import com.telrirex.app.SurveyApplication;

class BitmapCompressor {

    private final int rotationDegrees;

    static {
        new Paint(Paint.DITHER_FLAG | Paint.FILTER_BITMAP_FLAG);
    }

    BitmapCompressor(int rotationDegrees, PlaceholderDrawable placeholder) {
        this.rotationDegrees = rotationDegrees;
    }

    Bitmap rotateAndCenter(Bitmap bitmap) {
        BitmapPool bitmapPool = Glide.get(SurveyApplication.getInstance()).getBitmapPool();
        Bitmap rot = TransformationUtils.rotateImage(bitmap, rotationDegrees);
        // centerInside keeps the aspect ratio and only shrinks: a 1700 by 1000 image scales by 0.5
        // to 850 by 500, while one that already fits comes back as the same object.
        return TransformationUtils.centerInside(bitmapPool, rot, 850, 850);
    }
}
