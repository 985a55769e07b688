/*
 * Converts training-plan features in both directions by rebuilding the nested scheduled activity,
 * because each side declares its own nested class.
 */
@file:JvmName("DbRunningTrainingPlanFeatureKt")

package com.dradatro.android.sport.activities.persistence.database.features

import com.dradatro.android.sport.activities.domain.features.RunningTrainingPlanFeature

/**
 * Both fields are Strings, so swapped arguments would still compile without warning.
 */
fun DbRunningTrainingPlanFeature.toDomain() = RunningTrainingPlanFeature(
    RunningTrainingPlanFeature.ScheduledTrainingActivity(
        scheduledTrainingActivity.id,
        scheduledTrainingActivity.type
    )
)

fun RunningTrainingPlanFeature.toLocal() = DbRunningTrainingPlanFeature(
    DbRunningTrainingPlanFeature.DbScheduledTrainingActivity(
        scheduledTrainingActivity.id,
        scheduledTrainingActivity.type
    )
)
