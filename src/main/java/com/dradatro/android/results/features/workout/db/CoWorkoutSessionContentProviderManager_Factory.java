/*
 * Dagger factory for CoWorkoutSessionContentProviderManager, built from a Context, a supplier of
 * the current LocalDate and a coroutine dispatcher. Because the class implements the raw Factory
 * type, get() returns Object. On each call it asks all three providers in a fixed order (context,
 * date supplier, dispatcher) and builds a new manager.
 */
package com.dradatro.android.results.features.workout.db;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.CoroutineDispatcher;

import org.threeten.bp.LocalDate;

public final class CoWorkoutSessionContentProviderManager_Factory implements Factory {
  public final Provider<Context> contextProvider;
  public final Provider<Function0<LocalDate>> dateSupplierProvider;
  public final Provider<CoroutineDispatcher> dispatcherProvider;

  public CoWorkoutSessionContentProviderManager_Factory(Provider<Context> contextProvider,
      Provider<Function0<LocalDate>> dateSupplierProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.contextProvider = contextProvider;
    this.dateSupplierProvider = dateSupplierProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public Object get() {
    Context context = contextProvider.get();
    Function0<LocalDate> dateSupplier = dateSupplierProvider.get();
    CoroutineDispatcher dispatcher = dispatcherProvider.get();
    return new CoWorkoutSessionContentProviderManager(context, dateSupplier, dispatcher);
  }
}
