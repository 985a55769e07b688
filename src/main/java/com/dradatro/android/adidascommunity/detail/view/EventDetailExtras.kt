/*
 * Carries the arguments for opening an event detail screen across a Parcel: an optional preloaded
 * event, an optional title and description, the required filters and the UI source. writeToParcel
 * and CREATOR must handle the fields in the same order, because a Parcel is read back in sequence
 * with no field names.
 */
package com.dradatro.android.adidascommunity.detail.view

import android.os.Parcel
import android.os.Parcelable
import com.dradatro.android.adidascommunity.RtEventsFilters
import com.dradatro.android.events.domain.entities.events.Event

class EventDetailExtras(
    /**
     * The event object to show, if already available
     */
    val event: Event?,
    /**
     * The event title
     */
    val eventTitle: String?,
    /**
     * The event description
     */
    val eventDescription: String?,
    /**
     * The events filters
     */
    val filters: RtEventsFilters,
    /**
     * The UI source from which the fragment is opened
     */
    val uiSource: String,
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes the fields in constructor order, so any reordering here must be mirrored in
     * createFromParcel.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeParcelable(event, flags)
        out.writeString(eventTitle)
        out.writeString(eventDescription)
        out.writeParcelable(filters, flags)
        out.writeString(uiSource)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<EventDetailExtras> = object : Parcelable.Creator<EventDetailExtras> {
            override fun createFromParcel(parcel: Parcel): EventDetailExtras {
                // The !! on filters and uiSource throws if the parcel holds null for them, which
                // keeps them in line with their non-null constructor types.
                return EventDetailExtras(
                    parcel.readParcelable(EventDetailExtras::class.java.classLoader),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readParcelable<RtEventsFilters>(EventDetailExtras::class.java.classLoader)!!,
                    parcel.readString()!!
                )
            }

            override fun newArray(size: Int): Array<EventDetailExtras?> {
                return arrayOfNulls<EventDetailExtras>(size)
            }
        }
    }
}
