/*
 * Builds the event repository. It reads the current user id, picks a static event filter and page
 * size from the given filters, and turns private community types into restrictions. All of this,
 * with the executor, goes into an EventRemote that, together with a GroupStatisticRemote, backs an
 * EventRepoImpl. Each call creates new remotes and new connectivity interactors.
 */
package com.dradatro.android.adidascommunity.util

import android.app.Application
import android.content.Context
import com.dradatro.android.adidascommunity.RtEventsFilters
import com.dradatro.android.adidascommunity.UserEventsFilters
import com.dradatro.android.adidascommunity.repo.EventRepoCardio
import com.dradatro.android.adidascommunity.repo.EventRepoImpl
import com.dradatro.android.events.repository.data.EventParameters
import com.dradatro.android.events.repository.remote.EventRemote
import com.dradatro.android.events.repository.remote.GroupStatisticRemote
import com.dradatro.android.network.events.domain.filter.EventFilter
import com.dradatro.android.network.events.domain.filter.PageFilter
import com.dradatro.android.user2.UserServiceLocator
import com.dradatro.android.util.LanguageUtil
import com.dradatro.android.util.StringUtil
import com.dradatro.android.util.connectivity.ConnectivityInteractorImpl
import java.util.Calendar
import java.util.Locale
import java.util.concurrent.Executor

object DefaultBaseEventsServiceLocator: EventsServiceLocator {
    override fun getRepository(context: Context, filters: RtEventsFilters, executor: Executor): EventRepoCardio {
        // Throws a ClassCastException if the application context is not an Application.
        val applicationContext = context.applicationContext as Application
        val userId = UserServiceLocator.currentUser().id().toString()

        val eventInteractor = ConnectivityInteractorImpl(context)
        val parametersUserId = UserServiceLocator.currentUser().id().toString()

        // When filters equals UserEventsFilters, only the listed event types are requested, from
        // the current moment on. Every other filter uses its countries and states and starts at
        // the beginning of today in local time.
        val staticFilter = if(filters == UserEventsFilters) {
            EventFilter(types = listOf(
                    "running_event",
                    "yoga_event",
                    "workout_event",
                    "ar_social_event",
                    "ar_nutrition_event",
                    "ar_mindset_event",
                    "ar_mobility_event",
                    "ar_gear_event",
                    "ar_recovery_event",
                    "ar_race_event"),
                    timeFrameStart =  System.currentTimeMillis())
        } else {
            // Time fields are set to 00:00:00.001, so e.g. a call at 15:42 starts the window 1
            // millisecond after local midnight.
            EventFilter(countries = filters.countries, states = filters.states, timeFrameStart = Calendar.getInstance().apply {
                set(Calendar.HOUR_OF_DAY, 0)
                set(Calendar.MINUTE, 0)
                set(Calendar.SECOND, 0)
                set(Calendar.MILLISECOND, 1)
            }.timeInMillis)
        }

        val pageFilter = PageFilter(size = filters.pageSize)

        val restrictedCommunities = mutableListOf<String>()
        val privateCommunities = filters.adidasTypes
        // One "participants_group" entry is added for each PrivateCommunity entry in adidasTypes;
        // other types add nothing.
        privateCommunities.forEach { communityType ->
            when (communityType) {
                RtEventsFilters.AdidasTypes.PrivateCommunity -> restrictedCommunities.add("participants_group")
            }
        }

        // The language sent is the default locale's language after StringUtil.normalize.
        val filterRequest = EventParameters(parametersUserId, staticFilter, pageFilter, restrictedCommunities, 0L, null, StringUtil.normalize(LanguageUtil.getLanguage(Locale.getDefault())))
        val eventRemote = EventRemote(eventInteractor, executor, customParams = filterRequest)
        val groupStatisticRemote = GroupStatisticRemote(ConnectivityInteractorImpl(context))

        return EventRepoImpl(applicationContext, userId, eventRemote, groupStatisticRemote)
    }

}
