/*
 * Holds no state and builds a new UserRepo on every call.
 */
package com.dradatro.android.results.features.user;

public final class UserRepoModule {
    public final UserRepo createUserRepo() {
        return new UserRepo();
    }
}
