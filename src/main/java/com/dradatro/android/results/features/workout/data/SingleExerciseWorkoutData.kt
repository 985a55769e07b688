/*
 * Holds a Parcelable workout that must contain exactly one round with one exercise. It passes
 * empty strings and an empty list to the WorkoutData constructor for the fields it does not take
 * itself. writeToParcel and Creator.createFromParcel depend on the same field order: the nested
 * round list, then the featured flag, image, id, name, home flag and premium flag. Any change to
 * one side must be matched on the other, or later fields are read from the wrong bytes.
 */
package com.dradatro.android.results.features.workout.data

import android.os.Parcel
import android.os.Parcelable
import com.dradatro.android.results.ui.Image
import kotlinx.parcelize.parcelableCreator

data class SingleExerciseWorkoutData(
        override val rounds: List<List<ExerciseDataSet>>,
        override val isWorkoutFeatured: Boolean = false,
        override val img: Image?,
        override val workoutId: String,
        override val workoutName: String,
        override val isAppropriateAtHome: Boolean,
        override val isPremiumOnly: Boolean
) : WorkoutData(rounds, isWorkoutFeatured, img, workoutId, workoutName, "", "", isAppropriateAtHome, isPremiumOnly, emptyList()) {
    init {
        // This check throws IllegalArgumentException for every construction, including copy and
        // unparcelling, so a malformed parcel fails here.
        require(rounds.size == 1 && rounds.first().size == 1) { "SingleExerciseWorkoutData must have a single round with a single exercise but got $this" }
    }

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.run {
            // each list is written as its size followed by its elements
            writeInt(rounds.size)
            // Although init allows only one round with one exercise, the general nested format is
            // written, and createFromParcel reads it back the same way.
            rounds.forEach { roundExercises ->
                writeInt(roundExercises.size)
                roundExercises.forEach { exercise ->
                    exercise.writeToParcel(out, flags)
                }
            }

            // Booleans go in as 1 or 0 and are read back as != 0.
            writeInt(if (isWorkoutFeatured) 1 else 0)
            writeParcelable(img, flags)
            writeString(workoutId)
            writeString(workoutName)
            writeInt(if (isAppropriateAtHome) 1 else 0)
            writeInt(if (isPremiumOnly) 1 else 0)
        }
    }

    class Creator : Parcelable.Creator<SingleExerciseWorkoutData> {
        override fun createFromParcel(parcel: Parcel): SingleExerciseWorkoutData {
            val roundCount = parcel.readInt()
            val rounds = ArrayList<List<ExerciseDataSet>>(roundCount)
            repeat(roundCount) {
                val exerciseCount = parcel.readInt()
                val roundExercises = ArrayList<ExerciseDataSet>(exerciseCount)
                repeat(exerciseCount) {
                    // Each element must consume exactly the bytes that exercise.writeToParcel
                    // wrote for it.
                    roundExercises.add(parcelableCreator<ExerciseDataSet>().createFromParcel(parcel))
                }
                rounds.add(roundExercises)
            }
            val isFeatured = parcel.readInt() != 0
            val img: Image? = parcel.readParcelable(SingleExerciseWorkoutData::class.java.classLoader)
            // The !! throws if a null string comes back. The writer always stores non-null id and
            // name values.
            val workoutId = parcel.readString()!!
            val workoutName = parcel.readString()!!
            val isAppropriateAtHome = parcel.readInt() != 0
            val isPremiumOnly = parcel.readInt() != 0

            return SingleExerciseWorkoutData(rounds, isFeatured, img, workoutId, workoutName, isAppropriateAtHome, isPremiumOnly)
        }

        override fun newArray(size: Int) = arrayOfNulls<SingleExerciseWorkoutData?>(size)
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<SingleExerciseWorkoutData> = Creator()
    }
}
