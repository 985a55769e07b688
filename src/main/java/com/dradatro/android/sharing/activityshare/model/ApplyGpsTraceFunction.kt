/*
 * Stores the received trace points on the interactor's layout provider, redraws the trace with
 * them, then pushes a value into the layout's subject.
 */
package com.dradatro.android.sharing.activityshare.model

import com.google.android.gms.maps.model.LatLng

import io.reactivex.functions.Function

class ApplyGpsTraceFunction(
        private val interactor: RtActivitySharingInteractor
) : Function<List<LatLng>, Unit> {

    override fun apply(tracePoints: List<LatLng>) {
        with (interactor.layoutProvider) {
            trace = tracePoints
            updateTrace()
            subject.onNext(0)
        }
    }
}
