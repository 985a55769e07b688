/*
 * A Dagger factory that supplies the UserRepo from the static UserServiceLocator. The lookup sits
 * in a static method that get delegates to.
 */
package com.dradatro.android.results.di;

import com.dradatro.android.user2.UserRepo;
import com.dradatro.android.user2.UserServiceLocator;

import dagger.internal.Factory;

import java.util.Objects;

public final class UserRepoModule_ProvideUserFactory implements Factory {
    public final UserRepoModule module;

    public UserRepoModule_ProvideUserFactory(UserRepoModule userRepoModule) {
        this.module = userRepoModule;
    }

    @Override
    public Object get() {
        return provideUser(this.module);
    }

    /**
     * Static, so callers can resolve the repo from a module directly. A null module or a null repo
     * throws a NullPointerException.
     */
    public static UserRepo provideUser(UserRepoModule userRepoModule) {
        Objects.requireNonNull(userRepoModule);
        // The repo is fetched on every call; this factory does not cache it.
        UserRepo userRepo = UserServiceLocator.getUserRepo();
        Objects.requireNonNull(userRepo, "Cannot return null from a non-@Nullable @Provides method");
        return userRepo;
    }
}
