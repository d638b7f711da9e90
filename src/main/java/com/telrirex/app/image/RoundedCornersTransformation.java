/*
 * Glide bitmap transformation that rotates the input, passing the stored integer to
 * TransformationUtils.rotateImageExif as an orientation, then scales the rotated bitmap with
 * centerInside to fit the requested size. The same integer drives equals, hashCode and the disk
 * cache key. Two instances with equal values are therefore one transformation to Glide and share
 * cached results.
 */
package com.telrirex.app.image;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;
import com.bumptech.glide.util.Preconditions;
import com.bumptech.glide.util.Util;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

public final class RoundedCornersTransformation extends BitmapTransformation {
    private static final byte[] cacheIdBytes = "com.bumptech.glide.load.resource.bitmap.RoundedCorners".getBytes(Key.CHARSET);
    private final int roundingRadius;

    public RoundedCornersTransformation(int roundingRadius) {
        // Accepts only 0 through 8 inclusive; any other value makes Preconditions throw an
        // IllegalArgumentException.
        Preconditions.checkArgument(roundingRadius >= 0 && roundingRadius <= 8, "roundingRadius must be greater than 0.");
        this.roundingRadius = roundingRadius;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof RoundedCornersTransformation && this.roundingRadius == ((RoundedCornersTransformation)o).roundingRadius;
    }

    @Override
    public int hashCode() {
        return Util.hashCode(-569625254, Util.hashCode(this.roundingRadius));
    }

    // the stored value is used as an EXIF orientation; the result is fitted inside the target size
    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        return TransformationUtils.centerInside(pool, TransformationUtils.rotateImageExif(pool, toTransform, this.roundingRadius), outWidth, outHeight);
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(cacheIdBytes);
        // Appends the value as four big-endian bytes after the fixed id bytes, so a value of 6
        // adds 00 00 00 06 and gives a different key than 3.
        messageDigest.update(ByteBuffer.allocate(4).putInt(this.roundingRadius).array());
    }
}
