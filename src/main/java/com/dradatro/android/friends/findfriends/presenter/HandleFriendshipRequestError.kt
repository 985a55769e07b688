/*
 * Turns a failed friend request into a message on the view.
 */
package com.dradatro.android.friends.findfriends.presenter

import com.dradatro.android.friends.R

import io.reactivex.functions.Consumer

import java.net.SocketException
import java.net.SocketTimeoutException
import java.net.UnknownHostException

import retrofit2.HttpException

class HandleFriendshipRequestError(val presenter: FindFriendsPresenter) : Consumer<Any> {
    override fun accept(t: Any) {
        with(presenter) {
            val error = t as Throwable
            // An HTTP 403 gets its own email-confirmation message. Any other error is split into
            // connection failures (socket, unknown host, timeout) and everything else.
            if (error is HttpException && error.code() == 403) {
                view.showFriendshipError(R.string.friends_add_no_confirmed_email_error)
            } else {
                ShowFriendshipRequestError(this@HandleFriendshipRequestError).invoke(
                        error is SocketException || error is UnknownHostException || error is SocketTimeoutException)
            }
        }
    }

}
