/*
 * Adapts this module's Transformation to Glide: each createTransformation call returns a new Glide
 * CircleCrop instance.
 */
package com.dradatro.android.imageloader.transformation

import com.bumptech.glide.load.resource.bitmap.BitmapTransformation

public class CircleCrop : Transformation {

    override fun createTransformation(): BitmapTransformation {
        return com.bumptech.glide.load.resource.bitmap.CircleCrop()
    }
}
