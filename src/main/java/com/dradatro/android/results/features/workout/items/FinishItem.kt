/*
 * Holds an isLast flag and a caption as a workout item and sends them through a Parcel as an int
 * (1 or 0) followed by the string. The CREATOR reads them back in that order. A null string read
 * back makes readString()!! throw, so the caption must be written non-null.
 */
package com.dradatro.android.results.features.workout.items

import android.os.Parcel
import android.os.Parcelable

open class FinishItem(val isLast: Boolean, open val bottomCaption: String) : WorkoutItem, Parcelable {

    final override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(if (isLast) 1 else 0)
        out.writeString(bottomCaption)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<FinishItem?> {
            override fun createFromParcel(p0: Parcel): FinishItem {
                val isLast = p0.readInt() != 0
                val bottomCaption = p0.readString()!!
                return FinishItem(isLast, bottomCaption)
            }

            override fun newArray(p0: Int): Array<FinishItem?> {
                return arrayOfNulls(p0)
            }
        }
    }
}
