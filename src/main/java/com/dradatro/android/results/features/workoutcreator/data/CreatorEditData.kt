/*
 * Holds the editable settings of a created workout and converts them to and from
 * CreatorWorkoutData on the io dispatcher. fromWorkoutData may first run the regression use case,
 * then keeps the first round's exercises without "pause" entries. toWorkoutData packs the
 * durations into a Skeleton.Row for CreatorWorkoutDataUseCase. The Single variants wrap both
 * suspend functions for RxJava callers, and Parcelable lets the object pass between Android
 * components.
 */
package com.dradatro.android.results.features.workoutcreator.data

import android.os.Parcel
import android.os.Parcelable
import com.dradatro.android.results.co.RtDispatchers
import com.dradatro.android.results.di.Locator
import com.dradatro.android.results.features.exercisev2.RegressionExerciseUseCase
import com.dradatro.android.results.features.exercisev2.toApiName
import com.dradatro.android.results.features.workout.data.CreatorWorkoutDataUseCase
import com.dradatro.android.results.features.workout.db.tables.Skeleton
import io.reactivex.Single
import kotlinx.coroutines.withContext
import kotlinx.coroutines.rx2.rxSingle

data class CreatorEditData(
    val exerciseItems: List<ExerciseItem>,
    val exerciseDurationSeconds: Int,
    var exercisePauseDurationSeconds: Int,
    val roundCount: Int,
    val recoverySecondsPerRound: Int,
    val workoutName: String = ""
) : Parcelable {

    /**
     * Maps each exercise's affected body parts to API names and flattens them, so a part shared by
     * several exercises appears once.
     */
    val bodyPartsFromExercises: Set<String> get() = exerciseItems.map { it.exercise.affectedBodyParts.map { it.toApiName() } }.flatten().toSet()

    val totalDurationSeconds: Int
        get() = if (exerciseItems.isEmpty()) {
            // An empty list returns 0; the formula below would otherwise count -1 pauses.
            0
        } else {
            // No pause follows a round's last exercise and no recovery follows the last round.
            // With 3 exercises of 40s, 20s pauses, 60s recovery and 2 rounds: (120 + 40 + 60) * 2
            // - 60 = 380.
            val allExercisesDuration = exerciseItems.size * exerciseDurationSeconds
            val allPausesDuration = (exerciseItems.size - 1) * exercisePauseDurationSeconds
            ((allExercisesDuration + allPausesDuration + recoverySecondsPerRound) * roundCount) - recoverySecondsPerRound
        }

    override fun equals(other: Any?): Boolean = when {
        other !is CreatorEditData -> false
        else -> {
            // Items are compared only by their exercise, so items that differ in any other field
            // still count as equal.
            other.exerciseItems.map { it.exercise } == exerciseItems.map { it.exercise } &&
                other.bodyPartsFromExercises == bodyPartsFromExercises &&
                other.exerciseDurationSeconds == exerciseDurationSeconds &&
                other.exercisePauseDurationSeconds == exercisePauseDurationSeconds &&
                other.recoverySecondsPerRound == recoverySecondsPerRound &&
                other.roundCount == roundCount &&
                other.workoutName == workoutName
        }
    }

    suspend fun toWorkoutData(): CreatorWorkoutData = withContext(RtDispatchers.io) {
        // A new use case is built for each conversion.
        val useCase = CreatorWorkoutDataUseCase()

        useCase.invoke(
            exercises = exerciseItems.map { it.exercise },
            skeleton = Skeleton.Row().apply {
                exerciseDuration = exerciseDurationSeconds
                // The number of exercises per round comes from the list size, not from a stored
                // field.
                numberOfExercisesPerRound = exerciseItems.size
                numberOfRounds = roundCount
                pauseDuration = exercisePauseDurationSeconds
                pauseAfterRound = recoverySecondsPerRound
            },
            selectedBodyParts = bodyPartsFromExercises
        )
    }

    /**
     * The Single emits the converted data, or the error thrown by toWorkoutData.
     */
    fun toWorkoutDataSingle(): Single<CreatorWorkoutData> = rxSingle {
        toWorkoutData()
    }

    override fun describeContents(): Int = 0

    /**
     * The write order must match the read order in createFromParcel.
     */
    override fun writeToParcel(out: Parcel, flags: Int) = out.run {
        // list size first, then each item
        writeInt(exerciseItems.size)
        exerciseItems.forEach { it.writeToParcel(this, flags) }
        writeInt(exerciseDurationSeconds)
        writeInt(exercisePauseDurationSeconds)
        writeInt(roundCount)
        writeInt(recoverySecondsPerRound)
        writeString(workoutName)
    }

    class Creator : Parcelable.Creator<CreatorEditData> {
        override fun createFromParcel(parcel: Parcel) = parcel.run {
            // Reads the size prefix first, then that many items.
            val size = readInt()
            val items = ArrayList<ExerciseItem>(size)
            repeat(size) { items.add(ExerciseItem.CREATOR.createFromParcel(this)) }
            // The positional reads follow the write order: exercise duration, pause, rounds,
            // recovery, then the name. The name was written non-null, so the null assertion holds
            // for parcels written here.
            CreatorEditData(
                items,
                readInt(),
                readInt(),
                readInt(),
                readInt(),
                readString()!!
            )
        }

        override fun newArray(size: Int): Array<CreatorEditData?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CreatorEditData> = Creator()

        @JvmStatic
        suspend fun fromWorkoutData(
            workoutData: CreatorWorkoutData,
            applyRegressions: Boolean = true
        ): CreatorEditData = withContext(RtDispatchers.io) {
            // The regressed copy supplies only the exercise list; durations, rounds and name below
            // come from the original workoutData.
            val regressedWorkoutData = when {
                applyRegressions.not() -> workoutData
                else -> {
                    val regressionExerciseUseCase = RegressionExerciseUseCase()
                    regressionExerciseUseCase(workoutData)
                }
            }

            // Only the first round is read, and first() throws if the workout has no rounds.
            // Entries with exerciseId "pause" are dropped, so only real exercises become items.
            val exercises = regressedWorkoutData.rounds.first().map { it.exercise }.filterNot { it.exerciseId == "pause" }.map {
                ExerciseItem(exercise = it)
            }

            CreatorEditData(
                exerciseItems = exercises,
                exerciseDurationSeconds = workoutData.exerciseDuration.seconds.toInt(),
                exercisePauseDurationSeconds = workoutData.exercisePauseDuration.seconds.toInt(),
                roundCount = workoutData.numberOfRounds,
                recoverySecondsPerRound = workoutData.recoveryDuration.seconds.toInt(),
                workoutName = workoutData.workoutName
            )
        }

        @JvmStatic
        fun fromWorkoutDataSingle(workoutData: CreatorWorkoutData, applyRegressions: Boolean = true): Single<CreatorEditData> = rxSingle {
            fromWorkoutData(workoutData, applyRegressions)
        }
    }
}
