/*
 * Carries a viewed user's GUID, the viewer's own GUID, names and relationship type through an
 * Android Parcel, writing and reading its fields by hand.
 */
package com.dradatro.android.sport.activities.domain

import android.os.Parcel
import android.os.Parcelable

data class SportActivityUserArgs(
    val userGuid: String,
    val ownUserGuid: String,
    val firstName: String,
    val lastName: String,
    val profileType: ProfileType
) : Parcelable {

    enum class ProfileType {
        OWN,
        FOLLOWING,
        FOLLOWER,
        FOLLOWING_AND_FOLLOWER,
        OTHER
    }

    /**
     * Returns 0 because no file descriptors are written.
     */
    override fun describeContents() = 0

    /**
     * Writes fields in a fixed order that createFromParcel reads back unchanged, with the enum
     * stored by its name.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(userGuid)
        out.writeString(ownUserGuid)
        out.writeString(firstName)
        out.writeString(lastName)
        out.writeString(profileType.name)
    }

    companion object CREATOR : Parcelable.Creator<SportActivityUserArgs> {
        /**
         * Each readString()!! throws if a null was read, and valueOf throws on a name no
         * ProfileType constant has, such as a renamed one.
         */
        override fun createFromParcel(parcel: Parcel) =
            SportActivityUserArgs(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                ProfileType.valueOf(parcel.readString()!!)
            )

        override fun newArray(size: Int): Array<SportActivityUserArgs?> = arrayOfNulls(size)
    }
}
