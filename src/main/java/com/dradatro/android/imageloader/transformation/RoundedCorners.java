package com.dradatro.android.imageloader.transformation;

import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

/**
 * A {@link com.bumptech.glide.load.Transformation} which draws rounded corners on the image.
 */
public final class RoundedCorners implements Transformation {

    /**
     * The corner radius.
     */
    public final int radius;

    /**
     * Creates a new transformation which draws the image with rounded corners of the specified radius.
     *
     * @param radius the corner radius
     */
    public RoundedCorners(int radius) {
        // Any int is accepted here; the value reaches Glide unchanged.
        this.radius = radius;
    }

    @Override
    public BitmapTransformation createTransformation() {
        // A new Glide RoundedCorners is built on each call from the stored radius.
        return new com.bumptech.glide.load.resource.bitmap.RoundedCorners(radius);
    }
}
