/*
 * Declares the Dagger Android injector for MoreTabFragment, along with the factory that builds it.
 */
package com.dradatro.android.results.features.main.moretab;

import dagger.android.AndroidInjector;

public interface MoreTabModule_CreateFragment$MoreTabFragmentSubcomponent extends AndroidInjector<MoreTabFragment> {
  interface Factory extends AndroidInjector.Factory<MoreTabFragment> {}
}
