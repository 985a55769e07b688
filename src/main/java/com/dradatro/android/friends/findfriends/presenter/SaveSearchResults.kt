/*
 * Hands the found friends and the current user id to the content provider manager to update their
 * friendship statuses.
 */
package com.dradatro.android.friends.findfriends.presenter

import com.dradatro.android.network.social.data.domainobject.Friend

import io.reactivex.functions.Consumer

class SaveSearchResults(val presenter: FindFriendsPresenter) : Consumer<Any> {
    override fun accept(t: Any) {
        with(presenter) {
            contentProviderManager.updateFriendshipStatuses(t as List<Friend>, interactor.userId())
        }
    }
}
