/*
 * Wraps three friendship calls of the social endpoint, each subscribed on the io scheduler and
 * observed on the Android main thread, so callers can update views directly in their callbacks.
 * Accepting returns the mapped Friendship, while deleting and requesting only signal completion or
 * error.
 */
package com.dradatro.android.friends.data

import com.dradatro.android.network.base.RtNetworkManager
import com.dradatro.android.network.social.AcceptFriendshipV1Mapper
import com.dradatro.android.network.social.RtNetworkSocialReactiveInternal
import com.dradatro.android.network.social.data.domainobject.Friend
import com.dradatro.android.network.social.data.domainobject.Friendship
import com.dradatro.android.network.social.data.friendship.toNetworkObject

import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

object FriendsRepo {

    /**
     * The friend's friendship id names the friendship to accept, and an empty string is sent when
     * the friend has none. The network reply is mapped with the current user id.
     */
    fun acceptFriendship(userId: String, friend: Friend): Single<Friendship> =
            getRtFriendsApi().acceptFriendshipV1(userId, friend.friendship?.id ?: "", friend.toNetworkObject("accepted"))
                    .map(AcceptFriendshipV1Mapper(userId))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())

    private fun getRtFriendsApi() = RtNetworkManager.get(RtNetworkSocialReactiveInternal::class.java).endpoint

    fun deleteFriendship(userId: String, friend: Friend): Completable =
            getRtFriendsApi().deleteFriendshipV1(userId, friend.friendship?.id ?: "")
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())

    fun requestFriendship(userId: String, friend: Friend): Completable =
            getRtFriendsApi().requestFriendshipV1(userId, friend.toNetworkObject())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
}
