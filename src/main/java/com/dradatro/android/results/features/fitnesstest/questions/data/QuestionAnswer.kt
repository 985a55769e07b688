/*
 * Describes one answer option by resource ids plus a size value. It is parcelled as four ints
 * followed by an optional icon. The nullable icon uses a presence flag: a 0 alone for null, or a 1
 * followed by the id.
 */
package com.dradatro.android.results.features.fitnesstest.questions.data

import android.os.Parcel
import android.os.Parcelable

data class QuestionAnswer(val id: Int,
                          val title: Int,
                          val subtitle: Int = -1,
                          val size: Int,
                          val iconResId: Int? = null) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(id)
        out.writeInt(title)
        out.writeInt(subtitle)
        out.writeInt(size)
        iconResId?.let {
            out.writeInt(1)
            out.writeInt(it)
        } ?: out.writeInt(0)
    }

    companion object CREATOR : Parcelable.Creator<QuestionAnswer> {

        /**
         * Arguments are evaluated left to right, matching the write order. For example, the ints
         * 5, 7, -1, 0, 0 rebuild id 5, title 7, subtitle -1, size 0 and no icon, since the flag 0
         * stops the read before any icon id.
         */
        override fun createFromParcel(parcel: Parcel) = QuestionAnswer(parcel.readInt(),
                                                                       parcel.readInt(),
                                                                       parcel.readInt(),
                                                                       parcel.readInt(),
                                                                       if (parcel.readInt() == 0) null
                                                                       else parcel.readInt())

        override fun newArray(size: Int) = arrayOfNulls<QuestionAnswer>(size)
    }
}
