/*
 * Repository call outcome: the resulting post data on success, or a MessagePostError on failure.
 */
package com.dradatro.android.socialfeed.features.messagepost.data

import com.dradatro.android.socialfeed.features.messagepost.domain.entities.MessagePostError

sealed class Result {
    data class Success(val messagePostData: MessagePostData) : Result()
    data class Error(val cause: MessagePostError) : Result()
}
