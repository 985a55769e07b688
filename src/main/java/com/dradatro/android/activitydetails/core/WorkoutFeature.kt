/*
 * Pairs a workout type with a workout ID and carries both as strings through a Parcel.
 */
package com.dradatro.android.activitydetails.core

import android.os.Parcel
import android.os.Parcelable

data class WorkoutFeature(val workoutType: String, val workoutId: String) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) = out.run {
        writeString(workoutType)
        writeString(workoutId)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<WorkoutFeature> {
            // Reads the two strings in the order writeToParcel wrote them, type first and then ID.
            override fun createFromParcel(parcel: Parcel) = WorkoutFeature(parcel.readString(), parcel.readString())
            override fun newArray(size: Int): Array<WorkoutFeature?> = arrayOfNulls(size)
        }
    }

}
