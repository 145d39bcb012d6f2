/*
 * Glide bitmap transformation that centre-crops and then rounds the corners, keyed by radius for
 * caching.
 */
package com.edu.best.Utils;

import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.security.MessageDigest;

/**
 * Glide transformation: centre-crop to the target size, then round the corners by radius px.
 */
public class CenterCropRoundCornerTransform extends BitmapTransformation {
    private static final String ID = "com.edu.best.Utils.CenterCropRoundCornerTransform";
    private final int radius;

    public CenterCropRoundCornerTransform(int radius) {
        this.radius = radius;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        // Cropping first puts the rounded corners on the edges of the final output rather than on
        // the source bitmap.
        Bitmap cropped = TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight);
        return TransformationUtils.roundedCorners(pool, cropped, radius);
    }

    @Override
    public boolean equals(Object o) {
        // Equality, hashCode and the disk key all depend on radius alone, so Glide treats two
        // instances with the same radius as one transformation and reuses their cached results.
        return o instanceof CenterCropRoundCornerTransform && ((CenterCropRoundCornerTransform) o).radius == radius;
    }

    @Override
    public int hashCode() {
        return ID.hashCode() * 31 + radius;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        // Writes ID followed by the radius; for example, radius 8 adds the bytes of ID and then
        // "8".
        messageDigest.update((ID + radius).getBytes(CHARSET));
    }
}
