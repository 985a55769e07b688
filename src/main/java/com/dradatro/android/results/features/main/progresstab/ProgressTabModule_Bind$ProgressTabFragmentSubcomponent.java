/*
 * Declares the Dagger Android injector for ProgressTabFragment and its nested factory interface.
 */
package com.dradatro.android.results.features.main.progresstab;

import dagger.android.AndroidInjector;

public interface ProgressTabModule_Bind$ProgressTabFragmentSubcomponent extends AndroidInjector<ProgressTabFragment> {
  interface Factory extends AndroidInjector.Factory<ProgressTabFragment> {}
}
