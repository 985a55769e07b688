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
        // The default config ignores ids and owner type. It lists events of the fixed categories
        // below, starting from this very moment.
        val values: FilterValues = if (config == UserEventsFilters.DEFAULT) {
            FilterValues(
                timestampFrom = System.currentTimeMillis(),
                categories = listOf(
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
            // Other configs filter by their own ids and owner type, and include events from
            // earlier today.
            FilterValues(
                config.ids,
                config.ownerType,
                // Start of the current day
                timestampFrom = Calendar.getInstance().apply {
                    set(Calendar.HOUR_OF_DAY, 0)
                    set(Calendar.MINUTE, 0)
                    set(Calendar.SECOND, 0)
                    set(Calendar.MILLISECOND, 1)
                }.timeInMillis
            )
        }
        val pages = Pages(config.totalPages)
        // This is exhaustive over the enum, so a new AdidasTypes constant needs its own value here
        // or compilation fails.
        val types = config.types.map {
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
            types,
            timeZone,
            null,
            locale
        )
        return EventRemoteDataSource(filters)
    }
}
