/*
 * Holds one application id and type pair and makes it Parcelable by hand.
 */
package com.dradatro.android.partneraccounts.core.domain

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class ApplicationData(val applicationId: String, val applicationType: String) :
        Parcelable {

    /**
     * Reads the two strings in the same order writeToParcel writes them; swapping either side
     * would swap id and type. The !! throws if either string was null.
     */
    constructor(
            parcel: Parcel
    ) : this(
            parcel.readString()!!,
            parcel.readString()!!
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(applicationId)
        parcel.writeString(applicationType)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ApplicationData> = object : Parcelable.Creator<ApplicationData> {
            override fun createFromParcel(parcel: Parcel) = ApplicationData(parcel)
            override fun newArray(size: Int) = arrayOfNulls<ApplicationData>(size)
        }
    }
}
