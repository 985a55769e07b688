package com.dradatro.android.socialfeed.features.messagepost.data

import java.util.UUID

/**
 * Creating and publishing are separate calls, each returning its own Result.
 */
interface SharePostRepository {
    suspend fun createPost(messagePostData: MessagePostData): Result
    suspend fun publishPost(feedMessageId: UUID, postVersion: Int): Result
}
