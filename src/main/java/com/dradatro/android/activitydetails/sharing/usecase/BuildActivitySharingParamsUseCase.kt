/*
 * Builds the parameters for sharing an activity summary. It formats duration, calories and track
 * metrics into share values, keeps up to three of them in an order chosen by sport type id, and
 * fetches the GPS trace as the route when the activity has a map feature. createValue drops values
 * at or below zero, and addShareValue skips nulls and stops at MAX_NUMBER_VALUES, so the order of
 * the calls in each branch decides which values survive. The result also carries the sport type
 * name, the activity id and uiSource.
 */
package com.dradatro.android.activitydetails.sharing.usecase

import android.content.Context
import com.dradatro.android.activitydetails.core.ActivityDetailsData
import com.dradatro.android.activitydetails.sharing.data.ActivityDetailsActivitySharingParams
import com.dradatro.android.activitydetails.sharing.data.ActivityDetailsRtShareValue
import com.dradatro.android.activitydetails.sharing.data.ActivityRtShareValues
import com.dradatro.android.activitydetails.usecase.GetTracesParams
import com.dradatro.android.activitydetails.usecase.GetTracesUseCase
import com.dradatro.android.formatter.DistanceFormatter
import com.dradatro.android.formatter.DurationFormatter
import com.dradatro.android.formatter.FractionDigits
import com.dradatro.android.formatter.PaceFormatter
import com.dradatro.android.formatter.SpeedFormatter
import com.dradatro.android.maps.base.model.RtLatLng
import com.dradatro.android.results.lite.R
import com.dradatro.android.sporttypes.SportType

class BuildActivitySharingParamsUseCase(private val context: Context, private val getTracesUseCase: GetTracesUseCase, private val uiSource: String) {
    private val appContext: Context = context.applicationContext
    /**
     * These three id lists are checked by membership in the when below. They share no ids, so each
     * id reaches at most one list branch.
     */
    private val sportTypesWithSpeed= listOf(3, 4, 22, 15, 36, 84, 85, 86)
    private val sportTypesWithElevation= listOf(7, 32, 82, 99, 101)
    private val sportTypesDurationOnly= listOf(97, 98, 112)

    suspend fun createActivitySummaryObject(activityData: ActivityDetailsData): ActivityDetailsActivitySharingParams {
        val values = ActivityRtShareValues()
        // Duration is built directly rather than through createValue, so it is kept even at zero.
        // Every branch adds it first or second, so it always fits under the cap of three.
        var shareValue: ActivityDetailsRtShareValue? = ActivityDetailsRtShareValue(
            "",
            DurationFormatter.formatClock(activityData.duration, false, false, false),
            "",
            R.drawable.ic_values_duration
        )
        values.duration = shareValue
        // Zero calories makes createValue return null, so calories are then left out of every
        // branch.
        shareValue =
            createValue(activityData.calories.toFloat(), activityData.calories.toString(), appContext.getString(R.string.calories_short), R.drawable.ic_values_calories)
        values.calories = shareValue
        val trackMetrics = activityData.trackMetricsFeature
        // Without track metrics, distance, pace, speed and elevation are not set here, and only
        // duration and calories can reach the list.
        if (trackMetrics != null) {
            val distance = trackMetrics.distance
            shareValue = createValue(
                distance.toFloat(),
                DistanceFormatter.formatDistanceValue(distance.toLong(), FractionDigits.TWO),
                DistanceFormatter.getDistanceUnitShort(appContext),
                R.drawable.ic_values_distance
            )
            values.distance = shareValue
            val pace = trackMetrics.averagePace
            shareValue = createValue(pace, PaceFormatter.formatPace(pace), PaceFormatter.getPaceUnit(appContext), R.drawable.ic_values_pace)
            values.pace = shareValue
            val speed = trackMetrics.averageSpeed
            shareValue = createValue(speed.toFloat(), SpeedFormatter.formatSpeed(speed), SpeedFormatter.getSpeedUnit(appContext), R.drawable.ic_values_speed)
            values.speed = shareValue
            val altitudeUnit = DistanceFormatter.getAltitudeUnit(appContext)
            val elevationGain = trackMetrics.elevationGain
            if (elevationGain != null) {
                // Drops the fractional part before both the positive check and the formatting. For
                // example, 12.7 becomes 12, and a gain of 0.6 becomes 0, which createValue drops.
                val wholeGain = elevationGain.toInt().toFloat()
                shareValue = createValue(wholeGain, DistanceFormatter.formatAltitudeValue(wholeGain), altitudeUnit, R.drawable.ic_values_elevation)
                values.elevationGain = shareValue
            }
            val elevationLoss = trackMetrics.elevationLoss
            if (elevationLoss != null) {
                val wholeLoss = elevationLoss.toInt().toFloat()
                shareValue = createValue(wholeLoss, DistanceFormatter.formatAltitudeValue(wholeLoss), altitudeUnit, R.drawable.ic_values_elevation)
                values.elevationLoss = shareValue
            }
        }

        // addShareValue caps this list at three, so add order is priority. For ids 1 and 14 with
        // distance, pace and calories all present, calories is dropped. Without track metrics, the
        // same branch yields duration and calories.
        val shareValues = arrayListOf<ActivityDetailsRtShareValue>()
        when (val sportTypeId = activityData.sportTypeId) {
            1, 14 -> {
                addShareValue(shareValues, values.distance)
                addShareValue(shareValues, values.duration)
                addShareValue(shareValues, values.pace)
                addShareValue(shareValues, values.calories)
            }

            in sportTypesWithSpeed -> {
                addShareValue(shareValues, values.distance)
                addShareValue(shareValues, values.duration)
                addShareValue(shareValues, values.speed)
                addShareValue(shareValues, values.calories)
            }

            in sportTypesWithElevation -> {
                addShareValue(shareValues, values.distance)
                addShareValue(shareValues, values.duration)
                addShareValue(shareValues, values.elevationGain)
                addShareValue(shareValues, values.calories)
            }

            109 -> {
                addShareValue(shareValues, values.distance)
                addShareValue(shareValues, values.duration)
                addShareValue(shareValues, values.elevationLoss)
                addShareValue(shareValues, values.calories)
            }

            in sportTypesDurationOnly -> {
                addShareValue(shareValues, values.duration)
            }

            else -> {
                // Ids that no earlier branch matched get duration and calories if SportType lists
                // them as supported, and otherwise distance first.
                if (sportTypeId in SportType.supportedSportTypeIds) {
                    addShareValue(shareValues, values.duration)
                    addShareValue(shareValues, values.calories)
                } else {
                    addShareValue(shareValues, values.distance)
                    addShareValue(shareValues, values.duration)
                    addShareValue(shareValues, values.calories)
                }
            }
        }

        // Traces are requested only when mapFeature is present, so hasGpsTrace is always true in
        // this call.
        val routePoints = if (activityData.mapFeature != null) {
            val result = getTracesUseCase.getTraces(
                GetTracesParams(
                    activityId = activityData.activityId,
                    userId = activityData.owner.guid,
                    hasGpsTrace = activityData.mapFeature != null,
                    hasHeartRateTrace = activityData.heartRateFeature != null
                )
            )
            // An Error result and a Success with a null gpsTrace both give an empty route, so the
            // params are still built, just with no route.
            when (result) {
                is GetTracesUseCase.Result.Success -> result.gpsTrace?.map { trace ->
                    RtLatLng(
                        latitude = trace.latitude.toDouble(),
                        longitude = trace.longitude.toDouble()
                    )
                }.orEmpty()

                is GetTracesUseCase.Result.Error -> emptyList()
            }
        } else {
            emptyList()
        }

        return ActivityDetailsActivitySharingParams(
            title = SportType.getName(activityData.sportTypeId, appContext),
            values = shareValues,
            route = routePoints,
            activityId = activityData.activityId,
            uiSource = uiSource
        )
    }

    private companion object {
        const val MAX_NUMBER_VALUES = 3

        /**
         * Null values and anything after the third value are ignored without notice, so callers
         * cannot tell whether a value was added.
         */
        private fun addShareValue(list: ArrayList<ActivityDetailsRtShareValue>, value: ActivityDetailsRtShareValue?) {
            value?.let {
                if (list.size < MAX_NUMBER_VALUES) {
                    list.add(it)
                }
            }
        }

        /**
         * Only strictly positive values produce a share value. The caller formats the text and
         * unit before this check, even when the result is discarded.
         */
        private fun createValue(value: Float, text: String, unit: String, icon: Int): ActivityDetailsRtShareValue? {
            return if (value > 0) {
                ActivityDetailsRtShareValue("", text, unit, icon)
            } else {
                null
            }
        }
    }
}
