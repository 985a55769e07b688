package com.dradatro.android.maps.providers.google

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PointF
import androidx.annotation.ColorInt
import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.PolyUtil
import com.google.maps.android.projection.SphericalMercatorProjection
import kotlin.math.max
import kotlin.math.min

/**
 * Render path on bitmap.
 */
class TraceBitmapFactory(
    private val width: Int,
    private val height: Int,
    strokeWidth: Float = 8f,
    @ColorInt color: Int = Color.WHITE
) {

    /**
     * With a world width of 1.0, projected coordinates are fractions of the world width.
     */
    private val projection = SphericalMercatorProjection(1.0)

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        this.strokeWidth = strokeWidth
        strokeJoin = Paint.Join.ROUND
        strokeCap = Paint.Cap.ROUND
        style = Paint.Style.STROKE
        this.color = color
    }

    fun renderTrace(points: List<LatLng>) : Bitmap? {
        // Create a new path using the route geo points. All paint operations will be applied on this path.
        // Initialize two variables cloned additionally to figure out resulting resolution.
        val minPos = PointF(-1f, -1f)
        // A value of -1 means no point has been seen yet, and the first point replaces it.
        val maxPos = PointF(-1f, -1f)
        val projectedPoints = ArrayList<PointF>()

        points.forEach {
            val projected = projection.toPoint(it)
            val point = PointF(projected.x.toFloat(), projected.y.toFloat())
            minPos.x = if (minPos.x == -1f) point.x else min(minPos.x, point.x)
            minPos.y = if (minPos.y == -1f) point.y else min(minPos.y, point.y)
            projectedPoints.add(point)
        }

        // Shifts every point so the minimum corner lies at 0, which makes maxPos the extent.
        projectedPoints.forEach { point ->
            point.x -= minPos.x
            point.y -= minPos.y
            maxPos.x = if (maxPos.x == -1f) point.x else max(maxPos.x, point.x)
            maxPos.y = if (maxPos.y == -1f) point.y else max(maxPos.y, point.y)
        }

        val pathWidth = paint.strokeWidth
        val wd = width.toFloat() - pathWidth
        val hd = height.toFloat() - pathWidth
        // Fits the extent into the bitmap minus one stroke width and keeps the aspect ratio. For
        // example, 200x100 with stroke 8 and extent 0.002x0.001 gives min(192/0.002, 92/0.001) =
        // 92000.
        val scale = min(wd / maxPos.x, hd / maxPos.y)
        val xOffset = (width-(maxPos.x*scale))/2
        val yOffset = (height-(maxPos.y*scale))/2
        val path = Path()
        // Float.MIN_VALUE is the smallest positive float. It works as a start for max because
        // scaled coordinates are at least pathWidth/2.
        minPos.x = Float.MAX_VALUE
        minPos.y = Float.MAX_VALUE
        maxPos.x = Float.MIN_VALUE
        maxPos.y = Float.MIN_VALUE
        val newPoints = ArrayList<PointF>()
        projectedPoints.forEachIndexed { _, point ->
            val newX = xOffset + point.x * scale
            // Y is measured from the bottom edge.
            val newY = height - yOffset - point.y * scale
            minPos.x = min(minPos.x, newX)
            minPos.y = min(minPos.y, newY)
            maxPos.x = max(maxPos.x, newX)
            maxPos.y = max(maxPos.y, newY)
            newPoints.add(PointF(newX, newY))
        }
        newPoints.forEachIndexed { index, p ->
            p.x = p.x - (minPos.x - pathWidth)
            p.y = p.y - (minPos.y - pathWidth)
            when(index) {
                0 -> path.moveTo(p.x, p.y)
                else -> path.lineTo(p.x, p.y)
            }
        }
        // Calculate the resulting resolution of the trace using the max and min pos of the previous path-lengthening loop
        val traceWidth : Int = (maxPos.x - minPos.x + pathWidth *2).toInt()
        // The size is the extent plus one stroke width on each side, for example 192x46 with
        // stroke 8 gives 208x62.
        val traceHeight : Int = (maxPos.y - minPos.y + pathWidth *2).toInt()
        // Create a bitmap and render the path.
        return if (traceWidth > 0 && traceHeight > 0) {
            val resultBitmap = Bitmap.createBitmap(traceWidth, traceHeight, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(resultBitmap)
            // This flips the canvas content to render the trace (and all the content) correctly.
            canvas.save()
            // Mirrors vertically around the center.
            canvas.scale(1f, -1f, (canvas.width / 2).toFloat(), (canvas.height / 2).toFloat())
            canvas.drawPath(path, paint)
            canvas.restore()
            return resultBitmap
        } else null
    }


    companion object {
        fun simplifyPoints(trackPointList: ArrayList<TraceLatLng>): List<LatLng> {
            // Convert track points to geo points.
            val gPoints = trackPointList.map { s -> LatLng(s.latitude, s.longitude) }
            // Calculate a tolerance based on the amount of geo points we have. Higher tolerance means less points for higher routes.
            val tolerance = when {
                // Tolerance is in meters, so more points are merged on long traces. For example,
                // 600 points use 2.0 m.
                gPoints.size > 10_000 -> 10.0
                gPoints.size > 5_000 -> 5.0
                gPoints.size > 500 -> 2.0
                else -> 1.0
            }

            // Shorten the sequence of points using the Ramer-Douglas-Peucker algorithm.
            return  if(gPoints.isNotEmpty()) PolyUtil.simplify(gPoints, tolerance)
            else emptyList()
        }

    }

}
