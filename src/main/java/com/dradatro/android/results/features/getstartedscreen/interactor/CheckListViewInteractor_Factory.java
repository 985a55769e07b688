/*
 * Dagger factory that builds a CheckListViewInteractor from a context, a user and a coroutine
 * dispatcher, each taken from its own provider.
 */
package com.dradatro.android.results.features.getstartedscreen.interactor;

import android.content.Context;

import com.dradatro.android.user.User;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class CheckListViewInteractor_Factory implements Factory<CheckListViewInteractor> {
  public final Provider<Context> contextProvider;

  public final Provider<User> userProvider;

  public final Provider<CoroutineDispatcher> dispatcherProvider;

  public CheckListViewInteractor_Factory(Provider<Context> contextProvider,
      Provider<User> userProvider, Provider<CoroutineDispatcher> dispatcherProvider) {
    this.contextProvider = contextProvider;
    this.userProvider = userProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public CheckListViewInteractor get() {
    return new CheckListViewInteractor(contextProvider.get(), userProvider.get(), dispatcherProvider.get());
  }
}
