/*
 * Hosts StandaloneWorkoutsListFragment in a container of the tablet layout and drives the shared
 * OnboardingManager around it. A fixed set of onboarding types is enabled when the view is created
 * and each time the screen starts. Pending, visible and enabled onboardings are cleared on stop,
 * and an open onboarding takes the back press.
 */
package com.dradatro.android.results.fragments;

import android.os.Bundle;
import androidx.fragment.app.FragmentTransaction;
import android.view.View;

import com.dradatro.android.onboarding.OnboardingManager;

import java.util.HashSet;
import java.util.Set;

public class StandaloneWorkoutsListTabletFragment extends ResultsFragment {
    @Override
    public boolean onBackPressed() {
        // An open onboarding consumes the back press
        OnboardingManager manager = OnboardingManager.getInstance();
        if (manager.activeOnboarding != null) {
            manager.activeOnboarding.dismiss();
            // The press stops here; the superclass sees it only when no onboarding is open.
            return true;
        }
        return super.onBackPressed();
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStop clears the enabled set, so the types are added back when the screen returns.
        Set<Integer> types = new HashSet<>();
        types.add(Integer.valueOf(1));
        types.add(Integer.valueOf(3));
        types.add(Integer.valueOf(2));
        types.add(Integer.valueOf(0));
        types.add(Integer.valueOf(10));
        // The same five types as in onViewCreated.
        OnboardingManager.getInstance().enabledOnboardings.addAll(types);
    }

    @Override
    public void onStop() {
        super.onStop();
        OnboardingManager manager = OnboardingManager.getInstance();
        // Clearing all three collections means nothing queued on this screen carries over after it
        // stops.
        manager.pendingOnboardings.clear();
        manager.visibleOnboardings.clear();
        manager.enabledOnboardings.clear();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The list fragment is added only on first creation; after recreation the fragment manager
        // restores it, so it is not replaced by a new instance.
        if (savedInstanceState == null) {
            FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
            fragmentTransaction.replace(2132018002, new StandaloneWorkoutsListFragment());
            fragmentTransaction.commit();
        }
        Set<Integer> types = new HashSet<>();
        types.add(Integer.valueOf(1));
        types.add(Integer.valueOf(3));
        types.add(Integer.valueOf(2));
        types.add(Integer.valueOf(0));
        types.add(Integer.valueOf(10));
        // onViewCreated runs before onStart, which adds the same types again, so they are present
        // after view creation and after every restart.
        OnboardingManager.getInstance().enabledOnboardings.addAll(types);
    }
}
