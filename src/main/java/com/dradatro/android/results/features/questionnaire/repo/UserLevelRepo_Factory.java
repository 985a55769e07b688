/*
 * Builds a user level repository from an application, a coroutine dispatcher and a user
 * repository, asking each provider once per get() and constructing a new instance every time.
 */
package com.dradatro.android.results.features.questionnaire.repo;

import android.app.Application;

import com.dradatro.android.user2.UserRepo;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class UserLevelRepo_Factory implements Factory {
    public final Provider<Application> applicationProvider;
    public final Provider<CoroutineDispatcher> dispatcherProvider;
    public final Provider<UserRepo> userRepoProvider;

    public UserLevelRepo_Factory(Provider<Application> provider, Provider<CoroutineDispatcher> provider2, Provider<UserRepo> provider3) {
        this.applicationProvider = provider;
        this.dispatcherProvider = provider2;
        this.userRepoProvider = provider3;
    }

    @Override
    public Object get() {
        return new UserLevelRepo(this.applicationProvider.get(), this.dispatcherProvider.get(), this.userRepoProvider.get());
    }
}
