/*
 * Invitation record that can travel in a Parcel. The two mutable flags track the user's pending
 * action and acceptance. writeToParcel and CREATOR must stay in step field by field.
 */
package com.dradatro.android.network.groups.domain

import android.os.Parcel
import android.os.Parcelable

data class GroupInvitation(
        val id: String,
        val userId: String,
        val firstName: String,
        val lastName: String,
        val avatarUrl: String,
        var userActionInProgress: Boolean = false,
        var accepted: Boolean = false
) : Parcelable {
    override fun describeContents(): Int = 0

    /**
     * Field order here must match createFromParcel exactly. The booleans are written as 1 or 0
     * because they are stored as ints.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        with(out) {
            writeString(id)
            writeString(userId)
            writeString(firstName)
            writeString(lastName)
            writeString(avatarUrl)
            writeInt(if (userActionInProgress) 1 else 0)
            writeInt(if (accepted) 1 else 0)
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<GroupInvitation> {

            // A field written as null would make its !! read throw, and any nonzero int reads back
            // as true.
            override fun createFromParcel(parcel: Parcel) = GroupInvitation(
                    id = parcel.readString()!!,
                    userId = parcel.readString()!!,
                    firstName = parcel.readString()!!,
                    lastName = parcel.readString()!!,
                    avatarUrl = parcel.readString()!!,
                    userActionInProgress = parcel.readInt() != 0,
                    accepted = parcel.readInt() != 0
            )

            override fun newArray(size: Int) = arrayOfNulls<GroupInvitation>(size)
        }
    }
}
