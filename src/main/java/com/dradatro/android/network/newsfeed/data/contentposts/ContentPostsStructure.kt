/*
 * Converts the resources in the inherited data list into a ContentPostsResponse. Each resource
 * whose attributes are BlogPostAttributes becomes a BlogPostData built from its id and those
 * attributes. Resources with any other attribute type are dropped, so the response can hold fewer
 * posts than data.
 */
package com.dradatro.android.network.newsfeed.data.contentposts

import com.dradatro.android.network.base.data.Attributes
import com.dradatro.android.network.base.data.CommunicationError
import com.dradatro.android.network.base.data.CommunicationStructure
import com.dradatro.android.network.base.data.Meta
import com.dradatro.android.network.newsfeed.data.contentposts.attributes.BlogPostAttributes
import com.dradatro.android.network.newsfeed.data.contentposts.model.ContentPostData

internal class ContentPostsStructure :
    CommunicationStructure<Attributes, Attributes, Meta, CommunicationError>() {
    companion object {
        const val TAG = "ContentPostsStructure"
    }

    /**
     * Maps the resources to a [ContentPostsResponse], skipping unsupported attribute types.
     * @return A [ContentPostsResponse] holding the [ContentPostData] objects.
     */
    fun toResponse(): ContentPostsResponse {
        // An empty data list returns an empty response straight away; the loop below would give
        // the same result.
        if (data.size == 0) {
            return ContentPostsResponse()
        }

        val response = ContentPostsResponse()

        data.forEach {
            // The when binds attributes once, so the smart cast to BlogPostAttributes holds inside
            // with; any other type yields null. Example: three resources with attribute types
            // blog, other and blog give a response of two posts, in their original order.
            val contentPost = when (val attributes = it.attributes) {
                is BlogPostAttributes -> with(attributes) {
                    ContentPostData.BlogPostData(
                        it.id,
                        createdAt,
                        updatedAt,
                        locale,
                        backgroundImageUrl,
                        title,
                        description,
                        destinationUrl,
                        estimatedReadingTime,
                        category
                    )
                }
                else -> null
            }

            // Only non-null results are added, which is how unsupported types are skipped.
            contentPost?.let { post ->
                response.addContentPost(post)
            }
        }

        return response
    }
}
