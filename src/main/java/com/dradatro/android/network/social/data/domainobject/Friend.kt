/*
 * Pairs a FriendsUser with an optional Friendship, and makes the pair parcelable and sortable by
 * name. writeToParcel writes the user first, then a 1 or 0 flag telling whether a friendship
 * follows. createFromParcel reads these back in that same order, so the two sides must change
 * together. Equality and hash code look only at the user and ignore the friendship.
 */
package com.dradatro.android.network.social.data.domainobject

import android.os.Parcel
import android.os.Parcelable

class Friend(
    val friendsUser: FriendsUser = FriendsUser(),
    val friendship: Friendship? = Friendship()
) : Parcelable, Comparable<Friend> {
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Friend> {
            override fun createFromParcel(parcel: Parcel) =
                Friend(
                    FriendsUser.CREATOR.createFromParcel(parcel),
                    if (parcel.readInt() != 0)
                        Friendship.CREATOR.createFromParcel(parcel)
                    else
                        null
                )

            override fun newArray(size: Int) = arrayOfNulls<Friend>(size)
        }
    }

    /**
     * Sorts by first name ignoring case, with a missing first name placed last, so "anna" comes
     * before "Bob". On a tie, or when both first names are missing, it falls back to last name,
     * and there a missing name sorts first instead.
     */
    override fun compareTo(other: Friend): Int {
        if (this.friendsUser.firstName == null && other.friendsUser.firstName != null)
            return 1
        if (this.friendsUser.firstName != null && other.friendsUser.firstName == null)
            return -1
        if (this.friendsUser.firstName != null) {
            val comparison = this.friendsUser.firstName?.compareTo( other.friendsUser.firstName ?: "", true) ?: 0
            if (comparison != 0) {
                return comparison
            }
        }
        return when {
            this.friendsUser.lastName == null && other.friendsUser.lastName == null -> 0
            this.friendsUser.lastName == null -> -1
            other.friendsUser.lastName == null -> 1
            else -> this.friendsUser.lastName?.compareTo( other.friendsUser.lastName ?: "", true) ?: 0
        }
    }

    override fun describeContents() = 0

    override fun equals(other: Any?) = other is Friend && this.friendsUser == other.friendsUser

    override fun hashCode() = this.friendsUser.hashCode()

    override fun writeToParcel(dest: Parcel, flags: Int) {
        friendsUser.writeToParcel(dest, 0)

        // The flag tells createFromParcel whether to read a Friendship or return null.
        if (this.friendship != null) {
            dest.writeInt(1)
            friendship.writeToParcel(dest, 0)
        } else {
            dest.writeInt(0)
        }
    }
}
