package com.dradatro.android.results.features.standaloneworkouts.data

import com.dradatro.android.results.features.trainingplan.data.TrainingDay

/**
 * POJO to hold standalone workout definitions.
 *
 * @property topicId the ID of the workout topic
 * @property topicName the name of the workout topic
 * @property workoutId the ID of the workout
 * @property workoutName the name of the workout
 * @property workoutDescriptionId the ID of the workout's description
 * @property workoutDescription the description of the workout
 * @property premiumOnly true if the workout is premium-only, false otherwise
 * @property appropriateAtHome true if the workout is appropriate at home, false otherwise
 * @property durationFrom the lower bound of the duration
 * @property durationTo the upper bound of the duration
 * @property bannerImage the image to use as a banner
 * @property sharingImage the image to use for sharing
 */
data class StandaloneWorkoutBean(
    var topicId: String?,
    var topicName: String?,
    var workoutId: String?,
    var workoutName: String? = null,
    var workoutDescription: String? = null,
    var workoutDescriptionId: String? = null,
    var premiumOnly: Boolean = false,
    var appropriateAtHome: Boolean = false,
    var durationFrom: Int = 0,
    var durationTo: Int = 0,
    var category: String?,
    val bannerImage: String? = null,
    val sharingImage: String? = null,
    var workoutData: TrainingDay? = null,
    var promotions: Promotions? = null,
    val stream: String? = null,
    val previewFrom: Int? = null,
    val previewTo: Int? = null,
) {
    companion object {
        /**
         * Const values are copied into each place that uses them, so a changed value only takes
         * effect in code compiled again against it.
         */
        const val TOPIC_ID_BODY_TRANSFORMATION = "body_transformation"
        /**
         * The name differs from the id in case and spacing, so compare topicName against this
         * constant and topicId against the id.
         */
        const val TOPIC_NAME_BODY_TRANSFORMATION = "Body Transformation"
    }
}
