/*
 * Dagger Factory that creates a new UserGoalRepo on every get(). It reads the context, coroutine
 * dispatcher and user from their providers at that moment and passes them to the constructor in
 * that order. Each provider decides whether it returns a fresh or a shared instance, and this
 * class caches nothing.
 */
package com.dradatro.android.results.features.getstartedscreen.adapter.options.repo;

import android.content.Context;

import com.dradatro.android.user.User;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class UserGoalRepo_Factory implements Factory<UserGoalRepo> {
    public final Provider<Context> contextProvider;

    public final Provider<CoroutineDispatcher> dispatcherProvider;

    public final Provider<User> userProvider;

    public UserGoalRepo_Factory(Provider<Context> contextProvider,
                                Provider<CoroutineDispatcher> dispatcherProvider, Provider<User> userProvider) {
        this.contextProvider = contextProvider;
        this.dispatcherProvider = dispatcherProvider;
        this.userProvider = userProvider;
    }

    @Override
    public UserGoalRepo get() {
        return new UserGoalRepo(contextProvider.get(), dispatcherProvider.get(), userProvider.get());
    }
}
