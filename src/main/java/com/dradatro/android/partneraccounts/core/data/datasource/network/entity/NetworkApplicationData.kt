/*
 * Carries the id and type of one application linked to a partner account, and makes the pair
 * Parcelable so it can travel in a Parcel.
 */
package com.dradatro.android.partneraccounts.core.data.datasource.network.entity

import android.os.Parcel
import android.os.Parcelable

data class NetworkApplicationData(
    val applicationId: String,
    val applicationType: String
) : Parcelable {
    /**
     * Reads the two strings in the order writeToParcel writes them; the non-null assertions throw
     * if either value comes back null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(applicationId)
        parcel.writeString(applicationType)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android's parcel framework finds this companion through the CREATOR name.
     */
    companion object CREATOR : Parcelable.Creator<NetworkApplicationData> {
        override fun createFromParcel(parcel: Parcel): NetworkApplicationData {
            return NetworkApplicationData(parcel)
        }

        override fun newArray(size: Int): Array<NetworkApplicationData?> {
            return arrayOfNulls(size)
        }
    }
}
