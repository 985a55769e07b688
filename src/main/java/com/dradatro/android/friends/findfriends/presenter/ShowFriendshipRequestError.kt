/*
 * Shows the no-connection message when the flag is true and the unknown-error message otherwise,
 * both as a friendship error on the view.
 */
package com.dradatro.android.friends.findfriends.presenter

import com.dradatro.android.friends.R

class ShowFriendshipRequestError(val owner: HandleFriendshipRequestError) : Function1<Boolean, Unit> {
    override fun invoke(t: Boolean) {
        with(owner) {
            when (t) {
                true -> presenter.view.showFriendshipError(R.string.no_connection)
                false -> presenter.view.showFriendshipError(R.string.unknown_error)
            }
        }
    }

}
