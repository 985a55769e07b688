/*
 * Builds a new CoWorkoutContentProviderManager on every get call from three injected providers: a
 * Context, a Function0 that supplies a LocalDate, and a CoroutineDispatcher. Each call asks the
 * providers again, so nothing is cached here.
 */
package com.dradatro.android.results.features.workout.db;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.CoroutineDispatcher;

import org.threeten.bp.LocalDate;

public final class CoWorkoutContentProviderManager_Factory implements Factory {
    public final Provider<CoroutineDispatcher> dispatcherProvider;
    public final Provider<Function0<LocalDate>> todayProvider;

    /**
     * Parameters come in the order context, today, dispatcher, which differs from the field order.
     */
    public CoWorkoutContentProviderManager_Factory(Provider<Context> context, Provider<Function0<LocalDate>> todayProvider, Provider<CoroutineDispatcher> dispatcherProvider) {
        this.contextProvider = context;
        this.todayProvider = todayProvider;
        this.dispatcherProvider = dispatcherProvider;
    }

    @Override // javax.inject.Provider
    public Object get() {
        Context context = this.contextProvider.get();
        Function0<LocalDate> todayProvider = this.todayProvider.get();
        CoroutineDispatcher dispatcherProvider = this.dispatcherProvider.get();
        return new CoWorkoutContentProviderManager(context, todayProvider, dispatcherProvider);
    }

    public final Provider<Context> contextProvider;
}
