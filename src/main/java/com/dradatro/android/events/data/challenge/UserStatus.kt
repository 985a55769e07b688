/*
 * UserStatus holds a user's status and progress in a challenge, with optional user details, and
 * can be passed between Android components as a Parcelable. writeToParcel and
 * Creator.createFromParcel must read and write the same fields in the same order. The two nullable
 * fields they handle differently are the user id, which has a presence flag, and the enum, which
 * is stored by name.
 */
package com.dradatro.android.events.data.challenge

import android.os.Parcel
import android.os.Parcelable

data class UserStatus(
    val userStatusId: String?,
    val challengeStatus: ChallengesUserStatus,
    val progress: Long,
    val avatarUrl: String? = null,
    val userId: Long? = null,
    val userName: String? = null
) : Parcelable {
    class Creator : Parcelable.Creator<UserStatus> {
        override fun createFromParcel(parcel: Parcel): UserStatus {
            // The `!!` throws if the status string is null, and valueOf throws if the name matches
            // no ChallengesUserStatus constant.
            return UserStatus(
                parcel.readString(),
                parcel.readString()!!.let { ChallengesUserStatus.valueOf(it) },
                parcel.readLong(),
                parcel.readString(),
                when {
                    // A nonzero flag means a long follows: flag 1 then 42 gives userId 42, while
                    // flag 0 gives null and reads no long.
                    parcel.readInt() != 0 -> parcel.readLong()
                    else                  -> null
                },
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<UserStatus?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UserStatus> = Creator()
    }

    override fun equals(other: Any?): Boolean = when {
        this === other -> true
        other !is UserStatus -> false
        else -> userStatusId == other.userStatusId && challengeStatus == other.challengeStatus &&
            progress == other.progress && avatarUrl == other.avatarUrl && userId == other.userId &&
            userName == other.userName
    }

    /**
     * Null fields contribute 0, so objects that equals treats as equal get the same hash.
     */
    override fun hashCode(): Int {
        var result = userStatusId?.hashCode() ?: 0
        result = 31 * result + challengeStatus.hashCode()
        result = 31 * result + progress.hashCode()
        result = 31 * result + (avatarUrl?.hashCode() ?: 0)
        result = 31 * result + (userId?.hashCode() ?: 0)
        result = 31 * result + (userName?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "UserStatus(id=$userStatusId, status=$challengeStatus, progress=$progress, " +
            "avatarUrl=$avatarUrl, userId=$userId, userName=$userName)"
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(userStatusId)
        parcel.writeString(challengeStatus.name)
        parcel.writeLong(progress)
        parcel.writeString(avatarUrl)
        // A presence flag precedes the optional user id
        if (userId != null) {
            parcel.writeInt(1)
            parcel.writeLong(userId)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(userName)
    }

    /**
     * Returning 0 reports that no file descriptors are written.
     */
    override fun describeContents(): Int = 0
}
