/*
 * Runs the social feed screen. It builds a data loader from several per-section use cases, exposes
 * its results as a paged list, and maps the loader's global states into SocialFeedState LiveData.
 * Each loaded section is pushed into the shared SocialFeedDataHandler, which then refreshes the
 * aggregated feed. The data source that the paging factory creates is also registered there. The
 * init block builds the paged list, starts both collectors and only then calls onRefresh, and
 * comment actions report back through a one-off event flow.
 */
package com.dradatro.android.socialfeed.presentation.viewmodel

import android.app.Application
import android.content.res.Resources
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList
import com.dradatro.android.results.lite.R
import com.dradatro.android.socialfeed.config.SocialFeedConfigDelegate
import com.dradatro.android.socialfeed.config.SocialFeedConfigProvider
import com.dradatro.android.socialfeed.model.FeedItem
import com.dradatro.android.socialfeed.model.SocialFeedError
import com.dradatro.android.socialfeed.model.post.FeedShare
import com.dradatro.android.socialfeed.model.post.RunSession
import com.dradatro.android.socialfeed.presentation.data.SocialFeedDataLoader
import com.dradatro.android.socialfeed.presentation.data.SocialFeedDataSource
import com.dradatro.android.socialfeed.presentation.data.SocialFeedDataSourceFactory
import com.dradatro.android.socialfeed.presentation.data.SocialFeedPaginationHandler
import com.dradatro.android.socialfeed.presentation.data.aggregation.FeedItemTypeIdentifier
import com.dradatro.android.socialfeed.presentation.data.aggregation.SocialFeedAggregator
import com.dradatro.android.socialfeed.presentation.data.datasource.DataSourceCreationListener
import com.dradatro.android.socialfeed.presentation.data.sync.SocialFeedDataHandler
import com.dradatro.android.socialfeed.presentation.data.sync.SocialFeedDataStore
import com.dradatro.android.socialfeed.repo.DefaultPartnerAccountsRepo
import com.dradatro.android.socialfeed.tracking.SocialFeedTracker
import com.dradatro.android.socialfeed.tracking.toTrackingData
import com.dradatro.android.socialfeed.usecase.GetNorviVioSubStateUseCase
import com.dradatro.android.socialfeed.usecase.ObserveAdiClubVisibilityUseCase
import com.dradatro.android.socialfeed.usecase.RefreshAdiClubDataUseCase
import com.dradatro.android.socialfeed.usecase.adiclubpoints.GetAdiClubPointsUseCase
import com.dradatro.android.socialfeed.usecase.blogposts.GetBlogPostsUseCase
import com.dradatro.android.socialfeed.usecase.followsuggestions.GetFollowSuggestionsSubStateUseCase
import com.dradatro.android.socialfeed.usecase.liveactivities.GetLiveActivitiesSubStateUseCase
import com.dradatro.android.socialfeed.usecase.promotedchallenge.DefaultCurrentTimeProvider
import com.dradatro.android.socialfeed.usecase.promotedchallenge.GetPromotedChallengeSubStateUseCase
import com.dradatro.android.socialinteractions.PostIdentifier
import com.dradatro.android.socialinteractions.model.SocialInteractionUser
import com.dradatro.android.socialinteractions.model.SocialInteractionsError
import com.dradatro.android.socialinteractions.tracking.SocialInteractionsTracker
import com.dradatro.android.socialinteractions.tracking.SocialInteractionsTrackingInteractionType
import com.dradatro.android.socialinteractions.usecase.datastore.AddPostCommentWithDataStoreUseCase
import com.dradatro.android.user2.UserRepo
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

/**
 * The ViewModel is passed to the data source factory twice, once as its pagination handler and
 * once as its creation listener.
 */
class SocialFeedViewModel constructor(application: Application, repo: UserRepo, internal val configDelegate: SocialFeedConfigDelegate) : AndroidViewModel(application), SocialFeedPaginationHandler, DataSourceCreationListener {
    internal val tracker: SocialFeedTracker = SocialFeedTracker(application)
    /**
     * Tags every comment-tracking call in onAddCommentButtonClicked with the "social_feed" screen
     * name and the SOCIAL_FEED interaction type.
     */
    private val interactionsTracker = SocialInteractionsTracker(application, "social_feed", SocialInteractionsTrackingInteractionType.SOCIAL_FEED)

    private val addPostCommentUseCase = AddPostCommentWithDataStoreUseCase(SocialInteractionUser.fromUserRepo(repo))
    /**
     * Both AdiClub use cases wrap the config from SocialFeedConfigProvider.getConfig(application).
     * onRefresh and the visibility collector in init call that config directly.
     */
    private val refreshAdiClubDataUseCase = RefreshAdiClubDataUseCase(SocialFeedConfigProvider.getConfig(application))
    private val observeAdiClubVisibilityUseCase =
        ObserveAdiClubVisibilityUseCase(SocialFeedConfigProvider.getConfig(application))

    /**
     * Buffered shared flow: emits suspend only once the buffer (64, the size of a BUFFERED broadcast channel)
     * is full, and every subscriber gets its own copy of each event.
     */
    internal val events = MutableSharedFlow<Event>(extraBufferCapacity = 64)

    /**
     * Only ever set through .value, so writes must happen on the main thread. It moves between
     * Loading, Refreshing, Success(count) and the two Error states.
     */
    internal val state = MutableLiveData<SocialFeedState>()

    /**
     * Must be declared before the init block: the globalState collector launched there starts
     * right away and reads this property.
     */
    private val dataLoader = createDataLoader(application, repo)

    val pagedList: LiveData<PagedList<FeedItem>>

    /**
     * Calling this also resets the feed on the shared config, once for each ViewModel created.
     */
    private fun createDataLoader(application: Application, repo: UserRepo): SocialFeedDataLoader {
        // Taken from the system resources, so this is the device's first locale language (for
        // example "de"), not any app-level override. The locale on the next lines is read the same
        // way and holds the same value.
        val language = Resources.getSystem().configuration.locales[0].language
        val partnerEventRepo = DefaultPartnerAccountsRepo(configDelegate)
        val locale = Resources.getSystem().configuration.locales[0].language
        configDelegate.config.resetFeed()
        val getBlogPostsUseCase = GetBlogPostsUseCase(locale, false, 3)
        val getAdiClubPointsUseCase = GetAdiClubPointsUseCase()
        val getNorviVioUseCase = GetNorviVioSubStateUseCase(configDelegate)
        val getPromotedChallengeUseCase = GetPromotedChallengeSubStateUseCase(configDelegate, application)
        val getLiveActivitiesUseCase = GetLiveActivitiesSubStateUseCase(configDelegate, DefaultCurrentTimeProvider())
        val getFollowSuggestionSubStateUseCase = GetFollowSuggestionsSubStateUseCase()

        return SocialFeedDataLoader(repo, configDelegate, language, partnerEventRepo, getLiveActivitiesUseCase, getBlogPostsUseCase, getNorviVioUseCase, getPromotedChallengeUseCase, getAdiClubPointsUseCase, getFollowSuggestionSubStateUseCase)
    }

    init {
        // Each page request from a data source launches dataLoader.onLoadNextPage with its page
        // token in viewModelScope, so loading is cancelled when the ViewModel is cleared.
        val dataSourceFactory = SocialFeedDataSourceFactory(
                this,
                { pageToken -> viewModelScope.launch { dataLoader.onLoadNextPage(pageToken) } },
                this
        )
        // With no placeholders, a page size of 20 and a prefetch distance of 10, scrolling to item
        // 10 of the first 20 loaded items already triggers the next page request.
        val pagedListConfig = PagedList.Config.Builder()
                .setEnablePlaceholders(false)
                .setPageSize(20)
                .setPrefetchDistance(10)
                .build()
        // The LiveData emits a new PagedList each time the factory creates a new data source, such
        // as after an invalidation.
        pagedList = LivePagedListBuilder(dataSourceFactory, pagedListConfig).build()

        viewModelScope.launch {
            // A Loading state changes the UI state only for the first page. For a Result, the
            // activity sub-state is always forwarded, while every other section is forwarded only
            // when non-null.
            dataLoader.globalState.collect { globalState ->
                when (globalState) {
                    is SocialFeedDataLoader.GlobalState.Loading -> showLoading(globalState.isFirstPage)
                    is SocialFeedDataLoader.GlobalState.Result -> {
                        val activitiesSubState = globalState.socialFeed
                        SocialFeedDataHandler.onSubStateChanged(FeedItemTypeIdentifier.ACTIVITY, activitiesSubState)
                        val adiClubPointsSubState = globalState.adiClubPoints
                        if (adiClubPointsSubState != null) {
                            SocialFeedDataHandler.onSubStateChanged(FeedItemTypeIdentifier.ADI_CLUB, adiClubPointsSubState)
                        }
                        val blogPostsSubState = globalState.blogPosts
                        if (blogPostsSubState != null) {
                            SocialFeedDataHandler.onSubStateChanged(FeedItemTypeIdentifier.BLOG_POST, blogPostsSubState)
                        }
                        val liveTrackingActivitiesSubState = globalState.liveTrackingActivities
                        if (liveTrackingActivitiesSubState != null) {
                            SocialFeedDataHandler.onSubStateChanged(FeedItemTypeIdentifier.LIVE_ACTIVITIES, liveTrackingActivitiesSubState)
                        }
                        val norviVioSubState = globalState.norviVio
                        if (norviVioSubState != null) {
                            SocialFeedDataHandler.onSubStateChanged(FeedItemTypeIdentifier.PREMIUM_PROMOTION, norviVioSubState)
                        }
                        val promotedChallengeSubState = globalState.promotedChallenge
                        if (promotedChallengeSubState != null) {
                            SocialFeedDataHandler.onSubStateChanged(FeedItemTypeIdentifier.CHALLENGE_PROMOTION, promotedChallengeSubState)
                        }

                        val followSuggestionSubState = globalState.followSuggestions
                        if (followSuggestionSubState != null) {
                            SocialFeedDataHandler.onSubStateChanged(FeedItemTypeIdentifier.FOLLOW_SUGGESTIONS, followSuggestionSubState)
                        }

                        // Called after all sections have been pushed, so the aggregation sees them
                        // together. Its item count is what showSuccess reports.
                        val feed = SocialFeedDataHandler.refreshFeed()
                        // Only an error in the activity sub-state turns the screen into an error
                        // state. Errors in other sections still end in showSuccess.
                        if (activitiesSubState is SocialFeedDataLoader.SubState.Error) {
                            showError(activitiesSubState.error)
                        } else {
                            showSuccess(feed.items.size, globalState.isFirstPage)
                        }
                    }
                }
            }
        }

        viewModelScope.launch {
            // stateIn suspends until the first visibility value arrives and, being a StateFlow,
            // skips repeats of the same value. Each new value toggles hidden items and rebuilds
            // the feed.
            observeAdiClubVisibilityUseCase.config.observeFeedVisibility().stateIn(viewModelScope).collect { visible ->
                SocialFeedDataHandler.includeHidden = visible
                SocialFeedDataHandler.refreshFeed()
            }
        }

        // Called last, so both collectors above are already running when the first load starts.
        onRefresh()
    }

    /**
     * Later pages keep the current state, so the list does not fall back to the full-screen
     * loading state while paging.
     */
    override fun showLoading(isFirstPage: Boolean) {
        if (isFirstPage) {
            state.value = SocialFeedState.Loading
        }
    }

    /**
     * isFirstPage is not used here; every success replaces the state with Success holding the
     * given count.
     */
    fun showSuccess(itemCount: Int, isFirstPage: Boolean) {
        state.value = SocialFeedState.Success(itemCount)
    }

    /**
     * Each new data source replaces the handler's previous one and gets a fresh aggregator built
     * from the config's current feed item types.
     */
    override fun onDataSourceCreated(dataSource: SocialFeedDataSource) {
        SocialFeedDataHandler.dataSource = dataSource
        SocialFeedDataHandler.aggregator = SocialFeedAggregator(configDelegate.config.getFeedItemTypes())
    }

    override fun onFeedClosed() {
        SocialFeedDataHandler.dataSource = null
    }

    /**
     * Only SocialInteractionsError is caught. A NoConnection error maps to the no-connection
     * message, and any other subtype maps to the generic message. The tracking lookup below runs
     * once the try/catch is finished.
     */
    fun onAddCommentButtonClicked(postIdentifier: PostIdentifier, commentText: String) {
        viewModelScope.launch {
            try {
                addPostCommentUseCase.addPostComment(postIdentifier, commentText)
                postEvent(Event.HideCommentInputBar(postIdentifier.postId, commentText))
                SocialFeedDataHandler.refreshFeed()
            } catch (e: SocialInteractionsError) {
                val errorMessageRes = if (e is SocialInteractionsError.NoConnection) {
                    R.string.social_feed_error_no_connection
                } else {
                    R.string.social_interactions_error_generic
                }
                postEvent(Event.ShowCommentError(errorMessageRes))
            }

            val postId = postIdentifier.postId
            // first post type: run session, second: shared post
            when (postIdentifier.postType.ordinal) {
                // Ordinal 0 looks up the post by id in the ACTIVITY entry of the data store.
                // Tracking happens only if the item is found and is a RunSession.
                0 -> {
                    val session = SocialFeedDataStore.entryFor(FeedItemTypeIdentifier.ACTIVITY).items.firstOrNull { it.itemId == postId } as? RunSession

                    session?.let {
                        interactionsTracker.trackPostComment(postIdentifier, it.toTrackingData())
                    }
                }
                // Ordinal 1 does the same lookup but requires a FeedShare. The second TrackingData
                // argument is true only when the share's content is neither null nor empty.
                1 -> {
                    val share = (SocialFeedDataStore.entryFor(FeedItemTypeIdentifier.ACTIVITY).items.firstOrNull { it.itemId == postId } as? FeedShare)
                    if (share != null) {
                       val trackingData = SocialInteractionsTracker.TrackingData(0, !share.content.isNullOrEmpty(), false)
                       interactionsTracker.trackPostComment(postIdentifier, trackingData)
                    }
                }
                else -> Unit
            }
        }
    }

    /**
     * The feed-opened notification runs synchronously. The Refreshing state and the loader refresh
     * run in a coroutine, so they stay on the main thread.
     */
    fun onRefresh() {
        refreshAdiClubDataUseCase.config.onFeedOpened()

        viewModelScope.launch {
            state.value = SocialFeedState.Refreshing
            dataLoader.onRefresh()
        }
    }

    /**
     * The when is used as an expression without else, so it must cover every SocialFeedError
     * subtype, and the four cases collapse into two UI states. Adding a subtype will not compile
     * until it is mapped here.
     */
    fun showError(error: SocialFeedError) {
        this.state.value = when (error) {
            is SocialFeedError.NoConnection, is SocialFeedError.NoConnectionWhileDeletion -> SocialFeedState.Error.NoConnection
            is SocialFeedError.OtherError, is SocialFeedError.OtherErrorWhileDeletion -> SocialFeedState.Error.OtherError
        }
    }

    /**
     * Launches one coroutine per event. With no subscribers, a SharedFlow without replay drops the
     * event; with subscribers, emit suspends only once the 64-slot buffer is full.
     */
    internal fun postEvent(event: Event) = viewModelScope.launch {
        events.emit(event)
    }
}
