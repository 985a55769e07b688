/*
 * Makes a start-workout list item parcelable by writing two strings and then two booleans encoded
 * as ints, which Creator reads back in that same order.
 */
package com.dradatro.android.results.features.workout.items

import android.os.Parcel
import android.os.Parcelable

class StartWorkoutItem(val headlineText: String,
                       val hintText: String,
                       val highlighted: Boolean,
                       val enabled: Boolean
) : WorkoutItem {
    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) = with(out) {
        out.writeString(headlineText)
        out.writeString(hintText)
        // Each boolean goes into the parcel as 1 or 0, and on read any nonzero int counts as true.
        out.writeInt(if (highlighted) 1 else 0)
        out.writeInt(if (enabled) 1 else 0)
    }

    class Creator : Parcelable.Creator<StartWorkoutItem> {
        override fun createFromParcel(parcel: Parcel): StartWorkoutItem = with(parcel) {
            // Fields are read in the exact order writeToParcel wrote them, so changing the order
            // on one side alone would mix up the values.
            StartWorkoutItem(
                    readString()!!,
                    readString()!!,
                    readInt() != 0,
                    readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<StartWorkoutItem?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<StartWorkoutItem> = Creator()
    }
}
