/*
 * Creates a message post through the share-post repository and turns the repository's result into
 * this use case's Success or Failure, with the error cause mapped by toError.
 */
package com.dradatro.android.socialfeed.features.messagepost.usecases

import com.dradatro.android.socialfeed.features.messagepost.data.DefaultSharePostRepository
import com.dradatro.android.socialfeed.features.messagepost.data.SharePostRepository
import java.util.UUID

class CreatePostUseCase(repository: DefaultSharePostRepository) {

    /**
     * Typed as the SharePostRepository interface, although the constructor requires the default
     * implementation.
     */
    private val repository: SharePostRepository = repository

    sealed class Result {
        /**
         * postId and version are copied from the post data the repository returns.
         */
        data class Success(val postId: String, val version: Int) : Result()
        data class Failure(val cause: Error) : Result()
    }

    /**
     * Turns the repository result into this use case's Result. No photos: the photo count is
     * always 0 here.
     */
    suspend fun createPost(id: UUID): Result {
        return when (val result = repository.create(id, 0)) {
            is com.dradatro.android.socialfeed.features.messagepost.data.Result.Success ->
                Result.Success(result.messagePostData.id, result.messagePostData.version)
            is com.dradatro.android.socialfeed.features.messagepost.data.Result.Error ->
                Result.Failure(result.cause.toError())
        }
    }
}
