/*
 * Supplies a ConnectivityInteractor on each get(). It takes a Context from contextProvider, passes
 * it to the module's createConnectivityInteractor and checks that the result is not null before
 * returning it. The module constructs a fresh ConnectivityInteractorImpl, so each call yields a
 * new instance.
 */
package com.dradatro.android.creatorsclub.dagger;

import android.content.Context;

import com.dradatro.android.util.connectivity.ConnectivityInteractor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ConnectivityInteractorModule_ProvideConnectivityInteractorFactory implements Factory {
  public final ConnectivityInteractorModule module;

  public final Provider<Context> contextProvider;

  public ConnectivityInteractorModule_ProvideConnectivityInteractorFactory(
      ConnectivityInteractorModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public Object get() {
    ConnectivityInteractor instance = module.createConnectivityInteractor(contextProvider.get());
    Preconditions.checkNotNull(instance, "Cannot return null from a non-@Nullable @Provides method");
    return instance;
  }
}
