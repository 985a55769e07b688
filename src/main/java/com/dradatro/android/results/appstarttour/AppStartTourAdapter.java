/*
 * Supplies the tour pages to the view pager, building a new fragment for each position: gender,
 * fitness level, achievement, then the completion page. Positions match the screen indices kept by
 * the interactor, so position 3 is the completion page that the presenter opens with openFragment
 * instead of openWithBackgroundSwitch.
 */
package com.dradatro.android.results.appstarttour;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.dradatro.android.common.ui.view.DradatroViewPager;
import com.dradatro.android.results.appstarttour.achievment_selection.view.AchievmentSelectionFragment;
import com.dradatro.android.results.appstarttour.fitness_level_selection.view.FitnessLevelSelectionFragment;
import com.dradatro.android.results.appstarttour.gender_selection.view.GenderSelectionFragment;
import com.dradatro.android.ui.viewpager.BetterFragmentPagerAdapter;

public class AppStartTourAdapter extends BetterFragmentPagerAdapter {
    public AppStartTourAdapter(FragmentManager fragmentManager, DradatroViewPager viewPager) {
        super(fragmentManager, viewPager);
    }

    @Override
    public final long getItemId(int position) {
        // The position doubles as the item id, which holds because the page order never changes.
        return (long) position;
    }

    @Override
    public int getCount() {
        // Must match the number of cases handled in getItem below.
        return 4;
    }

    @Override
    public final Fragment getItem(int position) {
        switch (position) {
            case 0:
                return new GenderSelectionFragment();
            case 1:
                return new FitnessLevelSelectionFragment();
            case 2:
                return new AchievmentSelectionFragment();
            case 3:
                return new AppStartTourCompletedFragment();
            default:
                return null;
        }
    }
}
