/*
 * Holds one user's progress in an event and converts it to and from an Android Parcel. Each
 * nullable field is written behind a 0/1 presence flag, and createFromParcel reads the fields back
 * in the same positional order, so the two methods must change together. The companion also builds
 * a copy that differs only in marketing consent.
 */
package com.dradatro.android.events.domain.entities.user

import android.os.Parcel
import android.os.Parcelable

data class UserStatus(val id: String?,
                      val status: EventsUserStatus?,
                      val progress: Long?,
                      val distance: Long,
                      val duration: Long,
                      val userName: String?,
                      val avatarUrl: String?,
                      val userId: String?,
                      val finishedAt: Long?,
                      val isMarketingConsentAccepted: Boolean) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) = with(out) {

        writeString(id)

        // The enum is stored by its constant name, such as COMPLETED, and not by its lower-case
        // value. Reading uses valueOf, which throws for any name that is not a current
        // EventsUserStatus constant.
        when (status) {

            null -> writeInt(0)
            else -> {

                writeInt(1)
                writeString(status.name)
            }
        }

        when (progress) {

            null -> writeInt(0)
            else -> {
                writeInt(1)
                writeLong(progress)
            }
        }

        // distance and duration are non-null, so they are written without a flag.
        writeLong(distance)
        writeLong(duration)
        writeString(userName)
        writeString(avatarUrl)
        writeString(userId)

        when (finishedAt) {

            null -> writeInt(0)
            else -> {
                writeInt(1)
                writeLong(finishedAt)
            }
        }

        // The Boolean is written as an Int: 1 for true and 0 for false.
        writeInt(when (isMarketingConsentAccepted) {
            true -> 1
            else -> 0
        })
    }

    companion object {

        @JvmField
        val CREATOR = object : Parcelable.Creator<UserStatus> {
            override fun createFromParcel(source: Parcel) = with(source) {

                // The arguments are positional except for the last, named one, so their order
                // mirrors writeToParcel.
                UserStatus(
                        readString(),
                        when (readInt()) {
                            0 -> null
                            else -> EventsUserStatus.valueOf(readString()!!)
                        },
                        when (readInt()) {
                            0 -> null
                            else -> readLong()
                        },
                        readLong(),
                        readLong(),
                        readString(),
                        readString(),
                        readString(),
                        when (readInt()) {
                            0 -> null
                            else -> readLong()
                        },

                        isMarketingConsentAccepted = when (readInt()) {
                            0 -> false
                            else -> true
                        }
                )
            }

            override fun newArray(size: Int) = arrayOfNulls<UserStatus>(size)
        }

        // Copies the status with only the marketing consent replaced; duration and distance are not used.
        @JvmStatic
        fun copyWithMarketingConsent(userStatus: UserStatus, duration: Long, distance: Long, isMarketingConsentAccepted: Boolean)
                = UserStatus(userStatus.id,
                userStatus.status,
                userStatus.progress,
                userStatus.distance,
                userStatus.duration,
                userStatus.userName,
                userStatus.avatarUrl,
                userStatus.userId,
                userStatus.finishedAt,
                isMarketingConsentAccepted)
    }
}
