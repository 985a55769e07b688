/*
 * Connects a tablet fragment to the shared OnboardingManager. Back presses go to onboarding first,
 * onboarding stops when the fragment stops, and onViewCreated adds a fixed set of onboarding ids.
 */
package com.dradatro.android.results.features.exercises.list;

import android.os.Bundle;
import android.view.View;

import com.dradatro.android.onboarding.OnboardingManager;
import com.dradatro.android.results.fragments.ResultsFragment;

import java.util.HashSet;

public class ExercisesListTabletFragment extends ResultsFragment {
    @Override // com.dradatro.android.results.fragments.ResultsFragment
    public boolean onBackPressed() {
        // If onboarding takes the back press, the fragment's own back handling is skipped.
        if (OnboardingManager.getInstance().handleBackPressed()) {
            return true;
        }
        return super.onBackPressed();
    }

    @Override // com.dradatro.android.results.fragments.ResultsFragment, androidx.fragment.app.Fragment
    public void onStop() {
        super.onStop();
        OnboardingManager.getInstance().stop();
    }

    @Override // androidx.fragment.app.Fragment
    public void onViewCreated(View view, Bundle bundle) {
        // These six ids are added to whatever onboardingIds already holds; nothing in this class
        // removes them.
        HashSet hashSet = new HashSet<>();
        hashSet.add(4);
        hashSet.add(6);
        hashSet.add(7);
        hashSet.add(5);
        hashSet.add(12);
        hashSet.add(14);
        OnboardingManager.getInstance().onboardingIds.addAll(hashSet);
    }
}
