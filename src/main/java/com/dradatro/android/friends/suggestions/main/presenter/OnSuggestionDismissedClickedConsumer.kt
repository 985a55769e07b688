/*
 * Handles a failed dismissal: it deselects the item, redraws that row and shows the unknown-error
 * message.
 */
package com.dradatro.android.friends.suggestions.main.presenter

import com.dradatro.android.friends.R
import com.dradatro.android.friends.presenter.items.FriendItem

internal class OnSuggestionDismissedClickedConsumer(private val presenter: FriendSuggestionsPresenter,
                                                    private val item: FriendItem): io.reactivex.functions.Consumer<Any> {
    override fun accept(t: Any) {
        // Cleared before updateListItem so the redrawn row shows it as unselected.
        item.selected = false
        presenter.view.updateListItem(item)
        presenter.view.showSearchError(R.string.unknown_error)
    }
}
