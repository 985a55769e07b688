/*
 * Holds a question's page position and total page count, written to the parcel as two ints, index
 * first and count second. createFromParcel relies on Kotlin evaluating arguments left to right, so
 * the first int it reads becomes index.
 */
package com.dradatro.android.results.features.fitnesstest.questions.data

import android.os.Parcel
import android.os.Parcelable

data class Pages(val index: Int, val count: Int) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(index)
        out.writeInt(count)
    }

    companion object CREATOR : Parcelable.Creator<Pages> {
        override fun createFromParcel(parcel: Parcel) = Pages(parcel.readInt(), parcel.readInt())

        override fun newArray(size: Int) = arrayOfNulls<Pages>(size)
    }
}
