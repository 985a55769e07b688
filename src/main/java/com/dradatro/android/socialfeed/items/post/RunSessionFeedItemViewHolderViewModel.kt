/*
 * Keeps the UI model of one run-session feed item in step with the shared data store, and toggles
 * the own user's like on it. The init block subscribes to the store's flow for this session id and
 * publishes every emitted session. Like clicks run on the dispatcher under a mutex, so each toggle
 * finishes before the next one reads the like state. Both paths change runSession.likes and
 * publish the result before calling the server. If that call throws SocialFeedError, they undo the
 * local change and publish again.
 */
package com.dradatro.android.socialfeed.items.post

import com.dradatro.android.results.util.ResultsUtils
import com.dradatro.android.socialfeed.items.base.FeedItemViewHolderViewModel
import com.dradatro.android.socialfeed.items.base.FeedItemViewHolderViewModel.FeedItemViewHolderUiModel
import com.dradatro.android.socialfeed.model.SocialFeedError
import com.dradatro.android.socialfeed.model.post.RunSession
import com.dradatro.android.socialfeed.presentation.data.sync.SocialFeedDataStore
import com.dradatro.android.socialfeed.tracking.SocialFeedTracker
import com.dradatro.android.socialfeed.tracking.SocialFeedTrackerConstants
import com.dradatro.android.socialfeed.usecase.likes.AddLikeForOwnUserUseCase
import com.dradatro.android.socialfeed.usecase.likes.FindLikeOfOwnUserUseCase
import com.dradatro.android.socialfeed.usecase.likes.LikeRunSessionUseCase
import com.dradatro.android.socialfeed.usecase.likes.RemoveLikeOfOwnUserUseCase
import com.dradatro.android.socialfeed.usecase.likes.UnlikeRunSessionUseCase
import com.dradatro.android.user2.UserRepo
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class RunSessionFeedItemViewHolderViewModel(
    private val runSession: RunSession,
    private val scope: CoroutineScope,
    private val tracker: SocialFeedTracker,
    val userRepo: UserRepo,
    private val addLikeForOwnUserUseCase: AddLikeForOwnUserUseCase = AddLikeForOwnUserUseCase(userRepo = userRepo),
    private val findLikeOfOwnUserUseCase: FindLikeOfOwnUserUseCase = FindLikeOfOwnUserUseCase(userRepo = userRepo),
    private val removeLikeOfOwnUserUseCase: RemoveLikeOfOwnUserUseCase = RemoveLikeOfOwnUserUseCase(
        userRepo = userRepo
    ),
    private val likeRunSessionUseCase: LikeRunSessionUseCase = LikeRunSessionUseCase(userRepo = userRepo),
    private val unlikeRunSessionUseCase: UnlikeRunSessionUseCase = UnlikeRunSessionUseCase(),
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO
) : FeedItemViewHolderViewModel<RunSession>() {

    init {
        // Re-render whenever the stored run session changes
        SocialFeedDataStore.runSessions
            .flow(runSession.id)
            .onEach {
                // These writes and the like handlers write the same uiModel, so whichever write
                // runs last is what the item shows.
                uiModel.value = FeedItemViewHolderUiModel.Success(it)
            }
            .launchIn(scope)
    }

    private var isLiked: Boolean = false

    /**
     * Lets at most one like or unlike run at a time, so two quick taps can't both act on the same
     * like state.
     */
    private val likeMutex = Mutex()

    fun onLikeButtonClicked() {
        scope.launch(dispatcher) {
            likeMutex.withLock {
                // The handlers change likes.isLiked before their network call, so a tap waiting on
                // the mutex sees the toggled state.
                if (!runSession.likes.isLiked) {
                    likeRunSession()
                } else {
                    unlikeRunSession()
                }
            }
        }
    }

    suspend fun likeRunSession() {
        try {
            val trackingParameters = ResultsUtils.trackingParameters(runSession)
            // Copies the session's tracking parameters and adds the reaction type, leaving the
            // returned map unchanged.
            val start = trackingParameters.toMutableMap().apply {
                this[SocialFeedTrackerConstants.Parameter.UI_REACTION_TYPE] = "like"
            }
            tracker.trackInteraction(
                SocialFeedTrackerConstants.Interaction.REACT,
                SocialFeedTrackerConstants.Element.POST,
                SocialFeedTrackerConstants.Type.SOCIAL_FEED,
                start
            )
            // Show the like right away; it is removed again if the request fails
            runSession.likes = addLikeForOwnUserUseCase(
                null,
                runSession.likes
            )
            uiModel.value =
                FeedItemViewHolderUiModel.Success(runSession)
            val likeId = likeRunSessionUseCase(runSession.id)
            // Every like whose user id equals the own user id gets the server id. For example, an
            // own id of "42" becomes 42L and matches like.user.id 42.
            runSession.likes.items = runSession.likes.items.map { like ->
                if (like.user.id == userRepo.ownUserId().toLong()) {
                    like.id = likeId
                }
                like
            }.toMutableList()
        } catch (error: SocialFeedError) {
            // On failure, removes the own user's like added above, so the item shows the state
            // from before the tap.
            runSession.likes =
                removeLikeOfOwnUserUseCase(runSession.likes)
            uiModel.value =
                FeedItemViewHolderUiModel.Success(
                    runSession
                )
        }
    }

    suspend fun unlikeRunSession() {
        // Without a like of the own user there is nothing to remove, so nothing is changed or
        // sent. The id is kept so the like can be restored with it.
        val likeId = findLikeOfOwnUserUseCase(runSession.likes)?.id ?: return
        try {
            // Hide the like right away; it is added again if the request fails
            runSession.likes =
                removeLikeOfOwnUserUseCase(
                    runSession.likes
                )
            uiModel.value =
                FeedItemViewHolderUiModel.Success(
                    runSession
                )
            // Only a SocialFeedError from this call or the steps above it reaches the catch below.
            unlikeRunSessionUseCase(runSession.id, likeId)
        } catch (error: SocialFeedError) {
            // Restores the like with its original server id, so a later unlike can send that id
            // again.
            runSession.likes =
                addLikeForOwnUserUseCase(
                    likeId,
                    runSession.likes
                )
            uiModel.value =
                FeedItemViewHolderUiModel.Success(
                    runSession
                )
        }
    }
}
