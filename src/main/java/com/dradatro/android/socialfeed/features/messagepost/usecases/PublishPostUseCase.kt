/*
 * Publishes a message post. publishPost turns the domain MessagePost into MessagePostData stamped
 * with the user id given at construction and sends it to the repository. On success it rebuilds a
 * MessagePost from the returned data, and on failure it maps the error with toError.
 */
package com.dradatro.android.socialfeed.features.messagepost.usecases

import com.dradatro.android.socialfeed.features.messagepost.data.DefaultSharePostRepository
import com.dradatro.android.socialfeed.features.messagepost.data.MessagePostData
import com.dradatro.android.socialfeed.features.messagepost.data.SharePostRepository
import com.dradatro.android.socialfeed.features.messagepost.domain.entities.MessagePost
import java.util.UUID

class PublishPostUseCase(
    private val userId: String,
    repository: DefaultSharePostRepository
) {

    private val repository: SharePostRepository = repository

    sealed class Result {
        data class Failure(val cause: Error) : Result()
        data class Success(val messagePost: MessagePost) : Result()
    }

    suspend fun publishPost(post: MessagePost): Result {
        // post.version is not passed, and the UUID id is sent in its string form.
        val messageData =
            MessagePostData(
                id = post.id.toString(),
                createdAt = post.createdAt,
                updatedAt = post.updatedAt,
                userLegacyId = userId,
                content = post.text
            )

        return when (val result = repository.publish(messageData)) {
            is com.dradatro.android.socialfeed.features.messagepost.data.Result.Success -> {
                val postData = result.messagePostData
                val messagePost = MessagePost(
                    id = UUID.fromString(postData.id),
                    text = postData.content ?: "",
                    createdAt = postData.createdAt,
                    updatedAt = postData.updatedAt,
                    version = postData.version
                )

                Result.Success(messagePost)
            }
            is com.dradatro.android.socialfeed.features.messagepost.data.Result.Error ->
                Result.Failure(result.cause.toError())
        }
    }
}
