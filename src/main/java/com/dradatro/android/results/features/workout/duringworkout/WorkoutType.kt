/*
 * Marks a workout either as a plain Default carrying a type string or as one of three singleton
 * kinds, each Parcelable with its own CREATOR. The singletons write a single int 1, which their
 * creators read and discard before handing back the existing object. Because of that, identity
 * checks and when over the sealed type keep working after unparceling.
 */
package com.dradatro.android.results.features.workout.duringworkout

import android.os.Parcel
import android.os.Parcelable

/**
 *  Identifies a workout as one of our predefined specialized types.
 */
sealed class WorkoutType: Parcelable {

    class Default(val type: String): WorkoutType() {
        override fun describeContents(): Int = 0
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(type)
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<Default> {
                // The type string is non-null when written, so the !! assertion holds for parcels
                // produced by writeToParcel above.
                override fun createFromParcel(parcel: Parcel) = Default(parcel.readString()!!)
                override fun newArray(size: Int) = arrayOfNulls<Default>(size)
            }
        }
    }

    object WarmUp: WorkoutType() {
        override fun describeContents(): Int = 0
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(1)
        }
        @JvmField
        val CREATOR = object : Parcelable.Creator<WarmUp> {
            override fun createFromParcel(parcel: Parcel): WarmUp {
                // Consumes the int written by writeToParcel so the parcel position stays aligned
                // for any data that follows.
                parcel.readInt()
                return WarmUp
            }
            override fun newArray(size: Int) = arrayOfNulls<WarmUp>(size)
        }
    }

    object StandaloneWarmUp: WorkoutType() {
        override fun describeContents(): Int = 0
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(1)
        }
        @JvmField
        val CREATOR = object : Parcelable.Creator<StandaloneWarmUp> {
            override fun createFromParcel(parcel: Parcel): StandaloneWarmUp {
                parcel.readInt()
                return StandaloneWarmUp
            }
            override fun newArray(size: Int) = arrayOfNulls<StandaloneWarmUp>(size)
        }
    }

    object Stretching: WorkoutType() {
        override fun describeContents(): Int = 0
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(1)
        }
        @JvmField
        val CREATOR = object : Parcelable.Creator<Stretching> {
            override fun createFromParcel(parcel: Parcel): Stretching {
                parcel.readInt()
                return Stretching
            }
            override fun newArray(size: Int) = arrayOfNulls<Stretching>(size)
        }
    }
}
