package com.dradatro.android.results.features.statistics.compact.linegraph

import android.graphics.Bitmap
import android.graphics.Paint

/**
 * The circles of one data set, drawn once into bitmaps (one per circle colour index, null where no
 * circle is drawn) by [StatisticsLineChartRenderer], with the paints of the holes and of the circles.
 */
class DataSetImageCache(val holePaint: Paint, val circlePaint: Paint) {
    var circleBitmaps: Array<Bitmap?>? = null
}
