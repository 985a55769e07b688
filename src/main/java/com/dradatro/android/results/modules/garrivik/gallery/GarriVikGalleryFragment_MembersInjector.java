/*
 * Fills the fragment's presenter field from a presenter provider. injectMembers assigns whatever
 * the provider returns on that call.
 */
package com.dradatro.android.results.modules.garrivik.gallery;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GarriVikGalleryFragment_MembersInjector implements MembersInjector<GarriVikGalleryFragment> {
  private final Provider<GarriVikGalleryContract.Presenter> presenterProvider;

  private GarriVikGalleryFragment_MembersInjector(Provider<GarriVikGalleryContract.Presenter> presenterProvider) {  
    // The assert runs only with assertions enabled; otherwise a null provider is stored as given.
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static GarriVikGalleryFragment_MembersInjector create(Provider<GarriVikGalleryContract.Presenter> presenterProvider) {  
      return new GarriVikGalleryFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(GarriVikGalleryFragment instance) {  
    // A null fragment is rejected with NullPointerException before the provider is consulted.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }
}
