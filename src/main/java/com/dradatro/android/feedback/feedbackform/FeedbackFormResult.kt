/*
 * Models how the feedback form ended: Success carries the user's FormResult and Cancel carries
 * nothing. Each subtype is Parcelable on its own, and no tag is written to tell them apart, so a
 * reader must use the CREATOR of the subtype that was written.
 */
package com.dradatro.android.feedback.feedbackform

import android.os.Parcel
import android.os.Parcelable

sealed class FeedbackFormResult {
    data class Success(val result: FormResult) : FeedbackFormResult(), Parcelable {
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            // Writes the FormResult fields inline with no wrapper, so createFromParcel below can
            // read them back with FormResult's own creator in the same order.
            result.writeToParcel(parcel, flags)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<Success> {
            override fun createFromParcel(parcel: Parcel): Success {
                return Success(FormResult.createFromParcel(parcel))
            }

            override fun newArray(size: Int): Array<Success?> {
                return arrayOfNulls(size)
            }
        }
    }

    object Cancel : FeedbackFormResult(), Parcelable {
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(1)
        }

        override fun describeContents(): Int {
            return 0
        }

        @JvmField
        val CREATOR: Parcelable.Creator<Cancel> = object : Parcelable.Creator<Cancel> {
            override fun createFromParcel(parcel: Parcel): Cancel {
                // Consumes the int that writeToParcel wrote so the parcel position stays aligned,
                // then returns the singleton so identity comparisons still hold.
                parcel.readInt()
                return Cancel
            }

            override fun newArray(size: Int): Array<Cancel?> {
                return arrayOfNulls(size)
            }
        }
    }
}
