@file:JvmName("NetworkInitialValuesFeatureKt")

package com.dradatro.android.network.sport.activities.data.domain.model.features

import com.dradatro.android.network.sport.activities.data.attributes.features.InitialValuesFeatureAttributes
import com.dradatro.android.network.sport.activities.data.millisToDuration
import java.time.Instant

/** Maps [InitialValuesFeatureAttributes] to [NetworkInitialValuesFeature]. */
internal fun InitialValuesFeatureAttributes.toNetworkFeature() = NetworkInitialValuesFeature(
    startTime = Instant.ofEpochMilli(startTime),
    endTime = Instant.ofEpochMilli(endTime),
    sportType = NetworkInitialValuesFeature.SportType(
        sportType.id,
        sportType.type
    ),
    duration = duration.millisToDuration(),
    pause = pause.millisToDuration(),
    distance = distance
)
