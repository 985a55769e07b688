/*
 * Holds the exercises of one round and parcels them as a count followed by each exercise.
 */
package com.dradatro.android.activitydetails.core

import android.os.Parcel
import android.os.Parcelable

/**
 * A list of workout exercises
 */
data class WorkoutRound(val sets: List<WorkoutExercise>) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) = with(out) {
        writeInt(sets.size)
        sets.forEach {
            // writeParcelable puts each exercise's class name before its fields, so mixed subtypes
            // come back as their own type.
            writeParcelable(it, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<WorkoutRound> {
            override fun createFromParcel(parcel: Parcel): WorkoutRound {
                val setCount = parcel.readInt()
                val sets = ArrayList<WorkoutExercise>(setCount)
                repeat(setCount) {
                    // The class loader of this class is used to find each subtype's CREATOR.
                    sets.add(parcel.readParcelable<WorkoutExercise>(WorkoutRound::class.java.classLoader))
                }
                return WorkoutRound(sets)
            }

            override fun newArray(size: Int): Array<WorkoutRound?> = arrayOfNulls(size)
        }
    }
}
