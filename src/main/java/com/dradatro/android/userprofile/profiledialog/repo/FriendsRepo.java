/*
 * Sends a friend request to the given user as a Completable.
 */
package com.dradatro.android.userprofile.profiledialog.repo;

import io.reactivex.Completable;

public interface FriendsRepo {
    Completable sendFriendRequest(String userId);
}
