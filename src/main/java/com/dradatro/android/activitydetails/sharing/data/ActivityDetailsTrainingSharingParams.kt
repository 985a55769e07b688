/*
 * Bundles what sharing a workout needs: title, optional subtitle, a separate duration value,
 * further metric values, workout id, optional background Uri and UI source. Unlike the activity
 * variant it accepts an empty values list. Equality and hashing are written by hand over every
 * property, the constant entryPoint included, so two instances match only when all fields are
 * equal.
 */
package com.dradatro.android.activitydetails.sharing.data

import android.net.Uri

class ActivityDetailsTrainingSharingParams(
    val title: String,
    val subtitle: String?,
    val duration: ActivityDetailsRtShareValue,
    values: List<ActivityDetailsRtShareValue>,
    val workoutId: String,
    val customBackground: Uri?,
    val uiSource: String
): ActivityDetailsSharingParameters(values) {

    val shareValues: List<ActivityDetailsRtShareValue> = values

    val entryPoint = "unified_activity_details"

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ActivityDetailsTrainingSharingParams) return false

        if (title != other.title) return false
        if (subtitle != other.subtitle) return false
        if (duration != other.duration) return false
        // List equality checks size and then each element in order through
        // ActivityDetailsRtShareValue.equals.
        if (shareValues != other.shareValues) return false
        if (entryPoint != other.entryPoint) return false
        if (workoutId != other.workoutId) return false
        if (customBackground != other.customBackground) return false
        if (uiSource != other.uiSource) return false

        return true
    }

    override fun hashCode(): Int {
        var result = title.hashCode()
        result = 31 * result + (subtitle?.hashCode() ?: 0)
        result = 31 * result + (duration.hashCode())
        result = 31 * result + shareValues.hashCode()
        result = 31 * result + entryPoint.hashCode()
        result = 31 * result + workoutId.hashCode()
        // A null background adds 0, so two instances without a background hash alike, just as
        // equals treats them as equal.
        result = 31 * result + (customBackground?.hashCode() ?: 0)
        result = 31 * result + uiSource.hashCode()
        return result
    }

    override fun toString(): String {
        return "ActivityDetailsTrainingSharingParams(title=$title, subtitle=$subtitle, duration=$duration, " +
                "values=$shareValues, entryPoint=$entryPoint, workoutId=$workoutId, customBackground=" +
                customBackground + ", uiSource=$uiSource)"
    }
}
