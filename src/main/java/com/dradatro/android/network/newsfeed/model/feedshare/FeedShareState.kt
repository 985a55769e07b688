package com.dradatro.android.network.newsfeed.model.feedshare

/**
 * The state of a feed share post: created while its photos are still being uploaded, published once it
 * is complete. `value` is the state's wire form in the feed share resource.
 */
enum class FeedShareState(val value: String) {
    CREATED("created"),
    PUBLISHED("published");

    companion object {
        /** The state with this wire form; null when the answer holds an unknown or no state. */
        fun fromValue(value: String?): FeedShareState? = values().firstOrNull { it.value == value }
    }
}
