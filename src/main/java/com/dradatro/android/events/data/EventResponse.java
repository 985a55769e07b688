/*
 * Parcelable pair of an event id and an Event. writeToParcel writes the id and then the event, and
 * the creator reads them back in the same order. The constructor takes the id first, so changing
 * either order breaks round trips.
 */
package com.dradatro.android.events.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.dradatro.android.network.events.domain.Event;

public final class EventResponse implements Parcelable {
    public static final Parcelable.Creator<EventResponse> CREATOR = new Creator();
    public final Event event;
    public final String eventId;

    public static class Creator implements Parcelable.Creator<EventResponse> {
        @Override // android.os.Parcelable.Creator
        public EventResponse createFromParcel(Parcel parcel) {
            // The class's own class loader is used to create the Event parcelable.
            return new EventResponse(parcel.readString(), (Event) parcel.readParcelable(EventResponse.class.getClassLoader()));
        }

        @Override // android.os.Parcelable.Creator
        public EventResponse[] newArray(int i) {
            return new EventResponse[i];
        }
    }

    public EventResponse(String eventId, Event event) {
        this.eventId = eventId;
        this.event = event;
    }

    @Override // android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.eventId);
        parcel.writeParcelable(this.event, i);
    }
}
