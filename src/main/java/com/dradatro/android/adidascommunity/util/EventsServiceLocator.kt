package com.dradatro.android.adidascommunity.util

import com.dradatro.android.adidascommunity.RtEventsFilters
import com.dradatro.android.adidascommunity.UserEventsFilters
import com.dradatro.android.events.domain.dates.EventsTimeUtils
import com.dradatro.android.events.domain.filter.FilterValues
import com.dradatro.android.events.domain.filter.Filters
import com.dradatro.android.events.domain.filter.Pages
import com.dradatro.android.events.repository.EventRemoteDataSource
import com.dradatro.android.user2.UserServiceLocator
import com.dradatro.android.util.LanguageUtil
import com.dradatro.android.util.StringUtil
import java.util.Calendar
import java.util.Locale

object EventsServiceLocator {
    fun createEventRemoteDataSource(config: RtEventsFilters): EventRemoteDataSource {
        // The default config ignores owner id and type. It lists events of the fixed event types
        // below that have not ended yet.
        val values: FilterValues = if (config == UserEventsFilters.DEFAULT) {
            FilterValues(
                endTimeGreaterThan = System.currentTimeMillis(),
                eventType = listOf(
                    "running_event",
                    "yoga_event",
                    "workout_event",
                    "ar_social_event",
                    "ar_nutrition_event",
                    "ar_mindset_event",
                    "ar_mobility_event",
                    "ar_gear_event",
                    "ar_recovery_event",
                    "ar_race_event"
                )
            )
        } else {
            // Other configs filter by their owner id and owner type, and include events from
            // earlier today.
            FilterValues(
                ownerType = config.ownerType,
                ownerId = config.ownerId,
                // Start of the current day
                endTimeGreaterThan = Calendar.getInstance().apply {
                    set(Calendar.HOUR_OF_DAY, 0)
                    set(Calendar.MINUTE, 0)
                    set(Calendar.SECOND, 0)
                    set(Calendar.MILLISECOND, 1)
                }.timeInMillis
            )
        }
        // Pages' value goes out as page[size] (EventRemoteDataSource builds PageFilter(totalPages,
        // pageNumber)); the filters carry their page size in filterFlags.
        val pages = Pages(config.filterFlags)
        // This is exhaustive over the enum, so a new AdidasTypes constant needs its own value here
        // or compilation fails.
        val types = config.includes.map {
            when (it) {
                RtEventsFilters.AdidasTypes.PARTICIPANTS_GROUP -> "participants_group"
                RtEventsFilters.AdidasTypes.BANNER -> "banner"
            }
        }
        val timeZone = EventsTimeUtils.getCurrentTimeZoneOffset()
        val locale =
            StringUtil.toLowerCase(LanguageUtil.getLocaleLanguage(Locale.getDefault()))
        // The user id is read when the data source is created, so it keeps the id of whoever was
        // logged in at that time.
        val filters = Filters(
            UserServiceLocator.getUserRepo3().userId.invoke().toString(),
            values,
            pages,
            include = types,
            timeZone = timeZone,
            sort = null,
            lang = locale
        )
        return EventRemoteDataSource(filters)
    }
}
