/*
 * Builds the Database from an SqlDriver and the column adapters its tables need, and exposes that
 * inner instance's query groups and transactions through the Database interface by delegation.
 * Adapters are created once per TrainingDatabase and passed to newInstance together with the
 * driver. Every query property is a getter that forwards to the inner database, and both
 * transaction methods forward by casting it to TransacterImpl.
 */
package com.dradatro.android.results.db

import com.dradatro.android.results.features.bookmarkedworkouts.WorkoutLink
import com.dradatro.android.results.features.bookmarkedworkouts.WorkoutlistQueries
import com.dradatro.android.results.features.customworkout.CustomworkoutQueries
import com.dradatro.android.results.features.customworkout.DbCustomWorkout
import com.dradatro.android.results.features.exercise.EquipmentQueries
import com.dradatro.android.results.features.exercise.ExerciseEquipmentAssociationQueries
import com.dradatro.android.results.features.exercise.ExerciseQueries
import com.dradatro.android.results.features.exercise.LocalExercise
import com.dradatro.android.results.features.exercisev2.Category
import com.dradatro.android.results.features.exercisev2.ExerciseMetric
import com.dradatro.android.results.features.exercisev2.db.CoachingCuesSqldelightAdapter
import com.dradatro.android.results.features.personalizedworkoutlist.DbPersonalizedWorkoutList
import com.dradatro.android.results.features.personalizedworkoutlist.PersonalizedworkoutlistQueries
import com.dradatro.android.results.features.personalizedworkoutlist.db.WorkoutLinksSqlAdapter
import com.dradatro.android.results.features.workout.BaseWorkoutQueries
import com.dradatro.android.results.features.workout.DbSoldaVik
import com.dradatro.android.results.features.workout.DbWorkout
import com.dradatro.android.results.features.workout.SoldaVikQueries
import com.dradatro.android.results.features.workout.WorkoutQueries
import com.dradatro.android.results.features.workoutlist.domain.WorkoutListWorkoutType
import com.dradatro.android.results.features.workoutv2.db.BodyPartsSqldelightAdapter
import com.dradatro.android.results.features.workoutv2.db.ListOfRoundsSqldelightAdapter
import com.dradatro.android.results.lite.Database
import com.dradatro.android.results.lite.app.newInstance
import com.squareup.sqldelight.EnumColumnAdapter
import com.squareup.sqldelight.TransacterImpl
import com.squareup.sqldelight.TransactionWithReturn
import com.squareup.sqldelight.TransactionWithoutReturn
import com.squareup.sqldelight.db.SqlDriver

class TrainingDatabase(private val driver: SqlDriver) : Database {

    /**
     * One instance is shared by every List<String> column below; it holds no state, so sharing it
     * is enough.
     */
    private val listOfStringAdapter = ListOfStringSqldelightAdapter()
    private val bodyPartsAdapter = BodyPartsSqldelightAdapter()
    private val exerciseMetricAdapter = EnumColumnAdapter<ExerciseMetric>()
    private val categoryAdapter = EnumColumnAdapter<Category>()
    private val coachingCuesAdapter = CoachingCuesSqldelightAdapter()
    /**
     * Arguments are positional, so their order must match the parameters of LocalExercise.Adapter.
     * EnumColumnAdapter stores each enum by its constant name, so renaming a Category or
     * ExerciseMetric constant would break reading rows that are already stored.
     */
    private val localExerciseAdapter =
        LocalExercise.Adapter(
            categoryAdapter,
            exerciseMetricAdapter,
            coachingCuesAdapter,
        )

    /**
     * Both list-of-string columns use the shared adapter, while the rounds column gets its own
     * ListOfRoundsSqldelightAdapter instance, as the workout adapter below does too.
     */
    private val dbCustomWorkoutAdapter =
        DbCustomWorkout.Adapter(listOfStringAdapter, listOfStringAdapter, ListOfRoundsSqldelightAdapter())

    private val workoutsAdapter =
        DbWorkout.Adapter(listOfStringAdapter, listOfStringAdapter, ListOfRoundsSqldelightAdapter(), bodyPartsAdapter)
    /**
     * Reuses the shared list-of-string adapter and body-parts adapter rather than creating new
     * ones.
     */
    private val videoWorkouts = DbSoldaVik.Adapter(listOfStringAdapter, bodyPartsAdapter)

    /**
     * Named arguments here keep the binding correct even if the adapter's parameter order changes.
     */
    private val dbPersonalizedWorkoutListAdapter = DbPersonalizedWorkoutList.Adapter(
        linksAdapter = WorkoutLinksSqlAdapter(),
    )
    private val workoutLinkListAdapter =
        WorkoutLink.Adapter(
            typeAdapter = EnumColumnAdapter<WorkoutListWorkoutType>(),
        )

    /**
     * Kotlin initializes properties in declaration order, so this must stay below the adapter
     * fields; moved above them, it would receive null adapters.
     */
    private val database = Database::class.newInstance(
        driver,
        dbCustomWorkoutAdapter,
        dbPersonalizedWorkoutListAdapter,
        videoWorkouts,
        workoutsAdapter,
        localExerciseAdapter,
        workoutLinkListAdapter,
    )

    /**
     * Each getter reads the inner database on every access instead of caching the query object.
     */
    override val soldaVikQueries: SoldaVikQueries get() = database.soldaVikQueries
    override val workoutQueries: WorkoutQueries get() = database.workoutQueries
    override val personalizedWorkoutListQueries: PersonalizedworkoutlistQueries
        get() = database.personalizedWorkoutListQueries
    override val equipmentQueries: EquipmentQueries get() = database.equipmentQueries
    /**
     * The cast fails with ClassCastException if newInstance returns something other than a
     * TransacterImpl. In SqlDelight, noEnclosing set to true makes the call throw when it runs
     * inside another transaction.
     */
    override fun transaction(noEnclosing: Boolean, body: TransactionWithoutReturn.() -> Unit) =
        (database as TransacterImpl).transaction(noEnclosing, body)

    /**
     * Returns whatever the body returns, after the transaction has committed.
     */
    override fun <R> transactionWithResult(noEnclosing: Boolean, bodyWithReturn: TransactionWithReturn<R>.() -> R): R =
        (database as TransacterImpl).transactionWithResult(noEnclosing, bodyWithReturn)

    override val customWorkoutQueries: CustomworkoutQueries get() = database.customWorkoutQueries

    override val exerciseQueries: ExerciseQueries get() = database.exerciseQueries
    override val workoutListQueries: WorkoutlistQueries get() = database.workoutListQueries
    override val exerciseEquipmentAssociationQueries: ExerciseEquipmentAssociationQueries
        get() = database.exerciseEquipmentAssociationQueries
    override val baseWorkoutQueries: BaseWorkoutQueries get() = database.baseWorkoutQueries
}
