/*
 * Carries the viewed user's guid, the viewer's own guid, the user's name and their relationship
 * type between Android components through a hand-written Parcelable. writeToParcel and
 * createFromParcel must keep the same field order. profileType is written as its enum name and
 * read back with valueOf.
 */
package com.dradatro.android.sport.activities.features.domain

import android.os.Parcel
import android.os.Parcelable

data class SportActivityUserArgs(
    val userGuid: String,
    val ownUserGuid: String,
    val firstName: String,
    val lastName: String,
    val profileType: ProfileType
) : Parcelable{
    enum class ProfileType{
        OWN,
        FOLLOWING,
        FOLLOWER,
        FOLLOWING_AND_FOLLOWER,
        OTHER
    }

    companion object CREATOR : Parcelable.Creator<SportActivityUserArgs> {
        override fun createFromParcel(parcel: Parcel): SportActivityUserArgs {
            // Reads the fields in write order. Each !! throws if a string comes back null, and
            // valueOf throws on an unknown enum name.
            return SportActivityUserArgs(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                ProfileType.valueOf(parcel.readString()!!))
        }

        override fun newArray(size: Int): Array<SportActivityUserArgs?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(userGuid)
        out.writeString(ownUserGuid)
        out.writeString(firstName)
        out.writeString(lastName)
        out.writeString(profileType.name)
    }
}
