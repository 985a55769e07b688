/*
 * Builds a fresh GarriVikSideBySidePresenter on every get call. It pulls the row list and the view
 * from their providers and passes them to the constructor in that order. Nothing is cached, so two
 * calls give two presenters.
 */
package com.dradatro.android.results.features.garrivik.sidebyside;

import com.dradatro.android.results.features.garrivik.db.tables.ProgressPic;

import dagger.internal.Factory;

import java.util.List;

import javax.inject.Provider;

public final class GarriVikSideBySidePresenter_Factory implements Factory<GarriVikSideBySidePresenter> {
  private final Provider<List<ProgressPic.Row>> garriVikProvider;
  private final Provider<GarriVikSideBySideContract.View> viewProvider;

  private GarriVikSideBySidePresenter_Factory(
      Provider<List<ProgressPic.Row>> garriVikProvider,
      Provider<GarriVikSideBySideContract.View> viewProvider) {
    assert garriVikProvider != null;
    this.garriVikProvider = garriVikProvider;
    assert viewProvider != null;
    this.viewProvider = viewProvider;
  }

  @Override
  public GarriVikSideBySidePresenter get() {
    // The list provider's result is passed on as it is, so the constructor receives null whenever
    // that provider yields null.
    return new GarriVikSideBySidePresenter(
        garriVikProvider.get(), viewProvider.get());
  }

  public static Factory<GarriVikSideBySidePresenter> create(
      Provider<List<ProgressPic.Row>> garriVikProvider,
      Provider<GarriVikSideBySideContract.View> viewProvider) {
    return new GarriVikSideBySidePresenter_Factory(garriVikProvider, viewProvider);
  }
}
