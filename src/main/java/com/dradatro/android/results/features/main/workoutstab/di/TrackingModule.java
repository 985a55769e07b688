package com.dradatro.android.results.features.main.workoutstab.di;

/**
 * Dagger module for providing trackers.
 */
public final class TrackingModule {
}
