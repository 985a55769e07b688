/*
 * Holds the texts and optional starting rating that configure the feedback form, and writes them
 * to a Parcel field by field; createFromParcel must read them back in exactly this order.
 */
package com.dradatro.android.ui.feedbackform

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
    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(headline)
        parcel.writeString(subtitle)
        // A nullable rating is sent as a presence flag and then, only when present, its enum name;
        // for a null rating the flag is 0 and the next string read is emojiCaption.
        parcel.writeInt(if (initialRating == null) 0 else 1)
        initialRating?.run {
            parcel.writeString(name)
        }
        parcel.writeString(emojiCaption)
        parcel.writeString(bodyTitle)
        parcel.writeString(message)
    }

    companion object CREATOR : Parcelable.Creator<FormData> {
        override fun createFromParcel(parcel: Parcel): FormData {
            return FormData(
                headline = parcel.readString()!!,
                subtitle = parcel.readString()!!,
                initialRating = if (parcel.readInt() == 0) null else EmojiRating.valueOf(parcel.readString()!!),
                emojiCaption = parcel.readString()!!,
                bodyTitle = parcel.readString()!!,
                message = parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<FormData?> {
            return arrayOfNulls(size)
        }
    }
}
