package com.dradatro.android.network.social.data.domainobject

import android.os.Parcel
import android.os.Parcelable

/**
 * A user as the friends features keep them: name, picture, where they live and their profile.
 */
data class FriendsUser(
    var id: String? = null,
    var firstName: String? = null,
    var lastName: String? = null,
    var avatarUrl: String? = null,
    var countryCode: String? = null,
    var cityName: String? = null,
    var guid: String? = null,
    var profileUrl: String? = null,
    var createdAt: Long? = null,
    var updatedAt: Long? = null
) : Parcelable {

    /** First and last name, as the friends lists and the profile web view title show them. */
    val name: String
        get() = listOfNotNull(firstName, lastName).filter { it.isNotBlank() }.joinToString(" ")

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(firstName)
        parcel.writeString(lastName)
        parcel.writeString(avatarUrl)
        parcel.writeString(countryCode)
        parcel.writeString(cityName)
        parcel.writeString(guid)
        parcel.writeString(profileUrl)
        parcel.writeValue(createdAt)
        parcel.writeValue(updatedAt)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<FriendsUser> {
            override fun createFromParcel(parcel: Parcel) = FriendsUser(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readValue(Long::class.java.classLoader) as Long?,
                parcel.readValue(Long::class.java.classLoader) as Long?
            )

            override fun newArray(size: Int) = arrayOfNulls<FriendsUser>(size)
        }
    }
}
