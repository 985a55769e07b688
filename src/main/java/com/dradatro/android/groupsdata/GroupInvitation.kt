/*
 * Holds a group invitation as a Parcelable record: a user's id, name, avatar and profile links
 * plus flags for an action in progress and for acceptance. writeToParcel and the CREATOR must stay
 * in step, handling six strings and then two ints in constructor order. A group also writes this
 * record inline inside its own parcel.
 */
package com.dradatro.android.groupsdata

import android.os.Parcel
import android.os.Parcelable

data class GroupInvitation(val id: String?,
                           var userId: String?,
                           var firstName: String?,
                           var lastName: String?,
                           var avatarUrl: String? = "",
                           var profileUrl: String?,
                           var userActionInProgress: Boolean,
                           var accepted: Boolean) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(userId)
        parcel.writeString(firstName)
        parcel.writeString(lastName)
        parcel.writeString(avatarUrl)
        parcel.writeString(profileUrl)
        // The two booleans go last as 1/0 ints, and the reader treats any non-zero value as true.
        parcel.writeInt(if (userActionInProgress) 1 else 0)
        parcel.writeInt(if (accepted) 1 else 0)
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<GroupInvitation> = object : Parcelable.Creator<GroupInvitation> {
            override fun createFromParcel(parcel: Parcel): GroupInvitation {
                return GroupInvitation(
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readInt() != 0,
                        parcel.readInt() != 0)
            }

            override fun newArray(size: Int): Array<GroupInvitation?> {
                return arrayOfNulls(size)
            }
        }
    }
}
