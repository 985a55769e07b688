/*
 * Handles errors after the find-Facebook-friends click. Progress is hidden for every error, and
 * the no-connection message appears only for a FacebookError the user did not abort. Any other
 * throwable passes silently.
 */
package com.dradatro.android.friends.suggestions.main.presenter

import com.dradatro.android.friends.R
import com.dradatro.android.followers.suggestions.sources.FacebookPermissionHandler

internal class OnFindFacebookFriendsClickedErrorConsumer(private val presenter: FriendSuggestionsPresenter) : io.reactivex.functions.Consumer<Any> {
    override fun accept(t: Any) {
        // An argument that is not a Throwable raises ClassCastException here.
        val throwable = t as Throwable
        presenter.view.hideProgress()

        when (throwable) {
            is FacebookPermissionHandler.FacebookError -> {
                if (!throwable.abortedByUser) presenter.view.showSearchError(R.string.no_connection)
            }
        }
    }
}
