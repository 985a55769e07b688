/*
 * Models one row of the workout table, the type that WorkoutQueries reads and inserts. Four
 * structured columns are stored as String and converted by their own ColumnAdapter in Adapter:
 * warmup candidates, stretching candidates, the nested rounds of ExerciseSet, and affected body
 * parts. Duration bounds, candidates, rounds and type are non-null here but nullable in
 * DbBaseWorkout.
 */
package com.dradatro.android.results.features.workout

import com.dradatro.android.results.domain.workout.ExerciseSet
import com.dradatro.android.results.features.exercisev2.BodyPart
import com.squareup.sqldelight.ColumnAdapter

/**
 * Property names mix camelCase and snake_case, for example short_description and
 * warmup_candidates, so named constructor arguments must use each name as it stands. rounds is a
 * list of rounds, each a list of ExerciseSet.
 */
data class DbWorkout(
    val id: String,
    val version: Long,
    val createdAt: Long,
    val updatedAt: Long,
    val deletedAt: Long?,
    val name: String,
    val published: Boolean,
    val locale: String,
    val premiumOnly: Boolean,
    val short_description: String,
    val description: String,
    val appropriateAtHome: Boolean,
    val image: String,
    val sharingImage: String?,
    val minimumDurationSeconds: Long,
    val maximumDurationSeconds: Long,
    val warmup_candidates: List<String>,
    val stretching_candidates: List<String>,
    val rounds: List<List<ExerciseSet>>,
    val type: String,
    val difficulty: Int?,
    val affected_body_parts: List<BodyPart>
) {
    /**
     * Uses the same layout as the other row classes, with one snake_case label per line. Nested
     * rounds print through the lists' and ExerciseSet's own toString.
     */
    override fun toString(): String = """
    |DbWorkout [
    |  id: $id
    |  version: $version
    |  created_at: $createdAt
    |  updated_at: $updatedAt
    |  deleted_at: $deletedAt
    |  name: $name
    |  published: $published
    |  locale: $locale
    |  premium_only: $premiumOnly
    |  short_description: $short_description
    |  description: $description
    |  appropriate_at_home: $appropriateAtHome
    |  image: $image
    |  sharing_image: $sharingImage
    |  minimum_duration_seconds: $minimumDurationSeconds
    |  maximum_duration_seconds: $maximumDurationSeconds
    |  warmup_candidates: $warmup_candidates
    |  stretching_candidates: $stretching_candidates
    |  rounds: $rounds
    |  type: $type
    |  difficulty: $difficulty
    |  affected_body_parts: $affected_body_parts
    |]
    """.trimMargin()

    /**
     * There is one adapter per structured column. Since each column is stored as a String, each
     * decode must read exactly what the matching encode wrote.
     */
    class Adapter(
        val warmupCandidatesAdapter: ColumnAdapter<List<String>, String>,
        val stretchingCandidatesAdapter: ColumnAdapter<List<String>, String>,
        val roundsAdapter: ColumnAdapter<List<List<ExerciseSet>>, String>,
        val affectedBodyPartsAdapter: ColumnAdapter<List<BodyPart>, String>
    )
}
