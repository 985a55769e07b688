/*
 * Dagger factory that assembles a WorkoutSessionRepo from an Android Context, the workout session
 * content provider manager, a function returning an Instant and a coroutine dispatcher, building a
 * new repo on each get call.
 */
package com.dradatro.android.results.features.main.workoutstab.repo;

import android.content.Context;

import com.dradatro.android.results.features.workout.db.CoWorkoutSessionContentProviderManager;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.CoroutineDispatcher;

import org.threeten.bp.Instant;

public final class WorkoutSessionRepo_Factory implements Factory {
  public final Provider<Context> contextProvider;

  public final Provider<CoWorkoutSessionContentProviderManager> managerProvider;

  /**
   * Supplies a function rather than an Instant, so each invocation by the repo can yield a
   * different time.
   */
  public final Provider<Function0<Instant>> instantFunctionProvider;

  public final Provider<CoroutineDispatcher> dispatcherProvider;

  public WorkoutSessionRepo_Factory(Provider<Context> contextProvider,
      Provider<CoWorkoutSessionContentProviderManager> managerProvider,
      Provider<Function0<Instant>> instantFunctionProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.contextProvider = contextProvider;
    this.managerProvider = managerProvider;
    this.instantFunctionProvider = instantFunctionProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public Object get() {
    // All four providers are resolved before construction, in constructor parameter order.
    Context context = contextProvider.get();
    CoWorkoutSessionContentProviderManager manager = managerProvider.get();
    Function0<Instant> instantFunction = instantFunctionProvider.get();
    CoroutineDispatcher dispatcher = dispatcherProvider.get();
    // If any provider throws above, the build is aborted and no repo is returned.
    return new WorkoutSessionRepo(context, manager, instantFunction, dispatcher);
  }
}
