/*
 * Runs after a friend request succeeds: it updates the friend's state, refreshes its row and
 * records the interaction.
 */
package com.dradatro.android.friends.findfriends.presenter

import com.dradatro.android.friends.FeatureInteractionEvent
import com.dradatro.android.friends.FeatureInteractionTracker
import com.dradatro.android.friends.presenter.items.FriendItem
import com.dradatro.android.network.social.data.domainobject.Friend

import io.reactivex.functions.Action

class MarkFriendshipRequested(
        val presenter: FindFriendsPresenter,
        val friend: Friend
) : Action {
    override fun run() {
        with(presenter) {
            // The friendship is changed in place, so the FriendItem built below shows the new
            // state; a friend without a friendship is left as it is.
            with(friend.friendship) {
                this?.status = 4
                this?.initiator = true
            }

            view?.onFriendShipRequestSucceed()
            val item = FriendItem(friend)
            view.updateSearchResult(item)

            FeatureInteractionTracker.track(FeatureInteractionEvent.REQUEST_FRIENDSHIP)
        }
    }
}
