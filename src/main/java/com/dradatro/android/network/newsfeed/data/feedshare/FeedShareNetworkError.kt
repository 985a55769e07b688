/*
 * Sorts a feed-share failure into a category and carries the underlying exception; it sets no
 * message or cause of its own.
 */
package com.dradatro.android.network.newsfeed.data.feedshare

class FeedShareNetworkError(val type: Type, val wrappedException: Exception) : Exception() {
    enum class Type {
        NO_CONNECTION,
        FORBIDDEN,
        INVALID,
        ID_CONFLICT,
        SERVICE_INTERNAL_ERROR,
        OTHER
    }
}
