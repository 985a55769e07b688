/*
 * Subcomponent contract whose nested Factory lets dagger.android create an injector for a
 * WorkoutsTabFragment and inject its dependencies.
 */
package com.dradatro.android.results.features.main.workoutstab.di;

import com.dradatro.android.results.features.main.workoutstab.WorkoutsTabFragment;

import dagger.android.AndroidInjector;

public interface WorkoutsTabModule_ContributeWorkoutsTabFragment$WorkoutsTabFragmentSubcomponent extends AndroidInjector<WorkoutsTabFragment> {
  interface Factory extends AndroidInjector.Factory<WorkoutsTabFragment> {}
}
