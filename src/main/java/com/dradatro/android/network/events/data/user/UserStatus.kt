/*
 * Holds one user's status, progress, distance, duration and profile fields and makes them
 * Parcelable. writeToParcel and Creator.createFromParcel must keep the same field order; each
 * nullable non-string field is preceded by an int flag, 1 when present and 0 when null.
 */
package com.dradatro.android.network.events.data.user

import android.os.Parcel
import android.os.Parcelable

data class UserStatus(val id: String?,
                      val status: EventsUserStatus?,
                      val progress: Long?,
                      val distance: Long = 0L,
                      val duration: Long = 0L,
                      val userName: String? = null,
                      val avatarUrl: String? = null,
                      val userId: Long? = null): Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        // Status is stored by enum name, which createFromParcel turns back into the enum with
        // valueOf.
        if (status != null) {
            dest.writeInt(1)
            dest.writeString(status.name)
        } else {
            dest.writeInt(0)
        }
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
        if (userId != null) {
            dest.writeInt(1)
            dest.writeLong(userId)
        } else {
            dest.writeInt(0)
        }
    }

    class Creator: Parcelable.Creator<UserStatus> {
        override fun createFromParcel(source: Parcel): UserStatus {
            // Reads follow constructor argument order, mirroring writeToParcel; for a null
            // progress the flag is 0 and no long is read, so distance comes next.
            return UserStatus(source.readString(), if (source.readInt() != 0) EventsUserStatus.valueOf(source.readString()!!) else null, if (source.readInt() != 0) source.readLong() else null, source.readLong(), source.readLong(), source.readString(), source.readString(), if (source.readInt() != 0) source.readLong() else null)
        }

        override fun newArray(size: Int): Array<UserStatus?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which the Parcelable framework looks up.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<UserStatus> = Creator()
    }


}
