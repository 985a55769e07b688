/*
 * Records a workout session in the content-provider database as actions arrive from the running
 * workout. handleAction must first receive WorkoutsLoaded, which stores the workout inputs and
 * sizes exerciseDatabaseIds; every later branch finds the active data and the workout type from
 * those inputs. Each exercise finish fills exerciseDatabaseIds with row ids and durations. The
 * workout finish reads them back to estimate calories, close the session and advance training plan
 * progress. New session rows have their id stored in appSettings.currentWorkoutId, and
 * getRestoredWorkoutData refills the same array from saved rows to resume a session.
 */
package com.dradatro.android.results.features.workout.adapters

import android.content.Context
import com.dradatro.android.constants.RtConstants
import com.dradatro.android.results.co.RtDispatchers
import com.dradatro.android.results.features.exercisev2.Exercise
import com.dradatro.android.results.features.exercisev2.ExerciseRepo
import com.dradatro.android.results.features.standaloneworkouts.data.StandaloneWorkoutData
import com.dradatro.android.results.features.standaloneworkouts.data.SoldaVikData
import com.dradatro.android.results.features.trainingplan.UpdateTrainingPlanScheduleUseCase
import com.dradatro.android.results.features.trainingplan.data.TrainingPlanWorkoutData
import com.dradatro.android.results.features.trainingplan.db.TrainingPlanContentProviderManager
import com.dradatro.android.results.features.trainingplan.db.tables.getScheduleDates
import com.dradatro.android.results.features.trainingplan.obretro.TrainingPlanModel
import com.dradatro.android.results.features.workout.data.CompleteExerciseInfoShort
import com.dradatro.android.results.features.workout.data.RestoredWorkoutData
import com.dradatro.android.results.features.workout.data.WorkoutData
import com.dradatro.android.results.features.workout.data.WorkoutInput
import com.dradatro.android.results.features.workout.db.WorkoutSessionContentProviderManager
import com.dradatro.android.results.features.workout.db.tables.CompletedExercise
import com.dradatro.android.results.features.workout.duringworkout.Action
import com.dradatro.android.results.features.workout.duringworkout.WorkoutType
import com.dradatro.android.results.features.workoutcreator.data.CreatorWorkoutData
import com.dradatro.android.results.lite.R
import com.dradatro.android.results.settings.AppSettings
import com.dradatro.android.results.sync.SyncUtils
import com.dradatro.android.results.util.time.epochMillisToLocalDate
import com.dradatro.android.user2.UserRepo
import java.time.Instant
import java.time.LocalDate
import java.time.temporal.ChronoUnit
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * When shouldPersist is true, loading inserts no session row. When it is false, workoutId is
 * passed into every new session row inserted on load, and used to look up the training plan topic.
 */
class WorkoutContentProviderAdapter(
    private val workoutId: String,
    private val shouldPersist: Boolean,
    internal val workoutSessionContentProviderManager: WorkoutSessionContentProviderManager,
    private val trainingPlanContentProviderManager: TrainingPlanContentProviderManager,
    private val exerciseRepo: ExerciseRepo,
    private val userRepo: UserRepo,
    private val tpModel: TrainingPlanModel,
    private val context: Context,
    internal val appSettings: AppSettings
) {

    /**
     * Stays empty until WorkoutsLoaded arrives, so getActiveWorkoutData and getWorkoutType must
     * not run before that action.
     */
    private var workoutInputs: List<WorkoutInput> = emptyList()

    /**
     * Has one slot per exercise set of the active workout, in flattened round order. A slot is
     * null until that set's completed-exercise row exists. The cached difficulty and actual
     * duration feed the calorie sum at workout finish.
     */
    lateinit var exerciseDatabaseIds: Array<CompleteExerciseInfoShort?>

    /**
     * Each action type is dispatched to its own branch. The database writes run on the calling
     * thread, except the training plan week update, which is launched on the IO dispatcher.
     */
    fun handleAction(action: Action) {
        when (action) {
            is Action.WorkoutsLoaded -> {
                // Must be set first, because getActiveWorkoutData and getWorkoutType both read
                // workoutInputs.
                workoutInputs = action.workouts

                // initialize Array containing ids of database entries for all completed exercises
                exerciseDatabaseIds =
                    arrayOfNulls(getActiveWorkoutData().rounds.flatten().size)
                // Rows are inserted only for Default workout types, and only when shouldPersist is
                // false.
                if (!shouldPersist) {
                    val activeWorkoutData = getActiveWorkoutData()
                    when (val workoutType = getWorkoutType(activeWorkoutData)) {
                        is WorkoutType.Default -> {
                            when (workoutType.type) {
                                "training_plan" -> {
                                    val trainingWeek =
                                        trainingPlanContentProviderManager.getCurrentTrainingWeek(userRepo.userId())

                                    // These defaults are stored when the user has no current
                                    // training week: level 0, week 0, day 1 and day id 0.
                                    var trainingLevel = 0
                                    var trainingWeekNr = 0
                                    var trainingDayNr = 1
                                    var trainingDayId = 0
                                    if (trainingWeek != null) {
                                        val trainingPlanStatus =
                                            trainingPlanContentProviderManager.getTrainingPlanStatusById(
                                                trainingWeek.trainingPlanStatusId
                                            )
                                        trainingLevel = trainingWeek.level.toInt()

                                        // A missing plan status counts as no offset, e.g.
                                        // week 2 with a week offset of 1 stores week 3.
                                        trainingWeekNr =
                                            trainingWeek.week + (trainingPlanStatus?.trainingWeekOffset ?: 0)
                                        // The day number is the next day after those already
                                        // completed, e.g. 2 completed days stores day 3. Zero
                                        // completed days keeps the default of 1.
                                        if (trainingWeek.completedDays.toInt() > 0) trainingDayNr =
                                            trainingWeek.completedDays.toInt() + 1
                                        // A day id is read only when the active data is
                                        // TrainingPlanWorkoutData; otherwise 0 is stored.
                                        trainingDayId =
                                            (activeWorkoutData as? TrainingPlanWorkoutData)?.trainingPlanDayId
                                                ?: 0
                                    }
                                    val topicId =
                                        trainingPlanContentProviderManager.getTopicIdByTrainingPlanId(workoutId)
                                    val newWorkoutId = workoutSessionContentProviderManager.insertTrainingPlanWorkout(
                                        userRepo.userId(),
                                        workoutId,
                                        "training_plan",
                                        topicId,
                                        trainingLevel,
                                        trainingWeekNr,
                                        trainingDayNr,
                                        trainingDayId,
                                        trainingWeek?.plannedDays?.toInt() ?: 0,
                                        System.currentTimeMillis(),
                                        0
                                    )
                                    // Later steps read this id back, for example the warm-up
                                    // lookup at workout finish.
                                    appSettings.currentWorkoutId.set(newWorkoutId)
                                }

                                "custom_workout",
                                "workout_creator" -> {
                                    // The cast throws ClassCastException if these two types are
                                    // paired with other workout data.
                                    val creatorWorkoutData = getActiveWorkoutData() as CreatorWorkoutData
                                    val isCustomWorkout =
                                        workoutType.type == "custom_workout"
                                    val type =
                                        if (isCustomWorkout) "custom_workout" else "workout_creator"
                                    // A custom workout keeps its own name, while a workout creator
                                    // session is stored under the localized workout_creator
                                    // string.
                                    val workoutName =
                                        if (isCustomWorkout) creatorWorkoutData.workoutName else context.getString(
                                            R.string.workout_creator
                                        )
                                    val newWorkoutId = workoutSessionContentProviderManager.insertNewWorkout(
                                        userRepo.userId(),
                                        workoutId,
                                        type,
                                        "body_transformation",
                                        System.currentTimeMillis(),
                                        workoutName,
                                        0
                                    )
                                    // Body parts and the scheme are inserted after the session
                                    // row, because both need its newWorkoutId.
                                    workoutSessionContentProviderManager.insertBodyPartsToWorkout(
                                        creatorWorkoutData.bodyParts,
                                        newWorkoutId
                                    )
                                    workoutSessionContentProviderManager.insertWorkoutSchemeToWorkout(
                                        creatorWorkoutData.exerciseDuration,
                                        creatorWorkoutData.exercisePauseDuration,
                                        creatorWorkoutData.recoveryDuration,
                                        newWorkoutId,
                                        "tabata"
                                    )
                                    appSettings.currentWorkoutId.set(newWorkoutId)
                                }

                                "single_exercise" -> {
                                    // Only the first set of the first round is read for the
                                    // quantity; an empty round list makes first() throw.
                                    appSettings.singleExerciseQuantity.set(activeWorkoutData.rounds.first().first().quantity)
                                    startNewWorkout(
                                        workoutId,
                                        "single_exercise",
                                        null
                                    )
                                }

                                else -> {
                                    // Every other Default type is stored as standalone. A name is
                                    // passed only for StandaloneWorkoutData; other data gives
                                    // null.
                                    startNewWorkout(
                                        workoutId, "standalone",
                                        (activeWorkoutData as? StandaloneWorkoutData)?.workoutName
                                    )
                                }
                            }
                        }

                        else -> {
                        }
                    }
                }
            }

            is Action.WorkoutFinished -> {
                val workoutData = action.workoutData
                val durationInSec: Int = action.elapsedSeconds
                val saveTimeSeries: Boolean = action.wasSaved

                when (val workoutType = getWorkoutType(workoutData)) {
                    WorkoutType.WarmUp -> {
                        // Durations are stored in milliseconds, e.g. 300 s becomes 300000.
                        workoutSessionContentProviderManager.setWarmupDuration((durationInSec * 1000L).toInt())
                    }

                    is WorkoutType.Default -> { // default workout
                        workoutSessionContentProviderManager.setWorkoutEnd(
                            durationInSec * 1000L,
                            action.totalSeconds * 1000L,
                            saveTimeSeries
                        )

                        // This holds only for SoldaVikData whose training day exists and has no
                        // rounds. Such a workout gets a flat estimate at difficulty 2. Any other
                        // data yields null, which is not 0, and takes the per-exercise path.
                        if ((workoutData as? SoldaVikData)?.trainingDay?.rounds?.size == 0) {
                            saveEstimatedCalories(durationInSec, 2)
                        } else {
                            // The warm-up duration was stored in milliseconds and is converted
                            // back to whole seconds here.
                            val warmUpInSeconds =
                                workoutSessionContentProviderManager.getWarmUpDuration(appSettings.currentWorkoutId.get()) / 1000

                            // use the saved durations to correctly estimate calories burned
                            val weight = userRepo.weight()
                            val bmr = userRepo.bmr()
                            var calories = 0f
                            // Slots still null belong to sets that never finished and add no
                            // calories.
                            for (completedExerciseInfoShort in exerciseDatabaseIds) {
                                if (completedExerciseInfoShort != null) {
                                    val actualTimeMin =
                                        completedExerciseInfoShort.actualDuration / 60f

                                    // Difficulty d picks factors[d - 1], so difficulty 1 uses the
                                    // first entry. Pause entries use a fixed 1.176 factor.
                                    val exerciseFactor: Float =
                                        if (completedExerciseInfoShort.exerciseId == "pause") 1.176f else RtConstants.factors[completedExerciseInfoShort.difficulty - 1]
                                    // Each set adds minutes × factor × weight² / bmr. For example,
                                    // 120 s at factor f, weight 80 and bmr 1600 adds 2 × f × 6400
                                    // / 1600 = 8f.
                                    calories += actualTimeMin * exerciseFactor * weight * weight / bmr
                                }
                            }
                            // Warm-up uses factor 1.596. For example, 300 s at weight 70 and bmr
                            // 1750 gives 5 × 1.596 × 4900 / 1750 ≈ 22.34, which is added before
                            // rounding.
                            val warmUpCalories =
                                if (warmUpInSeconds <= 0) 0f else (warmUpInSeconds / 60f * 1.596f * weight * weight) / bmr

                            workoutSessionContentProviderManager.setWorkoutCalories(
                                Math.round(
                                    calories + warmUpCalories
                                )
                            )
                        }

                        // increase completed training plan days
                        if (workoutType.type == "training_plan") {
                            // The week is read here on the calling thread. The coroutine then
                            // works from this snapshot, including its completedDays count.
                            val trainingWeek =
                                trainingPlanContentProviderManager.getCurrentTrainingWeek(userRepo.userId())
                            if (trainingWeek != null) {
                                // The use case is built only to reach its trainingPlanModel.
                                GlobalScope.launch(RtDispatchers.io) {
                                    val updateTrainingPlanScheduleUseCase =
                                        UpdateTrainingPlanScheduleUseCase(
                                            tpModel
                                        )

                                    // The schedule is rewritten only while the week is still
                                    // running, meaning its start date plus one week is not before
                                    // today.
                                    if (!trainingWeek.startTimestamp.epochMillisToLocalDate()
                                            .plusWeeks(1)
                                            .isBefore(
                                                LocalDate.now()
                                            )
                                    ) {
                                        // change schedule
                                        val schedules =
                                            trainingWeek.getScheduleDates().toMutableList()
                                        if (schedules.size > 0) {
                                            // The planned date of the day just completed is
                                            // replaced with today, e.g. completedDays 2 sets
                                            // schedules[2]. An index past the list leaves the
                                            // schedule unchanged.
                                            if (trainingWeek.completedDays.toInt() < schedules.size) schedules[trainingWeek.completedDays.toInt()] =
                                                LocalDate.now()
                                        }
                                        updateTrainingPlanScheduleUseCase.trainingPlanModel.updateTrainingWeek(
                                            trainingWeek,
                                            schedules
                                        )
                                    }

                                    // The completed-day count rises by one whether or not the
                                    // schedule was changed.
                                    trainingPlanContentProviderManager.setCompletedDaysForWeek(
                                        trainingWeek.completedDays.toInt() + 1,
                                        trainingWeek.rowId.toLong()
                                    )
                                }
                            }
                        }
                    }

                    is WorkoutType.Stretching -> {
                        // Stretching is attached to the user's last workout rather than stored as
                        // its own session.
                        val lastWorkout =
                            workoutSessionContentProviderManager.getLastWorkout(userRepo.userId().toString())
                        val lastWorkoutEnd: Long? = lastWorkout?.endTimestamp
                        if (lastWorkout != null && lastWorkoutEnd != null) {
                            // HOURS.between truncates, so this matches only when the last workout
                            // ended less than a full hour ago.
                            if (ChronoUnit.HOURS.between(
                                    Instant.ofEpochMilli(lastWorkoutEnd),
                                    Instant.now()
                                ) == 0L
                            ) {
                                workoutSessionContentProviderManager.setStretchingDuration(
                                    lastWorkout,
                                    (durationInSec * 1000L).toInt(),
                                    userRepo.userId()
                                )
                            }
                            // The sync starts whenever a last workout with an end timestamp
                            // exists, even if the stretching duration was not attached.
                            SyncUtils.startSync(3, context)
                        }
                    }

                    WorkoutType.StandaloneWarmUp -> {
                        // default does nothing for warmup finish
                    }
                }
            }

            is Action.ExerciseFinished -> {
                // roundIndex is used below both as the round number of a new row and as the time
                // passed to the update.
                val roundNumber = action.roundIndex
                val currentExerciseNumber = action.exerciseIndex
                val workoutData = action.workoutData
                val esd = action.exerciseDataSet

                when (getWorkoutType(workoutData)) {
                    is WorkoutType.Default -> {
                        // setIndex selects the slot in exerciseDatabaseIds, so it must stay below
                        // the number of sets counted at load.
                        val index = action.setIndex
                        val s: CompleteExerciseInfoShort? = exerciseDatabaseIds[index]
                        val exerciseNumber =
                            getActiveWorkoutData().rounds.get(currentExerciseNumber).indexOf(
                                esd
                            )

                        // The first finish of a set inserts its row and caches it. Later finishes
                        // of the same slot only update that row, so no duplicate rows are created.
                        if (s == null) {
                            val ed: Exercise = esd.exercise
                            // save exercise completely
                            val id = workoutSessionContentProviderManager.insertNewCompletedExercise(
                                userRepo.userId(),
                                esd,
                                currentExerciseNumber,
                                exerciseNumber,
                                roundNumber * 1000L,
                                System.currentTimeMillis()
                            )
                            exerciseDatabaseIds[index] = CompleteExerciseInfoShort(
                                id,
                                ed.exerciseId,
                                ed.difficulty,
                                roundNumber
                            )
                        } else {
                            // exercise already started, just update time
                            workoutSessionContentProviderManager.updateCompletedExercise(
                                s.id,
                                roundNumber * 1000L
                            )
                            exerciseDatabaseIds[index]?.actualDuration = roundNumber
                        }
                    }

                    else -> {
                        // warm up does not impact other data
                    }
                }
            }

            is Action.Aborted -> { // default
                // The active data is used here, not data carried by the action.
                val workoutData = getActiveWorkoutData()

                when (getWorkoutType(workoutData)) {
                    is WorkoutType.Default -> {
                        // Only Default sessions are deleted; warm-up and stretching leave the
                        // database as it is.
                        workoutSessionContentProviderManager.deleteCurrentWorkout()
                    }

                    else -> {
                        // warm up does nothing on abort
                    }
                }
            }
        }
    }

    private fun getActiveWorkoutData(): WorkoutData {
        // With several inputs, the first Default one is active; if none is Default, the index is
        // -1 and the lookup throws. A single input is used whatever its type, and an empty list
        // throws.
        val index = when {
            (workoutInputs.size > 1) -> workoutInputs.indexOfFirst { it.workoutType is WorkoutType.Default }
            else -> 0
        }
        return workoutInputs[index].workoutData
    }

    /**
     * WorkoutsLoaded must have run first, because this writes into exerciseDatabaseIds and reads
     * workoutInputs. It also needs at least as many slots as there are saved exercises.
     */
    suspend fun getRestoredWorkoutData(workoutId: Long): RestoredWorkoutData {
        return withContext(RtDispatchers.io) {
            val exercises = workoutSessionContentProviderManager.getCompletedExercisesOfWorkout(workoutId)

            var workoutDuration = 0

            for (i in exercises.indices) {

                val exercise = exercises[i]

                // Difficulty comes from the exercise repository and is null when the exercise
                // cannot be loaded.
                val exerciseDatabaseEntry = exerciseRepo.loadExercise(exercise.exerciseId)

                val difficulty = exerciseDatabaseEntry?.difficulty

                // Saved durations are in milliseconds and are truncated to whole seconds, e.g.
                // 45900 becomes 45.
                val actualDuration = (exercise.actualDuration.toInt() / 1000L).toInt()
                exerciseDatabaseIds[i] = CompleteExerciseInfoShort(
                    exercise.id,
                    exercise.exerciseId,
                    difficulty,
                    actualDuration
                )
                workoutDuration += actualDuration

            }

            // Any warm-up input means the resumed session starts at workout index 1 instead of 0.
            val warmUpDone = workoutInputs.any { it.workoutType is WorkoutType.WarmUp }

            if (exercises.isEmpty()) {
                // Nothing was completed: duration 0, exercise number -1, exercise index -1 and
                // round 0.
                return@withContext RestoredWorkoutData(
                    0,
                    -1,
                    -1,
                    0,
                    workoutIndex = if (warmUpDone) 1 else 0
                )
            }

            val currentExerciseNumber = exercises.size - 1
            val exercise: CompletedExercise.Row = exercises.last()
            var counter = 0
            // The pair holds the exercise index first and the round second. It stays at (0, 0)
            // when no position matches.
            var lastExerciseIndex = Pair(0, 0)
            // map exerciseDatabaseId back to indices in ExerciseList
            rounds@ for (roundIndex in getActiveWorkoutData().rounds.indices) {
                for (exerciseIndex in getActiveWorkoutData().rounds[roundIndex].indices) {
                    // The counter walks the flattened sets, and the first position at or after the
                    // last saved row's index with the same exerciseId wins. For example, rounds
                    // [[A,B],[A,B]] with three saved rows ending in A gives index 2, which is
                    // matched in round 1 at exercise 0.
                    if (counter >= currentExerciseNumber && getActiveWorkoutData().rounds[roundIndex][exerciseIndex].exercise.exerciseId == exercise.exerciseId) {
                        lastExerciseIndex = Pair(exerciseIndex, roundIndex)
                        break@rounds
                    }
                    counter++
                }
            }
            RestoredWorkoutData(
                workoutDuration,
                currentExerciseNumber,
                lastExerciseIndex.first,
                lastExerciseIndex.second,
                workoutIndex = if (warmUpDone) 1 else 0
            )
        }
    }

    private fun getWorkoutType(workoutData: WorkoutData): WorkoutType {
        // The match uses equals, so it returns the type of the first input whose data equals the
        // given data. Data found in no input gives index -1 and throws.
        val index = workoutInputs.map { it.workoutData }.indexOf(workoutData)
        return workoutInputs[index].workoutType
    }

    fun startNewWorkout(
        workoutId: String,
        type: String,
        workoutName: String?
    ) {
        // Every session from this path is stored with the body_transformation category. The
        // returned id becomes the current workout.
        val newWorkoutId = workoutSessionContentProviderManager.insertNewWorkout(
            userRepo.userId(),
            workoutId,
            type,
            "body_transformation",
            System.currentTimeMillis(),
            workoutName,
            0
        )
        appSettings.currentWorkoutId.set(newWorkoutId)
    }

    fun saveEstimatedCalories(durationInSeconds: Int, difficulty: Int) {
        var calories: Float = 0F
        val weight = userRepo.weight()
        // This is the same per-minute formula as the per-exercise sum, with one factor for the
        // whole duration. For example, 600 s at difficulty 2, weight 80 and bmr 1600 gives 10 ×
        // factors[1] × 4.
        calories += ((durationInSeconds / 60f * (RtConstants.factors[difficulty - 1]) * weight
                * weight) / userRepo.bmr())

        // The estimate is rounded to the nearest whole number, so 22.5 stores 23.
        workoutSessionContentProviderManager.setWorkoutCalories(Math.round(calories))
    }
}
