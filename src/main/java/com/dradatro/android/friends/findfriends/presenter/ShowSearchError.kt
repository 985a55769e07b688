/*
 * Makes the same choice as for friend requests but shows it as a search error, where true means no
 * connection.
 */
package com.dradatro.android.friends.findfriends.presenter

import com.dradatro.android.friends.R

class ShowSearchError(val presenter: FindFriendsPresenter) : Function1<Boolean, Unit> {
    override fun invoke(t: Boolean) {
        when (t) {
            true -> presenter.view.showSearchError(R.string.no_connection)
            false -> presenter.view.showSearchError(R.string.unknown_error)
        }
    }

}
