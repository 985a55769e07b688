/*
 * Parcelable enum of the places a featured workout can be opened from, each constant carrying the
 * string sent to tracking.
 */
package com.dradatro.android.results.features.main.workoutstab.featured.pastfeatured;

import android.os.Parcel;
import android.os.Parcelable;

public enum FeaturedWorkoutTracking$UiSource implements Parcelable {
    WORKOUT_TAB("workouts_tab"),
    DEEPLINK_OPEN("deeplink_open");
    
    public static final Parcelable.Creator<FeaturedWorkoutTracking$UiSource> CREATOR = new FeaturedWorkoutTracking$UiSource.Creator();
    public final String trackingName;
    
    FeaturedWorkoutTracking$UiSource(String trackingName) {
        this.trackingName = trackingName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Writes name(), not trackingName, so renaming a constant changes what a parcel holds and
        // what can be read back.
        parcel.writeString(name());
    }

    public static final class Creator implements Parcelable.Creator {
        @Override
        public Object createFromParcel(Parcel parcel) {
            // valueOf throws IllegalArgumentException for a string matching no constant and
            // NullPointerException for null.
            return Enum.valueOf(FeaturedWorkoutTracking$UiSource.class,
                    parcel.readString());
        }

        @Override
        public Object[] newArray(int size) {
            return new FeaturedWorkoutTracking$UiSource[size];
        }
    }
}
