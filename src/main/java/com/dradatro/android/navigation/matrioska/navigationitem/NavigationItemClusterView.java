/*
 * Cluster view for one navigation tab, backed by a fragment and carrying a NavigationItemConfig
 * that the interactor reads for the tab's id, color and title. It parcels the base
 * FragmentClusterView state followed by the config, and install only re-shows a fragment already
 * added under this view's id.
 */
package com.dradatro.android.navigation.matrioska.navigationitem;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.ViewGroup;

import com.dradatro.android.matrioska.clusterview.FragmentClusterView;

public class NavigationItemClusterView extends FragmentClusterView
{

    public NavigationItemConfig itemConfig;

    private NavigationItemClusterView(final Parcel in)
    {
        // The superclass reads its fields first, matching writeToParcel, which writes the
        // superclass state before itemConfig; changing either order corrupts the restored object.
        super(in);
        itemConfig = in.readParcelable(NavigationItemConfig.class.getClassLoader());
    }

    /**
     * A {@link Parcelable.Creator} for {@link NavigationItemClusterView}.
     */
    public static final Parcelable.Creator<NavigationItemClusterView> CREATOR = new Parcelable.Creator<NavigationItemClusterView>()
    {
        public NavigationItemClusterView createFromParcel(final Parcel in)
        {
            return new NavigationItemClusterView(in);
        }

        public NavigationItemClusterView[] newArray(final int size)
        {
            return new NavigationItemClusterView[size];
        }
    };


    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public Fragment getFragment()
    {
        return NavigationItemFragment.newInstance(this);
    }

    @Override
    public void install(final FragmentManager fragmentManager, ViewGroup container) {
        // The view id doubles as the fragment tag; when no fragment with that tag is found, or it
        // is not added, install does nothing.
        final Fragment fragment = fragmentManager.findFragmentByTag(getId());
        if (fragment != null && fragment.isAdded()) {
            // show the already added fragment with this tag
            final Fragment newFragment = fragmentManager.findFragmentByTag(getId());
            // Committing now applies the show before the visibility flags are set, and allowing
            // state loss lets the commit proceed even after the activity state was saved.
            fragmentManager.beginTransaction().show(newFragment).commitNowAllowingStateLoss();
            newFragment.setMenuVisibility(true);
            newFragment.setUserVisibleHint(true);
        }
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags)
    {
        super.writeToParcel(dest, flags);
        dest.writeParcelable(itemConfig, flags);
    }
}
