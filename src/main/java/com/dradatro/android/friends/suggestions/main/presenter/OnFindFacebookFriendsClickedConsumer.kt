/*
 * Tracks the connected Facebook source, then reloads all suggestions; the incoming value is
 * ignored.
 */
package com.dradatro.android.friends.suggestions.main.presenter

internal class OnFindFacebookFriendsClickedConsumer(
        private val presenter: FriendSuggestionsPresenter) : io.reactivex.functions.Consumer<Any> {
    override fun accept(t: Any) {
        presenter.trackingInteractor.trackConnectedSuggestionSource(
                "social_facebook", "friend_management")
        // A full load, so the existing suggestions are replaced rather than extended.
        presenter.loadFriendSuggestions()
    }
}
