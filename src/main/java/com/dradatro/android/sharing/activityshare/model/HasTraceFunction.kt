/*
 * Maps a trace to true when it has at least one point, and to false when the list is empty.
 */
package com.dradatro.android.sharing.activityshare.model

import com.google.android.gms.maps.model.LatLng

import io.reactivex.functions.Function

internal object HasTraceFunction : Function<List<LatLng>, Boolean> {
    override fun apply(trace: List<LatLng>): Boolean {
        return trace.isNotEmpty()
    }
}
