/*
 * Adds terms-of-service, location and link fields to the shared group properties and makes the
 * whole record Parcelable. writeToParcel emits fields in a fixed order, and the CREATOR reads them
 * back in exactly that order, so the two must change together. Nullable non-string values travel
 * behind an int presence marker, booleans as 0/1 ints, and the type enum by its name.
 */
package com.dradatro.android.groupsdata

import android.os.Parcel
import android.os.Parcelable

/**
 * Parameter order matters because createFromParcel calls this constructor positionally, so
 * reordering or inserting a parameter shifts which parcel value lands in which field.
 */
data class AdidasGroup(override var id: String?,
                       override var name: String?,
                       override var slug: String?,
                       override var type: GroupType,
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
                       override var isUserMember: Boolean = false,
                       var facebookLink: String? = null,
                       var tosId: String? = null,
                       var tosLink: String? = null,
                       var locationName: String? = null,
                       var locationDescription: String? = null,
                       var locationLat: Float? = null,
                       var locationLng: Float? = null,
                       var learnMoreLink: String? = null,
                       var privacyPolicyLink: String? = null) : Group() {

    // Nothing special, such as a file descriptor, is written, so no content flags are reported.
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(name)
        parcel.writeString(slug)
        // The enum is stored by its constant name and restored with valueOf, so the written name
        // must match a current constant.
        parcel.writeString(type.name)
        parcel.writeInt(memberCount)
        parcel.writeString(descriptionShort)
        parcel.writeString(imageUrl)
        parcel.writeString(logoImageUrl)
        parcel.writeString(imageUriStorage)
        parcel.writeString(currentUserId)
        parcel.writeString(currentUserMemberId)

        // A leading 1 or 0 tells the reader whether an invitation follows, and the invitation then
        // writes its own fields inline. A null invitation writes just 0, and the reader goes
        // straight on to the booleans.
        if (invitation != null) {
            parcel.writeInt(1)
            invitation?.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }

        // Booleans are written as ints, 1 for true and 0 for false, and any non-zero value is read
        // back as true.
        parcel.writeInt(if (isUserAdmin) 1 else 0)
        parcel.writeInt(if (hasPendingTosUpdate) 1 else 0)
        parcel.writeInt(if (canUserLeave) 1 else 0)
        parcel.writeInt(if (isUserMember) 1 else 0)
        parcel.writeString(facebookLink)
        parcel.writeString(tosId)
        parcel.writeString(tosLink)
        parcel.writeString(locationName)
        parcel.writeString(locationDescription)

        // Coordinates use the same presence marker, so a null latitude comes back as null rather
        // than 0.0. Null writes a single 0, and a value such as 52.5 writes 1 and then 52.5.
        if (locationLat != null) {
            parcel.writeInt(1)
            parcel.writeFloat(locationLat as Float)
        } else {
            parcel.writeInt(0)
        }

        if (locationLng != null) {
            parcel.writeInt(1)
            parcel.writeFloat(locationLng as Float)
        } else {
            parcel.writeInt(0)
        }

        parcel.writeString(learnMoreLink)
        parcel.writeString(privacyPolicyLink)
    }

    companion object {
        /**
         * Mirrors writeToParcel field by field; Kotlin evaluates constructor arguments left to
         * right, which keeps each read aligned with its write.
         */
        @JvmField val CREATOR: Parcelable.Creator<AdidasGroup> = object : Parcelable.Creator<AdidasGroup> {
            override fun createFromParcel(parcel: Parcel): AdidasGroup {

                return AdidasGroup(
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        GroupType.valueOf(parcel.readString()),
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
                        parcel.readInt() != 0,
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        if (parcel.readInt() != 0) parcel.readFloat() else null,
                        if (parcel.readInt() != 0) parcel.readFloat() else null,
                        parcel.readString(),
                        parcel.readString()
                )
            }

            // Allocates a typed array of the requested size with every slot null, as the
            // Parcelable contract expects.
            override fun newArray(size: Int): Array<AdidasGroup?> {
                return arrayOfNulls(size)
            }
        }
    }
}
