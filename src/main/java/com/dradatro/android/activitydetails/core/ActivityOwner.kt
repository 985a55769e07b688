/*
 * Parcelable owner identity holding a guid plus first and last name. The strings are written and
 * read in the same order: guid, firstName, lastName.
 */
package com.dradatro.android.activitydetails.core

import android.os.Parcel
import android.os.Parcelable

data class ActivityOwner(val guid: String, val firstName: String, val lastName: String) : Parcelable {

    /**
     * The fields are non-null, so writeToParcel never writes null. The !! throws only on a parcel
     * that holds null in those slots.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(guid)
        parcel.writeString(firstName)
        parcel.writeString(lastName)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ActivityOwner> {
        override fun createFromParcel(parcel: Parcel): ActivityOwner {
            return ActivityOwner(parcel)
        }

        override fun newArray(size: Int): Array<ActivityOwner?> {
            return arrayOfNulls(size)
        }
    }
}
