/*
 * Adapts this module's Transformation to Glide: each createTransformation call returns a new Glide
 * CenterCrop instance.
 */
package com.dradatro.android.imageloader.transformation

import com.bumptech.glide.load.resource.bitmap.BitmapTransformation

public class CenterCrop : Transformation {

    override fun createTransformation(): BitmapTransformation {
        return com.bumptech.glide.load.resource.bitmap.CenterCrop()
    }
}
