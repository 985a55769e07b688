/*
 * Feeds a fragment pager one page per view item: getCount reports the list size, and getItem
 * builds a new OnboardingBottomSheetFragment from the item at that position, passing its title,
 * icon and message resource ids.
 */
package com.dradatro.android.common.ui.view.onboarding;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.dradatro.android.common.ui.view.onboarding.data.OnboardingViewItem;

import java.util.List;

public class OnboardingAdapter extends FragmentStatePagerAdapter {

    /**
     * Kept by reference, not copied, so the page count follows the caller's list.
     */
    private List<OnboardingViewItem> items;

    public OnboardingAdapter(final FragmentManager fragmentManager, final List<OnboardingViewItem> items) {
        super(fragmentManager);
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Fragment getItem(final int position) {
        final OnboardingViewItem onboardingViewItem = items.get(position);
        // Arguments go in newInstance's order: title, then icon, then message.
        return OnboardingBottomSheetFragment.newInstance(onboardingViewItem.getTitleResId(), onboardingViewItem.getIconResId(), onboardingViewItem.getMessageResId());
    }
}
