/*
 * Lists the workout kinds a list may hold, each with the string used by the network model, and
 * lets them be passed through Android parcels.
 */
package com.dradatro.android.results.features.workoutlist.domain

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
enum class WorkoutListWorkoutType(val type: String) : Parcelable {
    WORKOUT("workout"),
    EXERCISE("exercise"),
    GUIDED_WORKOUT("video_workout"),
    CUSTOM_WORKOUT("custom_workout"),
    WARMUP_WORKOUT("warmup_workout"),
    STRETCHING_WORKOUT("stretching_workout");

    companion object {
        /**
         * Keys are the type strings, not the enum names, so GUIDED_WORKOUT is found under
         * "video_workout".
         */
        val typeMap = values().associateBy { it.type }

        // Looks up the enum entry for its serialized type string, or null if unknown.
        fun fromType(type: String): WorkoutListWorkoutType? = typeMap[type]

        @JvmField
        val CREATOR: Parcelable.Creator<WorkoutListWorkoutType> = object : Parcelable.Creator<WorkoutListWorkoutType> {
            override fun createFromParcel(parcel: Parcel): WorkoutListWorkoutType {
                // Parcels carry the enum name rather than the type string, so reading uses
                // valueOf; a null or unknown name throws.
                return valueOf(parcel.readString()!!)
            }

            override fun newArray(size: Int): Array<WorkoutListWorkoutType?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(this.name)
    }
}
