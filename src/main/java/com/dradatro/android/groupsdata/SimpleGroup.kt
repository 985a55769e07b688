package com.dradatro.android.groupsdata

import android.os.Parcel
import android.os.Parcelable

/**
 * An implementation of the group data class that allows to set the data for it.
 */
data class SimpleGroup(
        override val id: String?,
        private var name: String?,
        override val slug: String?,
        private var type: GroupType,
        private var memberCount: Int,
        private var descriptionShort: String? = null,
        private var imageUrl: String? = null,
        private var logoImageUrl: String? = null,
        private var imageUriStorage: String? = null,
        private var currentUserId: String? = null,
        private var currentUserMemberId: String? = null,
        private var invitation: GroupInvitation? = null,
        private var isUserAdmin: Boolean = false,
        private var hasPendingTosUpdate: Boolean = false,
        private var canUserLeave: Boolean = false,
        private var isUserMember: Boolean = false
) : Group(), Parcelable {
    override fun getName() = name
    override fun getType(): GroupType = type
    override fun getMemberCount() = memberCount
    override fun getDescriptionShort() = descriptionShort
    override fun getImageUrl() = imageUrl
    override fun getLogoImageUrl() = logoImageUrl
    override fun getImageUriStorage() = imageUriStorage
    override fun getInvitation(): GroupInvitation? = invitation
    override fun hasPendingTosUpdate() = hasPendingTosUpdate
    override fun canUserLeave() = canUserLeave
    override fun getCurrentUserMemberId() = currentUserMemberId
    override fun isUserMember() = isUserMember
    override fun isUserAdmin(): Boolean = isUserAdmin

    /**
     * Setters change fields that the data class's equals and hashCode use, so don't mutate an
     * instance while it is a key in a hash-based collection.
     */
    override fun setMemberCount(memberCount: Int) {
        this.memberCount = memberCount
    }

    override fun setDescriptionShort(descriptionShort: String?) {
        this.descriptionShort = descriptionShort
    }

    override fun setImageUrl(imageUrl: String?) {
        this.imageUrl = imageUrl
    }

    override fun setLogoImageUrl(logoImageUrl: String?) {
        this.logoImageUrl = logoImageUrl
    }

    override fun setImageUriStorage(imageUriStorage: String?) {
        this.imageUriStorage = imageUriStorage
    }

    override fun setCurrentUserId(currentUserId: String?) {
        this.currentUserId = currentUserId
    }

    override fun setCurrentUserMemberId(currentUserMemberId: String?) {
        this.currentUserMemberId = currentUserMemberId
    }

    override fun setInvitation(invitation: GroupInvitation?) {
        this.invitation = invitation
    }

    override fun setUserAdmin(isUserAdmin: Boolean) {
        this.isUserAdmin = isUserAdmin
    }

    override fun setHasPendingTosUpdate(hasPendingTosUpdate: Boolean) {
        this.hasPendingTosUpdate = hasPendingTosUpdate
    }

    override fun setCanUserLeave(canUserLeave: Boolean) {
        this.canUserLeave = canUserLeave
    }

    override fun setUserMember(isUserMember: Boolean) {
        this.isUserMember = isUserMember
    }

    override fun describeContents(): Int = 0

    /**
     * Field order here must match the reads in createFromParcel exactly. A Parcel stores no field
     * names, so a change on one side must be mirrored on the other.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.run {
            writeString(id)
            writeString(name)
            writeString(slug)
            // The enum is stored by its name, so renaming a GroupType constant breaks reading
            // parcels written before the rename. valueOf throws on an unknown name.
            writeString(type.name)
            writeInt(memberCount)
            writeString(descriptionShort)
            writeString(imageUrl)
            writeString(logoImageUrl)
            writeString(imageUriStorage)
            writeString(currentUserId)
            writeString(currentUserMemberId)
            // A 1 or 0 marker comes before the invitation so the reader knows whether its fields
            // follow. Null writes only the 0.
            invitation?.also { invitation ->
                writeInt(1)
                invitation.writeToParcel(this, 0)
            } ?: writeInt(0)
            // Booleans go out as ints, 1 for true. The reader counts any nonzero value as true.
            writeInt(if (isUserAdmin) 1 else 0)
            writeInt(if (hasPendingTosUpdate) 1 else 0)
            writeInt(if (canUserLeave) 1 else 0)
            writeInt(if (isUserMember) 1 else 0)
        }
    }

    /**
     * Android finds this static CREATOR field to rebuild the object from a Parcel.
     */
    companion object CREATOR : Parcelable.Creator<SimpleGroup> {
        override fun createFromParcel(parcel: Parcel): SimpleGroup {
            // Arguments are read in constructor parameter order, which equals the write order
            // above.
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

        override fun newArray(size: Int): Array<SimpleGroup?> {
            return arrayOfNulls(size)
        }
    }
}
