/*
 * Builds a new GarriVikGalleryPresenter on every get, from a view provider and a picture-list
 * provider.
 */
package com.dradatro.android.results.modules.garrivik.gallery;

import com.dradatro.android.results.contentProvider.garriVik.tables.ProgressPic;

import dagger.internal.Factory;

import java.util.List;

import javax.inject.Provider;

public final class GarriVikGalleryPresenter_Factory implements Factory<GarriVikGalleryPresenter> {
  private final Provider<GarriVikGalleryContract.View> viewProvider;

  private final Provider<List<ProgressPic.Row>> garriVikProvider;

  private GarriVikGalleryPresenter_Factory(Provider<GarriVikGalleryContract.View> viewProvider, Provider<List<ProgressPic.Row>> garriVikProvider) {  
    // Null providers are caught only when assertions are enabled.
    assert viewProvider != null;
    this.viewProvider = viewProvider;
    assert garriVikProvider != null;
    this.garriVikProvider = garriVikProvider;
  }

  public static GarriVikGalleryPresenter_Factory create(Provider<GarriVikGalleryContract.View> viewProvider, Provider<List<ProgressPic.Row>> garriVikProvider) {  
      return new GarriVikGalleryPresenter_Factory(viewProvider, garriVikProvider);
  }

  @Override
  public GarriVikGalleryPresenter get() {  
    // The presenter constructor calls showProgressPictures on the view, so each get also sets a
    // new adapter on the fragment.
    return new GarriVikGalleryPresenter(viewProvider.get(), garriVikProvider.get());
  }
}
