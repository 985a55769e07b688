package com.dradatro.android.friends.friendrequest.presenter;

import io.reactivex.functions.Consumer;

/**
 * Failure of FriendRequestPresenter.loadRequests: the rows stay as they are.
 */
public final class FriendRequestPresenter$loadRequests$2 implements Consumer<Throwable> {
    public static final FriendRequestPresenter$loadRequests$2 INSTANCE = new FriendRequestPresenter$loadRequests$2();

    @Override
    public void accept(Throwable throwable) {
    }
}
