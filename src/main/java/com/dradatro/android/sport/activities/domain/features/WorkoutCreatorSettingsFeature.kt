package com.dradatro.android.sport.activities.domain.features

import com.dradatro.android.sport.activities.network.data.features.WorkoutCreatorSettingsFeatureAttributes
import java.time.Duration

data class WorkoutCreatorSettingsFeature(
    val exerciseDuration: Duration,
    val exercisePauseDuration: Duration,
    val type: String,
    val bodyParts: Set<BodyPart>
) {
    sealed interface BodyPart {
        object UpperBody : BodyPart
        object Arms : BodyPart
        object Butt : BodyPart
        object Legs : BodyPart
        object AbsCore : BodyPart
        /**
         * Keeps an unrecognized raw string so it can be written back unchanged.
         */
        data class Unknown(internal val rawValue: String) : BodyPart
        companion object
    }

    internal companion object {
        internal fun fromAttributes(attributes: WorkoutCreatorSettingsFeatureAttributes): WorkoutCreatorSettingsFeature {
            return attributes.toDomain()
        }
    }
}
