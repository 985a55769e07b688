/*
 * A parcelable button description holding an event type, a name, a URL defaulting to empty and an
 * optional iam value. The parcel is written and read field by field in the same fixed order.
 */
package com.dradatro.android.notificationinbox.domain.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class ActionButtonModel(
    val type: ButtonEventType,
    val name: String,
    val url: String = "",
    val iam: String? = null,
) : Parcelable {

    /**
     * The write order here must match the read order in createFromParcel. The type is stored as
     * its enum name.
     */
    override fun writeToParcel(parcel: Parcel, flag: Int) {
        parcel.apply {
            writeString(type.name)
            writeString(name)
            writeString(url)
            writeString(iam)
        }
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<ActionButtonModel> {
        /**
         * ButtonEventType.valueOf throws if the stored name is not a constant. Name and url are
         * read with !!, while iam may come back null.
         */
        override fun createFromParcel(parcel: Parcel) = ActionButtonModel(
            ButtonEventType.valueOf(parcel.readString()!!),
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()
        )

        override fun newArray(size: Int) = arrayOfNulls<ActionButtonModel>(size)
    }
}
