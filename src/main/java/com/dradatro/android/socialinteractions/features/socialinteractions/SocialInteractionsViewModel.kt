/*
 * Holds the like and comment state of one post for a screen and turns the user's taps into data
 * store writes, tracking calls and one-off events. On creation a coroutine posts the stored
 * comments and likes and re-posts them each time the data store emits for the post's entity owner.
 * Reloads, like toggles and comment deletions write through use cases, and the UI sees new data
 * only through that collector. Failures become either a NotAvailable model or an Event on the
 * broadcast channel, depending on the call.
 */
@file:Suppress("DEPRECATION_ERROR")

package com.dradatro.android.socialinteractions.features.socialinteractions

import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.MutableLiveData
import com.dradatro.android.socialinteractions.EntityOwnerRetriever
import com.dradatro.android.socialinteractions.PostIdentifier
import com.dradatro.android.socialinteractions.datastore.SocialInteractionsDataStore
import com.dradatro.android.socialinteractions.model.SocialInteractionsError
import com.dradatro.android.socialinteractions.model.comments.Comments
import com.dradatro.android.socialinteractions.model.likes.Likes
import com.dradatro.android.socialinteractions.tracking.SocialInteractionsTracker
import com.dradatro.android.socialinteractions.tracking.SocialInteractionsTrackerConstants
import com.dradatro.android.socialinteractions.usecase.datastore.DeletePostCommentWithDataStoreUseCase
import com.dradatro.android.socialinteractions.usecase.datastore.FetchLikesAndCommentsWithDataStoreUseCase
import com.dradatro.android.socialinteractions.usecase.datastore.ToggleLikeCommentWithDataStoreUseCase
import com.dradatro.android.socialinteractions.usecase.datastore.TogglePostLikeWithDataStoreUseCase
import com.dradatro.android.user2.UserRepo
import com.dradatro.android.user2.UserServiceLocator
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.BroadcastChannel
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class SocialInteractionsViewModel(
    val scope: LifecycleCoroutineScope,
    internal val postIdentifier: PostIdentifier,
    val uiSource: String,
    val tracker: SocialInteractionsTracker,
    val getAdditionalTrackingData: () -> SocialInteractionsTracker.TrackingData,
    val isVisible: Boolean
) {

    /**
     * The post likes and the comment likes both use this repo, and comment deletion uses it to
     * decide who owns the comment.
     */
    private val userRepo: UserRepo = UserServiceLocator.getUserRepo3()
    internal val entityOwnerRetriever = EntityOwnerRetriever()
    internal val dataStore = SocialInteractionsDataStore
    private val deletePostCommentUseCase = DeletePostCommentWithDataStoreUseCase(entityOwnerRetriever = EntityOwnerRetriever())
    private val fetchLikesAndCommentsUseCase = FetchLikesAndCommentsWithDataStoreUseCase(dataStore = dataStore)
    private val toggleLikeCommentUseCase = ToggleLikeCommentWithDataStoreUseCase(tracker, userRepo)
    private val togglePostLikeUseCase = TogglePostLikeWithDataStoreUseCase(tracker, userRepo)

    /**
     * Always written with postValue, because every writer runs on Dispatchers.IO and not on the
     * main thread.
     */
    val uiModels: MutableLiveData<SocialInteractionsUiModel> = MutableLiveData()
    val events: BroadcastChannel<Event> = BroadcastChannel<Event>(Channel.BUFFERED)

    /**
     * trySend does not suspend, and its result is ignored, so an event that cannot be buffered for
     * a subscriber is silently dropped.
     */
    fun sendEvent(event: Event) {
        events.trySend(event)
    }

    /**
     * Installed only on the comment-like and comment-delete coroutines. Any uncaught failure there
     * is reported as a comment error that carries the comments currently stored for the post.
     */
    private val commentExceptionHandler = object : AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, e: Throwable) {
            sendEvent(Event.Error.Comment.OtherError(dataStore.getOrCreateCommentEntity(entityOwnerRetriever.toEntityOwner(postIdentifier)).comments))
        }
    }

    /**
     * Installed only on the post-like coroutine. Any uncaught failure there becomes a like error
     * event built from the stored like entity.
     */
    private val likeExceptionHandler = object : AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, e: Throwable) {
            sendEvent(Event.Error.Like.OtherError(dataStore.getOrCreateLikeEntity(entityOwnerRetriever.toEntityOwner(postIdentifier)).likes.isLikedByCurrentUser))
        }
    }

    /**
     * Launched in init and kept running, because the data store collection inside it does not end
     * by itself; it stops only when the scope is cancelled.
     */
    internal val loadJob: Job

    init {
        val entityOwner = entityOwnerRetriever.toEntityOwner(postIdentifier)
        // Before collecting, it posts an initial Update right away, so the UI has the stored state
        // even if the data store never emits.
        loadJob = scope.launch(Dispatchers.IO) {
            val commentEntity = dataStore.getOrCreateCommentEntity(entityOwner)
            val likeEntity = dataStore.getOrCreateLikeEntity(entityOwner)
            uiModels.postValue(SocialInteractionsUiModel.Update(commentEntity.comments, likeEntity.likes))

            // Re-emit the current state whenever the data store changes for this owner
            dataStore.data(entityOwner).collect {
                val updatedCommentEntity = dataStore.getOrCreateCommentEntity(entityOwner)
                val updatedLikeEntity = dataStore.getOrCreateLikeEntity(entityOwner)
                uiModels.postValue(SocialInteractionsUiModel.Update(updatedCommentEntity.comments, updatedLikeEntity.likes))
            }
        }
    }

    /**
     * Only a SocialInteractionsError becomes NotAvailable; any other throwable is left to the
     * scope. A successful fetch posts nothing here, so new data reaches the UI only through the
     * collector started in init.
     */
    fun reloadData() {
        scope.launch(Dispatchers.IO) {
            try {
                fetchLikesAndCommentsUseCase.fetchAndStoreLikesAndComments(postIdentifier)
            } catch (e: SocialInteractionsError) {
                uiModels.postValue(SocialInteractionsUiModel.NotAvailable)
            }
        }
    }

    /**
     * Serialises post-like toggles. Without it, two fast taps could both read "not liked" and both
     * like the post, instead of toggling twice.
     */
    private val likeMutex = Mutex()

    fun onLikeButtonClicked() {
        scope.launch(Dispatchers.IO + likeExceptionHandler) {
            likeMutex.withLock {
                val useCase = togglePostLikeUseCase
                val trackingData = getAdditionalTrackingData()
                val entityOwner = useCase.entityOwnerRetriever.toEntityOwner(postIdentifier)
                // A liked post gets unliked; otherwise the reaction is tracked and the post liked
                if (useCase.dataStore.getOrCreateLikeEntity(entityOwner).likes.isLikedByCurrentUser) {
                    useCase.unlikePostWithDataStoreUseCase.unlikePost(postIdentifier)
                } else {
                    val likeTracker = useCase.tracker
                    // Tracking happens only on the like path, and before the like request is sent,
                    // so a like that later fails has still been tracked.
                    val attributes = likeTracker.buildTrackingParams(postIdentifier, likeTracker.uiSource, trackingData)
                    likeTracker.commonTracker.trackEvent(null, "react_post")
                    likeTracker.trackEvent(
                        SocialInteractionsTrackerConstants.Interaction.REACT,
                        SocialInteractionsTrackerConstants.Element.POST,
                        attributes.toMutableMap().apply { put("ui_reaction_type", "like") }
                    )
                    useCase.likePostWithDataStoreUseCase.likePost(postIdentifier)
                }
            }
        }
    }

    fun onLikeCommentButtonClicked(commentId: String) {
        scope.launch(Dispatchers.IO + commentExceptionHandler) {
            // Toggles through the use case. Failures are left to commentExceptionHandler.
            toggleLikeCommentUseCase.toggleLikeComment(postIdentifier, commentId)
        }
    }

    fun onDeleteCommentClicked(commentId: String) {
        scope.launch(Dispatchers.IO + commentExceptionHandler) {
            try {
                val entityOwner = entityOwnerRetriever.toEntityOwner(postIdentifier)
                // The comment is looked up before deletion, because its owner can only be found
                // while it is still in the store. If it is missing, tracking is skipped but the
                // delete still runs.
                val commentEntity = dataStore.getCommentEntity(entityOwner)
                val comment = commentEntity?.comments?.comments?.firstOrNull { it.id == commentId }
                if (comment != null) {
                    tracker.trackCommentDeletion(
                        if (comment.isOwnedBy(userRepo)) SocialInteractionsTrackerConstants.CommentOwner.CURRENT_USER
                        else SocialInteractionsTrackerConstants.CommentOwner.OTHER_USER
                    )
                }
                deletePostCommentUseCase.deletePostComment(postIdentifier, commentId)
                // Sent only if deletePostComment returns without throwing. A
                // SocialInteractionsError sends DeleteCommentFailed instead, and any other error
                // goes to commentExceptionHandler.
                sendEvent(Event.Info.Comment.DeleteCommentSuccess)
            } catch (e: SocialInteractionsError) {
                sendEvent(Event.Info.Comment.DeleteCommentFailed)
            }
        }
    }

    sealed class SocialInteractionsUiModel {
        data class Update(val comments: Comments, val likes: Likes) : SocialInteractionsUiModel()
        object NotAvailable : SocialInteractionsUiModel()
    }

    sealed class Event {
        sealed class Error : Event() {
            sealed class Like : Error() {
                class OtherError(val isRetryable: Boolean) : Like()
                class NoConnection(val isRetryable: Boolean) : Like()
            }

            sealed class Comment : Error() {
                class OtherError(val comments: Comments) : Comment()
                class NoConnection(val comments: Comments) : Comment()
            }
        }

        sealed class Info : Event() {
            /**
             * A plain object used only for grouping names, not an Event itself. Both of its
             * members extend Info.
             */
            object Comment {
                object DeleteCommentSuccess : Info()
                object DeleteCommentFailed : Info()
            }
        }
    }
}
