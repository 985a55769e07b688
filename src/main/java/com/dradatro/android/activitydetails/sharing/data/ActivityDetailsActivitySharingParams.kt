/*
 * Bundles what sharing a recorded activity needs: optional title and route, the metric values
 * shown, activity id and UI source, with a fixed entry point.
 */
package com.dradatro.android.activitydetails.sharing.data

import com.dradatro.android.maps.base.model.RtLatLng

class ActivityDetailsActivitySharingParams(
    val title: String?,
    values: List<ActivityDetailsRtShareValue>,
    val route: List<RtLatLng>?,
    val activityId: String,
    val uiSource: String
): ActivityDetailsSharingParameters(values) {

    val shareValues: List<ActivityDetailsRtShareValue> = values

    val entryPoint = "unified_activity_details"

    // At least 1 value must be specified for sharing
    init {
        // check throws IllegalStateException, so building with an empty list fails at once.
        check(values.isNotEmpty()) { "At least 1 value needs to be specified" }
    }
}
