/*
 * Holds one user's status, progress, distance, duration and profile fields, and copies them
 * through an Android Parcel. createFromParcel must read values in exactly the order writeToParcel
 * writes them. Distance and duration default to 0 rather than null, so they are written without a
 * flag.
 */
package com.dradatro.android.network.events.domain.user

import android.os.Parcel
import android.os.Parcelable

data class UserStatus(
    val id: String?,
    val status: EventsUserStatus?,
    val progress: Long?,
    val distance: Long = 0,
    val duration: Long = 0,
    val userName: String? = null,
    val avatarUrl: String? = null,
    val userId: String? = null,
    val isMarketingConsentAccepted: Boolean = false
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        if (status == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The constant name is stored, not the type string, because the reader restores it
            // with valueOf; COMPLETED is written as "COMPLETED", not "completed".
            parcel.writeString(status.name)
        }

        if (progress == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(progress)
        }
        parcel.writeLong(distance)
        parcel.writeLong(duration)
        parcel.writeString(userName)
        parcel.writeString(avatarUrl)
        parcel.writeString(userId)
        // The Boolean is stored as an Int, 1 for true and 0 for false; the reader treats any
        // non-zero value as true.
        parcel.writeInt(if (isMarketingConsentAccepted) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<UserStatus> {
        override fun createFromParcel(parcel: Parcel): UserStatus {
            // Nullable values are preceded by a presence flag (0 = null)
            return UserStatus(
                parcel.readString(),
                if (parcel.readInt() == 0) null else EventsUserStatus.valueOf(parcel.readString()!!),
                if (parcel.readInt() == 0) null else parcel.readLong(),
                parcel.readLong(),
                parcel.readLong(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<UserStatus?> {
            return arrayOfNulls(size)
        }
    }
}
