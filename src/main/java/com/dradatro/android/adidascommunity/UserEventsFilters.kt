/*
 * A fixed user filter set with two includes, page size 50 and owner type "user". Only a marker int
 * crosses the parcel, and unparceling returns the shared DEFAULT instance rather than building a
 * new one.
 */
package com.dradatro.android.adidascommunity

import android.os.Parcel
import android.os.Parcelable

class UserEventsFilters : RtEventsFilters(
    listOf(RtEventsFilters.AdidasTypes.PARTICIPANTS_GROUP, RtEventsFilters.AdidasTypes.BANNER),
    50,
    "",
    "user"
) {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(1)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<UserEventsFilters> {
            override fun createFromParcel(parcel: Parcel): UserEventsFilters? {
                parcel.readInt() // consumes the marker written by writeToParcel
                return DEFAULT
            }

            override fun newArray(size: Int): Array<UserEventsFilters?> {
                return arrayOfNulls(size)
            }
        }
        val DEFAULT = UserEventsFilters()
    }
}
