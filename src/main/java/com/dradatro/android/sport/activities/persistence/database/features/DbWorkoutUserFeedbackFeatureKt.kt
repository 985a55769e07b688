/*
 * Converts user feedback between its database form, which stores a raw string, and its domain
 * form, which holds a typed subjective intensity.
 */
package com.dradatro.android.sport.activities.persistence.database.features

import com.dradatro.android.sport.activities.domain.features.WorkoutUserFeedbackFeature
import com.dradatro.android.sport.activities.domain.features.create
import com.dradatro.android.sport.activities.domain.features.toRawValue

/**
 * How an unknown stored string is handled depends on create.
 */
internal fun DbWorkoutUserFeedbackFeature.toDomain() =
        WorkoutUserFeedbackFeature(
                subjectiveIntensity =
                WorkoutUserFeedbackFeature.SubjectiveIntensity.create(subjectiveIntensity)
        )

/**
 * Stores the intensity through toRawValue.
 */
internal fun WorkoutUserFeedbackFeature.toLocal() =
        DbWorkoutUserFeedbackFeature(subjectiveIntensity = subjectiveIntensity.toRawValue())
