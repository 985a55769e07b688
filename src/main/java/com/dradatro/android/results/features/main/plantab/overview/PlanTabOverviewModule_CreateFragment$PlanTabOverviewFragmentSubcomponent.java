/*
 * Declares the Dagger Android injector for PlanTabOverviewFragment, with a nested factory
 * interface that Dagger uses to build that injector.
 */
package com.dradatro.android.results.features.main.plantab.overview;

import com.dradatro.android.results.features.main.plantab.overview.view.PlanTabOverviewFragment;

import dagger.android.AndroidInjector;

public interface PlanTabOverviewModule_CreateFragment$PlanTabOverviewFragmentSubcomponent extends AndroidInjector<PlanTabOverviewFragment> {
  interface Factory extends AndroidInjector.Factory<PlanTabOverviewFragment> {}
}
