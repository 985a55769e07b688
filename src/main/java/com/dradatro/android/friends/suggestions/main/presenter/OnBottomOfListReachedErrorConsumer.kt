/*
 * Handles errors from the next-page load. A repo error's type is mapped to a message, every other
 * throwable gets the unknown-error message, and pendingPageUrl is cleared on every path.
 */
package com.dradatro.android.friends.suggestions.main.presenter

import com.dradatro.android.friends.R
import com.dradatro.android.friends.suggestions.main.repo.FriendSuggestionsRepo

internal class OnBottomOfListReachedErrorConsumer(private val presenter: FriendSuggestionsPresenter) : io.reactivex.functions.Consumer<Any> {
    override fun accept(t: Any) {
        // An argument that is not a Throwable raises ClassCastException here.
        val throwable = t as Throwable
        when (throwable) {
            is FriendSuggestionsRepo.Error -> {
                when (throwable.errorType) {
                    // Only NO_CONNECTION gets its own message; every other repo error type falls
                    // back to unknown error.
                    FriendSuggestionsRepo.ErrorType.NO_CONNECTION -> presenter.view.showSearchError(R.string.no_connection)
                    else -> presenter.view.showSearchError(R.string.unknown_error)
                }
            }
            else -> {
                presenter.view.showSearchError(R.string.unknown_error)
            }
        }
        // Runs after the message on every error path.
        presenter.pendingPageUrl = null
    }
}
