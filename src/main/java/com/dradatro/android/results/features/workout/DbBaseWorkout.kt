/*
 * Holds one workout read through BaseWorkoutQueries, in a shape that can carry either a DbWorkout
 * row or a DbSoldaVik row. Shared fields keep their types. minimumDurationSeconds,
 * maximumDurationSeconds, warmupCandidates, stretchingCandidates, rounds and type match DbWorkout
 * only. durationSeconds, stream, previewFrom, previewTo and exercises match DbSoldaVik only.
 * Property names here are all camelCase, unlike snake_case ones such as short_description in the
 * two row classes.
 */
package com.dradatro.android.results.features.workout

import com.dradatro.android.results.domain.workout.ExerciseSet
import com.dradatro.android.results.features.exercisev2.BodyPart

/**
 * Covers the columns of both DbWorkout and DbSoldaVik. Fields that one of them requires but
 * the other lacks are nullable here, so callers must null-check them. Only affectedBodyParts and
 * the shared metadata stay non-null.
 */
data class DbBaseWorkout(
        val id: String,
        val version: Long,
        val createdAt: Long,
        val updatedAt: Long,
        val deletedAt: Long?,
        val name: String,
        val published: Boolean,
        val locale: String,
        val premiumOnly: Boolean,
        val shortDescription: String,
        val description: String,
        val appropriateAtHome: Boolean,
        val image: String,
        val sharingImage: String?,
        val minimumDurationSeconds: Long?,
        val maximumDurationSeconds: Long?,
        val warmupCandidates: List<String>?,
        val stretchingCandidates: List<String>?,
        val rounds: List<List<ExerciseSet>>?,
        val type: String?,
        val durationSeconds: Long?,
        val stream: String?,
        val previewFrom: Long?,
        val previewTo: Long?,
        val exercises: List<String>?,
        val difficulty: Int?,
        val affectedBodyParts: List<BodyPart>
) {
    /**
     * Prints each field on its own line under its snake_case column name, and trimMargin strips
     * the indentation up to and including each leading pipe. Null fields print as null and lists
     * use their own toString, so missing rounds show as rounds: null while empty rounds show as
     * rounds: [].
     */
    override fun toString(): String = """
    |DbBaseWorkout [
    |  id: $id
    |  version: $version
    |  created_at: $createdAt
    |  updated_at: $updatedAt
    |  deleted_at: $deletedAt
    |  name: $name
    |  published: $published
    |  locale: $locale
    |  premium_only: $premiumOnly
    |  short_description: $shortDescription
    |  description: $description
    |  appropriate_at_home: $appropriateAtHome
    |  image: $image
    |  sharing_image: $sharingImage
    |  minimum_duration_seconds: $minimumDurationSeconds
    |  maximum_duration_seconds: $maximumDurationSeconds
    |  warmup_candidates: $warmupCandidates
    |  stretching_candidates: $stretchingCandidates
    |  rounds: $rounds
    |  type: $type
    |  duration_seconds: $durationSeconds
    |  stream: $stream
    |  preview_from: $previewFrom
    |  preview_to: $previewTo
    |  exercises: $exercises
    |  difficulty: $difficulty
    |  affected_body_parts: $affectedBodyParts
    |]
    """.trimMargin()
}
