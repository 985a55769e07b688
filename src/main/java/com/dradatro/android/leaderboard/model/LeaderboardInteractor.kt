/*
 * Connects the leaderboard screen to formatting, string resources, navigation and the leaderboard
 * network service. Score formatters turn raw long values into localized distance, duration or
 * number text. The filter configuration passed in by the caller decides which empty-state handler,
 * rank label, sort label and tracking interactor are built. Page loading first checks
 * connectivity, then asks the service for a first page built from the configuration's filter and
 * page parameters; later pages are fetched by the next-page URL that each result returns.
 * getMyRank reuses the first-page load, and navigation calls require the Application to implement
 * LeaderboardConfigProvider.
 */
package com.dradatro.android.leaderboard.model

import android.app.Application
import android.content.Context

import com.dradatro.android.formatter.DistanceFormatter
import com.dradatro.android.formatter.DurationFormatter
import com.dradatro.android.formatter.FractionDigits
import com.dradatro.android.formatter.TimeFormatter
import com.dradatro.android.formatter.ZeroFormatter
import com.dradatro.android.leaderboard.LeaderboardContract
import com.dradatro.android.leaderboard.config.LeaderboardConfigProvider
import com.dradatro.android.leaderboard.model.exceptions.NoConnectionException
import com.dradatro.android.leaderboard.model.exceptions.UserNotFoundInLeaderboard
import com.dradatro.android.leaderboard.model.filter.targetfilter.ChallengeFilter
import com.dradatro.android.leaderboard.model.filter.targetfilter.EventFilter
import com.dradatro.android.leaderboard.model.filter.targetfilter.FollowingWithGroupsFilter
import com.dradatro.android.leaderboard.model.filter.targetfilter.SingleGroupFilter
import com.dradatro.android.leaderboard.presenter.emptystates.BaseEmptyStateHandler
import com.dradatro.android.leaderboard.presenter.emptystates.ChallengeEmptyStateHandler
import com.dradatro.android.leaderboard.presenter.emptystates.EventsEmptyStateHandler
import com.dradatro.android.leaderboard.presenter.emptystates.FollowingEmptyStateHandler
import com.dradatro.android.leaderboard.presenter.emptystates.GroupsEmptyStateHandler
import com.dradatro.android.leaderboard.presenter.emptystates.NoEmptyStateHandler
import com.dradatro.android.leaderboard.tracking.main.LeaderboardTrackingInteractor
import com.dradatro.android.leaderboard.tracking.main.TrackingProvider
import com.dradatro.android.network.base.RtNetworkWrapper
import com.dradatro.android.network.leaderboard.`RtNetworkLeaderboard$getLeaderboardV4$1`
import com.dradatro.android.network.leaderboard.`RtNetworkLeaderboard$getLeaderboardV4$2`
import com.dradatro.android.network.leaderboard.RtNetworkLeaderboardInternal
import com.dradatro.android.network.leaderboard.data.domainobjects.GroupRankItem
import com.dradatro.android.network.leaderboard.data.domainobjects.RankItem
import com.dradatro.android.network.leaderboard.data.leaderboard.LeaderboardFilter
import com.dradatro.android.network.leaderboard.data.leaderboard.LeaderboardIncludedType
import com.dradatro.android.network.leaderboard.data.leaderboard.LeaderboardPagination
import com.dradatro.android.results.util.ResultsUtils
import com.dradatro.android.user2.UserRepo

import io.reactivex.Observable
import io.reactivex.Single

import java.text.NumberFormat
import java.util.Collections
import java.util.Locale

import kotlin.Pair
import kotlin.Triple

/**
 * Holds no state beyond the two constructor values, so every result comes from the configuration
 * passed to each call. context serves formatting, resources, the connectivity check and
 * navigation, and userRepo supplies the current user's id.
 */
class LeaderboardInteractor(
    private val context: Context,
    private val userRepo: UserRepo
) : LeaderboardContract.Interactor {

    override fun formatScoreAsDistance(score: Long): String {
        return DistanceFormatter.format(score, FractionDigits.ONE, context)
    }

    override fun formatScoreAsDuration(score: Long): String {
        return DurationFormatter.format(context, score, TimeFormatter.HH_MM, ZeroFormatter.REMOVE_ZERO_LEFT)
    }

    /**
     * Chooses the pattern by size: a score of 3600000 or more, such as 5400000, uses HH_MM_SEC,
     * while 3599999 falls to MM_SEC. Neither branch strips leading zeros, unlike
     * formatScoreAsDuration.
     */
    override fun formatScoreAsDurationLongFormat(score: Long): String {
        return if (score >= 3600000) {
            DurationFormatter.format(context, score, TimeFormatter.HH_MM_SEC, ZeroFormatter.NONE)
        } else {
            DurationFormatter.format(context, score, TimeFormatter.MM_SEC, ZeroFormatter.NONE)
        }
    }

    /**
     * Groups digits by the device's default locale, so 12345 may read as 12,345 or 12.345
     * depending on that locale.
     */
    override fun formatScoreAsWholeNumber(score: Long): String {
        return NumberFormat.getInstance(Locale.getDefault()).format(score)
    }

    override fun getEmptyStateHandlerForSelectedFilters(
        configuration: FilterConfiguration,
        view: LeaderboardContract.View,
        userInteractor: LeaderboardContract.UserInteractor,
        trackingInteractor: LeaderboardTrackingInteractor
    ): BaseEmptyStateHandler {
        // Matches the target filter by type, and any filter not listed here gets
        // NoEmptyStateHandler. Only the group case passes an extra value, the group's name.
        return when (val filter = configuration.targetFilter) {
            is SingleGroupFilter -> GroupsEmptyStateHandler(view, userInteractor, trackingInteractor, configuration, filter.group().name)
            is ChallengeFilter -> ChallengeEmptyStateHandler(view, userInteractor, trackingInteractor, configuration)
            is EventFilter -> EventsEmptyStateHandler(view, userInteractor, trackingInteractor, configuration)
            is FollowingWithGroupsFilter -> FollowingEmptyStateHandler(view, userInteractor, trackingInteractor, configuration)
            else -> NoEmptyStateHandler(view, userInteractor, trackingInteractor, configuration)
        }
    }

    /**
     * Returns one observable per configured filter, in the same order as configuration.filters; an
     * empty filter list yields an empty list.
     */
    override fun getFilterObservable(configuration: FilterConfiguration): List<Observable<Pair<Boolean, Boolean>>> {
        return configuration.filters.map { it.createObservable(context) }
    }

    // Loads a single-entry page and picks the current user's entry from it
    override fun getMyRank(configuration: FilterConfiguration): Single<RankItem> {
        val leaderboardFilter = configuration.leaderboardFilter
        // Builds fresh page parameters from a new UserInteractorImpl, then narrows them to a
        // single item before the request.
        val filterParams = configuration.createPageParmBuilder(UserInteractorImpl(context, userRepo))
        filterParams.pageSize = 1
        // The user's id is converted to a Long and back to a String before the comparison, so it
        // matches referenceId only in that plain decimal form. The next-page URL and count in the
        // returned Triple are ignored.
        return loadFirstLeaderboardPage(leaderboardFilter, filterParams, configuration.initialPageUrl)
                .flatMap { (userRanks) ->
                    val myRank = userRanks.find { item ->
                        item.referenceId == userRepo.userId.invoke().toLong().toString()
                    }
                    // A page without the user's entry, including an empty page, becomes a
                    // UserNotFoundInLeaderboard error rather than an empty result.
                    if (myRank != null) {
                        Single.just(myRank)
                    } else {
                        Single.error<RankItem>(UserNotFoundInLeaderboard())
                    }
                }
    }

    /**
     * The label resource comes from the target filter, so different targets can show different
     * rank wording.
     */
    override fun getRankText(configuration: FilterConfiguration): String {
        return context.getString(configuration.targetFilter.rankTextRes())
    }

    override fun getSortByText(configuration: FilterConfiguration): String {
        return context.getString(configuration.sortBy.option.labelRes)
    }

    override fun getTrackingInteractor(configuration: FilterConfiguration): LeaderboardTrackingInteractor {
        return TrackingProvider.createTrackingInteractor(context, configuration)
    }

    override fun loadFirstLeaderboardPage(
        filter: LeaderboardFilter,
        isRankPageFirst: PageParmBuilder,
        pageUrl: String?
    ): Single<Triple<List<RankItem>, String?, Int>> {
        // Checks connectivity before building any request; when offline, the Single fails with
        // NoConnectionException and no network call is made.
        return if (ResultsUtils.isNetworkAvailable(context)) {
            val overAllCount = isRankPageFirst.withCount
            // withCount decides which paging field is sent. When it is true, the page token is
            // sent and the sort order is left null; when it is false, the sort order is sent and
            // the token is null. Both branches start at page 1 with offset 0 and use the caller's
            // page size.
            val leaderboardPagination = if (overAllCount) {
                LeaderboardPagination(
                    1,
                    isRankPageFirst.pageSize,
                    0,
                    isRankPageFirst.pageToken,
                    null
                )
            } else {
                LeaderboardPagination(
                    1,
                    isRankPageFirst.pageSize,
                    0,
                    null,
                    isRankPageFirst.sortOrder
                )
            }
            // Only TARGET is requested as included data. It is wrapped in a one-element list
            // because the request-string helper takes a list, and a null request string is sent as
            // empty.
            val includeTypes = LeaderboardIncludedType.TARGET
            // Each response is reduced to a Triple of entries, next-page URL and overall count,
            // with a missing count reported as 0, so callers cannot tell an absent count from a
            // real zero.
            RtNetworkWrapper.get(RtNetworkLeaderboardInternal::class.java)
                .service.getLeaderboardV4(
                    filter.toMap(),
                    leaderboardPagination.toMap(),
                    LeaderboardIncludedType.createIncludedRequestString(Collections.singletonList(includeTypes)) ?: "",
                    pageUrl
                )
                .map(`RtNetworkLeaderboard$getLeaderboardV4$1`.INSTANCE)
                .map { pagingResult ->
                    Triple(
                        pagingResult.data,
                        pagingResult.nextPageUrl,
                        pagingResult.overallCount ?: 0
                    )
                }
        } else {
            Single.error<Triple<List<RankItem>, String?, Int>>(NoConnectionException())
        }
    }

    /**
     * Fetches by URL alone, so it relies on a nextPageUrl returned by an earlier
     * loadFirstLeaderboardPage or loadNextLeaderboardPage. The result has the same Triple shape
     * and the same 0 default for a missing count.
     */
    override fun loadNextLeaderboardPage(pageUrl: String?): Single<Triple<List<RankItem>, String?, Int>> {
        return if (ResultsUtils.isNetworkAvailable(context)) {
            RtNetworkWrapper.get(RtNetworkLeaderboardInternal::class.java)
                .service.getLeaderboardV4(pageUrl)
                .map(`RtNetworkLeaderboard$getLeaderboardV4$2`.INSTANCE)
                .map { pagingResult ->
                    Triple(pagingResult.data, pagingResult.nextPageUrl, pagingResult.overallCount ?: 0)
                }
        } else {
            Single.error(NoConnectionException())
        }
    }

    override fun openGroupsDetails(item: GroupRankItem, source: String?) {
        // The cast requires applicationContext to be an Application, and the check below also
        // requires it to implement LeaderboardConfigProvider, which performs the actual
        // navigation.
        val applicationContext = context.applicationContext as Application
        if (applicationContext is LeaderboardConfigProvider) {
            applicationContext.leaderboardConfig.openGroupDetails(context, item.referenceId, source)
        } else {
            // A missing provider is thrown as an error rather than ignored, so the navigation
            // request fails instead of silently doing nothing.
            throw RuntimeException("Application does not implement LeaderboardConfig interface")
        }
    }

    /**
     * Mirrors openGroupsDetails: it passes the entry's referenceId and source to the provider's
     * profile navigation and throws the same error when the provider is missing.
     */
    override fun openUserProfile(item: RankItem, source: String?) {
        val applicationContext = context.applicationContext as Application
        if (applicationContext is LeaderboardConfigProvider) {
            applicationContext.leaderboardConfig.openUserProfile(context, item.referenceId, source)
        } else {
            throw RuntimeException("Application does not implement LeaderboardConfig interface")
        }
    }
}
