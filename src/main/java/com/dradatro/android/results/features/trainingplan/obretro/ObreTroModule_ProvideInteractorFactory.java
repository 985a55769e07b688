/*
 * Supplies an ObreTroInteractor on each get() by taking a BriteContentResolver from its provider
 * and handing it to ObreTroModule.provideInteractor. create builds the factory from the module and
 * the resolver provider. A null result from the module becomes an exception instead of being
 * returned.
 */
package com.dradatro.android.results.features.trainingplan.obretro;

import com.squareup.sqlbrite2.BriteContentResolver;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ObreTroModule_ProvideInteractorFactory implements Factory<ObreTroInteractor> {
  private final ObreTroModule module;

  private final Provider<BriteContentResolver> resolverProvider;

  private ObreTroModule_ProvideInteractorFactory(ObreTroModule module,
      Provider<BriteContentResolver> resolverProvider) {
    // These asserts check the arguments only when JVM assertions are enabled.
    assert module != null;
    this.module = module;
    assert resolverProvider != null;
    this.resolverProvider = resolverProvider;
  }

  @Override
  public final ObreTroInteractor get() {
    // Nothing is cached, so every call asks the module again.
    return Preconditions.checkNotNull(
        module.provideInteractor(resolverProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ObreTroInteractor> create(ObreTroModule module,
      Provider<BriteContentResolver> resolverProvider) {
    return new ObreTroModule_ProvideInteractorFactory(module, resolverProvider);
  }
}
