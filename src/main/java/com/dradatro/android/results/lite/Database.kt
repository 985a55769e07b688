/*
 * Declares the SQLDelight database as a Transacter that exposes one query object for each feature
 * area. Callers can therefore run queries from several areas inside one transaction.
 */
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
import com.dradatro.android.results.lite.app.DatabaseImpl
import com.squareup.sqldelight.Transacter
import com.squareup.sqldelight.db.SqlDriver

interface Database : Transacter {
    val soldaVikQueries: SoldaVikQueries

    val workoutQueries: WorkoutQueries

    val personalizedWorkoutListQueries: PersonalizedworkoutlistQueries

    val equipmentQueries: EquipmentQueries

    val customWorkoutQueries: CustomworkoutQueries

    val exerciseQueries: ExerciseQueries

    val workoutListQueries: WorkoutlistQueries

    val exerciseEquipmentAssociationQueries: ExerciseEquipmentAssociationQueries

    val baseWorkoutQueries: BaseWorkoutQueries

    companion object {
        /**
         * Each read returns DatabaseImpl's generated schema, which callers pass to a SqlDriver so
         * the tables can be created or migrated.
         */
        val Schema: SqlDriver.Schema
            get() = DatabaseImpl.Schema
    }
}
