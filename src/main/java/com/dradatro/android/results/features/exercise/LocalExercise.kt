/*
 * Holds one stored exercise row, with the column names kept as field names. The row includes a
 * version, nullable timestamps, five body-part flags, media references and optional ids of related
 * exercises. Category, default metric and coaching cues are not plain column types. The nested
 * Adapter bundles the ColumnAdapters that convert each of them to and from a String for storage.
 */
package com.dradatro.android.results.features.exercise

import com.dradatro.android.results.features.exercisev2.Category
import com.dradatro.android.results.features.exercisev2.CoachingCue
import com.dradatro.android.results.features.exercisev2.ExerciseMetric
import com.squareup.sqldelight.ColumnAdapter

/**
 * The three timestamps, onerep_video, other_side_exercise_id and regression_exercise_id may be
 * null; every other field is required.
 */
data class LocalExercise(
    val id: String,
    val version: Long,
    val created_at: Long?,
    val updated_at: Long?,
    val deleted_at: Long?,
    val name: String,
    val published: Boolean,
    val difficulty: Int,
    val category: Category,
    val premium_only: Boolean,
    val appropriate_at_home: Boolean,
    val locale: String,
    val defaultMetric: ExerciseMetric,
    val body_part_abs_core: Boolean,
    val body_part_arms: Boolean,
    val body_part_butt: Boolean,
    val body_part_legs: Boolean,
    val body_part_upper_body: Boolean,
    val image: String,
    val howto_video: String,
    val onerep_video: String?,
    val other_side_exercise_id: String?,
    val regression_exercise_id: String?,
    val coaching_cues: List<@JvmSuppressWildcards CoachingCue>
) {
    /**
     * trimMargin removes everything up to and including the leading | on each line, so each field
     * prints on its own line.
     */
    override fun toString(): String = """
    |LocalExercise [
    |  id: $id
    |  version: $version
    |  created_at: $created_at
    |  updated_at: $updated_at
    |  deleted_at: $deleted_at
    |  name: $name
    |  published: $published
    |  difficulty: $difficulty
    |  category: $category
    |  premium_only: $premium_only
    |  appropriate_at_home: $appropriate_at_home
    |  locale: $locale
    |  defaultMetric: $defaultMetric
    |  body_part_abs_core: $body_part_abs_core
    |  body_part_arms: $body_part_arms
    |  body_part_butt: $body_part_butt
    |  body_part_legs: $body_part_legs
    |  body_part_upper_body: $body_part_upper_body
    |  image: $image
    |  howto_video: $howto_video
    |  onerep_video: $onerep_video
    |  other_side_exercise_id: $other_side_exercise_id
    |  regression_exercise_id: $regression_exercise_id
    |  coaching_cues: $coaching_cues
    |]
    """.trimMargin()

    /**
     * Holds one adapter per non-plain column; each encodes to a String, so the whole coaching-cue
     * list is held as a single String value.
     */
    class Adapter(
        val categoryAdapter: ColumnAdapter<Category, String>,
        val metricAdapter: ColumnAdapter<ExerciseMetric, String>,
        val coachingCuesAdapter: ColumnAdapter<List<@JvmSuppressWildcards CoachingCue>, String>
    )
}
