/*
 * Makes a round of exercise sets parcelable by writing the set count and then each set, and reads
 * them back in the same order.
 */
package com.dradatro.android.results.domain.workout

import android.os.Parcel
import android.os.Parcelable

data class WorkoutRound(
    val sets: List<ExerciseSet>
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(sets.size)
        sets.forEach { it.writeToParcel(parcel, 0) }
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<WorkoutRound> {
        /**
         * For a round of 2 sets this reads 2 and then calls the set creator twice.
         */
        override fun createFromParcel(parcel: Parcel) =
            WorkoutRound((0 until parcel.readInt()).map { ExerciseSet.CREATOR.createFromParcel(parcel) })

        override fun newArray(size: Int) = arrayOfNulls<WorkoutRound>(size)
    }
}
