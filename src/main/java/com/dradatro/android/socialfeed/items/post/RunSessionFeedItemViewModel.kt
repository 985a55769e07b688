/*
 * View model for one run session feed item that toggles the current user's like with optimistic
 * updates. A click is launched on the injected dispatcher, serialized by a mutex, and then sent to
 * like or unlike depending on the session's liked flag. Each path first changes runSession.likes
 * and posts a Success ui model, then calls the backend. On SocialFeedError it undoes the local
 * change and posts again. The like use cases default to instances built from userRepo and can be
 * injected instead.
 */
package com.dradatro.android.socialfeed.items.post

import com.dradatro.android.socialfeed.items.base.SocialFeedItemViewModel
import com.dradatro.android.socialfeed.model.SocialFeedError
import com.dradatro.android.socialfeed.model.post.RunSession
import com.dradatro.android.socialfeed.tracking.SocialFeedTracker
import com.dradatro.android.socialfeed.usecase.likes.AddLikeForOwnUserUseCase
import com.dradatro.android.socialfeed.usecase.likes.FindLikeOfOwnUserUseCase
import com.dradatro.android.socialfeed.usecase.likes.LikeRunSessionUseCase
import com.dradatro.android.socialfeed.usecase.likes.RemoveLikeOfOwnUserUseCase
import com.dradatro.android.socialfeed.usecase.likes.UnlikeRunSessionUseCase
import com.dradatro.android.user2.UserRepo
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class RunSessionFeedItemViewModel(
    val runSession: RunSession,
    val scope: CoroutineScope,
    val tracker: SocialFeedTracker,
    val userRepo: UserRepo,
    val addLikeUseCase: AddLikeForOwnUserUseCase = AddLikeForOwnUserUseCase(userRepo = userRepo),
    val findLikeUseCase: FindLikeOfOwnUserUseCase = FindLikeOfOwnUserUseCase(userRepo = userRepo),
    val removeLikeUseCase: RemoveLikeOfOwnUserUseCase = RemoveLikeOfOwnUserUseCase(userRepo = userRepo),
    val likeUseCase: LikeRunSessionUseCase = LikeRunSessionUseCase(userRepo = userRepo),
    val unlikeUseCase: UnlikeRunSessionUseCase = UnlikeRunSessionUseCase(),
    val dispatcher: CoroutineDispatcher = Dispatchers.IO,
) : SocialFeedItemViewModel<RunSession>(runSession) {

    private val likeMutex = Mutex()

    fun onLikeButtonClicked() {
        scope.launch(dispatcher) {
            // The lock is held across the whole like or unlike, including the backend call. This
            // makes a second click wait and then read the liked flag as the first click left it,
            // instead of both clicks acting on the same old state.
            likeMutex.withLock {
                if (!runSession.likes.isLikedByCurrentUser) {
                    likeRunSession()
                } else {
                    unlikeRunSession()
                }
            }
        }
    }

    suspend fun likeRunSession() {
        try {
            // Tracking runs before the optimistic change, so the reported like count is the one
            // from before this click.
            tracker.trackEvent(
                "like.post",
                "social_feed",
                tracker.getPostAttributes(
                    runSession.id,
                    runSession.notes?.isNotEmpty() ?: false,
                    runSession.title?.isNotEmpty() ?: false,
                    runSession.likes.count,
                    runSession.comments.count,
                    runSession.photos.count,
                ),
            )
            // The like is added locally with a null id because the backend id is not known yet.
            // The id is filled in below once likeUseCase returns.
            runSession.likes = addLikeUseCase(null, runSession.likes)
            uiModel.postValue(SocialFeedItemViewModel.SocialFeedItemUiModel.Success(runSession))
            val likeId = likeUseCase(runSession.id)
            val likes = runSession.likes
            // Attach the id returned by the backend to the own user's like
            likes.likeList = ArrayList(
                likes.likeList.map { like ->
                    if (like.user.id == userRepo.userId()) {
                        like.id = likeId
                    }
                    like
                },
            )
        } catch (e: SocialFeedError) {
            // Revert the optimistic like
            runSession.likes = removeLikeUseCase(runSession.likes)
            uiModel.postValue(SocialFeedItemViewModel.SocialFeedItemUiModel.Success(runSession))
        }
    }

    suspend fun unlikeRunSession() {
        // Nothing happens when the own user has no like or its like has no id.
        val like = findLikeUseCase(runSession.likes) ?: return
        val likeId = like.id ?: return
        try {
            runSession.likes = removeLikeUseCase(runSession.likes)
            uiModel.postValue(SocialFeedItemViewModel.SocialFeedItemUiModel.Success(runSession))
            // If this backend call fails, the catch below re-adds the like with its old id, so a
            // later unlike can still target it.
            unlikeUseCase(runSession.id, likeId)
        } catch (e: SocialFeedError) {
            // Restore the removed like
            runSession.likes = addLikeUseCase(likeId, runSession.likes)
            uiModel.postValue(SocialFeedItemViewModel.SocialFeedItemUiModel.Success(runSession))
        }
    }
}
