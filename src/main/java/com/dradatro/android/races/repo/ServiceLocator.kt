/*
 * Builds the remote data source for race events, deriving its query filters from the app's
 * configuration, package name, time zone and default locale. createEventRemoteDataSource calls
 * getTargetAppName, so an unsupported package makes creation fail with IllegalArgumentException.
 */
package com.dradatro.android.races.repo

import android.app.Application
import com.dradatro.android.util.LanguageUtil
import android.content.Context
import com.dradatro.android.events.domain.dates.EventsTimeUtils
import com.dradatro.android.events.domain.filter.FilterValues
import com.dradatro.android.events.domain.filter.Filters
import com.dradatro.android.events.domain.filter.Pages
import com.dradatro.android.events.repository.EventRemoteDataSource
import com.dradatro.android.races.RtRaces
import com.dradatro.android.races.config.RacesConfigProvider
import com.dradatro.android.util.StringUtil
import java.util.Locale

object ServiceLocator {

    fun createEventRemoteDataSource(application: Application): EventRemoteDataSource {
        // Every value is computed anew on each call, so the time zone offset and language follow
        // the device state at that moment.
        val filters = Filters(
            userId = RacesConfigProvider.from(application.applicationContext).userData.userId,
            filterValues = FilterValues(
                eventType = listOf("race_event"),
                targetApp = getTargetAppName(application.applicationContext),
                promotionRegion = "user_region"
            ),
            page = Pages(20),
            include = listOf(
                "banner",
                "badge",
                "user_statuses"
            ),
            timeZone = EventsTimeUtils.getCurrentTimeZoneOffset(),
            sort = "promotion_priority",
            lang = StringUtil.toLowerCase(LanguageUtil.getLocaleLanguage(Locale.getDefault()))
        )
        return EventRemoteDataSource(filters)
    }

    /**
     * Maps the package name to a TargetApp, then the TargetApp to a filter string. A null package
     * name and an unknown one both throw the same exception. Example: the test challenges package
     * maps to RUNNING and returns "running".
     */
    fun getTargetAppName(context: Context): String {
        // Maps the hosting app's package to the target app name used by the events filter
        val app = when (context.applicationContext.packageName ?: throw IllegalArgumentException("App not supported")) {
            "com.dradatro.android.results.lite" -> RtRaces.TargetApp.TRAINING
            "com.dradatro.android.challenges.test" -> RtRaces.TargetApp.RUNNING
            "com.dradatro.android" -> RtRaces.TargetApp.RUNNING
            else -> throw IllegalArgumentException("App not supported")
        }
        // This when is an expression with no else branch, so it must cover every TargetApp value,
        // and adding one makes this code fail to compile until it gets a string.
        return when (app) {
            RtRaces.TargetApp.RUNNING -> "running"
            RtRaces.TargetApp.TRAINING -> "training"
        }
    }
}
