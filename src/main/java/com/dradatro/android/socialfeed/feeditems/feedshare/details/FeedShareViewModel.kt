/*
 * Loads one feed share post for its detail screen and reports progress as states on viewStateFlow
 * and one-off messages on eventFlow. showPostDetails tracks the view, then emits Loading,
 * UpdateMenu and Success in that order. A failure during the load becomes an Error state through
 * loadDataErrorHandler. Deleting and commenting run in helper classes that take this model and use
 * its use cases, trackers and flows.
 */
package com.dradatro.android.socialfeed.feeditems.feedshare.details

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dradatro.android.results.lite.R
import com.dradatro.android.socialfeed.components.header.FeedItemUserHeaderView
import com.dradatro.android.socialfeed.components.note.FeedItemNoteView
import com.dradatro.android.socialfeed.model.SocialFeedError
import com.dradatro.android.socialfeed.presentation.data.sync.SocialFeedDataHandler
import com.dradatro.android.socialfeed.tracking.SocialFeedTracker
import com.dradatro.android.socialfeed.tracking.SocialFeedTrackerConstants.Element
import com.dradatro.android.socialfeed.tracking.SocialFeedTrackerConstants.Interaction
import com.dradatro.android.socialfeed.tracking.SocialFeedTrackerConstants.Parameter
import com.dradatro.android.socialfeed.usecase.feedshare.DeleteFeedShareUseCase
import com.dradatro.android.socialfeed.usecase.feedshare.GetFeedShareUseCase
import com.dradatro.android.socialinteractions.PostIdentifier
import com.dradatro.android.socialinteractions.PostType
import com.dradatro.android.socialinteractions.tracking.SocialInteractionsTracker
import com.dradatro.android.socialinteractions.tracking.SocialInteractionsTrackingInteractionType
import com.dradatro.android.socialinteractions.usecase.datastore.AddPostCommentWithDataStoreUseCase
import com.dradatro.android.socialinteractions.usecase.datastore.FetchLikesAndCommentsWithDataStoreUseCase
import com.dradatro.android.user2.UserServiceLocator
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

internal class FeedShareViewModel(
    private val getFeedShareUseCase: GetFeedShareUseCase,
    val deleteFeedShareUseCase: DeleteFeedShareUseCase,
    val socialFeedTracker: SocialFeedTracker,
    context: Context,
    val addPostCommentUseCase: AddPostCommentWithDataStoreUseCase,
) : ViewModel() {
    /**
     * Read once at construction, and the cast throws unless guid() returns a non-null String. It
     * is compared to the post author's guid in showPostDetails.
     */
    private val currentUserGuid =
        UserServiceLocator.getUserRepo().guid() as String
    internal val socialInteractionsTracker =
        SocialInteractionsTracker(context, "social_feed", SocialInteractionsTrackingInteractionType.SOCIAL_FEED)
    private val fetchLikesAndCommentsUseCase = FetchLikesAndCommentsWithDataStoreUseCase()
    val socialFeedDataHandler = SocialFeedDataHandler

    /**
     * replay = 1 hands the latest state to a collector that subscribes later, such as a recreated
     * view.
     */
    val viewStateFlow = MutableSharedFlow<ViewState>(replay = 1)
    /**
     * Without replay, events emitted while nobody collects are lost, and the one-slot buffer
     * spares emit from waiting on a slow collector.
     */
    val eventFlow = MutableSharedFlow<Event>(extraBufferCapacity = 1)

    /**
     * Runs when the load coroutine ends with an uncaught exception, and because emit suspends it
     * launches a new coroutine. SocialFeedError.NoConnection maps to the no-internet error, and
     * anything else maps to the generic one.
     */
    private val loadDataErrorHandler = CoroutineExceptionHandler { _, exception ->
        viewModelScope.launch {
            val viewState = if (exception is SocialFeedError.NoConnection) {
                ViewState.Error(R.string.social_feed_error_no_internet_title, R.drawable.wifi_crossed_out_64)
            } else {
                ViewState.Error(R.string.social_feed_error_generic, R.drawable.cloud_crossed_out_64)
            }
            viewStateFlow.emit(viewState)
        }
    }

    fun showPostDetails(postId: String, uiSource: String) {
        val trackingParams = mapOf(
            Parameter.UI_POST_ID to postId,
            Parameter.UI_SOURCE to uiSource
        )
        socialFeedTracker.trackInteraction(
            Interaction.VIEW,
            Element.POST_DETAILS,
            trackingParams
        )

        viewModelScope.launch(loadDataErrorHandler) {
            viewStateFlow.emit(ViewState.Loading)

            // If this fetch or the likes-and-comments fetch throws, the remaining emits are
            // skipped and the state goes from Loading to Error.
            val feedShare = getFeedShareUseCase.fetchFeedShare(postId)
            val postIdentifier = PostIdentifier(PostType.FeedShare, feedShare.getItemId())
            fetchLikesAndCommentsUseCase.fetchAndStoreLikesAndComments(postIdentifier)

            // For example, an author guid equal to the signed-in user's guid gives
            // UpdateMenu(true), and any other author gives false.
            val isPostCreator = feedShare.user.guid == currentUserGuid
            viewStateFlow.emit(ViewState.UpdateMenu(isPostCreator))

            val headerData = FeedItemUserHeaderView.Data(feedShare.user, feedShare.createdAt)
            val contentData = FeedItemNoteView.Data(feedShare.content)
            viewStateFlow.emit(ViewState.Success(feedShare.getItemId(), headerData, contentData, feedShare.user.avatarUrl, feedShare.user.isPremium))
        }
    }

    /**
     * Only SocialFeedError.NoConnectionWhileDeletion yields the no-internet message. Unlike load
     * errors, DeletionError carries no image.
     */
    internal val deleteFeedShareErrorHandler = CoroutineExceptionHandler { _, exception ->
        viewModelScope.launch {
            val viewState = if (exception is SocialFeedError.NoConnectionWhileDeletion) {
                ViewState.DeletionError(R.string.social_feed_error_no_internet_title)
            } else {
                ViewState.DeletionError(R.string.social_feed_error_generic)
            }
            viewStateFlow.emit(viewState)
        }
    }

    fun postEvent(event: Event) = viewModelScope.launch { eventFlow.emit(event) }

    /**
     * Builds a one-shot helper and invokes it at once, so the caller suspends until the deletion
     * finishes.
     */
    suspend fun deleteFeedSharePost(postId: String) = FeedShareViewModelDeleteFeedSharePost(this, postId)()

    suspend fun onAddCommentButtonClicked(postId: String, commentText: String) =
        FeedShareViewModelOnAddCommentButtonClicked(this, postId, commentText)()

}
