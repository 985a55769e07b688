/*
 * Describes which swipe modes a workout screen supports as a bit mask in value, and is Parcelable
 * so it can travel in an Intent or Bundle. Manual swipe is bit 1 (value 2) and auto swipe is bit 0
 * (value 1), so enabled holds 2 or 1 = 3 and none holds 0. The base CREATOR rebuilds a plain
 * Capability from the stored int. Each singleton has its own CREATOR that reads and discards the
 * int and hands back the same object.
 */
package com.dradatro.android.results.features.workout.duringworkout

import android.os.Parcel
import android.os.Parcelable

open class Capability(value: Int) : Parcelable {

    val value: Int = value

    /**
     * Returns 0 because no file descriptors are written, and it is final so the singletons cannot
     * change it.
     */
    final override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(value)
    }

    object ManualSwipe : Capability(VALUE_MANUAL_SWIPE) {
        @JvmField
        val CREATOR: Parcelable.Creator<ManualSwipe> = object : Parcelable.Creator<ManualSwipe> {
            override fun createFromParcel(parcel: Parcel): ManualSwipe {
                // Reads the int so the parcel position moves past the field that writeToParcel
                // wrote, keeping any later fields aligned.
                parcel.readInt()
                return ManualSwipe
            }

            override fun newArray(size: Int): Array<ManualSwipe?> {
                return arrayOfNulls(size)
            }
        }


        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeInt(1)
        }

    }

    object AutoSwipe : Capability(VALUE_AUTO_SWIPE) {
        @JvmField
        val CREATOR: Parcelable.Creator<AutoSwipe> = object : Parcelable.Creator<AutoSwipe> {
            override fun createFromParcel(parcel: Parcel): AutoSwipe {
                parcel.readInt()
                return AutoSwipe
            }

            override fun newArray(size: Int): Array<AutoSwipe?> {
                return arrayOfNulls(size)
            }
        }


        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeInt(1)
        }

    }

    companion object {

        val enabled = Capability(VALUE_MANUAL_SWIPE or VALUE_AUTO_SWIPE)

        val enabledWithoutPause = Capability(VALUE_MANUAL_SWIPE or VALUE_AUTO_SWIPE)

        val manualSwipe: ManualSwipe = ManualSwipe

        val autoSwipe: AutoSwipe = AutoSwipe

        val none = Capability(0)

        @JvmField
        val CREATOR: Parcelable.Creator<Capability> = object : Parcelable.Creator<Capability> {
            override fun createFromParcel(parcel: Parcel): Capability {
                return Capability(parcel.readInt())
            }

            override fun newArray(size: Int): Array<Capability?> {
                return arrayOfNulls(size)
            }
        }

        private const val VALUE_MANUAL_SWIPE = 1 shl 1

        private const val VALUE_AUTO_SWIPE = 1 shl 0
    }
}
