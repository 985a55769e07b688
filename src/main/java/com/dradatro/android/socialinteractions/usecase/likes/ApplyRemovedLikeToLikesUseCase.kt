package com.dradatro.android.socialinteractions.usecase.likes

import com.dradatro.android.socialinteractions.model.likes.Likes
import com.dradatro.android.socialinteractions.model.likes.RemovedLike
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

/**
 * A use case to apply the result of the removal of a single like to the whole list of likes. In
 * this case it replaces the create url of the likes' links with the one of the [RemovedLike]
 *
 */
class ApplyRemovedLikeToLikesUseCase(
    private val dispatcher: CoroutineDispatcher
) {

    suspend fun applyRemovedLike(likes: Likes, like: RemovedLike): Likes =
        withContext(dispatcher) {
            likes.apply {
                // Only the create url is replaced and nextUrl is kept for paging. Count, the list
                // and isLikedByCurrentUser are left as they are.
                links = Likes.Links(like.createUrl, links.nextUrl)
            }
        }

}
