package com.dradatro.android.notificationinbox.domain.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

/**
 * The custom properties of an inbox item: its icon, the url it opens, the event it sends and
 * whether it was deleted.
 */
@Keep
data class InboxItemProperties(
    val iconName: String?,
    val iconUrl: String?,
    val openUrl: String?,
    val eventName: String? = null,
    val isDeleted: Boolean = false,
) : Parcelable {

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(iconName)
        out.writeString(iconUrl)
        out.writeString(openUrl)
        out.writeString(eventName)
        out.writeInt(if (isDeleted) 1 else 0)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<InboxItemProperties> = object : Parcelable.Creator<InboxItemProperties> {
            // Read in the order writeToParcel writes.
            override fun createFromParcel(parcel: Parcel) = InboxItemProperties(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readInt() == 1,
            )

            override fun newArray(size: Int) = arrayOfNulls<InboxItemProperties>(size)
        }
    }
}
