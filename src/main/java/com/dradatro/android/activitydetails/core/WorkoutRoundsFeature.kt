/*
 * Joins optional warm-up and stretching durations to a workout and parcels them in the order
 * warm-up, workout, stretching.
 */
package com.dradatro.android.activitydetails.core

import android.os.Parcel
import android.os.Parcelable
import java.time.Duration

data class WorkoutRoundsFeature(
    val warmupDuration: Duration?,
    val workout: Workout,
    val stretchingDuration: Duration?
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) = with(out) {
        // A null duration is written as null and read back as null, so either end may be absent.
        writeSerializable(warmupDuration)
        // The workout is written inline with no class name, so the reader calls Workout.CREATOR
        // between the two durations.
        workout.writeToParcel(out, flags)
        writeSerializable(stretchingDuration)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<WorkoutRoundsFeature> {
            override fun createFromParcel(parcel: Parcel): WorkoutRoundsFeature {
                val warmupDuration = parcel.readSerializable() as Duration?
                val workout = Workout.CREATOR.createFromParcel(parcel)
                val stretchingDuration = parcel.readSerializable() as Duration?
                return WorkoutRoundsFeature(warmupDuration, workout, stretchingDuration)
            }

            override fun newArray(size: Int): Array<WorkoutRoundsFeature?> = arrayOfNulls(size)
        }
    }
}
