/*
 * Each get call builds a new presenter, reading the list, position and view providers in that
 * order and passing them to the constructor in the same order. It does no caching, so any sharing
 * of presenters has to come from whatever wraps this factory. create is the only way to obtain the
 * factory because the constructor is private, and the asserts reject null providers only when Java
 * assertions are enabled.
 */
package com.dradatro.android.results.features.garrivik.fullscreen;

import com.dradatro.android.results.features.garrivik.db.tables.ProgressPic;

import dagger.internal.Factory;

import java.util.List;

import javax.inject.Provider;

/**
 * Builds a GarriVikFullScreenPresenter from providers of the picture list, start position and
 * view.
 */
public final class GarriVikFullScreenPresenter_Factory implements Factory<GarriVikFullScreenPresenter> {
  private final Provider<List<ProgressPic.Row>> garriVikProvider;
  private final Provider<Integer> positionProvider;
  private final Provider<GarriVikFullScreenContract.View> viewProvider;

  private GarriVikFullScreenPresenter_Factory(
      Provider<List<ProgressPic.Row>> garriVikProvider,
      Provider<Integer> positionProvider,
      Provider<GarriVikFullScreenContract.View> viewProvider) {  
    assert garriVikProvider != null;
    this.garriVikProvider = garriVikProvider;
    assert positionProvider != null;
    this.positionProvider = positionProvider;
    assert viewProvider != null;
    this.viewProvider = viewProvider;
  }

  @Override
  public GarriVikFullScreenPresenter get() {  
    return new GarriVikFullScreenPresenter(garriVikProvider.get(), positionProvider.get(), viewProvider.get());
  }

  public static Factory<GarriVikFullScreenPresenter> create(
      Provider<List<ProgressPic.Row>> garriVikProvider,
      Provider<Integer> positionProvider,
      Provider<GarriVikFullScreenContract.View> viewProvider) {  
    return new GarriVikFullScreenPresenter_Factory(garriVikProvider, positionProvider, viewProvider);
  }

}
