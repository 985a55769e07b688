/*
 * Holds a workout built in the workout creator: the rounds of exercise sets, the timing settings
 * and the filter choices. It passes fixed values for the other WorkoutData constructor arguments.
 * It is parcelled by hand: writeToParcel writes the fields in a fixed order, and
 * Creator.createFromParcel reads them back in exactly that order, so the two must change together.
 * workoutName falls back to a generated title, and workoutDuration is computed from the timing
 * fields rather than from the sets in rounds.
 */
package com.dradatro.android.results.features.workoutcreator.data

import android.os.Parcel
import android.os.Parcelable
import com.dradatro.android.results.features.bookmarkedworkouts.view.tabs.customworkouts.usecase.CustomWorkoutNameUseCase
import com.dradatro.android.results.features.workout.data.ExerciseDataSet
import com.dradatro.android.results.features.workout.data.WorkoutData
import com.dradatro.android.results.lite.R
import java.time.Duration
import kotlinx.parcelize.parcelableCreator

/**
 * The three filter properties are var and belong to the primary constructor, so they take part in
 * equals, hashCode and copy. Changing one after the instance is used as a hash key changes its
 * hash.
 */
data class CreatorWorkoutData(
    override val rounds: List<List<ExerciseDataSet>>,
    val exerciseDuration: Duration,
    val exercisePauseDuration: Duration,
    val numberOfRounds: Int,
    val numberOfExercisesPerRound: Int,
    val recoveryDuration: Duration,
    val bodyParts: Set<String>,
    override val workoutId: String = "workout_creator",
    private val customWorkoutName: String = "",
    var difficultyFilter: List<Int> = emptyList(),
    var equipmentFilter: List<String> = emptyList(),
    var isNeighbourFriendlyFilter: Boolean = false,
) : WorkoutData(
        rounds,
        false,
        null,
        workoutId,
        "",
        "",
        "",
        true,
        false,
        emptyList(),
    ) {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CreatorWorkoutData> = Creator()
    }

    class Creator : Parcelable.Creator<CreatorWorkoutData> {
        override fun createFromParcel(inp: Parcel): CreatorWorkoutData {
            // Rounds are read as a count, then each round's own count and its sets, mirroring
            // writeToParcel; for example, [[a, b], [c]] is stored as 2, 2, a, b, 1, c.
            val roundsSize = inp.readInt()
            val rounds = ArrayList<List<ExerciseDataSet>>(roundsSize)
            for (roundIndex in 0 until roundsSize) {
                val roundSize = inp.readInt()
                val round = ArrayList<ExerciseDataSet>(roundSize)
                for (setIndex in 0 until roundSize) {
                    round.add(parcelableCreator<ExerciseDataSet>().createFromParcel(inp))
                }
                rounds.add(round)
            }
            // The two durations, the two counts and the recovery duration must be read in the same
            // order writeToParcel wrote them.
            val exerciseDuration = inp.readSerializable() as Duration
            val pauseTime = inp.readSerializable() as Duration
            val numberOfRounds = inp.readInt()
            val numberOfExercisesPerRound = inp.readInt()
            val recoveryTime = inp.readSerializable() as Duration
            val bodyPartsSize = inp.readInt()
            // LinkedHashSet keeps the body parts in the order they were written.
            val bodyParts = LinkedHashSet<String>(bodyPartsSize)
            for (index in 0 until bodyPartsSize) {
                // The !! assumes a parcel produced by writeToParcel, which writes these strings
                // from non-null values.
                bodyParts.add(inp.readString()!!)
            }
            val workoutId = inp.readString()!!
            val customWorkoutName = inp.readString()!!
            val difficultyFilterSize = inp.readInt()
            val difficultyFilter = ArrayList<Int>(difficultyFilterSize)
            for (index in 0 until difficultyFilterSize) {
                difficultyFilter.add(inp.readInt())
            }
            val equipmentFilter = inp.createStringArrayList()!!
            // The flag is stored as an int, and any non-zero value reads back as true.
            val isNeighbourFriendlyFilter = inp.readInt() != 0
            return CreatorWorkoutData(rounds, exerciseDuration, pauseTime, numberOfRounds, numberOfExercisesPerRound, recoveryTime, bodyParts, workoutId, customWorkoutName, difficultyFilter, equipmentFilter, isNeighbourFriendlyFilter)
        }

        override fun newArray(size: Int) = arrayOfNulls<CreatorWorkoutData?>(size)
    }

    override fun areRegressionExercisesAllowed() = true
    override fun describeContents() = 0
    override val workoutName: String
        get() = if (customWorkoutName.isEmpty()) defaultWorkoutName else customWorkoutName

    /**
     * The title is rebuilt from a string resource and useCase.currentDate() on every read, because
     * nothing is cached.
     */
    val defaultWorkoutName: String
        get() {
            val useCase = CustomWorkoutNameUseCase()
            return useCase.context.getString(
                R.string.bookmark_workout_creator_generic_title,
                useCase.currentDate(),
            )
        }

    override val workoutDuration: Duration
        get() {
            // Both zero checks matter: with 0 exercises, n - 1 would subtract one pause, and with
            // 0 rounds the final minus would give negative recovery.
            return when {
                numberOfExercisesPerRound == 0 -> Duration.ofSeconds(0)
                numberOfRounds == 0 -> Duration.ofSeconds(0)
                else -> {
                    // Each round lasts n exercises, n - 1 pauses and one recovery, and the
                    // recovery after the last round is removed. For example, 3 × 30s + 2 × 10s +
                    // 60s = 170s, × 2 rounds = 340s, − 60s = 280s.
                    exerciseDuration.multipliedBy(numberOfExercisesPerRound.toLong())
                        .plus(exercisePauseDuration.multipliedBy((numberOfExercisesPerRound - 1).toLong()))
                        .plus(recoveryDuration)
                        .multipliedBy(numberOfRounds.toLong())
                        .minus(recoveryDuration)
                }
            }
        }

    fun toWorkoutDataWithoutPauses(): CreatorWorkoutData {
        val roundsWithoutPauses = rounds.map { round ->
            round.filter {
                // Sets whose exercise id is "pause" are dropped. A round made only of pauses stays
                // in the list as an empty round.
                it.exercise.exerciseId != "pause"
            }
        }
        // copy keeps every other field, including the timing values, so workoutDuration is
        // unchanged.
        return this.copy(rounds = roundsWithoutPauses)
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(rounds.size)
        rounds.forEach { row ->
            out.writeInt(row.size)
            row.forEach { col ->
                col.writeToParcel(out, flags)
            }
        }

        out.writeSerializable(exerciseDuration)
        out.writeSerializable(exercisePauseDuration)
        out.writeInt(numberOfRounds)
        out.writeInt(numberOfExercisesPerRound)
        out.writeSerializable(recoveryDuration)

        out.writeInt(bodyParts.size)
        bodyParts.forEach { out.writeString(it) }
        out.writeString(workoutId)
        out.writeString(customWorkoutName)
        out.writeInt(difficultyFilter.size)
        difficultyFilter.forEach { out.writeInt(it) }
        out.writeStringList(equipmentFilter)
        // The boolean is written as 1 or 0 to match the != 0 read in createFromParcel.
        out.writeInt(if (isNeighbourFriendlyFilter) 0x1 else 0x00)
    }
}
