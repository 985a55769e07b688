/*
 * Extension helpers that turn event data into a pace value and into compact race data.
 */
package com.dradatro.android.races.features

import com.dradatro.android.events.domain.entities.events.Event
import com.dradatro.android.events.domain.entities.events.EventMetric
import com.dradatro.android.events.domain.entities.events.RaceEvent
import com.dradatro.android.races.config.data.RaceCompactData
import com.dradatro.android.races.config.data.RaceMetric

/**
 * Gives milliseconds per kilometre, so 1,500,000 ms over 5000 m gives 300,000. A missing status,
 * distance or duration gives 0f.
 */
internal fun Event.getPerKilometerValue(): Float {
    val distanceInMeter = userStatus?.distance ?: return 0f
    val durationInMillis = userStatus?.duration ?: return 0f
    val kilometer = (distanceInMeter.toFloat() / 1000f).toFloat()

    return durationInMillis / kilometer
}

internal fun RaceEvent.toRaceCompactData(): RaceCompactData {
    val raceMetric = when (metric) {
        EventMetric.DISTANCES_EVENT -> RaceMetric.DISTANCE
        EventMetric.DURATION_EVENT -> RaceMetric.DURATION
        else -> RaceMetric.UNDEFINED
    }
    // sportTypes must be non-empty, since first() throws otherwise, and only the first type is
    // kept.
    return RaceCompactData(
        id = id,
        goalMetric = raceMetric,
        goalValue = goal,
        sportType = sportTypes.first().toInt()
    )
}
