/*
 * Reads the trace and outline colors for the default and satellite map styles from resources once,
 * at construction. It also computes the trace padding in pixels for full and preview maps.
 */
package com.dradatro.android.maps.presentation

import android.content.Context
import androidx.core.content.ContextCompat
import com.dradatro.android.results.lite.R

class MapUiMapper(context: Context) {
    val traceColorDefault = ContextCompat.getColor(context, R.color.rt_map_2_trace_color_default)
    val traceColorSatellite = ContextCompat.getColor(context, R.color.rt_map_2_trace_color_satellite)
    val traceOutlineColorDefault = ContextCompat.getColor(context, R.color.rt_map_2_trace_outline_color_default)
    val traceOutlineColorSatellite = ContextCompat.getColor(context, R.color.rt_map_2_trace_outline_color_satellite)
    /**
     * Only the application context is kept, and the colors above were already resolved from the
     * passed context.
     */
    private val appContext: Context = context.applicationContext

    // Padding is capped at a third of the screen width
    fun getTracePadding(preview: Boolean): Int {
        val padding = appContext.resources.getDimensionPixelSize(
            if (preview) R.dimen.rt_map_2_preview_trace_padding else R.dimen.rt_map_2_trace_padding
        )
        // Example: on a 1080 px wide screen the cap is 360, so a 400 px padding dimension returns
        // 360 and a 48 px one returns 48 unchanged.
        val maxPadding = appContext.resources.displayMetrics.widthPixels / 3
        return if (padding > maxPadding) maxPadding else padding
    }
}
