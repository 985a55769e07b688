/*
 * Bundles a workout's type, id, name, stretching and warm-up durations, exercise list and body
 * parts into a Parcelable. writeToParcel and CREATOR.createFromParcel visit the fields in the same
 * order: three strings, two flagged ints, a count followed by the exercise records, then a string
 * list. Each exercise is written inline by ActivityDetailsWorkoutExercise.writeToParcel and read
 * back through that class's CREATOR, so the exercise layout is nested inside this one.
 */
package com.dradatro.android.activitydetails.core.workoutdata

import android.os.Parcel
import android.os.Parcelable

data class ActivityDetailsWorkoutData(
    var workoutType: String?,
    var workoutId: String?,
    var workoutName: String?,
    var stretchingDuration: Int?,
    var warmupDuration: Int?,
    var exercises: List<ActivityDetailsWorkoutExercise>,
    var bodyParts: List<String>?
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    // Nullable ints are written as a presence flag (0 or 1) followed by the value
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(workoutType)
        parcel.writeString(workoutId)
        parcel.writeString(workoutName)
        // The mutable property is copied to a local so it smart-casts to Int for writeInt after
        // the null check.
        val stretchingDuration = this.stretchingDuration
        if (stretchingDuration == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(stretchingDuration)
        }
        val warmupDuration = this.warmupDuration
        if (warmupDuration == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(warmupDuration)
        }
        // The count comes before the items so the reader knows how many exercise records to
        // consume; an empty list writes only 0.
        parcel.writeInt(exercises.size)
        for (exercise in exercises) {
            exercise.writeToParcel(parcel, flags)
        }
        // writeStringList accepts a null list, and createStringArrayList returns null for it, so a
        // missing bodyParts stays null.
        parcel.writeStringList(bodyParts)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ActivityDetailsWorkoutData> =
            object : Parcelable.Creator<ActivityDetailsWorkoutData> {
                override fun createFromParcel(parcel: Parcel): ActivityDetailsWorkoutData {
                    return ActivityDetailsWorkoutData(
                        workoutType = parcel.readString(),
                        workoutId = parcel.readString(),
                        workoutName = parcel.readString(),
                        stretchingDuration = if (parcel.readInt() == 0) null else parcel.readInt(),
                        warmupDuration = if (parcel.readInt() == 0) null else parcel.readInt(),
                        exercises =
                        mutableListOf<ActivityDetailsWorkoutExercise>().apply {
                            // The count written before the exercises sets how many records are
                            // read; a mutable list is built here and stored as a List.
                            repeat(parcel.readInt()) {
                                add(ActivityDetailsWorkoutExercise.CREATOR.createFromParcel(parcel))
                            }
                        },
                        bodyParts = parcel.createStringArrayList()
                    )
                }

                // Required by Parcelable.Creator for building typed arrays; every slot starts
                // null.
                override fun newArray(size: Int): Array<ActivityDetailsWorkoutData?> = arrayOfNulls(size)
            }
    }
}
