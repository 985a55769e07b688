package com.dradatro.android.socialfeed.features.messagepost.data

import java.util.UUID

/**
 * Creating and publishing are separate calls, each returning its own Result.
 */
interface SharePostRepository {
    /** Creates the (empty) feed share with the given id on the server; see DefaultSharePostRepository. */
    suspend fun create(postId: UUID, photosCount: Int): Result

    /** Publishes the post's content (sent with version + 1). */
    suspend fun publish(newPostData: MessagePostData): Result
}
