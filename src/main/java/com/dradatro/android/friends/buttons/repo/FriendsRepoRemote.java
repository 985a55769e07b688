/*
 * Remote friendship operations keyed by a user GUID, each returned as an RxJava Completable that
 * signals only completion or error.
 */
package com.dradatro.android.friends.buttons.repo;

import io.reactivex.Completable;

public interface FriendsRepoRemote {
    Completable sendFriendRequest(String userGuid);
    Completable acceptFriendRequest(String userGuid);
    Completable declineFriendRequest(String userGuid);
    Completable unFriend(String userGuid);
}
