/*
 * Describes a workout built from rounds of ExerciseSet entries, plus warm-up and stretching
 * candidate ids and a type string, and makes it a Parcelable. The type string is mapped to a
 * category name when the object is built. The rounds are converted on first use into a TrainingDay
 * made of Round and TrainingPlanExerciseBean objects. writeToParcel and CREATOR.createFromParcel
 * must list fields in the same order, and nested rounds are written as count-prefixed lists whose
 * ExerciseSet items use their own parcel format.
 */
package com.dradatro.android.results.domain.workout

import android.os.Parcel
import android.os.Parcelable
import com.dradatro.android.results.features.exercisev2.BodyPart
import com.dradatro.android.results.features.exercisev2.ExerciseMetric
import com.dradatro.android.results.features.trainingplan.data.TrainingDay
import com.dradatro.android.results.features.trainingplan.data.TrainingPlanExerciseBean
import com.dradatro.android.results.features.workout.data.Round
import com.dradatro.android.results.lite.R
import com.dradatro.android.results.ui.Image
import java.time.Duration
import kotlin.LazyThreadSafetyMode

data class Workout(
    override val id: String,
    val version: Long,
    override val createdAt: Long,
    val updatedAt: Long,
    val deletedAt: Long?,

    override val name: String,
    override val description: String,
    override val shortDescription: String,
    override val premiumOnly: Boolean,
    override val appropriateAtHome: Boolean,
    val minDuration: Duration,
    val maxDuration: Duration,
    val locale: String,
    val published: Boolean,
    override val image: Image?,
    override val sharingImage: Image?,

    val workoutRounds: List<List<ExerciseSet>>,
    val warmUpCandidates: List<String>,
    val stretchingCandidates: List<String>,
    val type: String,
    override val affectedBodyParts: List<BodyPart>,
    override val difficulty: Int?
) : BaseWorkout, Parcelable {
    /**
     * The type label shown beside the duration in the see-all list: a standalone workout.
     */
    val typeStringRes: Int
        get() = R.string.workout_meta_data_workout_standalone_workout

    /**
     * Computed once per instance from type in the class body, so it is not part of equals,
     * hashCode or copy and is not parceled but recomputed after reading. Example:
     * "stretching_workout_surrogate" gives "stretching", while an unrecognised type such as
     * "interval" gives "default", the same as "workout_surrogate".
     */
    val workoutCategory = when (type) {
        "warmup_workout_surrogate" -> "warm_up"
        "stretching_workout_surrogate" -> "stretching"
        "workout_surrogate" -> "default"
        else -> "default"
    }
    /**
     * The delegate field is transient, so Java serialization skips the cached TrainingDay. With
     * LazyThreadSafetyMode.NONE the initializer runs without locking on the first read, and later
     * reads return that same instance.
     */
    @delegate:Transient
    val trainingDay by lazy(LazyThreadSafetyMode.NONE) {
        TrainingDay().apply {
            // Each inner list of workoutRounds becomes one Round, keeping round order and set
            // order, and each ExerciseSet becomes one TrainingPlanExerciseBean carrying the
            // exercise id.
            rounds = workoutRounds.map { round ->
                Round().apply {
                    trainingPlanExerciseBeans = round.map { exerciseSet ->
                        TrainingPlanExerciseBean().apply {
                            id = exerciseSet.exerciseId
                            // The metric decides which target receives value, and the other is
                            // zeroed. A REPETITIONS set with value 12 yields targetDuration 0 and
                            // targetRepetitions 12, while any metric other than DURATION or
                            // REPETITIONS leaves both at 0.
                            targetDuration = when (exerciseSet.metricType) {
                                ExerciseMetric.DURATION -> exerciseSet.value
                                else -> 0
                            }
                            targetRepetitions = when (exerciseSet.metricType) {
                                ExerciseMetric.REPETITIONS -> exerciseSet.value
                                else -> 0
                            }
                        }
                    }
                }
            }
        }
    }

    companion object {
        @JvmField val CREATOR = object : Parcelable.Creator<Workout> {
            override fun createFromParcel(input: Parcel): Workout {
                // Reads must follow the write order in writeToParcel exactly, because one
                // mismatched read shifts every value after it.
                return Workout(
                    input.readString()!!, // id
                    input.readLong(), // version
                    input.readLong(), // createdAt
                    input.readLong(), // updatedAt
                    when (input.readInt()) {
                        0 -> null
                        else -> input.readLong()
                    }, // deletedAt
                    input.readString()!!, // name
                    input.readString()!!, // description
                    input.readString()!!, // shortDescription
                    input.readInt() != 0, // premiumOnly
                    input.readInt() != 0, // appropriateAtHome
                    input.readSerializable() as Duration, // minDuration
                    input.readSerializable() as Duration, // maxDuration
                    input.readString()!!, // locale
                    input.readInt() != 0, // published
                    input.readParcelable(Workout::class.java.classLoader), // image
                    input.readParcelable(Workout::class.java.classLoader), // sharingImage
                    input.readInt().let { size -> // workoutRounds
                        ArrayList<List<ExerciseSet>>(size).apply {
                            repeat(size) {
                                add(input.readInt().let { setCount ->
                                    ArrayList<ExerciseSet>(setCount).apply {
                                        repeat(setCount) {
                                            add(ExerciseSet.CREATOR.createFromParcel(input))
                                        }
                                    }
                                })
                            }
                        }
                    },
                    input.createStringArrayList()!!, // warmUpCandidates
                    input.createStringArrayList()!!, // stretchingCandidates
                    input.readString()!!, // type
                    input.readInt().let { size -> // affectedBodyParts
                        ArrayList<BodyPart>(size).apply {
                            repeat(size) {
                                // valueOf throws IllegalArgumentException if a stored name matches
                                // no BodyPart constant.
                                this += BodyPart.valueOf(input.readString()!!)
                            }
                        }
                    },
                    when (input.readInt()) {
                        // Flag 0 means no difficulty; any other flag means an int value follows.
                        0 -> null
                        else -> input.readInt()
                    } // difficulty
                )
            }

            override fun newArray(size: Int): Array<Workout?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(output: Parcel, flags: Int) {
        output.apply {
            writeString(id)
            writeLong(version)
            writeLong(createdAt)
            writeLong(updatedAt)
            when (deletedAt) {
                null -> writeInt(0)
                else -> {
                    writeInt(1)
                    writeLong(deletedAt)
                }
            }
            writeString(name)
            writeString(description)
            writeString(shortDescription)
            writeInt(if (premiumOnly) 1 else 0)
            writeInt(if (appropriateAtHome) 1 else 0)
            writeSerializable(minDuration)
            writeSerializable(maxDuration)
            writeString(locale)
            writeInt(if (published) 1 else 0)
            writeParcelable(image, flags)
            writeParcelable(sharingImage, flags)
            // Mirrors the nested read in createFromParcel: the outer size, then for each round its
            // size and each set written by ExerciseSet.writeToParcel, whose format must match
            // ExerciseSet.CREATOR.
            workoutRounds.also {
                writeInt(it.size)
                it.forEach { rounds ->
                    writeInt(rounds.size)
                    rounds.forEach {
                        it.writeToParcel(this, flags)
                    }
                }
            }
            // Candidate lists are read back with createStringArrayList, and the reader
            // force-unwraps the result.
            writeStringList(warmUpCandidates)
            writeStringList(stretchingCandidates)
            writeString(type)
            writeInt(affectedBodyParts.size)
            affectedBodyParts.forEach {
                writeString(it.name)
            }
            when (difficulty) {
                null -> writeInt(0)
                else -> {
                    writeInt(1)
                    writeInt(difficulty)
                }
            }
        }
    }
}
