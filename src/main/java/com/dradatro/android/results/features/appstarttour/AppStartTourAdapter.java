/*
 * Pager adapter for the app start tour. It supplies four fixed pages in order: gender, fitness
 * level and achievement selection, then a completion page. Each request builds a new fragment
 * instance, and each page's id equals its position.
 */
package com.dradatro.android.results.features.appstarttour;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;

import com.dradatro.android.results.features.appstarttour.achievment_selection.view.AchievmentSelectionFragment;
import com.dradatro.android.results.features.appstarttour.fitness_level_selection.view.FitnessLevelSelectionFragment;
import com.dradatro.android.results.features.appstarttour.gender_selection.view.GenderSelectionFragment;
import com.dradatro.android.ui.viewpager.BetterFragmentPagerAdapter;

public class AppStartTourAdapter extends BetterFragmentPagerAdapter {
    public AppStartTourAdapter(FragmentManager fm, ViewPager pager) {
        super(fm, pager);
    }

    @Override
    public int getCount() {
        // Must stay in step with the switch in getItem and with the presenter, which treats
        // position 3 as the last page.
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
                // Positions outside 0 to 3 yield null; getCount keeps the pager inside that range.
                return null;
        }
    }

    @Override
    public final long getItemIdAt(int position) {
        return (long) position;
    }
}
