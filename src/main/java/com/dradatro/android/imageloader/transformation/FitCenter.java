/*
 * Adapts the image loader's Transformation interface to Glide's fit-center scaling.
 */
package com.dradatro.android.imageloader.transformation;

import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

/**
 * Wraps Glide's {@link com.bumptech.glide.load.resource.bitmap.FitCenter} transformation.
 */
public final class FitCenter implements Transformation {

    @Override
    public BitmapTransformation createTransformation() {
        // Creates a new Glide instance on every call.
        return new com.bumptech.glide.load.resource.bitmap.FitCenter();
    }
}
