/*
 * Injects a BriteContentResolver into a ProgressTabFragment's briteContentResolver field.
 * injectMembers asks the provider for a value on every call, while the static method assigns a
 * given resolver directly for callers that already hold one.
 */
package com.dradatro.android.results.features.main.progresstab;

import com.squareup.sqlbrite2.BriteContentResolver;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class ProgressTabFragment_MembersInjector implements MembersInjector<ProgressTabFragment> {
  private final Provider<BriteContentResolver> briteContentResolverProvider;

  public ProgressTabFragment_MembersInjector(
      Provider<BriteContentResolver> briteContentResolverProvider) {
    this.briteContentResolverProvider = briteContentResolverProvider;
  }

  @Override
  public void injectMembers(ProgressTabFragment instance) {
    injectBriteContentResolver(instance, briteContentResolverProvider.get());
  }

  public static void injectBriteContentResolver(
      ProgressTabFragment instance, BriteContentResolver briteContentResolver) {
    instance.briteContentResolver = briteContentResolver;
  }
}
