/*
 * Maps the initial-values network attributes into the domain model, converting the times and
 * durations and copying the other fields unchanged.
 */
package com.dradatro.android.sport.activities.domain.features

import com.dradatro.android.sport.activities.network.data.features.InitialValuesFeatureAttributes
import com.dradatro.android.sport.activities.network.mapper.toDuration
import java.time.Instant

/**
 * startTime and endTime are read as epoch milliseconds, so 1000 becomes one second after the
 * epoch; distance stays null when absent.
 */
internal fun InitialValuesFeatureAttributes.toDomain(): InitialValuesFeature = InitialValuesFeature(
        startTime = Instant.ofEpochMilli(startTime),
        endTime = Instant.ofEpochMilli(endTime),
        sportType = InitialValuesFeature.SportType(
                id = sportType.id,
                type = sportType.type
        ),
        duration = duration.toDuration(),
        pause = pause.toDuration(),
        distance = distance
)
