/*
 * Replaces the line chart's circle drawing with bitmap stamping. For each visible data set that
 * has circles enabled and holds entries, it builds an array of prerendered circle bitmaps indexed
 * by entry position and caches it per data set. It then walks the visible x range, maps each entry
 * to pixels and draws its bitmap. Every entry's data must be an EntryData, because both passes
 * cast to it to read showCircle.
 */
package com.dradatro.android.results.features.statistics.compact.linegraph

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import androidx.annotation.ColorInt
import com.github.mikephil.charting.animation.ChartAnimator
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.interfaces.datasets.IDataSet
import com.github.mikephil.charting.renderer.LineChartRenderer
import com.github.mikephil.charting.utils.Transformer
import com.github.mikephil.charting.utils.ViewPortHandler

/**
 * Draws circles only for entries whose [EntryData] asks for one; the entry at [highlightX]
 * additionally gets a filled outer circle.
 */
class StatisticsLineChartRenderer(
    private val highlightX: Float,
    chart: LineChart,
    animator: ChartAnimator,
    handler: ViewPortHandler?
) : LineChartRenderer(chart, animator, handler) {

    /**
     * Keyed by data set and kept for the renderer's lifetime; entries are added but never removed.
     */
    private val imageCaches = HashMap<IDataSet<*>, DataSetImageCache>()
    /**
     * Reused x/y buffer for value-to-pixel conversion, so no array is allocated per point.
     */
    private val pointBuffer = FloatArray(2)

    override fun drawCircles(c: Canvas?) {
        // Fixed at 1, so the animator's y phase is ignored and points are drawn at their full
        // values.
        val phaseY = 1f
        mRenderPaint.style = Paint.Style.FILL
        pointBuffer[0] = 0f
        pointBuffer[1] = 0f

        for (set in mChart.lineData.dataSets) {
            if (set.isVisible) {
                val lineDataSet = set
                if (!lineDataSet.isDrawCirclesEnabled || lineDataSet.entryCount == 0) {
                    continue
                }
                mCirclePaintInner.color = set.circleHoleColor
                val trans: Transformer = mChart.getTransformer(set.axisDependency)
                // Computes the visible index range (min, range) of this set, which the drawing
                // loop uses.
                mXBounds.set(mChart, lineDataSet)

                if (!imageCaches.containsKey(lineDataSet)) {
                    imageCaches[lineDataSet] = DataSetImageCache(mCirclePaintInner, mRenderPaint)
                }
                val imageCache = imageCaches[lineDataSet]
                imageCache?.let { cache ->
                    val maxEntryCount = lineDataSet.circleColorCount
                    // Bitmaps are rebuilt only when missing or when their count no longer matches
                    // circleColorCount; otherwise they are reused across draws.
                    var needsRefresh = cache.circleBitmaps == null

                    if (!needsRefresh) {
                        needsRefresh = cache.circleBitmaps!!.size != maxEntryCount
                    }

                    if (needsRefresh) {
                        // The length follows circleColorCount, not entryCount. Slots of entries
                        // without a circle stay null.
                        cache.circleBitmaps = arrayOfNulls(maxEntryCount)
                        val size = lineDataSet.circleColorCount
                        val holeSize: Float = lineDataSet.circleHoleRadius
                        for (index in 0 until size) {
                            // An entry whose showCircle is false gets size 0 and no bitmap.
                            val circleSize: Float = if ((lineDataSet.getEntryForIndex(index).data as EntryData).showCircle) lineDataSet.circleRadius else 0f
                            if (circleSize == 0f) continue

                            val conf = Bitmap.Config.ARGB_4444
                            // The bitmap side is a little over the diameter. For example, radius 5
                            // gives (5*2.1).toInt() = 10, so the circle centred at (5, 5) fits.
                            val offset = (circleSize * 2.1).toInt()
                            val circleBitmap = Bitmap.createBitmap(offset, offset, conf)
                            val canvas = Canvas(circleBitmap)

                            cache.circleBitmaps!![index] = circleBitmap

                            @ColorInt val circleColor = lineDataSet.getCircleColor(index)
                            // One shared paint is recoloured for each index before drawing.
                            val circlePaint = cache.circlePaint.apply {
                                color = circleColor
                            }

                            // Only the entry whose x exactly equals highlightX gets the filled
                            // outer circle. All others get just the inner circle below.
                            if (highlightX == lineDataSet.getEntryForIndex(index).x) {
                                canvas.drawCircle(
                                    circleSize, circleSize, circleSize,
                                    circlePaint
                                )
                            }

                            // The inner circle with holeSize radius is drawn on every created
                            // bitmap, over the outer circle when present.
                            canvas.drawCircle(
                                circleSize,
                                circleSize,
                                holeSize,
                                cache.holePaint
                            )
                        }
                    }
                }

                // This is the last visible index, inclusive. For example, min 3 and range 4 give
                // indices 3..7.
                val boundsRangeCount = mXBounds.range + mXBounds.min

                for (j in mXBounds.min..boundsRangeCount) {
                    val circleSize: Float
                    // A null entry ends the walk over this set.
                    val e: Entry = lineDataSet.getEntryForIndex(j) ?: break
                    pointBuffer[0] = e.x
                    pointBuffer[1] = e.y * phaseY
                    // Entries without a circle keep size 0. Their bitmap slot is null, so nothing
                    // is drawn for them.
                    circleSize = if ((e.data as EntryData).showCircle) lineDataSet.circleRadius else 0f
                    trans.pointValuesToPixel(pointBuffer)
                    // A point right of the view port ends the loop; one left of it or outside it in y is only skipped.
                    if (!mViewPortHandler.isInBoundsRight(pointBuffer[0])) break
                    if (!mViewPortHandler.isInBoundsLeft(pointBuffer[0]) ||
                                    !mViewPortHandler.isInBoundsY(pointBuffer[1])
                    ) continue

                    var circleBitmap: Bitmap? = null

                    if (imageCache != null) {
                        val circleBitmaps = imageCache.circleBitmaps!!
                        // The index wraps by the array size. With 2 circle colors, entry 5 uses
                        // bitmap 1.
                        circleBitmap = circleBitmaps[j % circleBitmaps.size]
                    }
                    if (circleBitmap != null) {
                        // Subtracting circleSize from both coordinates centres the bitmap's circle
                        // on the point's pixel position.
                        c?.drawBitmap(
                            circleBitmap,
                            pointBuffer[0] - circleSize,
                            pointBuffer[1] - circleSize,
                            null)
                    }
                }
            }
        }
    }
}
