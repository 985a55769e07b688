/*
 * Simplifies a trace with a tolerance that grows with its point count, logs the counts before and
 * after, and returns a URI-encoded Google polyline string.
 */
package com.dradatro.android.sharing.activityshare.model

import android.net.Uri

import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.PolyUtil
import com.dradatro.android.logging.Logger

import io.reactivex.functions.Function

internal object GeneratePolylineFunction : Function<List<LatLng>, String> {

    override fun apply(trace: List<LatLng>): String {
        // the more points the trace has, the more it gets simplified
        val epsilon = when {
            trace.size > 10000 -> 10.0
            trace.size > 5000 -> 5.0
            trace.size > 500 -> 2.0
            else -> 1.0
        }
        val simplifiedPoints = PolyUtil.simplify(trace, epsilon)

        Logger.ˏ("MAPBOX", "original trace-points: ${trace.size}")
        Logger.ˏ("MAPBOX", "simplified trace-points: ${simplifiedPoints.size}")

        return Uri.encode(PolyUtil.encode(simplifiedPoints))
    }
}
