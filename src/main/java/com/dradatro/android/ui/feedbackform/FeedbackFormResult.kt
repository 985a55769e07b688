/*
 * Models the two outcomes of the feedback form as Parcelable results: Cancel carries no data,
 * while Success wraps a FormResult and parcels it by handing off to that class's own write and
 * read code.
 */
package com.dradatro.android.ui.feedbackform

import android.os.Parcel
import android.os.Parcelable

sealed class FeedbackFormResult {
    class Cancel : FeedbackFormResult(), Parcelable {

        override fun describeContents() = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            // createFromParcel reads this int back and discards it, so the writer and the reader
            // consume the same bytes.
            parcel.writeInt(1)
        }

        companion object CREATOR : Parcelable.Creator<Cancel> {

            @JvmField
            val instance = Cancel()

            override fun createFromParcel(parcel: Parcel): Cancel {
                parcel.readInt()
                // Every unparcelled Cancel is this one shared object.
                return instance
            }

            override fun newArray(size: Int) = arrayOfNulls<Cancel>(size)
        }
    }

    data class Success(val result: FormResult) : FeedbackFormResult(), Parcelable {

        override fun describeContents() = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            result.writeToParcel(parcel, flags)
        }

        companion object CREATOR : Parcelable.Creator<Success> {

            override fun createFromParcel(parcel: Parcel): Success = Success(FormResult.CREATOR.createFromParcel(parcel))

            override fun newArray(size: Int) = arrayOfNulls<Success>(size)
        }
    }
}
