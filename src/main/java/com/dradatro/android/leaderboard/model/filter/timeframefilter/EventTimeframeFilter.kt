/*
 * A singleton timeframe filter that always reports itself as current and always passes the fixed
 * value "event_timeframe" with the filter[timeframe.key] name to j_2.w. Parceling writes a single
 * int marker, which the creator reads back and discards.
 */
package com.dradatro.android.leaderboard.model.filter.timeframefilter

import android.os.Parcel
import android.os.Parcelable
import io.embrace.android.embracesdk.j_2

object EventTimeframeFilter: TimeframeFilter() {

    override fun getQueryParams(): Map<String, String> =
        j_2.w("""filter[timeframe.key]""", "event_timeframe")

    override val label: String = ""

    override val isCurrent: Boolean get() = true

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(1)
    }

    override fun describeContents(): Int {
        return 0
    }

    @JvmField val CREATOR = object : Parcelable.Creator<EventTimeframeFilter> {
        override fun createFromParcel(parcel: Parcel): EventTimeframeFilter {
            parcel.readInt() // reads the marker written by writeToParcel
            // Returns the object itself rather than a new instance, so an unparcelled value is
            // identical to the original.
            return EventTimeframeFilter
        }

        override fun newArray(size: Int) = arrayOfNulls<EventTimeframeFilter>(size)
    }

}
