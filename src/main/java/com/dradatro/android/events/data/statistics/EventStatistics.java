/*
 * Immutable value that holds a distance total, a duration total and a flag, with value equality
 * and Android Parcel support so it can travel inside a Bundle or Intent. writeToParcel and the
 * nested creator must keep the same field order: two longs, then the flag as an int.
 */
package com.dradatro.android.events.data.statistics;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.media.e_2;

import hashing.HashCodes;

public final class EventStatistics implements Parcelable {
   /**
    * Android looks up this static CREATOR field by name when it reads the object back from a
    * Parcel.
    */
   public static final Parcelable.Creator<EventStatistics> CREATOR = new EventStatisticsCreator();
   public final long totalDistance;
   public final long totalDuration;
   public final boolean isPerceivedStartDate;

   public EventStatistics(long totalDistance, long totalDuration, boolean isPerceivedStartDate) {
      this.totalDistance = totalDistance;
      this.totalDuration = totalDuration;
      this.isPerceivedStartDate = isPerceivedStartDate;
   }

   public int describeContents() {
      return 0;
   }

   /**
    * Equal only to another EventStatistics whose three fields all match; because the class is
    * final, no subclass can take part in the comparison.
    */
   public boolean equals(Object other) {
      if(this == other) {
         return true;
      } else if(!(other instanceof EventStatistics)) {
         return false;
      } else {
         EventStatistics statistics = (EventStatistics)other;
         if(this.totalDistance != statistics.totalDistance) {
            return false;
         } else if(this.totalDuration != statistics.totalDuration) {
            return false;
         } else {
            return this.isPerceivedStartDate == statistics.isPerceivedStartDate;
         }
      }
   }

   /**
    * The distance hash is multiplied by 31 and passed with the duration to HashCodes.combine; the
    * flag then adds 1 when true and 0 when false, so two objects that differ only in the flag get
    * hashes exactly one apart.
    */
   public int hashCode() {
      int distanceHash = Long.hashCode(this.totalDistance);
      int result = HashCodes.combine(this.totalDuration, distanceHash * 31, 31);
      boolean perceived = this.isPerceivedStartDate;
      int flag = perceived ? 1 : 0;

      return result + flag;
   }

   public String toString() {
      StringBuilder builder = e_2.a("EventStatistics(totalDistance=");
      builder.append(this.totalDistance);
      builder.append(", totalDuration=");
      builder.append(this.totalDuration);
      builder.append(", isPerceivedStartDate=");
      builder.append(this.isPerceivedStartDate);
      builder.append(')');
      return builder.toString();
   }

   public void writeToParcel(Parcel parcel, int flags) {
      parcel.writeLong(this.totalDistance);
      parcel.writeLong(this.totalDuration);
      // The boolean is written as 1 or 0; createFromParcel treats any non-zero int as true.
      parcel.writeInt(this.isPerceivedStartDate ? 1 : 0);
   }

   public static final class EventStatisticsCreator implements Parcelable.Creator<EventStatistics> {
      public EventStatistics createFromParcel(Parcel parcel) {
         // Java evaluates arguments left to right, so the first readLong fills totalDistance and
         // the second fills totalDuration, which matches the write order.
         return new EventStatistics(parcel.readLong(), parcel.readLong(), parcel.readInt() != 0);
      }

      public EventStatistics[] newArray(int size) {
         return new EventStatistics[size];
      }
   }
}
