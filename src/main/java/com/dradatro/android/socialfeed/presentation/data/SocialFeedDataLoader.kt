/*
 * Loads the social feed and its side sections off the main thread and publishes each stage as a
 * GlobalState through one StateFlow. onRefresh posts a first-page Loading state. When offline it
 * fails every section with NoConnection; otherwise it fetches partner accounts, runs the feed and
 * six section loaders concurrently, and publishes one combined Result once all finish.
 * onLoadNextPage posts a non-first Loading state, then a Result holding only the next feed page.
 * Expected failures become SubState.Error values rather than exceptions.
 */
package com.dradatro.android.socialfeed.presentation.data

import com.dradatro.android.socialfeed.config.SocialFeedConfigDelegate
import com.dradatro.android.socialfeed.model.FeedItem
import com.dradatro.android.socialfeed.model.SocialFeedError
import com.dradatro.android.socialfeed.model.SocialFeedPartnerAccount
import com.dradatro.android.socialfeed.repo.DefaultPartnerAccountsRepo
import com.dradatro.android.socialfeed.usecase.adiclubpoints.GetAdiClubPointsUseCase
import com.dradatro.android.socialfeed.usecase.blogposts.GetBlogPostsUseCase
import com.dradatro.android.socialfeed.usecase.feed.GetNextPageOfSocialFeedWithSocialInteractionsUseCase
import com.dradatro.android.socialfeed.usecase.feed.GetSocialFeedWithSocialInteractionsUseCase
import com.dradatro.android.socialfeed.usecase.followsuggestions.GetFollowSuggestionsSubStateUseCase
import com.dradatro.android.socialfeed.usecase.liveactivities.GetLiveActivitiesSubStateUseCase
import com.dradatro.android.socialfeed.usecase.promotedchallenge.GetPromotedChallengeSubStateUseCase
import com.dradatro.android.socialfeed.usecase.GetNorviVioSubStateUseCase
import com.dradatro.android.user2.UserRepo
import com.dradatro.android.util.connectivity.ConnectivityReceiver
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow

class SocialFeedDataLoader(
    repo: UserRepo,
    private val socialFeedConfigDelegate: SocialFeedConfigDelegate,
    guid: String,
    private val partnerAccountsRepo: DefaultPartnerAccountsRepo,
    private val liveActivitiesSubStateUseCase: GetLiveActivitiesSubStateUseCase,
    private val blogPostsUseCase: GetBlogPostsUseCase,
    private val norviVioSubStateUseCase: GetNorviVioSubStateUseCase,
    private val promotedChallengeSubStateUseCase: GetPromotedChallengeSubStateUseCase,
    private val adiClubPointsSubStateUseCase: GetAdiClubPointsUseCase,
    private val followSuggestionsSubStateUseCase: GetFollowSuggestionsSubStateUseCase,
) {
    /**
     * Read once from the repo's user id at construction; onRefresh passes this to loadFeed, so the
     * first page always uses this value.
     */
    private val userGuid = repo.userId().toString()

    /**
     * Whether the feed asks for feed shares (status posts) too: the config's status post flag
     * (isFeedAvailable), read once here, so config changes after construction do not affect this
     * use case.
     */
    private val socialFeedUseCase =
        GetSocialFeedWithSocialInteractionsUseCase(repo, socialFeedConfigDelegate.config.isFeedAvailable())

    private val nextPageOfSocialFeedUseCase = GetNextPageOfSocialFeedWithSocialInteractionsUseCase(repo)

    /**
     * All loading runs on this dispatcher, and globalState is written from it, which StateFlow
     * permits from any thread.
     */
    private val backgroundDispatcher: CoroutineDispatcher = Dispatchers.IO

    /**
     * Starts as a first-page Loading before any refresh runs. StateFlow drops a value equal to the
     * current one, so back-to-back Loading(true) writes do not re-emit. Error is not a data class,
     * so Results holding new Error instances compare unequal and are emitted again.
     */
    val globalState = MutableStateFlow<GlobalState>(GlobalState.Loading(true))

    sealed class GlobalState {
        // isFirstPage is true when set by onRefresh and false when set by onLoadNextPage.
        data class Loading(val isFirstPage: Boolean) : GlobalState()
        // Section fields default to null; a next-page Result sets only socialFeed, so null means
        // that step did not load the section, which is distinct from Error or Hidden.
        data class Result(
            val isFirstPage: Boolean,
            val socialFeed: SubState,
            val adiClubPoints: SubState? = null,
            val blogPosts: SubState? = null,
            val promotedChallenge: SubState? = null,
            val norviVio: SubState? = null,
            val liveTrackingActivities: SubState? = null,
            val followSuggestions: SubState? = null,
        ) : GlobalState()
    }

    sealed class SubState {
        /**
         * nextPageLink carries the cursor for requesting the following page, or null when there is
         * none, as for blog posts.
         */
        data class Success(val nextPageLink: String?, val data: List<FeedItem>, val isFirstPage: Boolean) : SubState()
        class Error(val error: SocialFeedError) : SubState()
        object Hidden : SubState()
    }

    /**
     * Wraps the single blog post item in a one-element list; only SocialFeedError becomes Error,
     * and any other exception propagates to onRefresh.
     */
    private suspend fun loadBlogPosts(): SubState {
        return try {
            SubState.Success(null, listOf(blogPostsUseCase.getBlogPosts()), true)
        } catch (sfe: SocialFeedError) {
            SubState.Error(sfe)
        }
    }

    /**
     * The guid argument is sent to the use case as contentLocale; the returned cursor becomes
     * nextPageLink of a first-page Success.
     */
    private suspend fun loadFeed(guid: String, partnerAccounts: List<SocialFeedPartnerAccount>): SubState {
        return try {
            val feedWithCursor = socialFeedUseCase.getSocialFeed(contentLocale = guid, partnerAccounts = partnerAccounts)
            SubState.Success(feedWithCursor.cursor, feedWithCursor.posts, true)
        } catch (sfe: SocialFeedError) {
            SubState.Error(sfe)
        }
    }

    /**
     * The guid argument is sent as the page token, and the cursor returned with this page becomes
     * nextPageLink for requesting the one after.
     */
    private suspend fun loadNextPageOfFeed(guid: String, partnerAccounts: List<SocialFeedPartnerAccount>): SubState {
        return try {
            val feedWithCursor = nextPageOfSocialFeedUseCase.getNextPage(nextPageToken = guid, enabledPartnerAccounts = partnerAccounts)
            SubState.Success(feedWithCursor.cursor, feedWithCursor.posts, false)
        } catch (sfe: SocialFeedError) {
            SubState.Error(sfe)
        }
    }

    suspend fun onLoadNextPage(guid: String) {
        withContext(backgroundDispatcher) {

            // signal loading state back to UI
            globalState.value = GlobalState.Loading(false)

            // Re-read for every page, so partner account changes since the previous load apply to
            // this request.
            val extPartners = partnerAccountsRepo.getPartnerAccounts()

            // Awaited immediately, so this runs sequentially; async only places the call in a
            // child coroutine of this scope.
            val socialFeedDeferred = async {
                loadNextPageOfFeed(guid, extPartners)
            }

            val result = socialFeedDeferred.await()
            // Only socialFeed is set; every other section of this Result is null.
            globalState.value = GlobalState.Result(isFirstPage = false, socialFeed = result)
        }
    }

    suspend fun onRefresh() {

        withContext(backgroundDispatcher) {

            // The application context is taken from the config delegate's context for the
            // connectivity check below.
            val applicationContext = socialFeedConfigDelegate.appContext.applicationContext

            // signal loading state back to UI
            globalState.value = GlobalState.Loading(true)

            // Offline short-circuit: all seven sections get the same NoConnection error and no
            // loader or partner lookup runs.
            if (!ConnectivityReceiver.from(applicationContext, GlobalScope).isConnected()) {
                globalState.value = GlobalState.Result(
                    isFirstPage = true,
                    socialFeed = SubState.Error(SocialFeedError.NoConnection),
                    adiClubPoints = SubState.Error(SocialFeedError.NoConnection),
                    blogPosts = SubState.Error(SocialFeedError.NoConnection),
                    promotedChallenge = SubState.Error(SocialFeedError.NoConnection),
                    norviVio = SubState.Error(SocialFeedError.NoConnection),
                    liveTrackingActivities = SubState.Error(SocialFeedError.NoConnection),
                    followSuggestions = SubState.Error(SocialFeedError.NoConnection)
                )
                return@withContext
            }


            // Fetched before any loader starts because the feed request needs these accounts, so
            // this call is not concurrent with the loaders.
            val extPartners = partnerAccountsRepo.getPartnerAccounts()

            // The seven loaders start together as children of the withContext scope; if one throws
            // an exception it does not catch, its siblings are cancelled, the exception leaves
            // onRefresh, and globalState stays at Loading(true).
            val socialFeedDeferred = async {
                loadFeed(userGuid, extPartners)
            }

            val blogPostsDeferred = async {
                loadBlogPosts()
            }

            val promotedChallengeDeferred = async {
                promotedChallengeSubStateUseCase.getSubState()
            }

            val liveTrackingDeferred = async {
                liveActivitiesSubStateUseCase.getSubState()
            }

            val norviVioDeferred = async {
                norviVioSubStateUseCase.getSubState()
            }

            val adiClubPointsDeferred = async {
                adiClubPointsSubStateUseCase.getSubState()
            }

            val followSuggestionsDeferred = async {
                followSuggestionsSubStateUseCase.getSubState()
            }

            // create results and signal back to UI
            val socialFeedResult = socialFeedDeferred.await()
            // The awaits run in a fixed order, but since all loaders are already running the total
            // wait is that of the slowest one, not the sum.
            val adiClubPointsResult = adiClubPointsDeferred.await()
            val blogPostsResult = blogPostsDeferred.await()
            val promotedChallengeResult = promotedChallengeDeferred.await()
            val norviVioResult = norviVioDeferred.await()
            val liveTrackingResult = liveTrackingDeferred.await()
            val followSuggestionsResult = followSuggestionsDeferred.await()
            // One Result is published only after every loader completes, so a slow section delays
            // all sections, the feed included.
            globalState.value = GlobalState.Result(
                isFirstPage = true,
                socialFeed = socialFeedResult,
                adiClubPoints = adiClubPointsResult,
                blogPosts = blogPostsResult,
                promotedChallenge = promotedChallengeResult,
                norviVio = norviVioResult,
                liveTrackingActivities = liveTrackingResult,
                followSuggestions = followSuggestionsResult
            )
        }
    }
}
