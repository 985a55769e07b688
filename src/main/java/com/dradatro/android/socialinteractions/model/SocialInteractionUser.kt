/*
 * Holds the user fields that the social interactions features pass around, made Parcelable by
 * hand, and can be built from a UserRepo.
 */
package com.dradatro.android.socialinteractions.model

import android.os.Parcel
import android.os.Parcelable
import com.dradatro.android.user2.UserRepo

data class SocialInteractionUser(
    val id: Long,
    val guid: String,
    val firstName: String,
    val lastName: String,
    val isPremium: Boolean,
    val avatarUrl: String
) : Parcelable {

    override fun describeContents() = 0

    /**
     * Fields are written in a fixed order that createFromParcel must read back in the same order;
     * changing one without the other shifts every later field.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeLong(id)
        out.writeString(guid)
        out.writeString(firstName)
        out.writeString(lastName)
        // The flag travels as an int, 1 for true and 0 for false; on reading, any nonzero value is
        // true.
        out.writeInt(if (isPremium) 1 else 0)
        out.writeString(avatarUrl)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SocialInteractionUser> =
            object : Parcelable.Creator<SocialInteractionUser> {

                // readString can return null, and !! turns that into a NullPointerException
                // instead of a null in a non-null field.
                override fun createFromParcel(parcel: Parcel): SocialInteractionUser =
                    SocialInteractionUser(
                        id = parcel.readLong(),
                        guid = parcel.readString()!!,
                        firstName = parcel.readString()!!,
                        lastName = parcel.readString()!!,
                        isPremium = parcel.readInt() != 0,
                        avatarUrl = parcel.readString()!!
                    )

                override fun newArray(size: Int) = arrayOfNulls<SocialInteractionUser?>(size)
            }

        fun fromUserRepo(userRepo: UserRepo): SocialInteractionUser =
            SocialInteractionUser(
                id = userRepo.userId().toLong(),
                guid = userRepo.guid(),
                firstName = userRepo.firstName(),
                lastName = userRepo.lastName(),
                isPremium = userRepo.isGoldUser(),
                avatarUrl = userRepo.avatarUrl()
            )
    }
}
