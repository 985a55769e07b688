/*
 * Mutable holder of seven optional metric values for sharing, each null until set after
 * construction. Equality and hashing go by content over all of them, so two holders with the same
 * metrics filled in compare equal.
 */
package com.dradatro.android.activitydetails.sharing.data

class ActivityRtShareValues {
    var distance: ActivityDetailsRtShareValue? = null
    var pace: ActivityDetailsRtShareValue? = null
    var speed: ActivityDetailsRtShareValue? = null
    var elevationGain: ActivityDetailsRtShareValue? = null
    var elevationLoss: ActivityDetailsRtShareValue? = null
    var duration: ActivityDetailsRtShareValue? = null
    var calories: ActivityDetailsRtShareValue? = null

    /**
     * Because every field is var, equality and hash change when a metric is set; an instance kept
     * in a hash set or used as a map key must not be changed afterwards.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ActivityRtShareValues) return false

        if (distance != other.distance) return false
        if (pace != other.pace) return false
        if (speed != other.speed) return false
        if (elevationGain != other.elevationGain) return false
        if (elevationLoss != other.elevationLoss) return false
        if (duration != other.duration) return false
        if (calories != other.calories) return false

        return true
    }

    override fun hashCode(): Int {
        // Each unset metric adds 0, so a holder with no metrics set hashes to 0.
        var result = distance?.hashCode() ?: 0
        result = 31 * result + (pace?.hashCode() ?: 0)
        result = 31 * result + (speed?.hashCode() ?: 0)
        result = 31 * result + (elevationGain?.hashCode() ?: 0)
        result = 31 * result + (elevationLoss?.hashCode() ?: 0)
        result = 31 * result + (duration?.hashCode() ?: 0)
        result = 31 * result + (calories?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "ActivityRtShareValues(distance=$distance, pace=$pace, speed=$speed, elevationGain=$elevationGain, " +
                "elevationLoss=$elevationLoss, duration=$duration, calories=$calories)"
    }
}
