package com.dradatro.android.navigation.matrioska.navigation;

import android.os.Parcel;
import android.os.Parcelable;

import com.dradatro.android.navigation.model.Navigation;

/**
 * A NavigationConfig contains all information needed for {@link NavigationClusterView}.
 */
public class NavigationConfig implements Parcelable
{
    /**
     * Index into the cluster's children. The factory replaces a negative or out-of-range value
     * with 0.
     */
    private final int defaultTabIndex;
    private final Navigation.TitleState titleState;

    /**
     * Creates a new {@link NavigationConfig}.
     *
     * @param defaultTabIndex the index of the default tab.
     * @param titleState      the initial {@link Navigation.TitleState}.
     */
    NavigationConfig(final int defaultTabIndex, final Navigation.TitleState titleState)
    {
        this.defaultTabIndex = defaultTabIndex;
        this.titleState = titleState;
    }

    private NavigationConfig(final Parcel in)
    {
        // Fields are read in the same order writeToParcel writes them: the tab index first, then
        // the title-state ordinal.
        defaultTabIndex = in.readInt();
        final int ordinal = in.readInt();
        titleState = ordinal == -1 ? null : Navigation.TitleState.values()[ordinal];
    }

    /**
     * A {@link Parcelable.Creator} for {@link NavigationConfig}.
     */
    public static final Parcelable.Creator<NavigationConfig> CREATOR = new Parcelable.Creator<NavigationConfig>()
    {
        public NavigationConfig createFromParcel(final Parcel in)
        {
            return new NavigationConfig(in);
        }

        public NavigationConfig[] newArray(final int size)
        {
            return new NavigationConfig[size];
        }
    };

    @Override
    public int describeContents()
    {
        return 0;
    }

    /**
     * Returns the index of the default tab.
     *
     * @return the default tab index.
     */
    public int getDefaultTabId()
    {
        return defaultTabIndex;
    }

    /**
     * Returns the {@link Navigation.TitleState} of this {@link NavigationConfig}.
     *
     * @return the {@link Navigation.TitleState}.
     */
    public Navigation.TitleState getTitleState()
    {
        return titleState;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags)
    {
        dest.writeInt(defaultTabIndex);
        // -1 stands for a null title state; any other value is the enum ordinal. Reordering the
        // TitleState constants changes what existing parcels read back as.
        dest.writeInt(titleState == null ? -1 : titleState.ordinal());
    }
}
