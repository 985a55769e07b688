/*
 * Turns exceptions from feed-share network calls into FeedShareNetworkError and keeps the original
 * exception. Connection and unknown-host failures map to NO_CONNECTION, HTTP errors are sorted by
 * status code, and anything else maps to OTHER.
 */
package com.dradatro.android.network.newsfeed.data.feedshare

import java.net.ConnectException
import java.net.UnknownHostException

import retrofit2.HttpException

internal fun Exception.toDataModel(): FeedShareNetworkError {
    return when (this) {
        is ConnectException, is UnknownHostException ->
            FeedShareNetworkError(FeedShareNetworkError.Type.NO_CONNECTION, this)
        is HttpException -> FeedShareNetworkError(toFeedShareNetworkErrorType(), this)
        else -> FeedShareNetworkError(FeedShareNetworkError.Type.OTHER, this)
    }
}

/**
 * Only 400, 403, 409 and 500 get their own types, so a 404 or 503, for example, falls through to
 * OTHER.
 */
internal fun HttpException.toFeedShareNetworkErrorType(): FeedShareNetworkError.Type {
    return when (this.code()) {
        400 -> FeedShareNetworkError.Type.INVALID
        403 -> FeedShareNetworkError.Type.FORBIDDEN
        409 -> FeedShareNetworkError.Type.ID_CONFLICT
        500 -> FeedShareNetworkError.Type.SERVICE_INTERNAL_ERROR
        else -> FeedShareNetworkError.Type.OTHER
    }
}
