/*
 * Returns a new copy of the bitmap, the same size, tinted with one color.
 */
package com.dradatro.android.imageloader.transformation.bitmap

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter

fun Bitmap.colorFilter(color:Int): Bitmap {
    val output = Bitmap.createBitmap(width, height, getSafeConfig(this))

    val canvas = Canvas(output)

    val paint = Paint()
    paint.isAntiAlias = true
    // SRC_ATOP paints the color only where the source has alpha, so transparent areas stay
    // transparent.
    paint.colorFilter = PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP)

    canvas.drawBitmap(this, 0f, 0f, paint)
    return output
}
