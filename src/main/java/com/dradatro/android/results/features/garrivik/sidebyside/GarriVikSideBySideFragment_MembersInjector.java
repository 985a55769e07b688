package com.dradatro.android.results.features.garrivik.sidebyside;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills GarriVikSideBySideFragment's presenter field from a provider. The field is assigned
 * directly, so it must stay non-private and visible to this package.
 */
public final class GarriVikSideBySideFragment_MembersInjector implements MembersInjector<GarriVikSideBySideFragment> {
  private final Provider<GarriVikSideBySideContract.Presenter> presenterProvider;

  private GarriVikSideBySideFragment_MembersInjector(
      Provider<GarriVikSideBySideContract.Presenter> presenterProvider) {
    // Runs only when JVM assertions are enabled. Otherwise a null provider is accepted here and
    // fails later, in injectMembers.
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<GarriVikSideBySideFragment> create(
      Provider<GarriVikSideBySideContract.Presenter> presenterProvider) {
    return new GarriVikSideBySideFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(GarriVikSideBySideFragment instance) {
    if (instance == null) {
      // Fails fast on a null fragment instead of throwing later at the field write.
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each injection asks the provider again, so the fragment holds whatever instance that binding
    // returns at this moment.
    instance.presenter = presenterProvider.get();
  }
}
