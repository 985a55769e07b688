/*
 * Drives a post's comment screen by running fetch, paging, add, delete and like use cases and then
 * publishing the cached comment entity from SocialInteractionsDataStore as
 * CommentsViewState.ListOfComments through viewState. One-off outcomes, such as failures, success
 * notices and missing connectivity, go out separately through the events flow. The private
 * isEndReached flag is shared by emitUpdatedState, wrapUseCaseWithLoadingState and
 * loadMoreComments, and it stops paging while a load runs. loadPostComments does the first fetch
 * and then keeps collecting store changes for the post, so the list re-renders whenever the cached
 * entity changes. Errors either replace the list with an error state through errorHandler or
 * become events.
 */
package com.dradatro.android.socialinteractions.features.commentslist.viewmodel

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dradatro.android.socialinteractions.EntityOwnerRetriever
import com.dradatro.android.socialinteractions.PostIdentifier
import com.dradatro.android.socialinteractions.datastore.SocialInteractionsDataStore
import com.dradatro.android.socialinteractions.features.commentslist.view.CommentListAdapter
import com.dradatro.android.socialinteractions.model.SocialInteractionUser
import com.dradatro.android.socialinteractions.model.SocialInteractionsError
import com.dradatro.android.socialinteractions.model.comments.Comments
import com.dradatro.android.socialinteractions.tracking.SocialInteractionsTracker
import com.dradatro.android.socialinteractions.tracking.SocialInteractionsTrackerConstants.CommentOwner
import com.dradatro.android.socialinteractions.usecase.comments.FetchCommentByIdUseCase
import com.dradatro.android.socialinteractions.usecase.datastore.AddPostCommentWithDataStoreUseCase
import com.dradatro.android.socialinteractions.usecase.datastore.DeletePostCommentWithDataStoreUseCase
import com.dradatro.android.socialinteractions.usecase.datastore.FetchPostCommentsAdditionalPageWithDataStoreUseCase
import com.dradatro.android.socialinteractions.usecase.datastore.FetchPostCommentsWithDataStoreUseCase
import com.dradatro.android.socialinteractions.usecase.datastore.ToggleLikeCommentResult
import com.dradatro.android.socialinteractions.usecase.datastore.ToggleLikeCommentWithDataStoreUseCase
import com.dradatro.android.user2.UserServiceLocator
import com.dradatro.android.util.connectivity.ConnectivityReceiver
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.launch

/**
 * postIdentifier is the post that fetch, paging, add and the shown list use; the like and delete
 * handlers take their own postIdentifier parameter, which shadows this property inside them.
 */
internal class CommentsViewModel(
    internal val postIdentifier: PostIdentifier,
    internal val socialTracker: SocialInteractionsTracker,
    internal val trackingData: SocialInteractionsTracker.TrackingData
) : ViewModel() {

    /**
     * While true, loadMoreComments does nothing. It is written through emitUpdatedState and
     * cleared when a load fails with a SocialInteractionsError.
     */
    private var isEndReached = false

    /**
     * The same user repository is used for toggling likes, for building the comment author once at
     * construction below, and for deciding comment ownership when deleting.
     */
    internal val userRepo = UserServiceLocator.getUserRepo3()
    private val entityOwnerRetriever = EntityOwnerRetriever()
    private val dataStore = SocialInteractionsDataStore
    private val toggleLikeCommentUseCase =
        ToggleLikeCommentWithDataStoreUseCase(socialTracker, userRepo)
    private val fetchCommentByIdUseCase = FetchCommentByIdUseCase(dataStore)
    private val deletePostCommentUseCase =
        DeletePostCommentWithDataStoreUseCase()
    private val addPostCommentUseCase =
        AddPostCommentWithDataStoreUseCase(SocialInteractionUser.fromUserRepo(userRepo))
    private val fetchPostCommentsUseCase = FetchPostCommentsWithDataStoreUseCase()
    private val fetchPostCommentsAdditionalPageUseCase =
        FetchPostCommentsAdditionalPageWithDataStoreUseCase()
    /**
     * Called synchronously before a like or delete; a false result posts Event.NoConnection and
     * launches nothing.
     */
    private val isInternetConnectionAvailable: (context: Context) -> Boolean = { context ->
        ConnectivityReceiver.getInstance(context, GlobalScope).isConnected()
    }

    /**
     * With replay at zero and one extra slot, tryEmit can hand an event to a collector still busy
     * with the previous one; when that slot is full, or nobody is collecting, the event is
     * dropped.
     */
    val events = MutableSharedFlow<Event>(extraBufferCapacity = 1)

    fun postEvent(event: Event) = viewModelScope.launch { events.tryEmit(event) }

    /**
     * Stays null until the first emission, which is the cached list emitted at the start of the
     * first load.
     */
    val viewState = MutableStateFlow<CommentsViewState?>(null)

    /**
     * Handles exceptions thrown out of a like coroutine: it posts a failure event and re-renders
     * the list from the store, which also clears isEndReached and so re-enables paging.
     */
    private val likeErrorHandler = CoroutineExceptionHandler { _, e ->
        postEvent(Event.LikingCommentFailed)
        viewModelScope.launch {
            emitUpdatedState(isEndReached = false, shouldScrollToBottom = false)
        }
    }
    /**
     * Anything escaping a coroutine launched with this handler replaces the whole view with an
     * error state; isEndReached keeps whatever value it had.
     */
    private val errorHandler = CoroutineExceptionHandler { _, e ->
        if (e is SocialInteractionsError.NoConnection) {
            viewState.value = CommentsViewState.Error.NoConnection
        } else {
            viewState.value = CommentsViewState.Error.OtherError
        }
    }

    /**
     * isEndReached doubles as an in-flight flag. It is set to true before the use case runs so
     * loadMoreComments returns early, and it is reset to false after success or a
     * SocialInteractionsError. Errors other
     * than SocialInteractionsError are not caught here and propagate to the launching coroutine's
     * handler.
     */
    private suspend fun wrapUseCaseWithLoadingState(
        shouldScrollToBottom: Boolean,
        useCase: suspend () -> Unit
    ) {
        try {
            // This first emission also shows the cached list, if one exists, before the use case
            // runs.
            emitUpdatedState(isEndReached = true, shouldScrollToBottom = false)
            useCase()
            // The caller's scroll request is applied only after the use case succeeds.
            emitUpdatedState(
                isEndReached = false,
                shouldScrollToBottom = shouldScrollToBottom
            )
        } catch (e: SocialInteractionsError) {
            isEndReached = false
            viewState.emit(
                when (e) {
                    is SocialInteractionsError.NoConnection -> CommentsViewState.Error.NoConnection
                    is SocialInteractionsError.OtherError -> CommentsViewState.Error.OtherError
                }
            )
        }
    }

    /**
     * Tracking runs before the add, so a failed add is still tracked; a SocialInteractionsError
     * only posts AddingCommentFailed and leaves viewState as it was, while other exceptions reach
     * errorHandler.
     */
    fun sendComment(text: String) {
        viewModelScope.launch(errorHandler) {
            try {
                socialTracker.trackPostComment(postIdentifier, trackingData)
                addPostCommentUseCase.addPostComment(postIdentifier, text)
                emitUpdatedState(isEndReached = false, shouldScrollToBottom = false)
            } catch (e: SocialInteractionsError) {
                postEvent(Event.AddingCommentFailed)
            }
        }
    }

    /**
     * The flag is written even when the store has no entity for the post, in which case nothing is
     * emitted and viewState keeps its previous value.
     */
    private suspend fun emitUpdatedState(
        isEndReached: Boolean,
        shouldScrollToBottom: Boolean
    ) {
        this.isEndReached = isEndReached
        val entityOwner = entityOwnerRetriever.toEntityOwner(postIdentifier)

        dataStore.getCommentEntity(entityOwner)?.let { commentEntity ->
            viewState.emit(
                CommentsViewState.ListOfComments(
                    shouldScrollToBottom = shouldScrollToBottom,
                    listItems = commentEntity.comments.toListItems()
                ),
            )
        }
    }

    /**
     * Without a nextUrl in the cached links, the coroutine ends without fetching or touching any
     * state.
     */
    fun loadMoreComments() {
        if (isEndReached) return

        viewModelScope.launch(errorHandler) {
            val entityOwner = entityOwnerRetriever.toEntityOwner(postIdentifier)
            // getOrCreateCommentEntity is used instead of getCommentEntity, so a post with nothing
            // cached still yields an entity to read links from.
            val affectedComment = SocialInteractionsDataStore.getOrCreateCommentEntity(
                entityOwner
            )

            affectedComment.comments.links.nextUrl?.let { nextUrl ->
                wrapUseCaseWithLoadingState(shouldScrollToBottom = false) {
                    fetchPostCommentsAdditionalPageUseCase.fetchAdditionalPage(
                        postIdentifier,
                        nextUrl
                    )
                }
            }
        }
    }

    /**
     * Pads the list up to count with LoadingItem placeholders; for example, count 10 and four
     * cached comments, one of them loading, gives three CommentItem entries and seven LoadingItem
     * entries. When more comments are cached than count, nothing is trimmed.
     */
    private fun Comments.toListItems(): List<CommentListAdapter.CommentListItem> =
        buildList(count) {
            addAll(comments.map { comment ->
                if (comment.isLoading) {
                    CommentListAdapter.CommentListItem.LoadingItem
                } else {
                    CommentListAdapter.CommentListItem.CommentItem(comment)
                }
            })

            while (size < count) {
                add(CommentListAdapter.CommentListItem.LoadingItem)
            }
        }

    /**
     * A SocialInteractionsError from the fetch is caught inside the wrapper, so the collection
     * below still starts. collect keeps this coroutine running for as long as the store flow
     * emits, so calling this again while it runs adds a second collector.
     */
    fun loadPostComments() {
        viewModelScope.launch(errorHandler) {
            wrapUseCaseWithLoadingState(shouldScrollToBottom = true) {
                fetchPostCommentsUseCase.fetchPostComments(postIdentifier)
            }

            val entityOwner = entityOwnerRetriever.toEntityOwner(postIdentifier)
            dataStore.data(entityOwner)
                // The first emission is skipped, since the list was already refreshed after the fetch above.
                .drop(1)
                .collect {
                    // The entity is read fresh from the store on each emission; the emitted value
                    // itself is ignored.
                    val commentEntity = SocialInteractionsDataStore.getOrCreateCommentEntity(
                        entityOwner
                    )

                    viewState.emit(
                        CommentsViewState.ListOfComments(
                            shouldScrollToBottom = false,
                            listItems = commentEntity.comments.toListItems()
                        )
                    )
                }
        }
    }

    /**
     * Returns true when a toggle was launched and false when offline; thrown failures go to
     * likeErrorHandler, which posts LikingCommentFailed.
     */
    fun onLikeButtonForCommentClicked(
        context: Context,
        postIdentifier: PostIdentifier,
        commentId: String
    ) =
        if (isInternetConnectionAvailable(context)) {
            viewModelScope.launch(likeErrorHandler) {
                val result = toggleLikeCommentUseCase.toggleLikeComment(
                    identifier = postIdentifier,
                    commentId = commentId
                )
                // The comment is fetched after the toggle, so success events carry its post-toggle
                // state; the fetch also runs when the result is ERROR.
                val updatedComment =
                    fetchCommentByIdUseCase.fetchCommentById(postIdentifier, commentId)
                when (result) {
                    ToggleLikeCommentResult.LIKE -> postEvent(Event.LikingCommentSuccess(updatedComment))
                    ToggleLikeCommentResult.UNLIKE -> postEvent(Event.UnlikingCommentSuccess(updatedComment))
                    ToggleLikeCommentResult.ERROR -> postEvent(Event.LikingCommentFailed)
                }
            }
            true
        } else {
            postEvent(Event.NoConnection)
            false
        }

    /**
     * Returns true when a delete was launched and false when offline. The entity owner is resolved
     * from the parameter postIdentifier, not from the ViewModel's property.
     */
    fun onDeleteCommentClicked(
        context: Context,
        postIdentifier: PostIdentifier,
        commentId: String
    ): Boolean {
        return if (isInternetConnectionAvailable(context)) {
            val entityOwner = entityOwnerRetriever.toEntityOwner(postIdentifier)
            viewModelScope.launch {
                // Stays CURRENT_USER when the comment is not found in the cache, so tracking then
                // reports it as the current user's comment.
                var commentOwner = CommentOwner.CURRENT_USER

                try {
                    dataStore.getCommentEntity(entityOwner)
                        ?.comments
                        ?.comments
                        ?.find { it.id == commentId }
                        ?.let { comment ->
                            commentOwner = when (!comment.isOwnedBy(userRepo)) {
                                true -> CommentOwner.OTHER_USER
                                false -> CommentOwner.CURRENT_USER
                            }
                        }
                    // Deletion is tracked and DeleteCommentSuccess is posted only after this call
                    // returns without throwing.
                    deletePostCommentUseCase.deletePostComment(postIdentifier, commentId)
                    socialTracker.trackCommentDeletion(commentOwner)
                    postEvent(Event.DeleteCommentSuccess)
                } catch (e: SocialInteractionsError) {
                    // On failure the cached comment's isLoading is cleared and the entity is
                    // written back with putCommentEntity.
                    val commentEntity = SocialInteractionsDataStore.getOrCreateCommentEntity(
                        entityOwner
                    )
                    // indexOfFirst gives -1 when the comment is no longer cached; then nothing is
                    // written, but DeleteCommentFailed is still posted.
                    commentEntity.comments.comments.indexOfFirst { it.id == commentId }.takeIf { it != -1 }?.let { commentIndex ->
                        commentEntity.comments.comments[commentIndex].apply {
                            isLoading = false
                        }.let {
                            commentEntity.comments.comments[commentIndex] = it
                        }

                        SocialInteractionsDataStore.putCommentEntity(commentEntity)
                    }

                    postEvent(Event.DeleteCommentFailed)
                }
            }
            true
        } else {
            postEvent(Event.NoConnection)
            false
        }
    }
}
