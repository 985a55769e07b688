/*
 * Shows the comment thread of one post. It reads the post identifier and tracking extras from the
 * launching intent, builds a CommentsViewModel from them, and draws the view model's output into a
 * RecyclerView, a comment input bar and an error view. onCreate sets things up in order: content
 * view and toolbar, input bar, list, then two flows collected in lifecycleScope, and last the
 * first load. One flow carries one-off events (snackbars, profile opens, single-row updates) and
 * the other carries whole view states. User actions from the adapter callbacks and the input bar
 * go to the view model, and their results come back through those two flows.
 */
package com.dradatro.android.socialinteractions.features.commentslist.view

import android.os.Build
import android.os.Bundle
import androidx.activity.viewModels
import androidx.appcompat.widget.Toolbar
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.snackbar.Snackbar
import com.newrelic.agent.android.api.v2.TraceFieldInterface
import com.newrelic.agent.android.background.ApplicationStateMonitor
import com.newrelic.agent.android.instrumentation.Instrumented
import com.newrelic.agent.android.tracing.Trace
import com.newrelic.agent.android.tracing.TraceMachine
import com.dradatro.android.kotlinfunctions.MutableLazy
import com.dradatro.android.kotlinfunctions.unsafeLazy
import com.dradatro.android.kotlinfunctions.util.GenericViewModelFactory
import com.dradatro.android.results.lite.R
import com.dradatro.android.socialinteractions.PostIdentifier
import com.dradatro.android.socialinteractions.RtSocialInteractions
import com.dradatro.android.socialinteractions.config.SocialInteractionsConfigDelegate
import com.dradatro.android.socialinteractions.databinding.ActivityCommentsBinding
import com.dradatro.android.socialinteractions.features.commentinputbar.CommentInputBar.Companion.show
import com.dradatro.android.socialinteractions.features.commentslist.viewmodel.CommentsViewModel
import com.dradatro.android.socialinteractions.features.commentslist.viewmodel.CommentsViewState
import com.dradatro.android.socialinteractions.features.commentslist.viewmodel.Event
import com.dradatro.android.socialinteractions.model.comments.Comment
import com.dradatro.android.socialinteractions.tracking.SocialInteractionsTracker
import com.dradatro.android.socialinteractions.tracking.SocialInteractionsTrackerConstants.Element
import com.dradatro.android.socialinteractions.tracking.SocialInteractionsTrackerConstants.Interaction
import com.dradatro.android.socialinteractions.tracking.SocialInteractionsTrackingInteractionType
import com.dradatro.android.ui.components.emptystate.RtEmptyStateView
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import app.intents.IntentExtrasHelper
import socialfeed.scroll.FeedScrollRunnable

/**
 * Hosts the comments screen and reports onCreate tracing and start/stop to the New Relic agent
 * through TraceMachine and ApplicationStateMonitor. Launchers must supply the extras named in the
 * companion object. Missing or invalid ones throw IllegalArgumentException when the post
 * identifier or the view model is first read.
 */
@Instrumented
public class CommentsActivity : AppCompatActivity(), TraceFieldInterface {
    /**
     * Inflates once, on the first read of binding. In onCreate that first read is setContentView.
     */
    private val bindingDelegate: MutableLazy<ActivityCommentsBinding> = unsafeLazy {
        ActivityCommentsBinding.inflate(layoutInflater)
    }

    /**
     * binding for the activity comments layout
     */
    private val binding: ActivityCommentsBinding by bindingDelegate

    /**
     * PostIdentifier which is passed to the activity
     */
    private val postIdentifierLazy: Lazy<PostIdentifier> = lazy {
        // From API 33 the extra is read through IntentExtrasHelper. Below that it is read directly
        // under EXTRAS_POST_IDENTIFIER with the untyped getParcelableExtra, which is deprecated
        // from 33 on.
        val postIdentifier = if (Build.VERSION.SDK_INT >= 33) {
            IntentExtrasHelper.getPostIdentifier(intent) as PostIdentifier?
        } else {
            intent.getParcelableExtra<PostIdentifier>(EXTRAS_POST_IDENTIFIER)
        }
        // A missing identifier throws on the first read of this lazy, for example from the view
        // model factory. The screen then fails at creation instead of showing an empty list.
        postIdentifier ?: throw IllegalArgumentException("$EXTRAS_POST_IDENTIFIER is missing")
    }

    /**
     * SocialInteractionsConfig which contains the configurations for social interactions
     */
    private lateinit var configDelegate: SocialInteractionsConfigDelegate

    /**
     * ViewModel for this activity
     */
    private val viewModelDelegate: Lazy<CommentsViewModel> = viewModels {
        // The factory lambda runs only when the activity's ViewModel store has no
        // CommentsViewModel yet. After a configuration change the stored instance is reused, so
        // these intent checks and the tracker creation are skipped.
        GenericViewModelFactory(CommentsViewModel::class.java) {
            val runSessionId = intent.getStringExtra(EXTRAS_RUN_SESSION_ID)
            requireNotNull(runSessionId) { "$EXTRAS_RUN_SESSION_ID is missing" }

            val postType = intent.getStringExtra(EXTRAS_POST_TYPE)

            // Only the two post-type constants are accepted. A null extra or any other string
            // throws.
            if (postType != POST_TYPE_FEED_SHARE && postType != POST_TYPE_RUN_SESSIONS) {
                throw IllegalArgumentException("$EXTRAS_RUN_SESSION_ID is missing")
            }

            val interactionName = intent.getStringExtra(EXTRAS_INTERACTION_TYPE)
                ?: throw IllegalArgumentException("$EXTRAS_INTERACTION_TYPE is missing")
            // The extra is compared with each enum constant's trackingName, and the first match is
            // used. An unknown name throws instead of falling back to a default.
            val interactionType: SocialInteractionsTrackingInteractionType =
                SocialInteractionsTrackingInteractionType.values().firstOrNull { it.trackingName == interactionName }
                    ?: throw IllegalArgumentException("$EXTRAS_INTERACTION_TYPE is invalid")

            // Absent extras fall back to -1 pictures and false for notes and map, so tracking data
            // is always built.
            val trackingData = SocialInteractionsTracker.TrackingData(
                pictureCount = intent.getIntExtra(EXTRAS_PICTURE_COUNT, -1),
                hasNotes = intent.getBooleanExtra(EXTRAS_HAS_NOTES, false),
                hasMap = intent.getBooleanExtra(EXTRAS_HAS_MAP, false)
            )

            // The tracker and trackingData passed here are read back from the view model by the
            // adapter's comment click callback to build the COMMENT_LIKES open event.
            CommentsViewModel(
                postIdentifier = postIdentifierLazy.value,
                socialTracker = SocialInteractionsTracker(
                    context = applicationContext,
                    uiSource = "list_of_comments",
                    interactionType = interactionType
                ),
                trackingData = trackingData
            )
        }
    }

    internal val viewModel: CommentsViewModel by viewModelDelegate

    /**
     * Adapter for the recyclerview
     */
    private val commentListAdapter: CommentListAdapter = CommentListAdapter(
        onCommentClick = { commentId ->
            val context = binding.root.context
            val postIdentifier = postIdentifierLazy.value
            val tracker = viewModel.socialTracker
            val trackingData = viewModel.trackingData
            val attributes = tracker.buildTrackingParams(postIdentifier, tracker.uiSource, trackingData)
            tracker.trackEvent(Interaction.OPEN, Element.COMMENT_LIKES, attributes)
            RtSocialInteractions.showCommentLikes(context, postIdentifier, commentId)
        },
        onUserClick = { userGuid -> viewModel.postEvent(Event.OpenUserProfile(userGuid)) },
        isCommentLiked = { commentProviderId ->
            val context = binding.root.context
            viewModel.onLikeButtonForCommentClicked(
                context = context,
                postIdentifier = postIdentifierLazy.value,
                commentId = commentProviderId
            )
        },
        onCommentDelete = { commentId ->
            val context = binding.root.context
            viewModel.onDeleteCommentClicked(
                context = context,
                postIdentifier = postIdentifierLazy.value,
                commentId = commentId
            )
        }
    )

    /**
     * The order of steps matters. configDelegate is set before the events flow can deliver
     * OpenUserProfile, the binding is attached before the input bar and list are used, and
     * loadPostComments runs only after both collectors are launched.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        // The trace opened here is closed by exitMethod as the last step of onCreate.
        TraceMachine.startTracing("CommentsActivity")
        TraceMachine.enterMethod(null, "CommentsActivity#onCreate", null)
        super.onCreate(savedInstanceState)
        // Lateinit, so it must be assigned before any event handler reads it. Only the
        // OpenUserProfile branch uses it.
        configDelegate = SocialInteractionsConfigDelegate(this)
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar as Toolbar)
        setTitle(getString(R.string.social_interactions_comments))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // Rebuilds the options menu now that the toolbar is the support action bar.
        invalidateOptionsMenu()

        // This is the first read of viewModel, so the factory and all its intent checks run here.
        binding.commentsInput.setAvatar(
            viewModel.userRepo.avatarUrl(),
            viewModel.userRepo.isGoldUser()
        )

        // Runs inside lifecycleScope, so the call is tied to the activity and cancelled on
        // destroy. The post id is the cache key, typed text is handed to sendComment, and the
        // scroll request is posted to the list.
        lifecycleScope.launch {
            binding.commentsInput.show(
                activity = this@CommentsActivity,
                cacheKey = viewModel.postIdentifier.postId,
                onTextChange = { comment -> viewModel.sendComment(comment) },
                onScrollToBottom = { binding.commentsList.post(FeedScrollRunnable(binding.commentsList, 1)) }
            )
        }

        initRecyclerView()

        // On a failed add, the input is reset but its text is kept so it can be sent again. Like
        // and unlike successes patch one row through updateComment instead of reloading the whole
        // list.
        viewModel.events.onEach { event ->
            when (event) {
                is Event.AddingCommentFailed -> binding.commentsInput.resetInput(shouldClearInput = false)
                is Event.OpenUserProfile -> {
                    val context = binding.root.context
                    configDelegate.openSocialInteractions(context, event.userGuid, event.uiSource)
                }
                is Event.DeleteCommentSuccess -> showSnackbar(R.string.social_feed_delete_comment_success)
                is Event.DeleteCommentFailed -> showSnackbar(R.string.social_feed_delete_comment_error)
                is Event.LikingCommentFailed -> showSnackbar(R.string.social_interactions_error_generic)
                is Event.LikingCommentSuccess -> updateComment(event.comment)
                is Event.UnlikingCommentSuccess -> updateComment(event.comment)
                is Event.NoConnection -> showSnackbar(R.string.social_interactions_error_no_internet_title)
            }

        }.launchIn(lifecycleScope)

        // Null states are dropped, so only a list or an error changes what is visible.
        viewModel.viewState
            .filterNotNull()
            .onEach { viewState ->
                when (viewState) {
                    is CommentsViewState.ListOfComments -> {
                        // Each list state replaces the whole adapter content and redraws every
                        // row. It then clears the input text and shows the list and input while
                        // hiding the error view.
                        commentListAdapter.items.clear()
                        commentListAdapter.items.addAll(viewState.listItems)
                        commentListAdapter.notifyDataSetChanged()
                        binding.commentsInput.resetInput(shouldClearInput = true)
                        binding.commentsInput.isVisible = true
                        binding.commentsList.isVisible = true
                        binding.errorState.isVisible = false

                        // The scroll is posted so it runs on a later turn of the main loop, after
                        // the data change above has been handed to the RecyclerView.
                        if (viewState.shouldScrollToBottom) {
                            binding.commentsList.post(FeedScrollRunnable(binding.commentsList, 1))
                        }
                    }
                    is CommentsViewState.Error -> {
                        // An error state hides the list and the input, then fills the empty-state
                        // view from the title, message and icon resource ids carried by the state.
                        binding.errorState.isVisible = true
                        binding.commentsInput.isVisible = false
                        binding.commentsList.isVisible = false
                        binding.errorState.title = getString(viewState.titleResId)
                        binding.errorState.mainMessage = getString(viewState.messageResId)
                        binding.errorState.iconDrawable = ContextCompat.getDrawable(this, viewState.iconResId)
                        binding.errorState.setOnCtaButtonClickListener(object :
                            RtEmptyStateView.OnCtaButtonClickListener {
                            // The call-to-action button retries by starting the same load that
                            // onCreate starts.
                            override fun onCtaButtonClicked() {
                                viewModel.loadPostComments()
                            }
                        })
                    }
                }

            }.launchIn(lifecycleScope)

        // First load, started only after both collectors are running so its first state or event
        // is handled.
        viewModel.loadPostComments()
        TraceMachine.exitMethod()
    }

    /**
     * initializes the recyclerview with the adapter and a scroll listener that posts an action
     * once fewer than 5 comments are left after the last visible item
     */
    private fun initRecyclerView() {
        binding.commentsList.apply {
            adapter = commentListAdapter
            addOnScrollListener(
                object : RecyclerView.OnScrollListener() {
                    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                        super.onScrolled(recyclerView, dx, dy)
                        // Only a LinearLayoutManager can report the last visible position. With
                        // any other manager, or none, the listener returns without loading.
                        val layoutManager = recyclerView.layoutManager as? LinearLayoutManager ?: return
                        val lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition()
                        // Example: 20 comment items with last visible position 16 give 4
                        // remaining, which is under 5 and asks for more. Position 14 gives 6 and
                        // does nothing. The size counts comment items only, while the position
                        // counts every adapter item.
                        val remaining =
                            commentListAdapter.items.filterIsInstance<CommentListAdapter.CommentListItem.CommentItem>().size - lastVisibleItemPosition
                        // Checked on every onScrolled call. While under 5, each scroll step during
                        // one gesture posts another request.
                        if (remaining < 5) {
                            // Posted instead of called directly, so the load starts after the
                            // current scroll callback has returned.
                            post { viewModel.loadMoreComments() }
                        }
                    }
                }
            )
        }
    }

    /**
     * Handles the up navigation of the toolbar like a back press
     */
    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }

    public override fun onStart() {
        super.onStart()
        // Called after the framework's onStart. It pairs with activityStopped in onStop so the
        // agent sees this activity's visible span.
        ApplicationStateMonitor.getInstance().activityStarted()
    }

    public override fun onStop() {
        super.onStop()
        ApplicationStateMonitor.getInstance().activityStopped()
    }

    /**
     * The trace is not kept; onCreate enters its trace method without one
     */
    override fun _nr_setTrace(trace: Trace?) {}

    /**
     * Replaces the matching commentItem in the adapter if found
     * Otherwise it will be ignored
     *
     * @param comment Updated [Comment] item
     */
    private fun updateComment(comment: Comment) {

        // The index is taken in the full adapter list, matching comment items only. If no id
        // matches, the result is -1 and the update is dropped. With duplicate ids, only the first
        // match is replaced.
        val index =
            commentListAdapter.items.indexOfFirst { item ->
                item is CommentListAdapter.CommentListItem.CommentItem && item.comment.id == comment.id
            }
        // A missing id leaves the list untouched, so an update for a comment no longer shown is
        // dropped silently.
        if (index != -1) {
            // The comment is wrapped in a new CommentItem and only that row is redrawn, keeping
            // the scroll position and the other rows as they are.
            commentListAdapter.items[index] = CommentListAdapter.CommentListItem.CommentItem(comment)
            commentListAdapter.notifyItemChanged(index)
        }
    }

    /**
     * Show a [Snackbar] with a given [messageResId]
     *
     * @param messageResId Resource Id of a string
     */
    private fun showSnackbar(messageResId: Int) {
        // Anchored to the input bar so the snackbar appears above it. The list is only the view
        // from which the snackbar finds its parent.
        Snackbar.make(binding.commentsList, messageResId, Snackbar.LENGTH_LONG)
            .setAnchorView(binding.commentsInput)
            .show()
    }

    /**
     * Intent extra keys that launchers must use, plus the only two post-type values the view model
     * factory accepts.
     */
    companion object {
        const val EXTRAS_POST_IDENTIFIER = "arg_extras_post_identifier"
        const val EXTRAS_RUN_SESSION_ID = "arg_extras_run_session_id"
        const val EXTRAS_POST_TYPE = "arg_extras_post_type"
        const val EXTRAS_INTERACTION_TYPE = "arg_extras_interaction_type"
        const val EXTRAS_HAS_NOTES = "arg_extras_has_notes"
        const val EXTRAS_HAS_MAP = "arg_extras_has_map"
        const val EXTRAS_PICTURE_COUNT = "arg_extras_picture_count"
        const val POST_TYPE_FEED_SHARE = "FeedShare"
        const val POST_TYPE_RUN_SESSIONS = "RunSession"
    }
}
