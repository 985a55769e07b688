/*
 * Carries what the user submitted in the feedback form (an optional emoji rating, optional text
 * and a contact opt-in) and parcels it in the order the CREATOR reads it back.
 */
package com.dradatro.android.ui.feedbackform

import android.os.Parcel
import android.os.Parcelable
import com.dradatro.android.ui.emojiselector.EmojiRating

data class FormResult(
    val emojiRating: EmojiRating?,
    val textFeedback: String?,
    val contactOptIn: Boolean
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(if (emojiRating == null) 0 else 1)
        emojiRating?.run {
            parcel.writeString(name)
        }
        // writeString accepts null, so text needs no presence flag and readString hands the null
        // back.
        parcel.writeString(textFeedback)
        // Stored as 1 or 0; reading treats any nonzero int as true.
        parcel.writeInt(if (contactOptIn) 1 else 0)
    }

    companion object CREATOR : Parcelable.Creator<FormResult> {
        override fun createFromParcel(parcel: Parcel): FormResult {
            return FormResult(
                emojiRating = if (parcel.readInt() == 0) null else EmojiRating.valueOf(parcel.readString()!!),
                textFeedback = parcel.readString(),
                contactOptIn = parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<FormResult?> {
            return arrayOfNulls(size)
        }
    }
}
