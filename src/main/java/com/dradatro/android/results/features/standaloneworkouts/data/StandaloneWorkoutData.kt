package com.dradatro.android.results.features.standaloneworkouts.data

import android.os.Parcel
import android.os.Parcelable
import com.dradatro.android.results.domain.workout.ExerciseSet
import com.dradatro.android.results.domain.workout.Workout
import com.dradatro.android.results.features.workout.data.ExerciseDataSet
import com.dradatro.android.results.features.workout.data.WorkoutData
import com.dradatro.android.results.features.workout.events.WorkoutSelectedEvent
import kotlinx.parcelize.parcelableCreator
import java.time.Duration

/**
 * The data of a standalone workout: its [standaloneWorkout] with the rounds of exercises it resolves to.
 *
 * @property personalBestWorkoutDuration the user's best time for this workout, null while none is known
 */
data class StandaloneWorkoutData(
    val standaloneWorkout: Workout,
    override val rounds: List<List<ExerciseDataSet>>,
    override val missingExercises: List<ExerciseSet>,
    override val isWorkoutFeatured: Boolean = false,
    var personalBestWorkoutDuration: Duration? = null
) : WorkoutData(standaloneWorkout, rounds, isWorkoutFeatured, missingExercises) {

    constructor(
        workout: Workout,
        workoutRounds: List<List<ExerciseDataSet>>,
        missingExercises: List<ExerciseSet>,
        isFeaturedWorkout: Boolean
    ) : this(workout, workoutRounds, missingExercises, isFeaturedWorkout, null)

    val category: String
        get() = standaloneWorkout.workoutCategory

    val durationFrom: Duration
        get() = standaloneWorkout.minDuration

    val durationTo: Duration
        get() = standaloneWorkout.maxDuration

    /** The selection event that the detail screen takes this workout from (posted sticky). */
    fun getEvent() = WorkoutSelectedEvent.StandaloneWorkoutSelectedEvent(null, this, workoutName, workoutId, false, isPremiumOnly)

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeParcelable(standaloneWorkout, flags)
        out.writeInt(rounds.size)
        rounds.forEach { round -> out.writeTypedList(round) }
        out.writeTypedList(missingExercises)
        out.writeInt(if (isWorkoutFeatured) 1 else 0)
        out.writeSerializable(personalBestWorkoutDuration)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<StandaloneWorkoutData> {
            override fun createFromParcel(parcel: Parcel): StandaloneWorkoutData {
                val workout = parcel.readParcelable<Workout>(Workout::class.java.classLoader)!!
                val rounds = List(parcel.readInt()) { parcel.createTypedArrayList(parcelableCreator<ExerciseDataSet>())!! }
                val missingExercises = parcel.createTypedArrayList(ExerciseSet.CREATOR)!!
                val isWorkoutFeatured = parcel.readInt() != 0
                val personalBestWorkoutDuration = parcel.readSerializable() as Duration?
                return StandaloneWorkoutData(workout, rounds, missingExercises, isWorkoutFeatured, personalBestWorkoutDuration)
            }

            override fun newArray(size: Int) = arrayOfNulls<StandaloneWorkoutData?>(size)
        }
    }
}
