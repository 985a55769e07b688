package com.dradatro.android.content.react.managers;

import com.dradatro.android.user2.UserRepo;

import io.reactivex.disposables.Disposable;

/**
 * Listens for access token change and sends the updated access token to RN
 */
public final class AccessTokenListener {

    /**
     * Holds the token-update subscription so it can be disposed later.
     */
    public Disposable subscription;
    public final UserRepo userRepo;

    public AccessTokenListener(UserRepo userRepo) {
        this.userRepo = userRepo;
    }
}
