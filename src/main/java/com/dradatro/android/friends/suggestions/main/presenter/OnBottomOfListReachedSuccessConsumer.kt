/*
 * Appends a loaded next page to the presenter's suggestions, moves nextPageUrl forward and redraws
 * the whole list.
 */
package com.dradatro.android.friends.suggestions.main.presenter

import com.dradatro.android.network.social.data.domainobject.FriendSuggestions

internal class OnBottomOfListReachedSuccessConsumer(private val presenter: FriendSuggestionsPresenter) : io.reactivex.functions.Consumer<Any> {
    override fun accept(t: Any) {
        val response = t as FriendSuggestions
        // Appends without checking for duplicates, so a repeated user would appear twice.
        presenter.suggestions.addAll(response.data)
        presenter.nextPageUrl = response.nextPageUrl
        presenter.rebuildFriendList()
    }
}
