package com.dradatro.android.maps.util

import android.content.Context
import android.net.Uri
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import com.dradatro.android.results.lite.R

/**
 * Static map images of the Mapbox Static Images API: a trace drawn on one of the offered map styles.
 */
object MapBox {

    /**
     * The map styles offered for static maps, in the order of their tracking values (outdoors, night
     * owl, satellite). The ids are Mapbox's public styles of the same kind.
     */
    enum class Style(val id: String, @DrawableRes val thumbnailResId: Int, @ColorRes val traceColorResId: Int) {
        DRADATRO_OUTDOORS("mapbox/outdoors-v12", R.drawable.map_style_outdoors, R.color.rt_map_2_trace_color_default),
        NIGHT_OWL("mapbox/dark-v11", R.drawable.map_style_dark, R.color.rt_map_2_trace_color_default),
        DRADATRO_SATELLITE("mapbox/satellite-streets-v12", R.drawable.map_style_satellite, R.color.rt_map_2_trace_color_satellite)
    }

    /**
     * Image size in pixels; the padding keeps the trace that far from each edge.
     */
    data class Dimensions(val width: Int, val height: Int, val padding: Padding) {
        data class Padding(val left: Int, val top: Int, val right: Int, val bottom: Int)
    }

    /**
     * Stroke width of the trace in image pixels.
     */
    enum class TraceThickness(val width: Int) {
        SOCIAL_FEED(3),
        SHARING(5)
    }

    /**
     * [simplifiedTrace] is an encoded polyline, already escaped for a URL. With [useBlendingMode] the
     * image keeps Mapbox's own attribution; without it the app shows the attribution itself.
     */
    data class StaticMapRequest(
        val style: Style,
        val simplifiedTrace: String,
        val dimensions: Dimensions,
        val traceThickness: TraceThickness,
        val useBlendingMode: Boolean
    )

    /**
     * The image URI of [request], e.g. `.../styles/v1/mapbox/outdoors-v12/static/path-5+554d48(…)/auto/500x500@2x
     * ?padding=85,42,128,42&access_token=…`. High density screens get the double resolution image.
     */
    suspend fun getMapImageUri(request: StaticMapRequest, context: Context): Uri {
        val color = context.getColor(request.style.traceColorResId) and 0xFFFFFF
        val path = "path-${request.traceThickness.width}+${String.format("%06x", color)}(${request.simplifiedTrace})"
        val retina = if (context.resources.displayMetrics.density >= 2f) "@2x" else ""
        val padding = request.dimensions.padding
        val builder = Uri.parse("https://api.mapbox.com/styles/v1/${request.style.id}/static/$path/auto/" +
            "${request.dimensions.width}x${request.dimensions.height}$retina").buildUpon()
            .appendQueryParameter("padding", "${padding.top},${padding.right},${padding.bottom},${padding.left}")
        if (!request.useBlendingMode) {
            builder.appendQueryParameter("attribution", "false").appendQueryParameter("logo", "false")
        }
        return builder.appendQueryParameter("access_token", MapBoxSecret.getMapBoxToken()).build()
    }
}
