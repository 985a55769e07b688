/*
 * Holds one user from a search result and makes it Parcelable. writeToParcel and
 * Creator.createFromParcel must keep the same field order: eight strings, then a presence int and
 * an optional long for each timestamp.
 */
package com.dradatro.android.network.users.data.usersearch.domain

import android.os.Parcel
import android.os.Parcelable

data class User(
    val id: String,
    val guid: String,
    val avatarUrl: String?,
    val firstName: String?,
    val lastName: String?,
    val countryCode: String?,
    var cityName: String? = null,
    var profileUrl: String? = null,
    var createdAt: Long? = null,
    var updatedAt: Long? = null
) : Parcelable {
    /**
     * Null parts print as "null". For example, firstName "Ann" with a null lastName gives "Ann
     * null".
     */
    val name: String get() = "$firstName $lastName"

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeString(id)
            writeString(guid)
            writeString(avatarUrl)
            writeString(firstName)
            writeString(lastName)
            writeString(countryCode)
            writeString(cityName)
            writeString(profileUrl)
            // Writes 0 for null, or 1 followed by the value, so the reader knows whether a long
            // follows.
            when (val created = createdAt) {
                null -> writeInt(0)
                else -> {
                    writeInt(1)
                    writeLong(created)
                }
            }
            when (val updated = updatedAt) {
                null -> writeInt(0)
                else -> {
                    writeInt(1)
                    writeLong(updated)
                }
            }
        }
    }

    class Creator: Parcelable.Creator<User>{
        override fun createFromParcel(parcel: Parcel): User =
            with(parcel) {
                // Reads the fields in write order. id and guid are asserted non-null because they
                // are written from non-null fields.
                User(
                    id = readString()!!,
                    guid = readString()!!,
                    avatarUrl = readString(),
                    firstName = readString(),
                    lastName = readString(),
                    countryCode = readString(),
                    cityName = readString(),
                    profileUrl = readString(),
                    createdAt = if (readInt() == 0) null else readLong(),
                    updatedAt = if (readInt() == 0) null else readLong()
                )
            }

        override fun newArray(size: Int): Array<User?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR = Creator()
    }
}
