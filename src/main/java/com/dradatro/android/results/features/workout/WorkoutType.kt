/*
 * Four workout kinds form a sealed Parcelable hierarchy. WarmUp, Stretching and StandaloneWarmUp
 * carry no data: each writes a single marker int, and its CREATOR returns one shared instance when
 * that int is nonzero. Reading one back therefore yields that shared instance rather than a new
 * object. Default carries an optional workout name as its only parceled value.
 */
package com.dradatro.android.results.features.workout

import android.os.Parcel
import android.os.Parcelable

/**
 * Marks the type of the workout within the session.
 */
sealed class WorkoutType : Parcelable {
    class WarmUp : WorkoutType() {
        companion object CREATOR : Parcelable.Creator<WarmUp> {
            val instance = WarmUp()
            /**
             * Any nonzero marker yields the shared instance and a zero marker yields null,
             * although writeToParcel here only writes 1.
             */
            override fun createFromParcel(src: Parcel) = if (src.readInt() != 0) instance else null
            override fun newArray(size: Int) = arrayOfNulls<WarmUp>(size)
        }

        override fun describeContents() = 0
        override fun writeToParcel(dest: Parcel?, flags: Int) {
            // The constant 1 is the marker the CREATOR checks; a null destination writes nothing.
            dest?.writeInt(1)
        }
    }

    class Stretching : WorkoutType() {
        companion object CREATOR : Parcelable.Creator<Stretching> {
            val instance = Stretching()
            override fun createFromParcel(src: Parcel) = if (src.readInt() != 0) instance else null
            override fun newArray(size: Int) = arrayOfNulls<Stretching>(size)
        }

        override fun describeContents() = 0
        override fun writeToParcel(dest: Parcel?, flags: Int) {
            dest?.writeInt(1)
        }
    }

    class StandaloneWarmUp : WorkoutType() {
        companion object CREATOR : Parcelable.Creator<StandaloneWarmUp> {
            val instance = StandaloneWarmUp()
            override fun createFromParcel(src: Parcel) = if (src.readInt() != 0) instance else null
            override fun newArray(size: Int) = arrayOfNulls<StandaloneWarmUp>(size)
        }

        override fun describeContents() = 0
        override fun writeToParcel(dest: Parcel?, flags: Int) {
            dest?.writeInt(1)
        }
    }

    class Default(val workoutName: String?) : WorkoutType() {
        companion object CREATOR : Parcelable.Creator<Default> {
            /**
             * The name is read straight back, so a null name written by writeString comes back as
             * null.
             */
            override fun createFromParcel(src: Parcel?) = Default(src?.readString())
            override fun newArray(size: Int) = arrayOfNulls<Default>(size)
        }

        override fun describeContents() = 0
        override fun writeToParcel(dest: Parcel?, flags: Int) {
            dest?.writeString(workoutName)
        }
    }
}
