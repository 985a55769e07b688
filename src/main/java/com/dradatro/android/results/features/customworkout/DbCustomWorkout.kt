/*
 * A data class that holds one custom workout row. Its list columns (the warmup and stretching
 * candidates and the rounds) are stored in the database as strings. Adapter bundles the
 * ColumnAdapters that convert those three columns both ways. toString gives a readable multi-line
 * dump of every field.
 */
package com.dradatro.android.results.features.customworkout

import com.dradatro.android.results.db.ListOfStringSqldelightAdapter
import com.dradatro.android.results.domain.workout.ExerciseSet
import com.dradatro.android.results.features.workoutv2.db.ListOfRoundsSqldelightAdapter
import com.squareup.sqldelight.ColumnAdapter

/**
 * rounds is a list of rounds, and each round is a list of ExerciseSet. Like the two candidate
 * lists, it goes through a String column adapter.
 */
public data class DbCustomWorkout(
  public val id: String,
  public val version: Long,
  public val userId: String,
  public val createdAt: Long,
  public val updatedAt: Long,
  public val deletedAt: Long?,
  public val isUploaded: Boolean,
  public val isUpdatedLocally: Boolean,
  public val isInvalid: Boolean,
  public val name: String,
  public val locale: String,
  public val appropriateAtHome: Boolean,
  public val minimumDurationSeconds: Long,
  public val maximumDurationSeconds: Long,
  public val warmupCandidates: List<String>,
  public val stretchingCandidates: List<String>,
  public val rounds: List<List<ExerciseSet>>,
  public val type: String,
) {
  /**
   * trimMargin removes everything up to each leading '|', so every field prints on its own line
   * with a two-space indent. Some labels use snake_case, such as created_at, while others stay
   * camelCase.
   */
  public override fun toString(): String = """
      |DbCustomWorkout [
      |  id: $id
      |  version: $version
      |  userId: $userId
      |  created_at: $createdAt
      |  updated_at: $updatedAt
      |  deleted_at: $deletedAt
      |  isUploaded: $isUploaded
      |  isUpdatedLocally: $isUpdatedLocally
      |  isInvalid: $isInvalid
      |  name: $name
      |  locale: $locale
      |  appropriate_at_home: $appropriateAtHome
      |  minimum_duration_seconds: $minimumDurationSeconds
      |  maximum_duration_seconds: $maximumDurationSeconds
      |  warmup_candidates: $warmupCandidates
      |  stretching_candidates: $stretchingCandidates
      |  rounds: $rounds
      |  type: $type
      |]
      """.trimMargin()

  /**
   * Prepare [DbCustomWorkout.Adapter] instance
   * with provided [com.squareup.sqldelight.ColumnAdapter]s
   */
  @Suppress("UNCHECKED_CAST")
  public class Adapter(
    warmupCandidatesAdapter: ColumnAdapter<List<String>, String>,
    stretchingCandidatesAdapter: ColumnAdapter<List<String>, String>,
    roundsAdapter: ListOfRoundsSqldelightAdapter,
  ) {
    // The two candidate-list casts are to the type the parameters already have, so they cannot
    // fail.
    public val warmupCandidatesAdapter: ColumnAdapter<List<String>, String> =
      warmupCandidatesAdapter as ColumnAdapter<List<String>, String>
    public val stretchingCandidatesAdapter: ColumnAdapter<List<String>, String> =
      stretchingCandidatesAdapter as ColumnAdapter<List<String>, String>
    // Exposes the concrete rounds adapter as the generic ColumnAdapter type. The cast is
    // unchecked, so Kotlin does not verify the generic arguments at runtime.
    public val roundsAdapter: ColumnAdapter<List<List<ExerciseSet>>, String> =
      roundsAdapter as ColumnAdapter<List<List<ExerciseSet>>, String>
  }
}
