package com.dradatro.android.results.lite.app

import com.dradatro.android.results.features.bookmarkedworkouts.WorkoutLink
import com.dradatro.android.results.features.customworkout.DbCustomWorkout
import com.dradatro.android.results.features.exercise.LocalExercise
import com.dradatro.android.results.features.personalizedworkoutlist.DbPersonalizedWorkoutList
import com.dradatro.android.results.features.workout.DbSoldaVik
import com.dradatro.android.results.features.workout.DbWorkout
import com.dradatro.android.results.lite.Database
import com.squareup.sqldelight.db.SqlDriver
import kotlin.reflect.KClass

/**
 * Lets callers write Database::class.newInstance(...). The workout and video workout adapters must
 * carry equal affectedBodyPartsAdapter values, or the selectById and selectByIds calls fail their
 * check.
 */
public fun KClass<Database>.newInstance(
  driver: SqlDriver,
  customWorkoutAdapter: DbCustomWorkout.Adapter,
  personalizedWorkoutListAdapter: DbPersonalizedWorkoutList.Adapter,
  soldaVikAdapter: DbSoldaVik.Adapter,
  workoutAdapter: DbWorkout.Adapter,
  localExerciseAdapter: LocalExercise.Adapter,
  workoutLinkAdapter: WorkoutLink.Adapter
): Database = DatabaseImpl(driver, customWorkoutAdapter, personalizedWorkoutListAdapter,
    soldaVikAdapter, workoutAdapter, localExerciseAdapter, workoutLinkAdapter)
