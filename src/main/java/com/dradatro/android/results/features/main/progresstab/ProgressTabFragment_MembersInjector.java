package com.dradatro.android.results.features.main.progresstab;

import com.squareup.sqlbrite2.BriteContentResolver;

import dagger.MembersInjector;

public final class ProgressTabFragment_MembersInjector implements MembersInjector<ProgressTabFragment> {
  /**
   * Assigns the resolver straight to the fragment's field, so that field cannot be private.
   */
  public static void injectBriteContentResolver(
      ProgressTabFragment instance, BriteContentResolver briteContentResolver) {
    instance.briteContentResolver = briteContentResolver;
  }
}
