/*
 * Crops a bitmap to a circle and strokes a ring around it, returning a new bitmap the size of the
 * source. The border is 0.5 scaled by density.
 */
package com.dradatro.android.imageloader.transformation.bitmap

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import kotlin.math.min

fun Bitmap.circularWithBorder(borderColor:Int, density:Float): Bitmap {
    val output = Bitmap.createBitmap(width, height, getSafeConfig(this))

    val canvas = Canvas(output)

    val borderWidth = 0.5f * density

    // save/restore limits the circular clip to the image draw, so the border drawn after restore
    // is not clipped.
    canvas.save()
    val outerRadius = min(width, height) / 2f

    // Example for a 100x100 source at density 2: borderWidth is 1, outerRadius is 50 and
    // innerLength is 102, so the clip circle has center (51, 51) and radius 50.
    val innerLength = (min(width, height) + (2 * borderWidth)).toInt()
    val innerRadius = innerLength / 2f

    val path = Path()
    path.addCircle(innerRadius, innerRadius, outerRadius, Path.Direction.CW)
    canvas.clipPath(path)


    // In the same example, left and top are both 1, which moves the image's center onto the clip
    // center (51, 51).
    val left = borderWidth + (min(width, height) - canvas.width) / 2f
    val top = borderWidth + (min(width, height) - canvas.height) / 2f
    val paint = Paint()
    paint.isAntiAlias = true

    canvas.drawBitmap(this, left, top, paint)

    canvas.restore()

    // draw the border around the image
    val radiusX = min(width, height) / 2f
    val centerX = canvas.width / 2f
    val centerY = canvas.width / 2f

    val borderPaint = Paint()
    borderPaint.style = Paint.Style.STROKE
    // The stroke is centered on the radius, so it reaches borderWidth to each side of it.
    borderPaint.strokeWidth = 2 * borderWidth
    borderPaint.color = borderColor
    borderPaint.isAntiAlias = true
    canvas.drawCircle(centerX, centerY, radiusX, borderPaint)
    return output
}
