/*
 * Holds one inbox entry and copies it into and out of an Android Parcel by hand. writeToParcel
 * puts the fields in a fixed order, and Creator.createFromParcel reads them back in that same
 * order. Any field that is added, removed or moved must therefore change in both places. Nullable
 * values get a 1 or 0 presence flag first, lists get their size first, and enums are written as
 * their constant names.
 */
package com.dradatro.android.notificationinbox.domain.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class InboxItem(
    val identifier: String,
    val campaignId: String,
    val collapseId: String,
    val title: String,
    val body: String,
    val imageUrl: String,
    val receivedAt: Long,
    val updatedAt: Long,
    val expiresAt: Long?,
    val inboxMessageType: InboxMessageType,
    val tags: MutableList<TagType>,
    val properties: InboxItemProperties,
    val actionButtonModel: List<ActionButtonModel>? = null
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<InboxItem> = Creator()
    }

    /**
     * Every readString is forced with !!, so a null string in the parcel throws
     * NullPointerException instead of producing an item.
     */
    class Creator : Parcelable.Creator<InboxItem> {
        override fun createFromParcel(parcel: Parcel): InboxItem {
            return InboxItem(
                identifier = parcel.readString()!!,
                campaignId = parcel.readString()!!,
                collapseId = parcel.readString()!!,
                title = parcel.readString()!!,
                body = parcel.readString()!!,
                imageUrl = parcel.readString()!!,
                receivedAt = parcel.readLong(),
                updatedAt = parcel.readLong(),
                expiresAt = if (parcel.readInt() == 0) null else parcel.readLong(),
                inboxMessageType = InboxMessageType.valueOf(parcel.readString()!!),
                tags = MutableList(parcel.readInt()) {
                    // valueOf throws IllegalArgumentException if a written name is not a TagType
                    // constant.
                    TagType.valueOf(parcel.readString()!!)
                },
                properties = InboxItemProperties.CREATOR.createFromParcel(parcel),
                actionButtonModel = if (parcel.readInt() == 0) null else List(parcel.readInt()) {
                    // Runs once per counted button: a flag of 1 followed by a size of 2 reads two
                    // button records back to back.
                    ActionButtonModel.CREATOR.createFromParcel(parcel)
                }
            )
        }

        override fun newArray(size: Int): Array<InboxItem?> = arrayOfNulls(size)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(identifier)
        out.writeString(campaignId)
        out.writeString(collapseId)
        out.writeString(title)
        out.writeString(body)
        out.writeString(imageUrl)
        out.writeLong(receivedAt)
        out.writeLong(updatedAt)
        // A null expiresAt writes only 0, while a set value writes 1 and then the long, matching
        // the flag check on the read side.
        expiresAt?.let {
            out.writeInt(1)
            out.writeLong(it)
        } ?: out.writeInt(0)
        out.writeString(inboxMessageType.name)
        out.writeInt(tags.size)
        for (tag in tags) {
            out.writeString(tag.name)
        }
        properties.writeToParcel(out, flags)
        actionButtonModel?.let {
            out.writeInt(1)
            out.writeInt(it.size)
            for (model in it) {
                model.writeToParcel(out, flags)
            }
        } ?: out.writeInt(0)
    }
}
