/*
 * Carries one user's status and progress in an event and lets Android pass it as a Parcel.
 * writeToParcel writes the fields in a fixed order, and the nested Creator, reached through
 * CREATOR, reads them back in that same order. The nullable status, progress and finishedAt are
 * each preceded by an int presence flag.
 */
package com.dradatro.android.network.events.domain.user

import android.os.Parcel
import android.os.Parcelable

data class UserStatusRemote(
        val id: String?,
        val status: EventsUserStatusRemote?,
        val progress: Long? = 0L,
        val distance: Long = 0L,
        val duration: Long = 0L,
        val userName: String? = null,
        val avatarUrl: String? = null,
        val userId: String? = null,
        val finishedAt: Long? = null,
        val isMarketingConsentAccepted: Boolean = false
) : Parcelable {
    /**
     * Returns 0 because no file descriptors are written into the parcel.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)

        // Status is stored by its enum constant name, not its type string, so createFromParcel can
        // restore it with valueOf.
        if (status != null) {
            dest.writeInt(1)
            dest.writeString(status.name)
        } else {
            dest.writeInt(0)
        }

        // A flag of 1 comes before the value. For example, progress 5 writes 1 then 5, while null
        // writes only 0.
        if (progress != null) {
            dest.writeInt(1)
            dest.writeLong(progress)
        } else {
            dest.writeInt(0)
        }

        dest.writeLong(distance)
        dest.writeLong(duration)
        dest.writeString(userName)
        dest.writeString(avatarUrl)
        dest.writeString(userId)

        if (finishedAt != null) {
            dest.writeInt(1)
            dest.writeLong(finishedAt)
        } else {
            dest.writeInt(0)
        }

        dest.writeInt(if (isMarketingConsentAccepted) 1 else 0)
    }

    class Creator : Parcelable.Creator<UserStatusRemote> {
        override fun createFromParcel(parcel: Parcel): UserStatusRemote {
            val id = parcel.readString()
            val status = if (parcel.readInt() == 0) null else EventsUserStatusRemote.valueOf(parcel.readString()!!)
            val progress = if (parcel.readInt() == 0) null else parcel.readLong()
            val distance = parcel.readLong()
            val duration = parcel.readLong()
            val userName = parcel.readString()
            val avatarUrl = parcel.readString()
            val userId = parcel.readString()
            val finishedAt = if (parcel.readInt() == 0) null else parcel.readLong()
            val marketingConsentAccepted = parcel.readInt() != 0
            return UserStatusRemote(id, status, progress, distance, duration, userName, avatarUrl, userId, finishedAt, marketingConsentAccepted)
        }

        override fun newArray(size: Int): Array<UserStatusRemote?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        /**
         * JvmField makes CREATOR a plain static field, which is where Android looks for a
         * Parcelable's creator.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<UserStatusRemote> = Creator()
    }
}
