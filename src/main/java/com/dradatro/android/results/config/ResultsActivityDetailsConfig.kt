/*
 * Turns the activity details screen's sharing parameters into sharing-screen parameters, starts
 * the sharing activity, and opens the social profile when asked. startSharing picks one of two
 * paths by the runtime type of the parameters. For an activity, it also turns the recorded route
 * into a simplified GPS trace through the private helper at the end. The object holds no state,
 * and several of its hooks have empty bodies.
 */
package com.dradatro.android.results.config

import androidx.activity.result.ActivityResult
import com.dradatro.android.activitydetails.config.ActivityDetailsConfig
import com.dradatro.android.activitydetails.sharing.data.ActivityDetailsActivitySharingParams
import com.dradatro.android.activitydetails.sharing.data.ActivityDetailsSharingParameters
import com.dradatro.android.activitydetails.sharing.data.ActivityDetailsTrainingSharingParams
import com.dradatro.android.activitydetails.ui.ActivityDetailsActivity
import com.dradatro.android.maps.base.model.RtLatLng
import com.dradatro.android.maps.providers.google.TraceBitmapFactory
import com.dradatro.android.maps.providers.google.TraceLatLng
import com.dradatro.android.results.features.sharing.ActivityDetailsTraceProvider
import com.dradatro.android.sharing.data.RtShareValue
import com.dradatro.android.sharing.running.activity.ActivitySharingParams
import com.dradatro.android.sharing.running.gpstrace.SharingLatLng
import com.dradatro.android.sharing.screen.view.SharingActivity
import com.dradatro.android.sharing.training.TrainingSharingParams
import com.dradatro.android.userprofile.RtUserProfile
import android.content.Context

object ResultsActivityDetailsConfig : ActivityDetailsConfig {

    override fun startSharing(
        activity: ActivityDetailsActivity,
        sharingParameters: ActivityDetailsSharingParameters
    ) {
        // Only the activity and training parameter types are handled; any other subtype falls
        // through both branches and starts nothing.
        if (sharingParameters is ActivityDetailsActivitySharingParams) {
            val title = sharingParameters.title
            // Each entry is copied field by field into an RtShareValue, keeping title, value, unit
            // and icon; an empty list gives an empty mutable list.
            val values = sharingParameters.values.map {
                RtShareValue(
                    it.title,
                    it.value,
                    it.unit,
                    it.icon
                )
            }.toMutableList()
            val entryPoint = sharingParameters.entryPoint
            val activityId = sharingParameters.activityId
            val uiSource = sharingParameters.uiSource
            // A null route is treated as an empty list before conversion.
            val route = mapPositionListToLatLngList(sharingParameters.route.orEmpty())
            // A null title is sent as an empty string, and the converted route is copied into a
            // new ArrayList for the trace provider.
            activity.startActivity(
                SharingActivity.createIntent(
                    context = activity,
                    // 1 = sharing of an activity
                    sharingUseCase = 1,
                    sharingParams = ActivitySharingParams(
                        title = title.orEmpty(),
                        values = values,
                        gpsTraceProvider = ActivityDetailsTraceProvider(ArrayList(route)),
                        _entryPoint = entryPoint,
                        activityId = activityId,
                        _referrer = uiSource
                    )
                )
            )
        } else if (sharingParameters is ActivityDetailsTrainingSharingParams) {
            val title = sharingParameters.title
            val subtitle = sharingParameters.subtitle
            // The single duration value gets the same field-by-field conversion as the list
            // values.
            val duration = sharingParameters.duration.let {
                RtShareValue(
                    it.title,
                    it.value,
                    it.unit,
                    it.icon
                )
            }
            val values = sharingParameters.values.map {
                RtShareValue(
                    it.title,
                    it.value,
                    it.unit,
                    it.icon
                )
            }.toMutableList()
            val entryPoint = sharingParameters.entryPoint
            val workoutId = sharingParameters.workoutId
            val customBackground = sharingParameters.customBackground
            val uiSource = sharingParameters.uiSource
            // Unlike the activity path, the training title is passed as it is, with no orEmpty
            // fallback.
            activity.startActivity(
                SharingActivity.createIntent(
                    context = activity,
                    // 2 = sharing of a training
                    sharingUseCase = 2,
                    sharingParams = TrainingSharingParams(
                        title = title,
                        subtitle = subtitle,
                        duration = duration,
                        values = values,
                        entryPoint = entryPoint,
                        workoutId = workoutId,
                        customBackground = customBackground,
                        uiSource = uiSource
                    )
                )
            )
        }
    }

    override fun onActivityResult(androidActivity: ActivityDetailsActivity, result: ActivityResult) {
    }

    override fun extendActivityDetails() {}

    /**
     * The fixed source tag "activity_details" is passed as the UI source when the profile is
     * opened.
     */
    override fun openUserProfile(context: Context, userGuid: String) {
        RtUserProfile.openSocialProfile(context, userGuid, "activity_details")
    }

    override fun openActivityDetails(context: Context, sampleId: String) {
    }

    override fun openActivityDetailsMap() {}
}

/**
 * Converts route positions to sharing coordinates and simplifies the point list on the way. For
 * example, a route of 500 positions is copied into TraceLatLng values and handed to
 * TraceBitmapFactory.simplifyPoints as an ArrayList. Whatever points that returns are rebuilt
 * first as TraceLatLng and then as SharingLatLng, with latitude and longitude unchanged.
 */
private fun mapPositionListToLatLngList(route: List<RtLatLng>): List<SharingLatLng> {
    val traceLatLngList = route.map {
        TraceLatLng(
            latitude = it.latitude, longitude = it.longitude
        )
    }
    // An empty route never reaches simplifyPoints and gives an empty list.
    return if (traceLatLngList.isNotEmpty()) {
        TraceBitmapFactory.simplifyPoints(ArrayList(traceLatLngList))
            .map { simplifiedPoint -> TraceLatLng(simplifiedPoint.latitude, simplifiedPoint.longitude) }
            .map { simplifiedPoint -> SharingLatLng(simplifiedPoint.latitude, simplifiedPoint.longitude) }
    } else {
        emptyList()
    }
}
