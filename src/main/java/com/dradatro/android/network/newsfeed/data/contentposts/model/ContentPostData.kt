/*
 * Models content post data as a sealed hierarchy whose subclasses all expose an id, so a when over
 * it can cover every case.
 */
package com.dradatro.android.network.newsfeed.data.contentposts.model

/**
 * The id is open so each subclass overrides it with its own constructor property and passes it up.
 */
sealed class ContentPostData(open val id: String) {

    data class BlogPostData(
        override val id: String,
        val createdAt: Long,
        val updatedAt: Long,
        val locale: String,
        val backgroundImageUrl: String,
        val title: String,
        val description: String?,
        val destinationUrl: String,
        val estimatedReadingTime: String?,
        val category: String
    ) : ContentPostData(id)
}
