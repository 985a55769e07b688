/*
 * Holds a group's details and the current user's relation to it, and flattens them into an Android
 * Parcel so they can travel between components. writeToParcel writes every property in one fixed
 * order and CREATOR.createFromParcel reads them back in the same order, so the two methods must be
 * changed together. Nullable strings rely on Parcel's own null handling, while the nullable
 * invitation and coordinates are preceded by an int presence flag of 1 or 0. Booleans travel as
 * ints and the type enum travels as its constant name.
 */
package com.dradatro.android.network.events.data.event

import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.parcelableCreator

data class Group(
        var id: String?,
        var name: String?,
        var slug: String?,
        var type: GroupType,
        var memberCount: Int,
        var descriptionShort: String? = null,
        var imageUrl: String? = null,
        var logoImageUrl: String? = null,
        var imageUriStorage: String? = null,
        var currentUserId: String? = null,
        var currentUserMemberId: String? = null,
        var invitation: GroupInvitation? = null,
        var isUserAdmin: Boolean = false,
        var hasPendingTosUpdate: Boolean = false,
        var canUserLeave: Boolean = false,
        var isUserMember: Boolean = false,
        var facebookLink: String? = null,
        var tosId: String? = null,
        var tosLink: String? = null,
        var locationName: String? = null,
        var locationDescription: String? = null,
        var locationLat: Float? = null,
        var locationLng: Float? = null,
        var learnMoreLink: String? = null,
        var privacyPolicyLink: String? = null) : Parcelable {

    companion object {

        /**
         * JvmField exposes CREATOR as a plain static field, which is where Android's Parcel
         * machinery looks for a Parcelable's creator.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<Group> = object : Parcelable.Creator<Group> {
            override fun newArray(size: Int): Array<Group?> {
                return arrayOfNulls(size)
            }

            // Each read must match the type and position of the corresponding write in
            // writeToParcel, because a Parcel has no field names and one misplaced read shifts
            // every later value.
            override fun createFromParcel(parcel: Parcel): Group {
                val id = parcel.readString()
                val name = parcel.readString()
                val slug = parcel.readString()
                // type is non-null, so its written name is never null. valueOf throws
                // IllegalArgumentException if the name matches no GroupType constant.
                val type = GroupType.valueOf(parcel.readString()!!)
                val memberCount = parcel.readInt()
                val descriptionShort = parcel.readString()

                val imageUrl = parcel.readString()
                val logoImageUrl = parcel.readString()
                val imageUriStorage = parcel.readString()
                val currentUserId = parcel.readString()
                val currentUserMemberId = parcel.readString()

                // parcelableCreator looks up GroupInvitation's generated creator. The invitation
                // is read only when the preceding flag is non-zero, mirroring the flag written
                // before it.
                val invitation =
                        if (parcel.readInt() != 0) parcelableCreator<GroupInvitation>().createFromParcel(parcel) else null
                // Any non-zero int reads as true, although writeToParcel writes only 1 or 0.
                val isUserAdmin = parcel.readInt() != 0
                val hasPendingTosUpdate = parcel.readInt() != 0
                val canUserLeave = parcel.readInt() != 0
                val isUserMember = parcel.readInt() != 0
                val facebookLink = parcel.readString()
                val tosId = parcel.readString()
                val tosLink = parcel.readString()

                val locationName = parcel.readString()
                val locationDescription = parcel.readString()
                // The flag decides whether a float follows. For null, only 0 was written, so no
                // float is consumed.
                val locationLat = if (parcel.readInt() != 0) parcel.readFloat() else null
                val locationLng = if (parcel.readInt() != 0) parcel.readFloat() else null
                val learnMoreLink = parcel.readString()
                val privacyPolicyLink = parcel.readString()

                return Group(id, name, slug, type, memberCount, descriptionShort, imageUrl,
                        logoImageUrl, imageUriStorage, currentUserId, currentUserMemberId, invitation,
                        isUserAdmin, hasPendingTosUpdate, canUserLeave, isUserMember, facebookLink, tosId,
                        tosLink, locationName, locationDescription, locationLat, locationLng, learnMoreLink,
                        privacyPolicyLink)
            }
        }
    }

    /**
     * Returning 0 declares that the parcel holds no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(name)
        parcel.writeString(slug)
        parcel.writeString(type.name)
        parcel.writeInt(memberCount)
        parcel.writeString(descriptionShort)

        parcel.writeString(imageUrl)
        parcel.writeString(logoImageUrl)
        parcel.writeString(imageUriStorage)
        parcel.writeString(currentUserId)
        parcel.writeString(currentUserMemberId)
        // Copying the var property into a local val lets the null check smart-cast it, since the
        // property itself could change between the check and the use.
        val invitation = this.invitation
        if (invitation != null) {
            parcel.writeInt(1)
            // The invitation is written inline without its class name, which is why the reader
            // calls GroupInvitation's creator directly.
            invitation.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }

        parcel.writeInt(if (isUserAdmin) 1 else 0)
        parcel.writeInt(if (hasPendingTosUpdate) 1 else 0)
        parcel.writeInt(if (canUserLeave) 1 else 0)
        parcel.writeInt(if (isUserMember) 1 else 0)

        parcel.writeString(facebookLink)
        parcel.writeString(tosId)
        parcel.writeString(tosLink)

        parcel.writeString(locationName)
        parcel.writeString(locationDescription)
        // With locationLat = 52.5f this writes 1 and then 52.5. With null it writes only 0.
        val locationLat = this.locationLat
        if (locationLat != null) {
            parcel.writeInt(1)
            parcel.writeFloat(locationLat)
        } else {
            parcel.writeInt(0)
        }

        val locationLng = this.locationLng
        if (locationLng != null) {
            parcel.writeInt(1)
            parcel.writeFloat(locationLng)
        } else {
            parcel.writeInt(0)
        }

        parcel.writeString(learnMoreLink)
        parcel.writeString(privacyPolicyLink)
    }
}
