/*
 * Holds a group's data as constructor properties and makes it Parcelable. writeToParcel writes
 * every field in constructor order, and CREATOR.createFromParcel reads them back in that same
 * order. Both sides must change together whenever a field is added, removed or reordered.
 */
package com.dradatro.android.groupsdata

import android.os.Parcel
import android.os.Parcelable

/**
 * An implementation of the group data class that allows to set the data for it.
 *
 * The var properties are fields that the data class's equals and hashCode use, so don't mutate an
 * instance while it is a key in a hash-based collection.
 */
data class SimpleGroup(
        override val id: String?,
        override val name: String?,
        override val slug: String?,
        override val type: GroupType,
        override var memberCount: Int,
        override var descriptionShort: String? = null,
        override var imageUrl: String? = null,
        override var logoImageUrl: String? = null,
        override var imageUriStorage: String? = null,
        override var currentUserId: String? = null,
        override var currentUserMemberId: String? = null,
        override var invitation: GroupInvitation? = null,
        override var isUserAdmin: Boolean = false,
        override var hasPendingTosUpdate: Boolean = false,
        override var canUserLeave: Boolean = false,
        override var isUserMember: Boolean = false
) : Group(), Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.run {
            writeString(id)
            writeString(name)
            writeString(slug)
            // The type travels as its enum name; on the reading side, valueOf throws if the string
            // is null or names no GroupType constant.
            writeString(type.name)
            writeInt(memberCount)
            writeString(descriptionShort)
            writeString(imageUrl)
            writeString(logoImageUrl)
            writeString(imageUriStorage)
            writeString(currentUserId)
            writeString(currentUserMemberId)
            // A 1 flag followed by the invitation's own data, or a lone 0, tells the reader
            // whether to call GroupInvitation.CREATOR.
            invitation?.also { invitation ->
                writeInt(1)
                invitation.writeToParcel(this, 0)
            } ?: writeInt(0)
            // Booleans are stored as 1 or 0 and read back as nonzero checks.
            writeInt(if (isUserAdmin) 1 else 0)
            writeInt(if (hasPendingTosUpdate) 1 else 0)
            writeInt(if (canUserLeave) 1 else 0)
            writeInt(if (isUserMember) 1 else 0)
        }
    }

    /**
     * Naming the companion CREATOR gives Android's parcel code the static CREATOR field it looks
     * up.
     */
    companion object CREATOR : Parcelable.Creator<SimpleGroup> {
        override fun createFromParcel(parcel: Parcel): SimpleGroup {
            // Arguments are positional, so each read must line up with the matching write in
            // writeToParcel.
            return SimpleGroup(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    GroupType.valueOf(parcel.readString()!!),
                    parcel.readInt(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    if (parcel.readInt() != 0) GroupInvitation.CREATOR.createFromParcel(parcel) else null,
                    parcel.readInt() != 0,
                    parcel.readInt() != 0,
                    parcel.readInt() != 0,
                    parcel.readInt() != 0
            )
        }

        /**
         * Returns an array of the requested size filled with nulls.
         */
        override fun newArray(size: Int): Array<SimpleGroup?> {
            return arrayOfNulls(size)
        }
    }
}
