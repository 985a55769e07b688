/*
 * Describes one exercise in a workout as a Parcelable: its type and id, achieved and target
 * repetitions and durations, the current round and its index in that round, all nullable.
 * writeToParcel writes the two strings, then the six ints, each int behind a presence flag. The
 * companion object CREATOR reads them back in the same order. ActivityDetailsWorkoutData writes
 * and reads these records inline inside its own parcel, so changing this layout also changes that
 * one.
 */
package com.dradatro.android.activitydetails.core.workoutdata

import android.os.Parcel
import android.os.Parcelable

data class ActivityDetailsWorkoutExercise(
    var exerciseType: String?,
    var exerciseId: String?,
    var repetitions: Int?,
    var targetRepetitions: Int?,
    var duration: Int?,
    var targetDuration: Int?,
    var currentRound: Int?,
    var indexInRound: Int?
) : Parcelable {
    /**
     * Creates a record with every field null; the vars can be filled in afterwards.
     */
    constructor() : this(null, null, null, null, null, null, null, null)

    override fun describeContents(): Int {
        return 0
    }

    // Nullable ints are written as a presence flag (0 or 1) followed by the value
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(exerciseType)
        parcel.writeString(exerciseId)
        // Each mutable property is copied to a local so it smart-casts to Int for writeInt.
        val repetitions = this.repetitions
        if (repetitions == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(repetitions)
        }
        val targetRepetitions = this.targetRepetitions
        if (targetRepetitions == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(targetRepetitions)
        }
        val duration = this.duration
        if (duration == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(duration)
        }
        val targetDuration = this.targetDuration
        if (targetDuration == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(targetDuration)
        }
        // Example: currentRound 2 with indexInRound null writes 1, 2, 0, which is three ints for
        // two fields.
        val currentRound = this.currentRound
        if (currentRound == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(currentRound)
        }
        val indexInRound = this.indexInRound
        if (indexInRound == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(indexInRound)
        }
    }

    companion object CREATOR : Parcelable.Creator<ActivityDetailsWorkoutExercise> {
        override fun createFromParcel(parcel: Parcel): ActivityDetailsWorkoutExercise {
            // Flags are read before values; a nonzero flag reads one more int, while a zero flag
            // reads nothing more and yields null.
            return ActivityDetailsWorkoutExercise(
                exerciseType = parcel.readString(),
                exerciseId = parcel.readString(),
                repetitions = if (parcel.readInt() == 0) null else parcel.readInt(),
                targetRepetitions = if (parcel.readInt() == 0) null else parcel.readInt(),
                duration = if (parcel.readInt() == 0) null else parcel.readInt(),
                targetDuration = if (parcel.readInt() == 0) null else parcel.readInt(),
                currentRound = if (parcel.readInt() == 0) null else parcel.readInt(),
                indexInRound = if (parcel.readInt() == 0) null else parcel.readInt()
            )
        }

        /**
         * Required by Parcelable.Creator for building typed arrays; every slot starts null.
         */
        override fun newArray(size: Int): Array<ActivityDetailsWorkoutExercise?> = arrayOfNulls(size)
    }
}
