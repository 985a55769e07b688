/*
 * Pushes a friend list through AddFriendItem synchronously, filling the presenter's items before
 * the next step, and returns the subscription rather than the list.
 */
package com.dradatro.android.friends.findfriends.presenter

import com.dradatro.android.network.social.data.domainobject.Friend

import io.reactivex.functions.Function

class AddFriendItems(val presenter: FindFriendsPresenter) : Function<Any, Any> {
    override fun apply(t: Any): Any =
            io.reactivex.Observable.fromIterable(t as List<Friend>)
                    .subscribe(AddFriendItem(this))
}
