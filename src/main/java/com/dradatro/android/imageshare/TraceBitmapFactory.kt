/*
 * Turns a list of map coordinates into a white line drawing on a bitmap sized to the drawn trace.
 * Points are projected with a unit-scale Spherical Mercator projection and shifted so their
 * minimum is zero. They are then scaled uniformly to fit the target size less one stroke width,
 * and centered. A second pass moves them so the drawing starts one stroke width from the bitmap
 * edge, and the canvas is flipped vertically before the path is drawn.
 */
package com.dradatro.android.imageshare

import android.graphics.Bitmap
import android.graphics.Bitmap.Config.ARGB_8888
import android.graphics.Canvas
import android.graphics.Color.WHITE
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PointF
import androidx.core.graphics.createBitmap
import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.projection.SphericalMercatorProjection
import kotlin.math.max
import kotlin.math.min

internal class TraceBitmapFactory(
    private val width: Int,
    private val height: Int
) {
    private val projection: SphericalMercatorProjection = SphericalMercatorProjection(1.0)

    /**
     * The paint is public, and its stroke width also sets the fitting area and the bitmap margins,
     * so a change here alters the layout.
     */
    val paint: Paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        strokeWidth = 8f
        style = Paint.Style.STROKE
        color = WHITE
    }

    /**
     * Projects the coordinates, scales them to fit into the target size and draws them as a path.
     * Returns null if the resulting bitmap would have no area.
     */
    fun createTraceBitmap(coordinates: List<LatLng>): Bitmap? {
        // A value of -1 marks a minimum or maximum that has not been set yet, so the first point
        // initializes it.
        val maxPointF = PointF(-1f, -1f)
        val minPointF = PointF(-1f, -1f)
        val tempList = ArrayList<PointF>()
        for (coordinate in coordinates) {
            val globalPoint = projection.toPoint(coordinate)
            val pointF = PointF(globalPoint.x.toFloat(), globalPoint.y.toFloat())
            minPointF.x = if (minPointF.x == -1f) pointF.x else min(minPointF.x, pointF.x)
            minPointF.y = if (minPointF.y == -1f) pointF.y else min(minPointF.y, pointF.y)
            tempList.add(pointF)
        }
        for (pointF in tempList) {
            pointF.x -= minPointF.x
            pointF.y -= minPointF.y
            maxPointF.x = if (maxPointF.x == -1f) pointF.x else max(maxPointF.x, pointF.x)
            maxPointF.y = if (maxPointF.y == -1f) pointF.y else max(maxPointF.y, pointF.y)
        }

        val strokeWidth = paint.strokeWidth
        val w = width - strokeWidth
        val h = height - strokeWidth
        // The uniform scale fits whichever extent is relatively larger; for example, extents of
        // 0.002 by 0.001 in a 400 by 300 target with an 8px stroke give min(392/0.002, 292/0.001)
        // = 196000.
        val scale = min(w / maxPointF.x, h / maxPointF.y)
        val paddingX = (width - maxPointF.x * scale) / 2f
        val paddingY = (height - maxPointF.y * scale) / 2f
        val path = Path()
        minPointF.x = Float.MAX_VALUE
        minPointF.y = Float.MAX_VALUE
        maxPointF.x = Float.MIN_VALUE
        maxPointF.y = Float.MIN_VALUE
        val pointFList = ArrayList<PointF>()

        for (it in tempList) {
            val x = paddingX + it.x * scale
            // The y value is mirrored within the target height.
            val y = height - paddingY - it.y * scale
            minPointF.x = min(minPointF.x, x)
            minPointF.y = min(minPointF.y, y)
            maxPointF.x = max(maxPointF.x, x)
            maxPointF.y = max(maxPointF.y, y)
            pointFList.add(PointF(x, y))
        }
        // Each point is shifted so the smallest x and y land at strokeWidth, which leaves a
        // stroke-width margin at the low edge; the first point starts the path.
        for ((index, pointF) in pointFList.withIndex()) {
            pointF.x -= minPointF.x - strokeWidth
            pointF.y -= minPointF.y - strokeWidth

            if (index == 0) {
                path.moveTo(pointF.x, pointF.y)
            } else {
                path.lineTo(pointF.x, pointF.y)
            }
        }

        // The bitmap spans the scaled extent plus one stroke width on each side; continuing the
        // example, an extent of 392 by 196 with stroke 8 gives a 408 by 212 bitmap.
        val localWidth = (maxPointF.x - minPointF.x + 2 * strokeWidth).toInt()
        val localHeight = (maxPointF.y - minPointF.y + 2 * strokeWidth).toInt()
        if (localWidth <= 0 || localHeight <= 0) return null
        val resultBitmap = createBitmap(localWidth, localHeight, ARGB_8888)
        val canvas = Canvas(resultBitmap)
        canvas.save()
        // Flip vertically around the center of the bitmap
        canvas.scale(1f, -1f, (canvas.width / 2).toFloat(), (canvas.height / 2).toFloat())
        canvas.drawPath(path, paint)
        canvas.restore()

        return resultBitmap
    }
}
