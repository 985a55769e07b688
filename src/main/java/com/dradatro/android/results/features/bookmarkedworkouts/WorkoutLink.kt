/*
 * A database row linking a workout to a workout list, with its type and creation time.
 */
package com.dradatro.android.results.features.bookmarkedworkouts

import com.dradatro.android.results.features.workoutlist.domain.WorkoutListWorkoutType
import com.squareup.sqldelight.ColumnAdapter

data class WorkoutLink(
  val workoutId: String,
  val createdAt: Long,
  val type: WorkoutListWorkoutType,
  val workoutListId: String
) {
  /**
   * trimMargin removes each line's indent up to the "|" marker, so the output has one field per
   * line.
   */
  override fun toString(): String = """
  |WorkoutLink [
  |  workoutId: $workoutId
  |  createdAt: $createdAt
  |  type: $type
  |  workoutListId: $workoutListId
  |]
  """.trimMargin()

  /**
   * SQLDelight needs this column adapter to store WorkoutListWorkoutType as a String column.
   */
  class Adapter(
    val typeAdapter: ColumnAdapter<WorkoutListWorkoutType, String>
  )
}
