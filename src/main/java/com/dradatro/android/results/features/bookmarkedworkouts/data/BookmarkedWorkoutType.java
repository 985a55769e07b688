/*
 * Lists the three kinds of bookmarkable item, each paired with the name used for it on the server,
 * and lets a value travel in a Parcel.
 */
package com.dradatro.android.results.features.bookmarkedworkouts.data;

import android.os.Parcel;
import android.os.Parcelable;

public enum BookmarkedWorkoutType implements Parcelable {
    WORKOUT("workout"),
    EXERCISE("exercise"),
    GUIDED_WORKOUT("video_workout");

    public static final Parcelable.Creator<BookmarkedWorkoutType> CREATOR = new Creator();
    public final String serverName;

    public static final class Creator implements Parcelable.Creator<BookmarkedWorkoutType> {
        @Override
        public BookmarkedWorkoutType createFromParcel(Parcel parcel) {
            // Reads back the constant name that writeToParcel wrote, so renaming a constant breaks
            // reading any parcel holding the old name; an unknown name makes valueOf throw
            // IllegalArgumentException.
            return BookmarkedWorkoutType.valueOf(parcel.readString());
        }

        @Override
        public BookmarkedWorkoutType[] newArray(int size) {
            return new BookmarkedWorkoutType[size];
        }
    }

    BookmarkedWorkoutType(String serverName) {
        this.serverName = serverName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        // Writes name(), e.g. "GUIDED_WORKOUT", not serverName "video_workout".
        parcel.writeString(name());
    }
}
