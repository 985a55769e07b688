/*
 * Wraps the social network endpoints behind the friends overview: paged loading of friendships and
 * incoming requests, plus single calls to accept, deny, dismiss a suggestion and request a
 * friendship. The two fetch methods chain page requests one after another, each filtered by the
 * previous page's lastUpdatedAt, and the two load methods filter those pages and merge them into
 * one list. Every load and action subscribes on the io scheduler and delivers on the Android main
 * thread. The user id is read from userRepo each time a request is built.
 */
package com.dradatro.android.friends.overview.model

import com.dradatro.android.friends.overview.FriendsOverviewContract
import com.dradatro.android.network.base.RtNetworkManager
import com.dradatro.android.network.social.RtNetworkSocialReactive
import com.dradatro.android.network.social.RtNetworkSocialReactiveInternal
import com.dradatro.android.network.social.data.domainobject.Friend
import com.dradatro.android.network.social.data.domainobject.Friendship
import com.dradatro.android.network.social.data.domainobject.FriendshipResult
import com.dradatro.android.network.social.data.friendship.FriendshipFilter
import com.dradatro.android.network.social.data.friendship.FriendshipPage
import com.dradatro.android.network.social.data.friendship.toDomainObject
import com.dradatro.android.network.social.data.friendship.toNetworkObject
import com.dradatro.android.network.social.data.suggestions.toReactionNetworkObject
import com.dradatro.android.user2.UserRepo
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.internal.operators.maybe.MaybeToSingle
import io.reactivex.schedulers.Schedulers

class FriendsOverviewInteractor(val userRepo: UserRepo) : FriendsOverviewContract.Interactor {

    // Keeps loading pages, starting from the last update time, as long as more data is available
    fun fetchFriendships(updatedSince: Long): Observable<FriendshipResult> =
            RtNetworkSocialReactive.getFriendships(userId(), FriendshipFilter(updatedSince = updatedSince),
                    FriendshipPage(), "friend.first_name,friend.last_name")
                    .toObservable()
                    .concatMap { result ->
                        if (result.moreDataAvailable == true) {
                            // The next request is built only once this page has arrived, and
                            // concatWith emits it after this page, so pages stay in order. For
                            // example, a page with lastUpdatedAt 500 and more data leads to a call
                            // with updatedSince 500. A null lastUpdatedAt restarts from 0.
                            Observable.just(result).concatWith(fetchFriendships(result.lastUpdatedAt ?: 0))
                        } else {
                            Observable.just(result)
                        }
                    }

    /**
     * The response is mapped back to a domain Friendship for the current user before it reaches
     * the main thread.
     */
    override fun acceptFriendShip(friend: Friend): Single<Friendship> =
            RtNetworkManager.getNetwork(RtNetworkSocialReactiveInternal::class.java).endpoint
                    .acceptFriendshipV1(userId(), friend.friendship?.id ?: "", friend.toNetworkObject("accepted"))
                    .map { it.toDomainObject(userId()) }
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())

    /**
     * Loads only pending friendships that the current user did not initiate, sorted by
     * updated_at (the last argument goes out as the sort parameter).
     */
    fun fetchRequests(updatedSince: Long): Observable<FriendshipResult> =
            RtNetworkSocialReactive.getFriendships(userId(), FriendshipFilter(status = "pending",
                    initiator = false, updatedSince = updatedSince), FriendshipPage(), "updated_at")
                    .toObservable()
                    .concatMap { result ->
                        if (result.moreDataAvailable == true) {
                            // Same paging as fetchFriendships, but each later page keeps the
                            // pending and non-initiator filter because the recursion goes back
                            // through fetchRequests.
                            Observable.just(result).concatWith(fetchRequests(result.lastUpdatedAt ?: 0))
                        } else {
                            Observable.just(result)
                        }
                    }

    override fun denyFriendShip(friend: Friend): Completable =
            RtNetworkManager.getNetwork(RtNetworkSocialReactiveInternal::class.java).endpoint
                    .deleteFriendshipV1(userId(), friend.friendship?.id ?: "")
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())

    /**
     * Uses the suggested user's id rather than a friendship id, since a suggestion is addressed by
     * the other user.
     */
    override fun dismissSuggestion(friend: Friend): Completable =
            RtNetworkManager.getNetwork(RtNetworkSocialReactiveInternal::class.java).endpoint
                    .dismissSuggestionV1(userId(), friend.friendsUser.id ?: "", friend.toReactionNetworkObject(userId()))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())

    override fun loadFriendships(): Single<List<Friend>> {
        // Each page is filtered on its own: a friend is kept only with a non-empty first name and
        // friendship status 2. reduce then joins the lists in page order, so pages with 3 and 2
        // matches give one list of 5.
        val maybe = fetchFriendships(0)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map { friendshipResult -> friendshipResult.friends.orEmpty().filter { !it.friendsUser.firstName.isNullOrEmpty() && it.friendship?.status == 2 } }
                .reduce { t1, t2 -> t1 + t2 }
        // The underlying Single emits exactly one page or fails, so on success the Maybe from
        // reduce always holds a list, even if that list is empty.
        return MaybeToSingle(maybe, null)
    }

    override fun loadRequests(): Single<List<Friend>> {
        // Matches loadFriendships step by step except that it keeps status 4, so the two lists
        // come from different filters and different request parameters.
        val maybe = fetchRequests(0)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map { friendshipResult -> friendshipResult.friends.orEmpty().filter { !it.friendsUser.firstName.isNullOrEmpty() && it.friendship?.status == 4 } }
                .reduce { t1, t2 -> t1 + t2 }
        return MaybeToSingle(maybe, null)
    }

    /**
     * Unlike acceptFriendShip, the friend goes out through toNetworkObject without a status
     * argument and no friendship id is passed.
     */
    override fun requestFriendship(friend: Friend): Completable =
            RtNetworkManager.getNetwork(RtNetworkSocialReactiveInternal::class.java).endpoint
                    .requestFriendshipV1(userId(), friend.toNetworkObject())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())

    /**
     * Converts whatever userRepo.userId() returns to text on every call, so the id always reflects
     * the repo at request time.
     */
    override fun userId(): String = userRepo.userId().toString()
}
