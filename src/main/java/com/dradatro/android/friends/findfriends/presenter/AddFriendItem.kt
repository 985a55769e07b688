/*
 * Appends each emitted Friend, wrapped in a FriendItem, to the presenter's shared item list; any
 * other type fails the cast.
 */
package com.dradatro.android.friends.findfriends.presenter

import com.dradatro.android.friends.presenter.items.FriendItem
import com.dradatro.android.network.social.data.domainobject.Friend

import io.reactivex.functions.Consumer

class AddFriendItem(val owner: AddFriendItems) : Consumer<Any> {
    override fun accept(t: Any) {
        owner.presenter.items.add(FriendItem(t as Friend))
    }
}
