/*
 * Converts workout records from two sources, database rows and network responses, into the domain
 * types SoldaVik and Workout. The combined database row is split by toBaseWorkout on whether it
 * has rounds. The typed database rows and the network objects each map straight to one type.
 * Durations held as whole seconds become java.time.Duration, and the main image and optional
 * sharing image become Image values. Network exercise-set groups are converted through
 * mapExerciseSetGroups before they land in a Workout, and the functions share no state, so they
 * can be called in any order.
 */
package com.dradatro.android.results.features.workoutv2.domain

import com.dradatro.android.network.workouts.domain.NetworkExerciseMetric
import com.dradatro.android.network.workouts.domain.NetworkExerciseSet
import com.dradatro.android.network.workouts.domain.NetworkSoldaVik
import com.dradatro.android.network.workouts.domain.NetworkWorkout
import com.dradatro.android.results.domain.workout.BaseWorkout
import com.dradatro.android.results.domain.workout.ExerciseSet
import com.dradatro.android.results.domain.workout.SoldaVik
import com.dradatro.android.results.domain.workout.Workout
import com.dradatro.android.results.features.exercisev2.ExerciseMetric
import com.dradatro.android.results.features.exercisev2.toBodyParts
import com.dradatro.android.results.features.workout.DbBaseWorkout
import com.dradatro.android.results.features.workout.DbSoldaVik
import com.dradatro.android.results.features.workout.DbWorkout
import com.dradatro.android.results.ui.Image
import java.time.Duration

/**
 * Rows without rounds become SoldaVik and all others become Workout. Each branch uses !! on
 * the fields it needs, so a row missing any of them throws NullPointerException rather than
 * mapping.
 */
fun DbBaseWorkout.toBaseWorkout(): BaseWorkout {
    // Computed once, before the branch, so whichever type is built receives the same main image
    // value.
    val workoutImage = Image.fromUrl(image)
    // ?.let wraps only a present URL in UrlImage; a null sharingImage gives a null sharingImage in
    // the result.
    val sharingWorkoutImage = sharingImage?.let(Image::UrlImage)

    // A workout without rounds is a video workout
    return if (rounds == null) {
        // Needs durationSeconds, previewTo, previewFrom, stream and exercises to be non-null.
        SoldaVik(
            id = id,
            version = version,
            createdAt = createdAt,
            updatedAt = updatedAt,
            deletedAt = deletedAt,
            name = name,
            description = description,
            shortDescription = shortDescription,
            premiumOnly = premiumOnly,
            appropriateAtHome = appropriateAtHome,
            locale = locale,
            published = published,
            image = workoutImage,
            sharingImage = sharingWorkoutImage,
            duration = Duration.ofSeconds(durationSeconds!!),
            previewTo = previewTo!!,
            previewFrom = previewFrom!!,
            stream = stream!!,
            exercises = exercises!!,
            affectedBodyParts = affectedBodyParts,
            difficulty = difficulty
        )
    } else {
        // This branch is reached only when rounds is non-null, so rounds needs no !!, while the
        // two durations, both candidate lists and type do; for example minimumDurationSeconds 900
        // and maximumDurationSeconds 1800 give a range of 15 to 30 minutes.
        Workout(
            id = id,
            version = version,
            createdAt = createdAt,
            updatedAt = updatedAt,
            deletedAt = deletedAt,
            name = name,
            description = description,
            shortDescription = shortDescription,
            premiumOnly = premiumOnly,
            appropriateAtHome = appropriateAtHome,
            minDuration = Duration.ofSeconds(minimumDurationSeconds!!),
            maxDuration = Duration.ofSeconds(maximumDurationSeconds!!),
            locale = locale,
            published = published,
            image = workoutImage,
            sharingImage = sharingWorkoutImage,
            workoutRounds = rounds,
            warmUpCandidates = warmupCandidates!!,
            stretchingCandidates = stretchingCandidates!!,
            type = type!!,
            affectedBodyParts = affectedBodyParts,
            difficulty = difficulty
        )
    }
}

/**
 * Same mapping as the video branch of toBaseWorkout, without the null checks.
 */
fun DbSoldaVik.toSoldaVik(): SoldaVik {
    // Like the other database mappers, the main image goes through Image.fromUrl rather than
    // straight into UrlImage.
    val workoutImage = Image.fromUrl(image)
    val sharingWorkoutImage = sharingImage?.let(Image::UrlImage)

    // The row mixes naming styles, so short_description and affected_body_parts feed the
    // camel-case domain parameters; durationSeconds 600 becomes a 10-minute Duration.
    return SoldaVik(
        id = id,
        version = version,
        createdAt = createdAt,
        updatedAt = updatedAt,
        deletedAt = deletedAt,
        name = name,
        description = description,
        shortDescription = short_description,
        premiumOnly = premiumOnly,
        appropriateAtHome = appropriateAtHome,
        locale = locale,
        published = published,
        image = workoutImage,
        sharingImage = sharingWorkoutImage,
        duration = Duration.ofSeconds(durationSeconds),
        previewTo = previewTo,
        previewFrom = previewFrom,
        stream = stream,
        exercises = exercises,
        affectedBodyParts = affected_body_parts,
        difficulty = difficulty
    )
}

/**
 * Single-expression mapper for typed workout rows: rounds and the warm-up and stretching
 * candidates are passed on as stored, whereas networkToWorkout converts its rounds with
 * mapExerciseSetGroups.
 */
fun DbWorkout.toWorkout() = Workout(
    id = id,
    version = version,
    createdAt = createdAt,
    updatedAt = updatedAt,
    deletedAt = deletedAt,
    name = name,
    description = description,
    shortDescription = short_description,
    premiumOnly = premiumOnly,
    appropriateAtHome = appropriateAtHome,
    minDuration = Duration.ofSeconds(minimumDurationSeconds),
    maxDuration = Duration.ofSeconds(maximumDurationSeconds),
    locale = locale,
    published = published,
    image = Image.fromUrl(image),
    sharingImage = sharingImage?.let(Image::UrlImage),
    workoutRounds = rounds,
    warmUpCandidates = warmup_candidates,
    stretchingCandidates = stretching_candidates,
    type = type,
    affectedBodyParts = affected_body_parts,
    difficulty = difficulty
)

/**
 * Keeps the nested shape and order: each inner list becomes a list of ExerciseSet, so [[a, b],
 * [c]] yields one group of two sets and one group of one set. Each set takes the network set's id
 * as exerciseId and copies its value unchanged.
 */
fun List<List<NetworkExerciseSet>>.mapExerciseSetGroups() =
    map { exerciseSetGroup ->
        exerciseSetGroup.map { exerciseSet ->
            ExerciseSet(
                exerciseId = exerciseSet.id,
                metricType = when (exerciseSet.metricType) {
                    // The when is used as an expression over the enum, so it must be exhaustive; a
                    // new NetworkExerciseMetric constant stops compilation until a branch is added
                    // here.
                    NetworkExerciseMetric.REPETITIONS -> ExerciseMetric.REPETITIONS
                    NetworkExerciseMetric.DURATION -> ExerciseMetric.DURATION
                },
                value = exerciseSet.value
            )
        }
    }

/**
 * Unlike the database mappers, this wraps image directly in UrlImage, keeps the network exercises and
 * converts body parts with toBodyParts.
 */
fun NetworkSoldaVik.networkToSoldaVik(): SoldaVik {
    val workoutImage = Image.UrlImage(image)
    val sharingWorkoutImage = sharingImage?.let(Image::UrlImage)

    // Of the numeric fields only durationSeconds is converted, for example 1200 becomes a
    // 20-minute Duration; previewToMs and previewFromMs are passed as they are to previewTo and
    // previewFrom.
    return SoldaVik(
        id = id,
        version = version,
        createdAt = createdAt,
        updatedAt = updatedAt,
        deletedAt = deletedAt,
        name = name,
        description = description,
        shortDescription = shortDescription,
        premiumOnly = premiumOnly,
        appropriateAtHome = appropriateAtHome,
        locale = locale,
        published = published,
        image = workoutImage,
        sharingImage = sharingWorkoutImage,
        duration = Duration.ofSeconds(durationSeconds),
        previewTo = previewToMs,
        previewFrom = previewFromMs,
        stream = stream,
        exercises = exercises,
        affectedBodyParts = affectedBodyParts.toBodyParts(),
        difficulty = difficulty
    )
}

/**
 * Network counterpart of DbWorkout.toWorkout: rounds pass through mapExerciseSetGroups to become
 * domain ExerciseSet groups, body parts pass through toBodyParts, and the image goes straight into
 * UrlImage without Image.fromUrl.
 */
fun NetworkWorkout.networkToWorkout() =
    Workout(
        id = id,
        version = version,
        createdAt = createdAt,
        updatedAt = updatedAt,
        deletedAt = deletedAt,
        name = name,
        description = description,
        shortDescription = shortDescription,
        premiumOnly = premiumOnly,
        appropriateAtHome = appropriateAtHome,
        minDuration = Duration.ofSeconds(minDurationSeconds),
        maxDuration = Duration.ofSeconds(maxDurationSeconds),
        locale = locale,
        published = published,
        image = Image.UrlImage(image),
        sharingImage = sharingImage?.let(Image::UrlImage),
        workoutRounds = rounds.mapExerciseSetGroups(),
        warmUpCandidates = warmupCandidates,
        stretchingCandidates = stretchingCandidates,
        type = type,
        affectedBodyParts = affectedBodyParts.toBodyParts(),
        difficulty = difficulty
    )
