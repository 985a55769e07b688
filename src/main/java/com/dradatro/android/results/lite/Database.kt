package com.dradatro.android.results.lite

import com.dradatro.android.results.features.bookmarkedworkouts.WorkoutlistQueries
import com.dradatro.android.results.features.customworkout.CustomworkoutQueries
import com.dradatro.android.results.features.exercise.EquipmentQueries
import com.dradatro.android.results.features.exercise.ExerciseEquipmentAssociationQueries
import com.dradatro.android.results.features.exercise.ExerciseQueries
import com.dradatro.android.results.features.personalizedworkoutlist.PersonalizedworkoutlistQueries
import com.dradatro.android.results.features.workout.BaseWorkoutQueries
import com.dradatro.android.results.features.workout.SoldaVikQueries
import com.dradatro.android.results.features.workout.WorkoutQueries
import com.squareup.sqldelight.Transacter

/**
 * Being a SQLDelight Transacter lets callers run queries from several of these accessors inside
 * one transaction. Each accessor returns the queries for one group of tables.
 */
interface Database : Transacter {
    fun soldaVikQueries(): SoldaVikQueries

    fun workoutQueries(): WorkoutQueries

    fun personalizedWorkoutListQueries(): PersonalizedworkoutlistQueries

    fun equipmentQueries(): EquipmentQueries

    fun customWorkoutQueries(): CustomworkoutQueries

    fun exerciseQueries(): ExerciseQueries

    fun workoutListQueries(): WorkoutlistQueries

    fun exerciseEquipmentAssociationQueries(): ExerciseEquipmentAssociationQueries

    fun baseWorkoutQueries(): BaseWorkoutQueries
}
