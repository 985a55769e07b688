/*
 * Holds the user's answers from the feedback form: an optional rating, optional text and a contact
 * opt-in. It parcels them in a fixed order that its parcel constructor reads back.
 */
package com.dradatro.android.feedback.feedbackform

import android.os.Parcel
import android.os.Parcelable
import com.dradatro.android.ui.emojiselector.EmojiRating

data class FormResult(
    val emojiRating: EmojiRating?,
    val textFeedback: String?,
    val contactOptIn: Boolean
) : Parcelable {

    /**
     * Reads the rating flag and name first, then the text, which may come back null, then the
     * opt-in, where any nonzero int counts as true.
     */
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() == 0) {
            null
        } else {
            EmojiRating.valueOf(parcel.readString()!!)
        },
        parcel.readString(),
        parcel.readInt() != 0
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (emojiRating == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeString(emojiRating.name)
        }
        parcel.writeString(textFeedback)
        // Stores the opt-in as 1 or 0 to match the int comparison in the parcel constructor.
        parcel.writeInt(if (contactOptIn) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<FormResult> {
        override fun createFromParcel(parcel: Parcel): FormResult {
            return FormResult(parcel)
        }

        override fun newArray(size: Int): Array<FormResult?> {
            return arrayOfNulls(size)
        }
    }
}
