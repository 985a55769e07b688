/*
 * Holds a workout count within the current week, the current week number and a training plan ID,
 * and parcels them.
 */
package com.dradatro.android.activitydetails.core

import android.os.Parcel
import android.os.Parcelable

data class WorkoutTrainingPlanStatusFeature(
    val numberOfWorkoutInCurrentWeek: Int,
    val numberOfCurrentWeek: Int,
    val trainingPlanId: String
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) = with(out) {
        writeInt(numberOfWorkoutInCurrentWeek)
        writeInt(numberOfCurrentWeek)
        writeString(trainingPlanId)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<WorkoutTrainingPlanStatusFeature> {
            override fun createFromParcel(parcel: Parcel) =
                WorkoutTrainingPlanStatusFeature(parcel.readInt(), parcel.readInt(), parcel.readString())

            override fun newArray(size: Int): Array<WorkoutTrainingPlanStatusFeature?> = arrayOfNulls(size)
        }
    }
}
