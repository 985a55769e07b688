/*
 * Turns a failure from loading a user's past races into an error view state made of an icon and a
 * localized message. The exception's type picks the case. The user's first name is filled into the
 * privacy and not-found messages. Any other exception falls back to a generic service-unavailable
 * state. All strings are resolved through the activity's application context, which is taken once
 * at construction.
 */
package com.dradatro.android.races.features.pastraces.mapper

import android.content.Context
import com.dradatro.android.events.domain.entities.EventsError
import com.dradatro.android.races.features.RaceFormatter
import com.dradatro.android.races.features.pastraces.history.view.RacesHistoryListActivity
import com.dradatro.android.races.features.pastraces.viewmodel.ViewState
import com.dradatro.android.results.lite.R

internal class RacesHistoryUiMapper(
    activity: RacesHistoryListActivity,
    val raceFormatter: RaceFormatter
) {

    /**
     * Captured once when the mapper is built, and every message produced by mapError is resolved
     * from it.
     */
    val context: Context = activity.applicationContext

    /**
     * Only the matched subtype decides the result. firstName is used only in the privacy and
     * not-found messages, so a missing connection or an unknown error ignores it.
     */
    fun mapError(firstName: String, throwable: Exception) =
        when (throwable) {
            is EventsError.NoConnection -> {
                ViewState.Error(
                    icon = R.drawable.ic_no_wifi,
                    message = context.getString(R.string.events_no_internet_state)
                )
            }
            is EventsError.NotAllowedToSeeThisInfo -> {
                ViewState.Error(
                    icon = R.drawable.ic_full_version_circle,
                    message = context.getString(R.string.races_badges_privacy, firstName)
                )
            }
            is EventsError.EventsNotFound -> {
                ViewState.Error(
                    icon = R.drawable.ic_records,
                    message = context.getString(
                        R.string.races_badges_empty_state_other_user_description,
                        firstName
                    )
                )
            }
            else -> {
                ViewState.Error(
                    icon = R.drawable.ic_ghost_neutral,
                    message = context.getString(R.string.events_list_service_not_available_message)
                )
            }
        }
}
