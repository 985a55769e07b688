/*
 * Fades the lower half of a bitmap into a given color, drawn over a copy. getSafeConfig supplies
 * the output config for each transformation here.
 */
package com.dradatro.android.imageloader.transformation.bitmap

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Shader

fun getSafeConfig(bitmap: Bitmap): Bitmap.Config {
    // the bitmap's own config is only read; the result is always ARGB_8888
    if (bitmap.config != null) {
        bitmap.config
    }
    return Bitmap.Config.ARGB_8888
}

fun Bitmap.overlayGradient(color: Int): Bitmap {
    val newBitmap = Bitmap.createBitmap(width, height, getSafeConfig(this))
    val canvas = Canvas(newBitmap)
    canvas.drawBitmap(this, 0f, 0f, null)
    val bitmapHeight = height.toFloat()
    val bitmapWidth = width.toFloat()
    val overScan = 2
    // For a height of 200, centerY is 100 and the fade covers rows 100 to 200.
    val centerY = bitmapHeight - (bitmapHeight / overScan)
    val paint = Paint()
    // The gradient runs from fully transparent at centerY to the given color at the bottom edge.
    // CLAMP holds the end colors beyond that span.
    paint.shader = LinearGradient(0f, centerY, 0f, bitmapHeight,
            0x00FFFFFF,
            color, Shader.TileMode.CLAMP)
    canvas.drawRect(0f, centerY, bitmapWidth, bitmapHeight, paint)
    return newBitmap
}
