/*
 * Holds the user fields that the achievements feature needs and makes them Parcelable, so they can
 * travel in a Bundle or an Intent. Fields are read back in exactly the order that writeToParcel
 * writes them.
 */
package com.dradatro.android.achievements.config.data

import android.os.Parcel
import android.os.Parcelable

data class AchievementsUserData(
    val userGuid: String = "",
    val isOwnUserProfile: Boolean = true,
    val firstName: String = "",
    val metric: Boolean = false
) : Parcelable {

    /**
     * Booleans come back as true for any non-zero int, matching the 1 or 0 that writeToParcel
     * stores. The !! on a string throws if null was read, but writeToParcel only writes the two
     * non-null string fields.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readInt() != 0,
        parcel.readString()!!,
        parcel.readInt() != 0
    )

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(userGuid)
        out.writeInt(if (isOwnUserProfile) 1 else 0)
        out.writeString(firstName)
        out.writeInt(if (metric) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The companion is named CREATOR, which is the static field that Android looks up to rebuild
     * instances from a Parcel.
     */
    companion object CREATOR : Parcelable.Creator<AchievementsUserData> {
        override fun createFromParcel(parcel: Parcel): AchievementsUserData {
            return AchievementsUserData(parcel)
        }

        override fun newArray(size: Int): Array<AchievementsUserData?> {
            return arrayOfNulls(size)
        }
    }
}
