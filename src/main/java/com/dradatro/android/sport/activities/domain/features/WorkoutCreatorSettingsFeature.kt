package com.dradatro.android.sport.activities.domain.features

import com.dradatro.android.sport.activities.network.data.features.WorkoutCreatorSettingsFeatureAttributes
import java.time.Duration

/**
 * Durations are sent as milliseconds. bodyParts is a Set, so repeated wire entries collapse into
 * one.
 */
internal data class WorkoutCreatorSettingsFeature(
    val exerciseDuration: Duration,
    val exercisePauseDuration: Duration,
    val type: String,
    val bodyParts: Set<BodyPart>
) {
    internal sealed interface BodyPart {
        internal object UpperBody : BodyPart
        internal object Arms : BodyPart
        internal object Butt : BodyPart
        internal object Legs : BodyPart
        internal object AbsCore : BodyPart
        /**
         * Keeps an unrecognised string so it can be sent back as it was received.
         */
        internal data class Unknown(internal val rawValue: String) : BodyPart
        internal companion object
    }

    internal companion object {
        internal fun fromAttributes(attributes: WorkoutCreatorSettingsFeatureAttributes): WorkoutCreatorSettingsFeature {
            return attributes.toDomain()
        }
    }
}
