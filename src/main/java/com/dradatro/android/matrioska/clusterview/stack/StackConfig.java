/*
 * Carries a stack orientation across an Android Parcel by writing the enum as its ordinal, with -1
 * standing for null.
 */
package com.dradatro.android.matrioska.clusterview.stack;

import android.os.Parcel;
import android.os.Parcelable;

public class StackConfig implements Parcelable {

    public static final Creator<StackConfig> CREATOR = new Creator<StackConfig>() {
        public StackConfig createFromParcel(Parcel in) {
            return new StackConfig(in);
        }

        public StackConfig[] newArray(int size) {
            return new StackConfig[size];
        }
    };

    public final StackOrientation orientation;

    /**
     * The only constructor, reached through CREATOR; it must read values in the same order that
     * writeToParcel writes them.
     */
    private StackConfig(Parcel in) {
        int ordinal = in.readInt();
        // -1 maps back to null; any other value indexes the enum, so 1 yields HORIZONTAL.
        orientation = ordinal == -1 ? null : StackOrientation.values()[ordinal];
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(orientation == null ? -1 : orientation.ordinal());

    }

    public enum StackOrientation {VERTICAL, HORIZONTAL}
}
