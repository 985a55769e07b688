package com.dradatro.android.imageloader.transformation

import com.bumptech.glide.load.resource.bitmap.BitmapTransformation

/**
 * A bitmap transformation of an image request, handed to Glide as the transformation it creates.
 */
interface Transformation {
    fun createTransformation(): BitmapTransformation
}
