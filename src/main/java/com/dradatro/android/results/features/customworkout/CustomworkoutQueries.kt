/*
 * Declares the SQLDelight queries for stored custom workouts. Because it extends Transacter,
 * callers can group several calls in one transaction. Reads return Query objects that run only
 * when executed. Many calls take a userId, so they only match a row that belongs to that user.
 */
package com.dradatro.android.results.features.customworkout

import com.dradatro.android.results.domain.workout.ExerciseSet
import com.squareup.sqldelight.Query
import com.squareup.sqldelight.Transacter

interface CustomworkoutQueries : Transacter {
  fun selectCount(id: String): Query<Long>

  fun selectByIdAndUser(id: String, userId: String): Query<DbCustomWorkout>

  fun selectSince(since: Long, userId: String): Query<DbCustomWorkout>

  fun selectWorkoutsToUploadForUser(limit: Long, userId: String): Query<DbCustomWorkout>

  fun countByUser(userId: String): Query<Long>

  fun isUploaded(id: String, userId: String): Query<Boolean>

  fun isInvalidFor(id: String, userId: String): Query<Boolean>

  fun updateName(id: String, name: String)

  fun updateLocale(id: String, locale: String)

  fun updateType(id: String, type: String)

  fun updateUserId(id: String, userId: String)

  /**
   * Writes the rounds, version, timestamps, type and userId for one id in a single statement.
   */
  fun updateRounds(
    id: String,
    rounds: List<List<ExerciseSet>>,
    version: Long,
    createdAt: Long,
    updatedAt: Long,
    type: String,
    userId: String,
  )

  fun setInvalid(id: String, userId: String)

  fun deleteById(id: String)

  /**
   * Takes a complete row, so every column comes from the given object.
   */
  fun upsert(dbCustomWorkout: DbCustomWorkout)
}
