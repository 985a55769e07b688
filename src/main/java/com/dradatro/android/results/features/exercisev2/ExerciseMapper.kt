/*
 * Converts exercise data between layers: network exercises and stored LocalExercise rows become
 * the app's Exercise model, and body parts convert in both directions. Most fields are copied one
 * to one; the enums go through exhaustive when expressions, and the local row's body-part flags
 * are rebuilt into a list.
 */
package com.dradatro.android.results.features.exercisev2

import com.dradatro.android.network.workouts.domain.NetworkBodyPart
import com.dradatro.android.network.workouts.domain.NetworkCategory
import com.dradatro.android.network.workouts.domain.NetworkExercise
import com.dradatro.android.network.workouts.domain.NetworkExerciseMetric
import com.dradatro.android.results.features.exercise.LocalExercise

/**
 * Maps one-to-one by name; because the when has no else branch, adding a BodyPart constant fails
 * compilation until a case is added here.
 */
fun List<BodyPart>.toNetworkBodyParts(): List<NetworkBodyPart> = map {
    when (it) {
        BodyPart.ARMS -> NetworkBodyPart.ARMS
        BodyPart.LEGS -> NetworkBodyPart.LEGS
        BodyPart.BUTT -> NetworkBodyPart.BUTT
        BodyPart.UPPER_BODY -> NetworkBodyPart.UPPER_BODY
        BodyPart.ABS_CORE -> NetworkBodyPart.ABS_CORE
    }
}

fun NetworkExercise.toExercise(): Exercise =
    Exercise(
        id = id,
        version = version,
        createdAt = createdAt,
        updatedAt = updatedAt,
        deletedAt = deletedAt,
        name = name,
        locale = locale,
        published = published,
        difficulty = difficulty,
        category = category.run {
            when (this) {
                // Four network categories collapse into BODY_WEIGHT, so the mapping loses detail:
                // LOWER_BODY and UPPER_BODY both become BODY_WEIGHT and cannot be told apart
                // afterwards.
                NetworkCategory.UPPER_BODY, NetworkCategory.LOWER_BODY, NetworkCategory.ABS_AND_CORE, NetworkCategory.TOTAL_BODY -> Category.BODY_WEIGHT
                NetworkCategory.CARDIO -> Category.CARDIO
                NetworkCategory.FLEXIBILITY -> Category.FLEXIBILITY
            }
        },
        premiumOnly = premiumOnly,
        appropriateAtHome = appropriateAtHome,
        defaultMetric = defaultMetric.run {
            when (this) {
                NetworkExerciseMetric.REPETITIONS -> ExerciseMetric.REPETITIONS
                NetworkExerciseMetric.DURATION -> ExerciseMetric.DURATION
            }
        },
        affectedBodyParts = affectedBodyParts.toBodyParts(),
        imageUrl = imageUrl,
        howToVideoStream = howToVideoStream,
        oneRepVideoStream = oneRepVideoStream,
        otherSideExerciseId = otherSideExerciseId,
        regressionExerciseId = regressionExerciseId,
        coachingCues = coachingCues.map { CoachingCue(text = it.text) }
    )

/**
 * Inverse of toNetworkBodyParts; map keeps the list's order and duplicates, and an empty list maps
 * to an empty list.
 */
internal fun List<NetworkBodyPart>.toBodyParts(): List<BodyPart> = map { networkBodyPart ->
    when (networkBodyPart) {
        NetworkBodyPart.ABS_CORE -> BodyPart.ABS_CORE
        NetworkBodyPart.ARMS -> BodyPart.ARMS
        NetworkBodyPart.BUTT -> BodyPart.BUTT
        NetworkBodyPart.LEGS -> BodyPart.LEGS
        NetworkBodyPart.UPPER_BODY -> BodyPart.UPPER_BODY
    }
}

/**
 * Body parts come from five boolean columns and are emitted in the fixed order ABS_CORE, ARMS,
 * BUTT, LEGS, UPPER_BODY; for example, arms and legs set to true gives [ARMS, LEGS], and all five
 * false gives an empty list.
 */
fun LocalExercise.toExercise(): Exercise =
    Exercise(
        id = id,
        version = version,
        createdAt = created_at,
        updatedAt = updated_at,
        deletedAt = deleted_at,
        name = name,
        locale = locale,
        published = published,
        difficulty = difficulty,
        category = category,
        premiumOnly = premium_only,
        appropriateAtHome = appropriate_at_home,
        defaultMetric = defaultMetric,
        affectedBodyParts = listOfNotNull(
            BodyPart.ABS_CORE.takeIf { body_part_abs_core },
            BodyPart.ARMS.takeIf { body_part_arms },
            BodyPart.BUTT.takeIf { body_part_butt },
            BodyPart.LEGS.takeIf { body_part_legs },
            BodyPart.UPPER_BODY.takeIf { body_part_upper_body }
        ),
        imageUrl = image,
        howToVideoStream = howto_video,
        oneRepVideoStream = onerep_video,
        otherSideExerciseId = other_side_exercise_id,
        regressionExerciseId = regression_exercise_id,
        coachingCues = coaching_cues
    )
