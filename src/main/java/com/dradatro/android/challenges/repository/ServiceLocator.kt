/*
 * Builds the challenge data sources with one query shape: both challenge event types, the sport
 * from the detected target app, region-based promotion, sorting by promotion priority, and the
 * current user id, time-zone offset and lowercased locale language. The three factories differ
 * only in the include list and in the type they return. Each value is read when a factory runs and
 * then fixed inside its Filters, so a later change of user, locale or time zone needs a new data
 * source.
 */
package com.dradatro.android.challenges.repository

import android.app.Application
import com.dradatro.android.util.LanguageUtil
import com.dradatro.android.util.StringUtil
import android.content.Context
import com.dradatro.android.challenges.RtChallenges
import com.dradatro.android.events.domain.dates.EventsTimeUtils
import com.dradatro.android.events.domain.filter.FilterValues
import com.dradatro.android.events.domain.filter.Filters
import com.dradatro.android.events.domain.filter.Pages
import com.dradatro.android.events.repository.EventRemoteDataSource
import com.dradatro.android.user2.UserRepo
import com.dradatro.android.user2.UserServiceLocator
import kotlin.NoWhenBranchMatchedException
import java.util.Locale

object ServiceLocator {

    /**
     * Resolved once, when the object is first used. Only createEventRemoteDataSource reads the
     * user id through it; the other factories ask UserServiceLocator again on each call.
     */
    val userRepo: UserRepo = UserServiceLocator.getUserRepo3()

    fun createChallengesRepository(context: Context): ChallengesRepository {
        // The repository keeps this context for its promoted-challenge settings, so the
        // application context is passed instead of the caller's, which may be an Activity.
        val appContext = context.applicationContext
        val eventTypeList = listOf("competition_challenge_event", "collaboration_challenge_event")
        val sportType = getSportType(context)
        val filterValues = FilterValues(
            eventType = eventTypeList,
            targetApp = sportType,
            promotionRegion = "user_region"
        )

        val pages = Pages(20)
        // Unlike createEventRemoteDataSource, this list asks for campaigns and the nested
        // campaigns.campaign_image rather than a top-level campaign_image.
        val includeList = listOf(
            "participants_group",
            "banner",
            "user_statuses",
            "marketing_consent_image",
            "campaigns.campaign_image",
            "campaigns",
            "comparison_user",
            "marketing_consent",
            "badge"
        )
        val utcOffsetMilli = EventsTimeUtils.getCurrentTimeZoneOffset()
        // userId is a function invoked here, so the id is whichever is current when the repository
        // is built.
        val filters = Filters(
            userId = UserServiceLocator.getUserRepo3().userId.invoke().toString(),
            filterValues = filterValues,
            page = pages,
            include = includeList,
            timeZone = utcOffsetMilli,
            sort = "promotion_priority",
            lang = StringUtil.toLowerCase(LanguageUtil.getLocaleLanguage(Locale.getDefault()))
        )
        return ChallengesRepository(appContext, filters)
    }

    /**
     * Runs the same query as createChallengesRepository but returns a plain EventRemoteDataSource,
     * with no Challenge filtering and no promoted settings.
     */
    fun createEventRemoteDataSource(app: Application): EventRemoteDataSource {
        val eventTypeList = listOf("competition_challenge_event", "collaboration_challenge_event")
        val context = app.applicationContext
        val sportType = getSportType(context)
        val filterValues = FilterValues(
            eventType = eventTypeList,
            targetApp = sportType,
            promotionRegion = "user_region"
        )

        val pages = Pages(20)
        val includeList = listOf(
            "participants_group",
            "banner",
            "user_statuses",
            "marketing_consent_image",
            "campaign_image",
            "comparison_user",
            "marketing_consent",
            "badge"
        )
        val utcOffsetMilli = EventsTimeUtils.getCurrentTimeZoneOffset()
        val filters = Filters(
            userId = userRepo.userId.invoke().toString(),
            filterValues = filterValues,
            page = pages,
            include = includeList,
            timeZone = utcOffsetMilli,
            sort = "promotion_priority",
            lang = StringUtil.toLowerCase(LanguageUtil.getLocaleLanguage(Locale.getDefault()))
        )
        return EventRemoteDataSource(filters)
    }

    /**
     * Differs from the other factories by a shorter include list without participants or marketing
     * consent.
     */
    fun createPromotedEventRemoteDataSource(application: Application): EventRemoteDataSource {
        // The Application is passed straight to getSportType, which takes the application context
        // itself.
        val eventTypeList = listOf("competition_challenge_event", "collaboration_challenge_event")
        val sportType = getSportType(application)
        val filterValues = FilterValues(
            eventType = eventTypeList,
            targetApp = sportType,
            promotionRegion = "user_region",
        )

        val pages = Pages(20)

        val includeList = listOf(
            "banner",
            "user_statuses",
            "comparison_user",
            "badge"
        )
        val utcOffsetMilli = EventsTimeUtils.getCurrentTimeZoneOffset()
        val filters = Filters(
            userId = UserServiceLocator.getUserRepo3().userId.invoke().toString(),
            filterValues = filterValues,
            page = pages,
            include = includeList,
            timeZone = utcOffsetMilli,
            sort = "promotion_priority",
            lang = StringUtil.toLowerCase(LanguageUtil.getLocaleLanguage(Locale.getDefault())),
        )
        return EventRemoteDataSource(filters)
    }

    /**
     * Every factory calls this, so an ordinal above 1 makes each of them throw
     * NoWhenBranchMatchedException; a new target app needs its own branch here.
     */
    fun getSportType(context: Context): String {
        val appContext = context.applicationContext
        // The sport type follows the target app: 0 is the running app, 1 the training app
        return when (RtChallenges.detectTargetApp(appContext).ordinal) {
            0 -> "running"
            1 -> "training"
            else -> throw NoWhenBranchMatchedException()
        }
    }

}
