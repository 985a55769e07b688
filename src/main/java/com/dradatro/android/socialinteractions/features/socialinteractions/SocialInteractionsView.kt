/*
 * Shows a post's likes, like button, latest comment and a comments link, and routes each tap to
 * tracking, navigation or the view model. The view stays hidden until initialize is called and the
 * view model emits an Update model; setUiData then fills in the likes row, the like button and the
 * comment. Error events come back on a separate channel and roll the like button or the comment
 * back to the stored state before the onError callback shows a message. Suppresses deprecation
 * errors for the whole file so that its calls to deprecated APIs still compile.
 */
@file:Suppress("DEPRECATION_ERROR")

package com.dradatro.android.socialinteractions.features.socialinteractions

import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.dradatro.android.imageloader.ImageBuilder
import com.dradatro.android.imageloader.RtImageLoader
import com.dradatro.android.imageloader.transformation.CircleWithBorder
import com.dradatro.android.imageloader.transition.FadeInTransition
import com.dradatro.android.results.lite.R
import com.dradatro.android.socialinteractions.EntityOwnerRetriever
import com.dradatro.android.socialinteractions.PostIdentifier
import com.dradatro.android.socialinteractions.RtSocialInteractions
import com.dradatro.android.socialinteractions.config.SocialInteractionsConfigDelegate
import com.dradatro.android.socialinteractions.databinding.ViewSocialInteractionsBinding
import com.dradatro.android.socialinteractions.datastore.SocialInteractionsDataStore
import com.dradatro.android.socialinteractions.features.commentslist.view.CommentsActivity
import com.dradatro.android.socialinteractions.features.likes.LikesView
import com.dradatro.android.socialinteractions.features.likes.LikesViewModel
import com.dradatro.android.socialinteractions.features.likeslist.view.LikesBottomSheet
import com.dradatro.android.socialinteractions.features.likeslist.view.LikesBottomSheetConfig
import com.dradatro.android.socialinteractions.model.comments.Comment
import com.dradatro.android.socialinteractions.tracking.SocialInteractionsTracker
import com.dradatro.android.socialinteractions.tracking.SocialInteractionsTrackerConstants
import com.dradatro.android.socialinteractions.tracking.SocialInteractionsTrackingInteractionType
import com.dradatro.android.socialinteractions.util.mapToCommentActions
import com.dradatro.android.socialinteractions.util.toCommentsViewData
import com.dradatro.android.util.connectivity.ConnectivityReceiver
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.consumeAsFlow
import java.util.Locale

/**
 * The view needs a lifecycle from its context, so it must be inflated in a context that implements
 * LifecycleOwner. Before initialize, every lateinit field is unset, so any call to
 * updateLastComment, updateLikeButton or reloadData throws.
 */
class SocialInteractionsView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs, 0) {
    private val binding: ViewSocialInteractionsBinding
    /**
     * Created once per view and kept across initialize calls; only used to open a comment author's
     * profile.
     */
    private val configDelegate = SocialInteractionsConfigDelegate(context)
    /**
     * Rebuilt on every initialize inside an emptied container, so it never holds buttons from an
     * earlier post.
     */
    private lateinit var socialInteractionsButtonVariant: SocialInteractionsButtonVariantView
    private lateinit var viewModel: SocialInteractionsViewModel
    /**
     * Wraps the caller's onError. All error events in this view go through it.
     */
    private lateinit var onShowError: (String) -> Unit
    private lateinit var postIdentifier: PostIdentifier

    init {
        LayoutInflater.from(context).inflate(R.layout.view_social_interactions, this)
        binding = ViewSocialInteractionsBinding.bind(this)

        // The view starts hidden and only becomes visible when the first Update model reaches
        // setUiData.
        visibility = GONE
        orientation = VERTICAL
        setBackgroundColor(ContextCompat.getColor(context, R.color.white))
    }

    @Suppress("LongParameterList")
    fun initialize(
        postIdentifier: PostIdentifier,
        uiSource: String,
        interactionType: SocialInteractionsTrackingInteractionType,
        getAdditionalTrackingData: () -> SocialInteractionsTracker.TrackingData,
        onCommentClick: () -> Unit,
        onError: (String) -> Unit
    ) {
        // On a second initialize, the previous view model's load job is cancelled so its result
        // cannot arrive after the new post is set.
        if (this::viewModel.isInitialized) {
            viewModel.loadJob?.cancel()
        }

        binding.socialInteractionsButtonVariantsContainer.removeAllViews()
        this.socialInteractionsButtonVariant = SocialInteractionsButtonVariantView(binding.socialInteractionsButtonVariantsContainer)

        this.postIdentifier = postIdentifier
        this.onShowError = { onError(it) }

        // Throws ClassCastException if the context is not a LifecycleOwner. The view model and the
        // event collector both run in this lifecycle's scope.
        val lifecycleCoroutineScope = (context as LifecycleOwner).lifecycleScope
        viewModel = SocialInteractionsViewModel(
            scope = lifecycleCoroutineScope,
            postIdentifier = postIdentifier,
            uiSource = uiSource,
            tracker = SocialInteractionsTracker(
                context.applicationContext,
                uiSource,
                interactionType
            ),
            getAdditionalTrackingData = getAdditionalTrackingData,
            isVisible = ConnectivityReceiver.from(context, GlobalScope).isConnected()
        )

        viewModel.uiModels.observe(context as LifecycleOwner) { uiModel ->
            when (uiModel) {
                is SocialInteractionsViewModel.SocialInteractionsUiModel.Update -> setUiData(uiModel)
                is SocialInteractionsViewModel.SocialInteractionsUiModel.NotAvailable -> {
                    // If the post has no social data, the whole view collapses and takes no space.
                    binding.root.visibility = GONE
                }
            }
        }

        // Collection only runs while the lifecycle is at least STARTED. Each initialize opens a
        // new subscription to the view model's events.
        lifecycleCoroutineScope.launchWhenStarted {
            viewModel.events.openSubscription().consumeAsFlow().collect { event ->
                when (event) {
                    is SocialInteractionsViewModel.Event.Error.Comment.OtherError -> {
                        // The event carries the stored comments, so the last comment is redrawn
                        // from that state before the message is shown.
                        updateLastComment(comment = event.comments.comments.firstOrNull())
                        onShowError(context.getString(R.string.social_interactions_error_generic))
                    }
                    is SocialInteractionsViewModel.Event.Error.Comment.NoConnection -> {
                        updateLastComment(comment = event.comments.comments.firstOrNull())
                        onShowError(context.getString(R.string.social_interactions_error_no_internet_title))
                    }
                    is SocialInteractionsViewModel.Event.Error.Like.OtherError -> {
                        // The flag restores the button. The NoConnection events built in
                        // updateLikeButton fill it with the stored isLikedByCurrentUser, so an
                        // offline tap snaps the button back to the saved state.
                        updateLikeButton(isLikedByCurrentUser = event.isRetryable)
                        onShowError(context.getString(R.string.social_interactions_error_generic))
                    }
                    is SocialInteractionsViewModel.Event.Error.Like.NoConnection -> {
                        updateLikeButton(isLikedByCurrentUser = event.isRetryable)
                        onShowError(context.getString(R.string.social_interactions_error_no_internet_title))
                    }
                    is SocialInteractionsViewModel.Event.Info.Comment.DeleteCommentFailed -> {
                        onShowError(context.getString(R.string.social_feed_delete_comment_error))
                    }
                    // A successful delete needs no action here.
                    SocialInteractionsViewModel.Event.Info.Comment.DeleteCommentSuccess -> {
                    }
                }
            }
        }

        setupViews(
            postIdentifier = postIdentifier,
            interactionType = interactionType,
            getAdditionalTrackingData = getAdditionalTrackingData,
            onCommentClick = onCommentClick
        )
    }

    /**
     * Takes every visible value from the Update model. It runs again on each emission, so it
     * overwrites all the fields it touches.
     */
    private fun setUiData(data: SocialInteractionsViewModel.SocialInteractionsUiModel.Update) {
        binding.root.visibility = VISIBLE

        // Likes
        val likesView = socialInteractionsButtonVariant.binding.likesView
        likesView.visibility = VISIBLE
        val likesData = LikesView.Data(data.likes)
        likesView.viewModel.data = likesData
        val likes = likesData.likes
        // With zero likes, the likes row can't be tapped and can't open the likes sheet.
        val hasLikes = likes.count > 0
        likesView.isClickable = hasLikes
        likesView.isEnabled = hasLikes
        val likesBinding = likesView.binding
        val avatarClusterView = likesBinding.avatarClusterView
        // Each avatar slot takes the URL at its own index. Slots past the end of the list get null
        // and are hidden. For example, with 2 likers and 3 slots, the third slot is hidden.
        val avatarUrls = likesView.viewModel.data.likes.likes.map { it.socialInteractionUser.avatarUrl }
        // The overflow icon depends on the total count, not the list size. A count of 5 shows it,
        // and a count of exactly 3 does not.
        val showOverflow = likesView.viewModel.data.likes.count > 3
        avatarClusterView.avatarViews.forEachIndexed { index, avatarView ->
            val avatarUrl = avatarUrls.getOrNull(index)
            avatarView.isVisible = avatarUrl != null
            if (avatarUrl != null) {
                val builder = ImageBuilder.create(avatarClusterView.binding.root.context)
                builder.url = avatarUrl
                builder.transition = FadeInTransition()
                builder.placeholderResId = R.drawable.rt_avatar_cluster_placeholder_avatar
                builder.transformations.add(CircleWithBorder(-1, avatarClusterView.avatarBorderWidth))
                RtImageLoader.loadImage(builder).into(avatarView)
            }
        }
        avatarClusterView.binding.overflowIconContainer.isVisible = showOverflow
        val likesText = likesBinding.likesText
        val likesTextLayoutParams = likesText.layoutParams as LinearLayout.LayoutParams
        // The gap after the likes text is only needed when there are likes; with a count of 0 the
        // margin is reset to 0.
        likesTextLayoutParams.marginEnd = if (likes.count > 0) {
            likesBinding.root.resources.getDimension(R.dimen.adidas_spacing_50).toInt()
        } else {
            0
        }
        // Assigns the params back so the new margin is applied to the layout.
        likesText.layoutParams = likesTextLayoutParams
        likesView.updateLikesText()

        // Like button
        updateLikeButton(isLikedByCurrentUser = data.likes.isLikedByCurrentUser)

        // Comment
        updateLastComment(comment = data.comments.comments.firstOrNull())

        // The count is the total comment count, not the size of the list shown. Only the first
        // comment of the list is drawn.
        val commentsCount = data.comments.count

        binding.viewAllCommentsCTA.isVisible = commentsCount >= 2
        binding.viewAllCommentsCTA.isVisible = commentsCount >= 1

        // For 4 comments, the n-more string is formatted with 4 and then uppercased. For 1
        // comment, the fixed one-comment string is used. With 0 comments, the link is hidden but
        // its text is still set to the one-comment string.
        binding.viewAllCommentsCTA.text = if (commentsCount > 1) {
            context.resources.getString(R.string.social_interactions_comments_view_n_more_comments, commentsCount)
                .uppercase(Locale.getDefault())
        } else {
            context.resources.getString(R.string.social_feed_comments_view_one_comment).uppercase(Locale.getDefault())
        }
    }

    @Suppress("CyclomaticComplexMethod")
    fun updateLastComment(comment: Comment?) {
        binding.lastComment.isVisible = comment != null
        comment?.let {
            // Tapping the likes of a comment tracks an OPEN on COMMENT_LIKES, then opens the
            // likers list for this comment id under the current post.
            binding.lastComment.bindComment(
                data = it.toCommentsViewData(context),
                onLike = { _ ->
                    val commentPostIdentifier = postIdentifier
                    val trackingData = viewModel.getAdditionalTrackingData()
                    val tracker = viewModel.tracker
                    tracker.trackEvent(
                        SocialInteractionsTrackerConstants.Interaction.OPEN,
                        SocialInteractionsTrackerConstants.Element.COMMENT_LIKES,
                        tracker.buildTrackingParams(commentPostIdentifier, tracker.uiSource, trackingData)
                    )
                    RtSocialInteractions.showCommentLikes(context, commentPostIdentifier, it.id)
                },
                onClick = { commentData ->
                    configDelegate.openSocialInteractions(context, commentData.commentCreator.guid, viewModel.uiSource)
                },
                onLikeChanged = { commentId ->
                    if (!viewModel.isVisible) {
                        // Offline, no request is sent. Instead, a NoConnection event with the
                        // stored comments is sent, and the collector in initialize redraws the
                        // comment and shows the no-internet message.
                        viewModel.sendEvent(
                            SocialInteractionsViewModel.Event.Error.Comment.NoConnection(
                                viewModel.dataStore.getOrCreateCommentEntity(
                                    viewModel.entityOwnerRetriever.toEntityOwner(viewModel.postIdentifier)
                                ).comments
                            )
                        )
                        // Returns false when offline and true once the click is forwarded to the
                        // view model.
                        false
                    } else {
                        viewModel.onLikeCommentButtonClicked(commentId)
                        true
                    }
                },
                commentActions = it.mapToCommentActions(
                    context = context,
                    onDeleteComment = { _ ->
                        if (!viewModel.isVisible) {
                            viewModel.sendEvent(
                                SocialInteractionsViewModel.Event.Error.Comment.NoConnection(
                                    viewModel.dataStore.getOrCreateCommentEntity(
                                        viewModel.entityOwnerRetriever.toEntityOwner(postIdentifier)
                                    ).comments
                                )
                            )
                        } else {
                            // Deletes by the id of the comment bound here, not the lambda's
                            // argument.
                            viewModel.onDeleteCommentClicked(it.id)
                        }
                    }
                )
            )
        }
    }

    /**
     * Sets the visual liked state and replaces the tap handler on every call. The handler reads
     * viewModel when tapped, so it always acts on the current view model.
     */
    fun updateLikeButton(isLikedByCurrentUser: Boolean) {
        socialInteractionsButtonVariant.binding.likeButton.apply {
            liked = isLikedByCurrentUser
            // Keeps the inner button's activated state matched to the liked flag just assigned.
            binding.likeButton.isActivated = liked
            onLikeChanged = {
                if (!viewModel.isVisible) {
                    // Offline, the event carries the stored liked state, and the collector uses it
                    // to revert the button that the tap just toggled.
                    viewModel.sendEvent(
                        SocialInteractionsViewModel.Event.Error.Like.NoConnection(
                            viewModel.dataStore.getOrCreateLikeEntity(
                                viewModel.entityOwnerRetriever.toEntityOwner(viewModel.postIdentifier)
                            ).likes.isLikedByCurrentUser
                        )
                    )
                } else {
                    viewModel.onLikeButtonClicked()
                }
            }
        }
    }

    /**
     * Runs once per initialize, after the view model exists. The data store reads below depend on
     * that order.
     */
    private fun setupViews(
        postIdentifier: PostIdentifier,
        interactionType: SocialInteractionsTrackingInteractionType,
        getAdditionalTrackingData: () -> SocialInteractionsTracker.TrackingData,
        onCommentClick: () -> Unit
    ) {
        val likesView = socialInteractionsButtonVariant.binding.likesView
        // Seeds the likes view from the stored like entity so it has data before the first Update
        // arrives.
        val likesData = LikesView.Data(
            viewModel.dataStore.getOrCreateLikeEntity(
                viewModel.entityOwnerRetriever.toEntityOwner(viewModel.postIdentifier)
            ).likes
        )
        // Tracks an OPEN on LIKES, then reads the like count from the data store at tap time and
        // passes it to the bottom sheet.
        val onLikesClick = {
            val likesContext = likesView.context
            val trackingData = viewModel.getAdditionalTrackingData()
            val tracker = viewModel.tracker
            val likedPostIdentifier = viewModel.postIdentifier
            tracker.trackEvent(
                SocialInteractionsTrackerConstants.Interaction.OPEN,
                SocialInteractionsTrackerConstants.Element.LIKES,
                tracker.buildTrackingParams(likedPostIdentifier, tracker.uiSource, trackingData)
            )
            val likeEntity = SocialInteractionsDataStore.getOrCreateLikeEntity(
                EntityOwnerRetriever().toEntityOwner(likedPostIdentifier)
            )
            LikesBottomSheet(likesContext, LikesBottomSheetConfig.Likes(likedPostIdentifier), likeEntity.likes.count).show()
        }
        likesView.viewModel = LikesViewModel(likesData)
        likesView.setOnClickListener { onLikesClick() }
        // Recomputes the likes text every time the text view's layout changes, not only when new
        // data arrives.
        likesView.binding.likesText.addOnLayoutChangeListener { _, _, _, _, _, _, _, _, _ ->
            likesView.updateLikesText()
        }

        // Tracks a CLICK on COMMENT and then hands the tap to the caller; this view does not open
        // any comment input itself.
        socialInteractionsButtonVariant.binding.commentButton.setup {
            val trackingData = viewModel.getAdditionalTrackingData()
            val tracker = viewModel.tracker
            tracker.trackEvent(
                SocialInteractionsTrackerConstants.Interaction.CLICK,
                SocialInteractionsTrackerConstants.Element.COMMENT,
                tracker.buildTrackingParams(viewModel.postIdentifier, tracker.uiSource, trackingData)
            )
            onCommentClick()
        }

        // Tracks an OPEN on COMMENTS and then starts CommentsActivity for this post.
        binding.viewAllCommentsCTA.setup {
            val trackingData = viewModel.getAdditionalTrackingData()
            val tracker = viewModel.tracker
            tracker.trackEvent(
                SocialInteractionsTrackerConstants.Interaction.OPEN,
                SocialInteractionsTrackerConstants.Element.COMMENTS,
                tracker.buildTrackingParams(viewModel.postIdentifier, tracker.uiSource, trackingData)
            )
            val rootContext = binding.root.context
            // Calls the caller's supplier again so the extras describe the post as it is at tap
            // time.
            val additionalTrackingData = getAdditionalTrackingData()
            // Opens the full comments list of the post
            val intent = Intent(rootContext, CommentsActivity::class.java)
                .putExtra("arg_extras_run_session_id", postIdentifier.postId)
                .putExtra("arg_extras_post_type", postIdentifier.postType.name)
                .putExtra("arg_extras_post_identifier", postIdentifier)
                .putExtra("arg_extras_has_notes", additionalTrackingData.hasNotes)
                .putExtra("arg_extras_has_map", additionalTrackingData.hasMap)
                .putExtra("arg_extras_picture_count", additionalTrackingData.pictureCount)
                .putExtra("arg_extras_interaction_type", interactionType.trackingName)
            // Starts the activity from the root view's context, so no new-task flag is added here.
            rootContext.startActivity(intent)
        }
    }

    /**
     * Requires initialize first, since viewModel is lateinit. Results come back through the
     * uiModels observer set up in initialize.
     */
    fun reloadData() {
        viewModel.reloadData()
    }
}
