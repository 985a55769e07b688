/*
 * Dagger factory that delegates each get call to UserRepoModule.createUserRepo, so every call
 * yields a new UserRepo.
 */
package com.dradatro.android.results.features.user;


import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class UserRepoModule_ProvideUserRepoFactory implements Factory {
    public final UserRepoModule userRepoModule;

    public UserRepoModule_ProvideUserRepoFactory(UserRepoModule userRepoModule) {
        this.userRepoModule = userRepoModule;
    }

    @Override
    public Object get() {
        UserRepo userRepo = this.userRepoModule.createUserRepo();
        // Dagger's Preconditions.checkNotNull throws with this message on null, so a failure shows
        // up at provision time.
        Preconditions.checkNotNull(userRepo, "Cannot return null from a non-@Nullable @Provides method");
        return userRepo;
    }
}
