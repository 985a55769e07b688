package com.dradatro.android.friends.findfriends.presenter

import com.dradatro.android.network.social.data.domainobject.Friend
import com.dradatro.android.network.social.data.domainobject.FriendsUser
import com.dradatro.android.network.social.data.domainobject.Friendship
import com.dradatro.android.network.users.data.usersearch.domain.User

import io.reactivex.functions.Function

class SearchResultMapper(val presenter: FindFriendsPresenter) : Function<Any, Any> {
    /**
     * Input must be a List; anything else throws ClassCastException.
     */
    override fun apply(t: Any): Any {
        // Each found user becomes a Friend whose friendship runs from the current user to them;
        // its state is filled in from the device's friendships (SaveSearchResults).
        val userId = presenter.interactor.userId()
        return (t as List<User>).map { user ->
            Friend(
                FriendsUser(user.id, user.firstName, user.lastName, user.avatarUrl, user.countryCode, user.cityName,
                    user.guid, user.profileUrl, user.createdAt, user.updatedAt),
                Friendship(userId = userId, friendId = user.id)
            )
        }
    }
}
