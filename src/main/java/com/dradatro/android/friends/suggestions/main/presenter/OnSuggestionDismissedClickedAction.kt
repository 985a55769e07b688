/*
 * Runs once a dismissal completes. It looks up the suggestion's reasons by user id, tracks the
 * dismissal, then removes the row.
 */
package com.dradatro.android.friends.suggestions.main.presenter

import com.dradatro.android.friends.presenter.items.FriendItem

class OnSuggestionDismissedClickedAction(private val presenter: FriendSuggestionsPresenter,
                                         private val item: FriendItem) : io.reactivex.functions.Action {
    override fun run() {
        // Reads the reasons from presenter.suggestions, which this action leaves unchanged.
        val friendItem = presenter.suggestions.firstOrNull {
            it.user.id == item.friend.friendsUser.id
        }

        presenter.trackingInteractor.trackSuggestionDismissed(
                "friend_management",
                item.friend.friendsUser.id ?: "", friendItem?.reasons ?: emptyList())
        presenter.view.removeListItem(item)
    }

}
