/*
 * Builds the workout_cancel event's parameter map from the elapsed duration, the optional planned
 * duration and the type.
 */
package com.dradatro.android.results.features.workout.crm.workout

import com.dradatro.android.crm.CrmEvent

data class CrmWorkoutCancelEvent(val duration: Long, val plannedDuration: Long, val type: String) : CrmEvent() {
    override val action = "workout_cancel"

    override val parameters: Map<String, Any> get() {
        val params = HashMap<String, Any>()

        params["duration"] = duration
        // A zero or negative planned duration leaves the key out instead of sending it.
        if (plannedDuration > 0) {
            params["planned_duration"] = plannedDuration
        }
        params["type"] = type

        return params
    }
}
