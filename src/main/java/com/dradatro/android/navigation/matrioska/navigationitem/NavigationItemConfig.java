/*
 * Parcelable holder of one navigation item's title, color and icon resource ids and a highlighted
 * flag. The only constructor reads from a Parcel, so instances come from CREATOR.
 */
package com.dradatro.android.navigation.matrioska.navigationitem;

import android.os.Parcel;
import android.os.Parcelable;

public class NavigationItemConfig implements Parcelable
{
    public final int titleResId;
    public final int colorResId;
    final int iconResId;
    final boolean highlighted;

    private NavigationItemConfig(final Parcel in)
    {
        titleResId = in.readInt();
        colorResId = in.readInt();
        iconResId = in.readInt();
        // highlighted travels as an int, 1 for true and 0 for false; the four values must be read
        // in the order writeToParcel writes them.
        highlighted = in.readInt() == 1;
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags)
    {
        dest.writeInt(titleResId);
        dest.writeInt(colorResId);
        dest.writeInt(iconResId);
        dest.writeInt(highlighted ? 1 : 0);
    }

    /**
     * A {@link Parcelable.Creator} for {@link NavigationItemConfig}.
     */
    public static final Parcelable.Creator<NavigationItemConfig> CREATOR = new Creator() {
        public NavigationItemConfig createFromParcel(final Parcel in) {
            return new NavigationItemConfig(in);
        }

        public NavigationItemConfig[] newArray(final int size) {
            return new NavigationItemConfig[size];
        }
    };
}
