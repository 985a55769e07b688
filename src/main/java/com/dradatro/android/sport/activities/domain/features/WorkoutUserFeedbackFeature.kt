package com.dradatro.android.sport.activities.domain.features

import com.dradatro.android.sport.activities.network.data.features.WorkoutUserFeedbackFeatureAttributes

public data class WorkoutUserFeedbackFeature(
    val subjectiveIntensity: SubjectiveIntensity,
) {
    /**
     * Three known values are singletons; Unknown keeps any other raw string so it can be written
     * back unchanged.
     */
    public sealed interface SubjectiveIntensity {
        public object TooEasy : SubjectiveIntensity
        public object JustRight : SubjectiveIntensity
        public object TooHard : SubjectiveIntensity
        public data class Unknown(internal val rawValue: String) : SubjectiveIntensity
        /**
         * Empty companion so create can be declared on it as an extension.
         */
        companion object
    }

    internal companion object {
        internal fun fromAttributes(attributes: WorkoutUserFeedbackFeatureAttributes) =
            attributes.toDomain()
    }
}
