/*
 * Converts user feedback between the domain model and its attributes, where intensity travels as a
 * raw string. create maps the three known strings to singletons and anything else to Unknown;
 * toRawValue reverses this, returning Unknown's stored string. As a result, any raw string passed
 * through create comes back unchanged from toRawValue. Both directions read the same private
 * constants.
 */
@file:JvmName("WorkoutUserFeedbackFeatureKt")

package com.dradatro.android.sport.activities.domain.features

import com.dradatro.android.sport.activities.network.data.features.WorkoutUserFeedbackFeatureAttributes

internal fun WorkoutUserFeedbackFeature.toAttributes() =
    WorkoutUserFeedbackFeatureAttributes(subjectiveIntensity = subjectiveIntensity.toRawValue())

internal fun WorkoutUserFeedbackFeatureAttributes.toDomain(): WorkoutUserFeedbackFeature =
    WorkoutUserFeedbackFeature(
        subjectiveIntensity = WorkoutUserFeedbackFeature.SubjectiveIntensity.create(
            subjectiveIntensity,
        ),
    )

/**
 * Matching is exact and case-sensitive: "too_hard" gives TooHard, while "TOO_HARD" gives
 * Unknown("TOO_HARD").
 */
internal fun WorkoutUserFeedbackFeature.SubjectiveIntensity.Companion.create(
    rawValue: String,
): WorkoutUserFeedbackFeature.SubjectiveIntensity =
    when (rawValue) {
        SUBJECTIVE_INTENSITY_TOO_EASY -> WorkoutUserFeedbackFeature.SubjectiveIntensity.TooEasy
        SUBJECTIVE_INTENSITY_JUST_RIGHT -> WorkoutUserFeedbackFeature.SubjectiveIntensity.JustRight
        SUBJECTIVE_INTENSITY_TOO_HARD -> WorkoutUserFeedbackFeature.SubjectiveIntensity.TooHard
        else -> WorkoutUserFeedbackFeature.SubjectiveIntensity.Unknown(rawValue = rawValue)
    }

/**
 * The when is exhaustive over the sealed interface, so adding a subtype fails to compile until a
 * branch is added here.
 */
internal fun WorkoutUserFeedbackFeature.SubjectiveIntensity.toRawValue() =
    when (this) {
        is WorkoutUserFeedbackFeature.SubjectiveIntensity.TooEasy -> SUBJECTIVE_INTENSITY_TOO_EASY
        is WorkoutUserFeedbackFeature.SubjectiveIntensity.JustRight -> SUBJECTIVE_INTENSITY_JUST_RIGHT
        is WorkoutUserFeedbackFeature.SubjectiveIntensity.TooHard -> SUBJECTIVE_INTENSITY_TOO_HARD
        is WorkoutUserFeedbackFeature.SubjectiveIntensity.Unknown -> rawValue
    }

/**
 * Shared by create and toRawValue, so editing a value changes both parsing and serialising at
 * once.
 */
private const val SUBJECTIVE_INTENSITY_TOO_EASY = "too_easy"
private const val SUBJECTIVE_INTENSITY_JUST_RIGHT = "just_right"
private const val SUBJECTIVE_INTENSITY_TOO_HARD = "too_hard"
