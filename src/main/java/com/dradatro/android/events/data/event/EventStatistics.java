/*
 * Immutable value holding an event's total distance, total duration and a perceived-start-date
 * flag. It has value equality and a Parcel round trip so it can pass between Android components.
 * It is the result type of the group statistics remote call.
 */
package com.dradatro.android.events.data.event;

import android.os.Parcel;
import android.os.Parcelable;

public final class EventStatistics implements Parcelable {
    public static final Parcelable.Creator<EventStatistics> CREATOR = new EventStatistics.Creator();

    public final boolean perceivedStartDate;

    public final long totalDistance;

    public final long totalDuration;

    public EventStatistics(long totalDistance, long totalDuration, boolean isPerceivedStartDate) {
        super();
        this.totalDistance = totalDistance;
        this.totalDuration = totalDuration;
        this.perceivedStartDate = isPerceivedStartDate;
    }


    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof EventStatistics) {
                EventStatistics statistics = (EventStatistics) other;
                if (this.totalDistance == statistics.totalDistance && this.totalDuration == statistics.totalDuration && this.perceivedStartDate == statistics.perceivedStartDate) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    public int hashCode() {
        // Combines the fields as (distance hash × 31 + duration hash) × 31 + flag. For distance 2,
        // duration 3 and flag true this gives (2 × 31 + 3) × 31 + 1 = 2016, and equal objects give
        // equal values because equals compares the same three fields.
        int hash = (Long.hashCode(this.totalDistance) * 31 + Long.hashCode(this.totalDuration)) * 31;
        int perceived = this.perceivedStartDate ? 1 : 0;
        return hash + perceived;
    }

    public String toString() {
        return "EventStatistics(totalDistance=" + this.totalDistance + ", totalDuration=" + this.totalDuration + ", isPerceivedStartDate=" + this.perceivedStartDate + ")";
    }

    public int describeContents() {
        return 0;
    }

    /**
     * The field order here must match createFromParcel, which reads two longs and then an int. The
     * boolean is written as the int 1 or 0 and read back as true for any nonzero value.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.totalDistance);
        dest.writeLong(this.totalDuration);
        dest.writeInt(this.perceivedStartDate ? 1 : 0);
    }

    public static final class Creator implements Parcelable.Creator<EventStatistics> {
        public EventStatistics createFromParcel(Parcel in) {
            return new EventStatistics(in.readLong(), in.readLong(), in.readInt() != 0);
        }

        public EventStatistics[] newArray(int size) {
            return new EventStatistics[size];
        }
    }
}
