/*
 * Immutable user record that Android can flatten into a Parcel and rebuild through the CREATOR
 * companion. writeToParcel and createFromParcel must handle the same fields in the same order,
 * because Parcel reads are positional. hashCode and toString are written by hand, while equals is
 * still generated from all six constructor properties.
 */
package com.dradatro.android.socialfeed.model

import android.os.Parcel
import android.os.Parcelable

data class User(val userId: Long, val guid: String,
                val firstName: String,
                val lastName: String,
                val avatarUrl: String,
                val isPremium: Boolean): Parcelable {

    // Hashes isPremium before avatarUrl, matching the parcel order
    override fun hashCode(): Int {
        var result = userId.hashCode()
        result = result * 31 + guid.hashCode()
        result = result * 31 + firstName.hashCode()
        result = result * 31 + lastName.hashCode()
        result = result * 31 + (if (isPremium) 1 else 0)
        result = result * 31 + avatarUrl.hashCode()
        return result
    }

    override fun toString(): String {
        return "User(id=$userId, guid=$guid, firstName=$firstName, lastName=$lastName, " +
                "isPremium=$isPremium, avatarUrl=$avatarUrl)"
    }

    /**
     * isPremium is sent as an int, 1 or 0, since it is written with writeInt rather than as a
     * boolean.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeLong(userId)
        out.writeString(guid)
        out.writeString(firstName)
        out.writeString(lastName)
        out.writeInt(if (isPremium) 1 else 0)
        out.writeString(avatarUrl)
    }

    override fun describeContents() = 0

    companion object CREATOR: Parcelable.Creator<User> {
        override fun createFromParcel(parcel: Parcel): User {
            val userId = parcel.readLong()
            // Each !! throws if the parcel gives back null, so every string field must be non-null
            // when it is written.
            val guid = parcel.readString()!!
            val firstName = parcel.readString()!!
            val lastName = parcel.readString()!!
            val isPremium = parcel.readInt() != 0
            val avatarUrl = parcel.readString()!!
            // The constructor takes avatarUrl before isPremium, the reverse of the parcel order,
            // so the arguments are rearranged here.
            return User(userId, guid, firstName, lastName, avatarUrl, isPremium)
        }

        override fun newArray(size: Int) = arrayOfNulls<User>(size)
    }
}
