/*
 * Keeps each ViewPager page as a Fragment and links pages to the item ids tracked by
 * BetterPagerAdapter through fragment tags of the form android:switcher:<pager id>:<item id>.
 * createItem and removeItem queue their adds and removes in one shared FragmentTransaction, which
 * is opened on first use and committed in finishUpdate, so the changes of one pager update are
 * committed together. setPrimaryItem moves the menu-visibility and user-visible-hint flags to the
 * shown fragment, and createItem adds every other new fragment with both flags off.
 */
package com.dradatro.android.ui.viewpager;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

/**
 * {@link BetterPagerAdapter} that represents each page as a {@link Fragment}
 * added to the given {@link FragmentManager}. Fragments are tagged with the
 * id of the host ViewPager and the item id, so the host ViewPager must have a
 * valid ID set.
 */
public abstract class BetterFragmentPagerAdapter extends BetterPagerAdapter {
    private final FragmentManager fragmentManager;
    /**
     * Null while no update is in progress; createItem and removeItem each start it on first use,
     * and finishUpdate commits and clears it.
     */
    private FragmentTransaction currentTransaction = null;
    private final int viewPagerId;
    private Fragment currentPrimaryItem = null;

    public BetterFragmentPagerAdapter(FragmentManager fm, ViewPager viewPager) {
        fragmentManager = fm;
        viewPagerId = viewPager.getId();
    }

    /**
     * Return the Fragment associated with a specified position.
     */
    public abstract Fragment getItem(int position);

    @Override
    public final Object getItemById(long id) {
        // Looks the fragment up by the same tag createItem builds, and returns null when no
        // fragment carries that tag.
        return fragmentManager.findFragmentByTag("android:switcher:" + viewPagerId + ":" + id);

    }

    @Override
    public final Object createItem(ViewGroup container, int position) {
        if (currentTransaction == null) {
            currentTransaction = fragmentManager.beginTransaction();
        }

        final long itemId = getItemIdAt(position);
        String tag = "android:switcher:" + viewPagerId + ":" + itemId;
        Fragment fragment = getItem(position);
        currentTransaction.add(container.getId(), fragment, tag);

        // Only the current primary fragment keeps its flags; any other page starts hidden until
        // setPrimaryItem selects it.
        if (fragment != currentPrimaryItem) {
            fragment.setMenuVisibility(false);
            fragment.setUserVisibleHint(false);
        }

        return fragment;
    }

    @Override
    public final long getItemId(Object item) {
        String tag = ((Fragment) item).getTag();
        if (TextUtils.isEmpty(tag)) {
            return -1;
        }
        // Reads the id back from the tag's last segment, e.g. the tag android:switcher:5:42 yields
        // 42; a fragment without a tag gives -1.
        return Long.parseLong(tag.substring(tag.lastIndexOf(':') + 1));
    }

    @Override
    public final void removeItem(Object item) {
        Fragment fragment = (Fragment) item;
        if (currentTransaction == null) {
            currentTransaction = fragmentManager.beginTransaction();
        }

        currentTransaction.remove(fragment);
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        if (currentTransaction != null) {
            // Committing while allowing state loss means a commit after the state is saved does
            // not throw; clearing the field makes the next update open a fresh transaction.
            currentTransaction.commitAllowingStateLoss();
            currentTransaction = null;
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return ((Fragment) object).getView() == view;
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        Fragment fragment = (Fragment) object;
        if (fragment != currentPrimaryItem) {
            if (currentPrimaryItem != null) {
                currentPrimaryItem.setMenuVisibility(false);
                currentPrimaryItem.setUserVisibleHint(false);
            }
            if (fragment != null) {
                fragment.setMenuVisibility(true);
                fragment.setUserVisibleHint(true);
            }
            currentPrimaryItem = fragment;
        }
    }

}
