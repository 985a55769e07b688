/*
 * Shows the details of one feed share post, chosen by intent extras, and lets the user delete it
 * when the view state allows. onCreate reads the required post id and UI source, starts collecting
 * view states from the view model while started, then asks the view model to load the post. Each
 * view state switches between the content group, the loading placeholder and the empty state, and
 * binds header, social interactions and content. A second collector handles one-off events while
 * resumed: opening profiles, showing or hiding the comment bar, and comment errors. Menu contents
 * depend on shared menuVisible state, and a successful delete sets a feed refresh flag before
 * going back.
 */
package com.dradatro.android.socialfeed.feeditems.feedshare.details

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.widget.Toast
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewModelScope
import androidx.transition.TransitionManager
import com.google.android.material.snackbar.Snackbar
import com.newrelic.agent.android.background.ApplicationStateMonitor
import com.dradatro.android.kotlinfunctions.unsafeLazy
import com.dradatro.android.kotlinfunctions.util.GenericViewModelFactory
import com.dradatro.android.results.lite.R
import com.dradatro.android.socialfeed.config.SocialFeedConfigDelegate
import com.dradatro.android.socialfeed.databinding.ActivityFeedShareBinding
import com.dradatro.android.socialfeed.model.post.FeedShare
import com.dradatro.android.socialfeed.presentation.data.aggregation.FeedItemTypeIdentifier
import com.dradatro.android.socialfeed.presentation.data.sync.SocialFeedDataStore
import com.dradatro.android.socialfeed.repo.RemoteNewsFeedRepo
import com.dradatro.android.socialfeed.tracking.SocialFeedTracker
import com.dradatro.android.socialfeed.usecase.feedshare.DeleteFeedShareUseCase
import com.dradatro.android.socialfeed.usecase.feedshare.GetFeedShareUseCase
import com.dradatro.android.socialfeed.util.SocialFeedRefreshFlagImpl
import com.dradatro.android.socialinteractions.PostIdentifier
import com.dradatro.android.socialinteractions.PostType
import com.dradatro.android.socialinteractions.features.commentinputbar.CommentInputBar.CommentInputBarCache
import com.dradatro.android.socialinteractions.features.commentinputbar.CommentInputBar.Companion.show
import com.dradatro.android.socialinteractions.model.SocialInteractionUser
import com.dradatro.android.socialinteractions.tracking.SocialInteractionsTracker
import com.dradatro.android.socialinteractions.tracking.SocialInteractionsTrackingInteractionType
import com.dradatro.android.socialinteractions.usecase.datastore.AddPostCommentWithDataStoreUseCase
import com.dradatro.android.ui.components.dialog.RtDialog
import com.dradatro.android.user2.UserServiceLocator
import kotlinx.coroutines.launch

class FeedShareActivity : AppCompatActivity() {
    /**
     * Inflated on first access; setContentView in onCreate is that first access, so every later
     * use refers to the same view tree.
     */
    private val binding: ActivityFeedShareBinding by unsafeLazy { ActivityFeedShareBinding.inflate(layoutInflater) }
    /**
     * The factory lambda runs only when this activity's ViewModelStore has no FeedShareViewModel
     * yet, so the use cases below are built once and kept across configuration changes.
     */
    private val viewModel: FeedShareViewModel by viewModels {
        GenericViewModelFactory(FeedShareViewModel::class.java) {
            // the same repo instance backs both use cases
            val repo = RemoteNewsFeedRepo()
            FeedShareViewModel(
                GetFeedShareUseCase(
                    repo = repo,
                    loggedInUserId = UserServiceLocator.getUserRepo3().userId.invoke()
                ),
                DeleteFeedShareUseCase(repo = repo),
                SocialFeedTracker(applicationContext),
                applicationContext,
                AddPostCommentWithDataStoreUseCase(
                    user = SocialInteractionUser.fromUserRepo(
                        userRepo = UserServiceLocator.getUserRepo3()
                    )
                )
            )
        }
    }
    /**
     * Stays false until a ViewState.UpdateMenu arrives; onCreateOptionsMenu reads it each time the
     * menu is rebuilt.
     */
    private var menuVisible: Boolean = false
    /**
     * Assigned in onCreate before either collector starts, and the retry, comment and delete paths
     * all read it; reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var postId: String
    private lateinit var configDelegate: SocialFeedConfigDelegate
    private lateinit var socialFeedRefreshFlag: SocialFeedRefreshFlagImpl

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        binding.feedShareToolbar.setNavigationIcon(R.drawable.arrow_back_32)
        setSupportActionBar(binding.feedShareToolbar)

        supportActionBar?.apply {
            setHomeButtonEnabled(true)
            setDisplayHomeAsUpEnabled(true)
            setTitle(getString(R.string.social_feed_status_post_screen_title))
        }

        // A null transition makes TransitionManager use its default transition, animating the
        // visibility changes made by the first view states.
        TransitionManager.beginDelayedTransition(binding.root, null)
        // requireNotNull throws IllegalArgumentException with this message, so a launch without
        // the extra fails immediately instead of loading nothing.
        val uiSource = requireNotNull(intent.getStringExtra(ARG_UI_SOURCE)) {
            "ARG_UI_SOURCE is needed to open this screen"
        }
        postId = requireNotNull(intent.getStringExtra(ARG_EXTRAS_POST_ID)) {
            "ARG_EXTRAS_POST_ID is needed to open this screen"
        }
        configDelegate = SocialFeedConfigDelegate(this)
        socialFeedRefreshFlag = SocialFeedRefreshFlagImpl(this)

        lifecycleScope.launch {
            // Collection is cancelled when the activity stops and starts again on each start, so
            // view updates never reach a stopped UI.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.viewStateFlow.collect { viewState ->
                    binding.contentGroup.isVisible = viewState is ViewState.Success
                    binding.feedShareHeaderPlaceHolder.isVisible = viewState is ViewState.Loading
                    binding.feedShareEmptyState.isVisible = viewState is ViewState.Error

                    if (viewState is ViewState.Error) {
                        binding.feedShareEmptyState.iconDrawable = ContextCompat.getDrawable(this@FeedShareActivity, viewState.icon)
                        binding.feedShareEmptyState.mainMessage = getString(viewState.message)
                        binding.feedShareEmptyState.ctaButtonText = getString(R.string.social_feed_status_retry_cta)
                        binding.feedShareEmptyState.setTitleVisibility(false)
                        binding.feedShareEmptyState.setCtaButtonVisibility(true)
                        // Retry reruns the same load with the stored postId and uiSource, so the
                        // flow goes back through the states above.
                        binding.feedShareEmptyState.setOnCtaButtonClickListener {
                            viewModel.showPostDetails(postId = postId, uiSource = uiSource)
                        }
                    } else if (viewState is ViewState.Success) {
                        binding.feedShareHeader.isVisible = true
                        binding.feedShareContent.isVisible = true
                        binding.feedShareHeader.setup(viewState.header)
                        // A header click posts OpenUserProfile with the header user's guid; the
                        // event collector below opens the profile.
                        binding.feedShareHeader.bind(viewState.header) {
                            viewModel.postEvent(Event.OpenUserProfile(viewState.header.user.guid))
                        }
                        binding.feedShareCommentInputBar.setAvatar(
                            avatarUrl = viewState.userAvatar,
                            shouldShowPremiumIcon = viewState.isUserPremium
                        )
                        binding.feedShareSocialInteractions.initialize(
                            PostIdentifier(
                                PostType.FeedShare,
                                viewState.postId
                            ),
                            viewState.socialInteractionUiSource,
                            SocialInteractionsTrackingInteractionType.FEED_SHARE,
                            { SocialInteractionsTracker.TrackingData(0, false, false) },
                            { viewModel.postEvent(Event.ShowCommentInputBar(postId = postId)) },
                            {
                                Snackbar.make(
                                    binding.root,
                                    getString(R.string.social_feed_error_generic),
                                    Snackbar.LENGTH_LONG
                                ).show()
                            }
                        )
                        binding.feedShareContent.bind(viewState.content)
                    } else if (viewState is ViewState.UpdateMenu) {
                        // invalidateOptionsMenu makes onCreateOptionsMenu run again, so the new
                        // menuVisible value takes effect.
                        menuVisible = viewState.isCreatorOfPost
                        invalidateOptionsMenu()
                    } else if (viewState is ViewState.DeletionSuccess) {
                        // Set before leaving so the feed knows to refresh when it next starts and
                        // no longer shows the deleted post.
                        socialFeedRefreshFlag.setShouldRefreshOnStart(true)
                        onBackPressed()
                    } else if (viewState is ViewState.DeletionFailed || viewState is ViewState.DeletionError) {
                        // Both failure states carry a message resource; this picks it from
                        // whichever one arrived.
                        val messageRes = if (viewState is ViewState.DeletionError) {
                            viewState.message
                        } else {
                            (viewState as ViewState.DeletionFailed).message
                        }
                        // The visibility lines at the top of this collector hid all three views
                        // for this state, so the content is shown again before the toast.
                        binding.contentGroup.isVisible = true
                        binding.feedShareHeaderPlaceHolder.isVisible = false
                        binding.feedShareEmptyState.isVisible = false
                        Toast.makeText(applicationContext, messageRes, Toast.LENGTH_LONG).show()
                    }
                }
            }
        }

        // Called once in onCreate; the state collector above delivers the results only once the
        // activity reaches STARTED.
        viewModel.showPostDetails(postId = postId, uiSource = uiSource)
        // Events are collected only while resumed; while paused the collector is suspended rather
        // than cancelled.
        lifecycleScope.launchWhenResumed {
            viewModel.eventFlow.collect { event ->
                if (event is Event.OpenUserProfile) {
                    configDelegate.config.openFeedWithDeepLink(
                        this@FeedShareActivity,
                        event.userGuid,
                        event.uiSource
                    )
                } else if (event is Event.ShowCommentInputBar) {
                    // If the bar is already visible, this hides it, saving its text to the cache,
                    // and nothing new opens; the bar is shown only when it was hidden.
                    if (!updateCommentInputBarCache(CommentInputBarCache.CacheMode.SAVE_TO_CACHE)) {
                        binding.feedShareCommentInputBar.show(
                            this@FeedShareActivity,
                            event.postId,
                            true,
                            true,
                            {},
                            { comment ->
                                viewModel.viewModelScope.launch {
                                    viewModel.onAddCommentButtonClicked(
                                        event.postId,
                                        comment
                                    )
                                }
                                // Searches the ACTIVITY entry of the data store for an item with
                                // this id; as? gives null when there is no match or the item is
                                // not a FeedShare.
                                val feedShareEntry = (
                                    SocialFeedDataStore.entryFor(FeedItemTypeIdentifier.ACTIVITY).items.find {
                                        it.getItemId() == event.postId
                                    } as? FeedShare
                                    )
                                // track the comment when the post is a feed share held in the data store
                                feedShareEntry?.let {
                                    viewModel.socialInteractionsTracker.trackPostComment(
                                        postIdentifier = PostIdentifier(
                                            postType = PostType.FeedShare,
                                            postId = event.postId
                                        ),
                                        trackingData = SocialInteractionsTracker.TrackingData(
                                            0,
                                            !it.content.isNullOrEmpty(),
                                            false
                                        )
                                    )
                                }
                            },
                            {}
                        )
                    }
                } else if (event is Event.HideCommentInputBar) {
                    // Hides the bar and drops its cached text; if the bar is already hidden,
                    // nothing happens.
                    updateCommentInputBarCache(CommentInputBarCache.CacheMode.REMOVE_FROM_CACHE)
                } else if (event is Event.ShowCommentError) {
                    Snackbar.make(
                        binding.root,
                        getString(event.errorId),
                        Snackbar.LENGTH_LONG
                    ).show()
                }
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // The delete item is inflated only when the last UpdateMenu state marked the user as the
        // post's creator.
        if (menuVisible) {
            menuInflater.inflate(R.menu.menu_feed_share_details, menu)
        }
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.menu_delete_feed_share -> {
                // Confirmation dialog with a title and an empty message; deletion starts only from
                // the positive button.
                RtDialog(this).apply {
                    showAlert(
                        getString(R.string.social_feed_status_post_detail_delete_post_confirmation_dialog_title),
                        ""
                    )
                    setPositiveButton(R.string.social_feed_share_post_detail_delete_button_title) {
                        // deleteFeedShareErrorHandler is passed as the coroutine context, so
                        // exceptions thrown by the delete go to that handler instead of the
                        // default one.
                        viewModel.viewModelScope.launch(viewModel.deleteFeedShareErrorHandler) {
                            viewModel.deleteFeedSharePost(postId)
                        }
                    }
                    setNegativeButton(R.string.social_feed_share_post_detail_delete_post_cancel_button_title)
                    show()
                }
            }
            android.R.id.home -> {
                // The toolbar home item finishes directly, while onSupportNavigateUp below goes
                // through onBackPressed.
                finish()
            }
            else -> return super.onOptionsItemSelected(item)
        }
        return true
    }

    override fun onStart() {
        super.onStart()
        // The monitor calls are paired in onStart and onStop, so the monitor sees this activity as
        // started exactly while it is visible.
        ApplicationStateMonitor.getInstance().activityStarted()
    }

    override fun onStop() {
        super.onStop()
        ApplicationStateMonitor.getInstance().activityStopped()
    }

    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }

    /**
     * Returns true only when the bar was visible and has now been hidden with the given cache
     * mode; callers use false to mean the bar was already hidden.
     */
    private fun updateCommentInputBarCache(mode: CommentInputBarCache.CacheMode): Boolean {
        return if (binding.feedShareCommentInputBar.isVisible) {
            binding.feedShareCommentInputBar.hide(mode)
            true
        } else false
    }

    companion object {
        /**
         * Intent extra keys; callers must supply both as strings, or onCreate fails.
         */
        const val ARG_EXTRAS_POST_ID = "ARG_EXTRAS_POST_ID"
        const val ARG_UI_SOURCE = "ARG_UI_SOURCE"
    }
}
