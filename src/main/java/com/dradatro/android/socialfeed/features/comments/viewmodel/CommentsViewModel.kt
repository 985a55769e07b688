/*
 * Runs the comments screen for one run session. Each public action starts a coroutine in
 * viewModelScope, calls a use case, then reads the updated run session back from the shared data
 * store and publishes a new value to the state flow. The first-page fetch and loadMoreComments
 * share the page cursor, so paging does nothing until a first page has set it. Failures end in the
 * Error state, either through a catch block or through the exception handler passed to each
 * launch.
 */
package com.dradatro.android.socialfeed.features.comments.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dradatro.android.results.util.ResultsUtils
import com.dradatro.android.socialfeed.model.SocialFeedError
import com.dradatro.android.socialfeed.model.post.RunSession
import com.dradatro.android.socialfeed.presentation.data.FeedStateHandler
import com.dradatro.android.socialfeed.presentation.data.sync.SocialFeedDataStore
import com.dradatro.android.socialfeed.usecase.comments.AddCommentToRunSessionUseCase
import com.dradatro.android.socialfeed.usecase.comments.FetchCommentsOfRunSessionAdditionalPageUseCase
import com.dradatro.android.socialfeed.usecase.comments.FetchCommentsOfRunSessionUseCase
import com.dradatro.android.user2.UserRepo
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class CommentsViewModel(
    private val runSessionId: String,
    private val userRepo: UserRepo,
    private val dataStore: SocialFeedDataStore = SocialFeedDataStore,
    private val addCommentUseCase: AddCommentToRunSessionUseCase = AddCommentToRunSessionUseCase(),
    private val fetchCommentsUseCase: FetchCommentsOfRunSessionUseCase = FetchCommentsOfRunSessionUseCase(),
    private val fetchAdditionalPageUseCase: FetchCommentsOfRunSessionAdditionalPageUseCase = FetchCommentsOfRunSessionAdditionalPageUseCase()
) : ViewModel() {

    /**
     * Null before the first fetch and after the last page. While it is null, loadMoreComments
     * returns without emitting anything.
     */
    private var nextPageCursor: String? = null

    /**
     * With no replay, an event emitted while nothing collects is lost. tryEmit drops an event when
     * the single buffer slot is still full.
     */
    val events = MutableSharedFlow<Event>(
        replay = 0, extraBufferCapacity = 1
    )

    val state = MutableStateFlow<CommentsViewState>(CommentsViewState.Loading)

    val exceptionHandler = object : AbstractCoroutineContextElement(CoroutineExceptionHandler),
        CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            // tryEmit on a MutableStateFlow always succeeds, so this non-suspending callback can
            // set Error. Any uncaught exception from the launches lands here, including the
            // OtherError thrown in sendComment.
            state.tryEmit(CommentsViewState.Error)
        }
    }

    private suspend fun fetchFirstPageOfComments(runSessionId: String) {
        try {
            state.emit(CommentsViewState.Loading)

            // If the run session is missing from the store afterwards, no Success is emitted and
            // the state stays Loading.
            fetchCommentsUseCase(runSessionId)

            // The fetched comments are read back from the run session stored in the feed
            (dataStore.entry.items.firstOrNull { it.id == runSessionId } as? RunSession)?.let { runSession ->
                val comments = runSession.comments
                nextPageCursor = comments.pagination.nextPageCursor
                state.emit(
                    CommentsViewState.Success(
                        comments = ResultsUtils.toCommentList(comments.items),
                        hasMorePages = nextPageCursor != null
                    )
                )
            }
        } catch (socialFeedError: SocialFeedError) {
            // Only SocialFeedError is caught here. Other exceptions reach exceptionHandler
            // instead.
            state.emit(CommentsViewState.Error)
        }
    }

    fun loadMoreComments() {
        viewModelScope.launch(exceptionHandler) {
            // This local copy shadows the field, so the fetch uses the cursor as it was at launch.
            val nextPageCursor = this@CommentsViewModel.nextPageCursor ?: return@launch

            state.emit(CommentsViewState.Loading)

            fetchAdditionalPageUseCase(nextPageCursor, runSessionId)

            (dataStore.entry.items.firstOrNull { it.id == runSessionId } as? RunSession)?.let { runSession ->
                val comments = runSession.comments
                // A null cursor from the store ends paging and sets hasMorePages to false.
                this@CommentsViewModel.nextPageCursor = comments.pagination.nextPageCursor
                state.emit(
                    CommentsViewState.Success(
                        comments = ResultsUtils.toCommentList(comments.items),
                        hasMorePages = this@CommentsViewModel.nextPageCursor != null
                    )
                )
            }
        }
    }

    fun sendComment(commentText: String) {
        viewModelScope.launch(exceptionHandler) {
            addCommentUseCase.addComment(runSessionId, commentText)

            FeedStateHandler.invalidate()

            val entry = dataStore.entry
            // Unlike the fetch paths, a missing run session throws here, and exceptionHandler
            // turns that into the Error state.
            val runSession = entry.items.firstOrNull { it.id == runSessionId } as? RunSession
                ?: throw SocialFeedError.OtherError(
                    IllegalArgumentException("Couldn't get runSession for provided id $runSessionId")
                )

            state.emit(
                CommentsViewState.Success(
                    comments = ResultsUtils.toCommentList(runSession.comments.items),
                    hasMorePages = runSession.comments.pagination.nextPageCursor != null
                )
            )
        }
    }

    fun postEvent(event: Event) {
        // This launch has no exception handler, unlike the other actions.
        viewModelScope.launch {
            events.tryEmit(event)
        }
    }

    /**
     * onReady and onRefresh do the same work: both emit Loading and reload the first page, which
     * replaces the stored cursor.
     */
    fun onReady() {
        viewModelScope.launch(exceptionHandler) {
            fetchFirstPageOfComments(runSessionId)
        }
    }

    fun onRefresh() {
        viewModelScope.launch(exceptionHandler) {
            fetchFirstPageOfComments(runSessionId)
        }
    }
}
