/*
 * Dagger factory that hands out the CommonTracker held by the TrackingProvider singleton, failing
 * rather than returning null.
 */
package com.dradatro.android.results.features.main.workoutstab.di;

import com.dradatro.android.tracking.CommonTracker;
import com.dradatro.android.tracking.TrackingProvider;

import dagger.internal.Factory;

import java.util.Objects;

public final class TrackingModule_ProvideCommonTrackerFactory implements Factory {
  public final TrackingModule module;

  public TrackingModule_ProvideCommonTrackerFactory(TrackingModule module) {
    this.module = module;
  }

  @Override
  public Object get() {
    Objects.requireNonNull(this.module);
    // Read on every call, so the tracker the singleton holds at that moment is returned.
    CommonTracker tracker = TrackingProvider.getInstance().tracker;
    Objects.requireNonNull(tracker, "Cannot return null from a non-@Nullable @Provides method");
    return tracker;
  }
}
