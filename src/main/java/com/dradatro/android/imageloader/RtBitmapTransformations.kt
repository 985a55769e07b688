package com.dradatro.android.imageloader

import android.content.Context
import android.graphics.Bitmap
import com.dradatro.android.imageloader.transformation.bitmap.circularWithBorder
import com.dradatro.android.imageloader.transformation.bitmap.colorFilter
import com.dradatro.android.imageloader.transformation.bitmap.overlayGradient

/**
 * This class represents a collection of transformations that can be applied to a Bitmap object.
 */
object RtBitmapTransformations {

    /**
     * Applies a gradient overlay to a Bitmap.
     * @param color base color of the gradient
     */
    @JvmStatic
    fun applyGradientOverlay(bitmap: Bitmap, color: Int): Bitmap = bitmap.overlayGradient(color)

    /**
     * Applies a circular border overlay to a Bitmap.
     * @param borderColor color of the border located around the circular bitmap
     */
    @JvmStatic
    fun applyCircularBorder(bitmap: Bitmap, context:Context, borderColor:Int): Bitmap
            = bitmap.circularWithBorder(
            borderColor = borderColor,
            density = context.resources.displayMetrics.density)

    /**
     * Applies a color filter to a Bitmap.
     * @param color the color to be applied to the bitmap
     */
    @JvmStatic
    fun applyColorFilter(bitmap: Bitmap, color:Int): Bitmap = bitmap.colorFilter(color)
}
