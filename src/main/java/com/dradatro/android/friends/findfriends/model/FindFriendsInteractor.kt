/*
 * Backs the find-friends screen with network calls that send a friend request or search users by
 * email or name. Both calls run on the io scheduler and deliver on the Android main thread. The
 * current user id is read from UserRepo on every call, not cached.
 */
package com.dradatro.android.friends.findfriends.model

import com.dradatro.android.friends.data.SearchByEmailUsers
import com.dradatro.android.friends.data.SearchByNameUsers
import com.dradatro.android.friends.findfriends.FindFriendsContract
import com.dradatro.android.network.base.RtNetworkManager
import com.dradatro.android.network.social.RtNetworkSocialReactiveInternal
import com.dradatro.android.network.social.data.domainobject.Friend
import com.dradatro.android.network.social.data.friendship.toNetworkObject
import com.dradatro.android.network.users.RtNetworkUsersReactiveInternal
import com.dradatro.android.network.users.SearchUserV1Mapper
import com.dradatro.android.network.users.data.usersearch.domain.User
import com.dradatro.android.network.users.data.usersearch.domain.UserSearch
import com.dradatro.android.network.users.data.usersearch.domain.UserSearchResult
import com.dradatro.android.network.users.data.usersearch.toNetworkObject
import com.dradatro.android.user2.UserRepo
import com.dradatro.android.user2.util.UserDataValidators

import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers

import java.util.Locale

class FindFriendsInteractor(
        val userRepo: UserRepo
) : FindFriendsContract.Interactor {

    override fun requestFriendship(friend: Friend): Completable {
        val userId = userId()
        return RtNetworkManager.get(RtNetworkSocialReactiveInternal::class.java).endpoint.requestFriendshipV1(userId, friend.toNetworkObject())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    override fun searchUser(query: String, page: Int, perPage: Int): Single<List<User>> {
        val lowerQuery = query.lowercase(Locale.US)
        val requiredMappings = UserSearch(
                if (isEmail(lowerQuery)) listOf(lowerQuery) else listOf(query),
                if (isEmail(lowerQuery)) "any_email" else "name",
                page,
                perPage
        )
        return RtNetworkManager.get(RtNetworkUsersReactiveInternal::class.java)
                .searchUserV1(requiredMappings.toNetworkObject())
                .map(SearchUserV1Mapper)
                .map(getSearchUserMapper(lowerQuery))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    private fun isEmail(lowerQuery: String): Boolean = UserDataValidators.isValidEmail(lowerQuery)

    /**
     * Picks the mapper by the same email test that chose the search field, so the two always
     * agree.
     */
    private fun getSearchUserMapper(query: String): Function<UserSearchResult, List<User>> {
        return when {
            isEmail(query) -> SearchByEmailUsers
            else -> SearchByNameUsers
        }
    }

    /**
     * Invokes the repo's user id provider and converts the result to a string.
     */
    override fun userId(): String = userRepo.userId.invoke().toString()
}
