/*
 * Carries the texts and optional starting rating for the feedback form across a Parcel. The
 * secondary constructor reads the fields in exactly the order writeToParcel writes them, and the
 * companion CREATOR delegates to it.
 */
package com.dradatro.android.feedback.feedbackform

import android.os.Parcel
import android.os.Parcelable
import com.dradatro.android.ui.emojiselector.EmojiRating

data class FormData(
    val headline: String,
    val subtitle: String,
    val initialRating: EmojiRating?,
    val emojiCaption: String,
    val bodyTitle: String,
    val message: String
) : Parcelable {

    /**
     * The non-null assertions make a null string in the parcel throw, so every string field must
     * have been written non-null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        if (parcel.readInt() == 0) {
            null
        } else {
            // valueOf throws if the stored name no longer matches an EmojiRating constant.
            EmojiRating.valueOf(parcel.readString()!!)
        },
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(this.headline)
        parcel.writeString(this.subtitle)
        // A null rating writes only 0. Otherwise it writes 1 followed by the constant's name, and
        // the constructor checks that flag before reading any string.
        if (this.initialRating == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeString(this.initialRating.name)
        }
        parcel.writeString(this.emojiCaption)
        parcel.writeString(this.bodyTitle)
        parcel.writeString(this.message)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<FormData> {
        override fun createFromParcel(parcel: Parcel): FormData {
            return FormData(parcel)
        }

        override fun newArray(size: Int): Array<FormData?> {
            return arrayOfNulls(size)
        }
    }
}
