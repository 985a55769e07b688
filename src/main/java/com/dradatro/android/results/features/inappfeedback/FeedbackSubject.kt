/*
 * Enumerates feedback subjects, each carrying a fixed lowercase string key in value.
 */
package com.dradatro.android.results.features.inappfeedback

enum class FeedbackSubject(val value: String) {
    SUBJECT_WORKOUT_CREATOR_EDITOR("workout_creator_editor"),
    SUBJECT_TRAINING_PLAN_SCHEDULING("training_plan_scheduling"),
    SUBJECT_TRAINING_STATISTICS_V2("training_statistics_v2"),
    SUBJECT_BOOKMARK_WC_WORKOUTS("bookmark_wc_workouts")
}
