/*
 * Builds challenge repositories from one recipe. An event filter for the two challenge event
 * types, tagged with the current sport, is combined with a 20-item page, a list of expansions, a
 * past-day offset, a priority key and the lowercased default language. These become parameters for
 * a remote challenges source. The two builders differ only in the expansions, the priority key and
 * the thread pool. Each also creates a separate statistics source with its own connectivity
 * interactor and passes both sources to ChallengesRepoImpl, which fills in its remaining
 * dependencies by default.
 */
package com.dradatro.android.challenges.repository

import android.app.Application
import android.content.Context
import com.dradatro.android.challenges.RtChallenges
import com.dradatro.android.challenges.repository.remote.ChallengesRemote
import com.dradatro.android.challenges.repository.remote.StatisticsRemote
import com.dradatro.android.events.EventsTimeUtils
import com.dradatro.android.events.repository.data.EventParameters
import com.dradatro.android.network.events.domain.filter.EventFilter
import com.dradatro.android.network.events.domain.filter.PageFilter
import com.dradatro.android.user2.UserServiceLocator
import com.dradatro.android.util.LanguageUtil
import com.dradatro.android.util.StringUtil
import com.dradatro.android.util.connectivity.ConnectivityInteractorImpl
import java.util.Locale
import java.util.concurrent.Executors

object DefaultBaseEventsServiceLocator : ChallengesServiceLocator {

    /**
     * Created by lazy on first use, then reused by every getRepository call for as long as this
     * object lives.
     */
    private val sharedExecutor by lazy { Executors.newFixedThreadPool(5) }

    /**
     * Every call builds its own connectivity interactor, while all repositories built here
     * share one five-thread pool.
     */
    override fun getRepository(context: Context): ChallengesRepo {
        val applicationContext = context.applicationContext
        val connectivity = ConnectivityInteractorImpl(applicationContext)
        val executor = sharedExecutor
        val eventFilter = EventFilter(
            eventTypes = listOf("competition_challenge_event", "collaboration_challenge_event"),
            tags = getSportTypeName(applicationContext),
            country = "user_region")
        val pageFilter = PageFilter(pageSize = 20)
        val expansions = listOf("participants_group", "banner", "user_statuses", "marketing_consent_image",
            "campaigns.campaign_image", "campaigns", "comparison_user", "marketing_consent")
        val pastOffset = EventsTimeUtils.ceilDaysBetween()
        val language = StringUtil.toLowerCase(LanguageUtil.getLanguage(Locale.getDefault()))
        val parameters = EventParameters(
            UserServiceLocator.getUserRepo().userId().toString(),
            eventFilter,
            pageFilter,
            expansions,
            pastOffset,
            "promotion_priority",
            language)

        val challengesRemoteRepository = ChallengesRemote(connectivity, executor, parameters)

        val statisticsRemoteRepository = StatisticsRemote(ConnectivityInteractorImpl(applicationContext))

        // The user id is read again from the user repository instead of being taken from the
        // parameters, and the cast requires the application context to be an Application.
        return ChallengesRepoImpl(applicationContext.applicationContext as Application, UserServiceLocator.getUserRepo().userId().toString(), challengesRemoteRepository, statisticsRemoteRepository)
    }

    override fun getCompactViewRepo(context: Context): ChallengesRepo {
        val applicationContext = context.applicationContext
        val connectivity = ConnectivityInteractorImpl(applicationContext)
        // Unlike getRepository, each call here creates a new five-thread pool that no other
        // repository shares.
        val executor = Executors.newFixedThreadPool(5)
        val eventFilter = EventFilter(
            eventTypes = listOf("competition_challenge_event", "collaboration_challenge_event"),
            tags = getSportTypeName(applicationContext),
            country = "user_region")
        val pageFilter = PageFilter(pageSize = 20)
        // Differs from the getRepository list: it has "campaign_image" instead of
        // "campaigns.campaign_image" and "campaigns".
        val expansions = listOf("participants_group", "banner", "user_statuses", "marketing_consent_image",
            "campaign_image", "comparison_user", "marketing_consent")
        val pastOffset = EventsTimeUtils.ceilDaysBetween()
        val language = StringUtil.toLowerCase(LanguageUtil.getLanguage(Locale.getDefault()))
        // Same argument layout as in getRepository, but with "notifications_priority" in place of
        // "promotion_priority".
        val eventParameters = EventParameters(
            UserServiceLocator.getUserRepo().userId().toString(),
            eventFilter,
            pageFilter,
            expansions,
            pastOffset,
            "notifications_priority",
            language)

        val challengesRemoteRepository = ChallengesRemote(connectivity, executor, eventParameters)

        val statisticsRemoteRepository = StatisticsRemote(ConnectivityInteractorImpl(applicationContext))

        return ChallengesRepoImpl(applicationContext.applicationContext as Application, UserServiceLocator.getUserRepo().userId().toString(), challengesRemoteRepository, statisticsRemoteRepository)
    }

    /**
     * Turns the sports app's sport type into the tag for the event filter, so RUNNING gives
     * "running" and CYCLING gives "training". With no else branch, these two cases cover every
     * SportType value.
     */
    fun getSportTypeName(context: Context) =
            when (RtChallenges.sportsApp.getSportType(context)) {
                SportType.RUNNING -> "running"
                SportType.CYCLING -> "training"
            }
}
