package com.dradatro.android.socialinteractions.usecase.likes

import com.dradatro.android.socialinteractions.model.likes.Like
import com.dradatro.android.socialinteractions.model.likes.Likes
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

/**
 * Goes through the list of likes that was previously fetched and returns the entry that was done
 * by the current user, given the id of the user
 *
 */
class FindLikeOfOwnUserUseCase(
    private val dispatcher: CoroutineDispatcher
) {

    /**
     * This returns the first matching entry in list order, or null for an empty list or when the
     * user has no entry.
     */
    suspend fun findLikeOfOwnUser(userId: Long, likes: Likes): Like? =
        withContext(dispatcher) {
            for (each in likes.likes) {
                if (each.socialInteractionUser.id == userId) {
                    return@withContext each
                }
            }
            null
        }
}
