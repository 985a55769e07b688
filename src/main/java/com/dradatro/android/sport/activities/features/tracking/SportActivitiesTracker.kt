/*
 * Reports two click events from the sport activity screens to the shared common tracker. Each
 * suspend method switches to the IO dispatcher and calls trackInteractionEvent with the
 * application context, an event name, the string "activity" and an attribute map built from its
 * arguments. Callers must run these methods from a coroutine, which suspends rather than blocks
 * while the event is handed over.
 */
package com.dradatro.android.sport.activities.features.tracking

import android.content.Context
import com.dradatro.android.sport.activities.features.domain.SportActivityUserArgs
import com.dradatro.android.tracking.CommonTracker
import com.dradatro.android.tracking.TrackingProvider
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SportActivitiesTracker(context: Context) {
    private val commonTracker: CommonTracker = TrackingProvider.getInstance().commonTracker
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO
    /**
     * Only the application context is kept, so the tracker does not hold on to a shorter-lived
     * context such as an activity passed in by the caller.
     */
    private val appContext: Context = context.applicationContext

    suspend fun trackClickOnShowAllSportActivities(uiSource: String) {
        withContext(dispatcher) {
            commonTracker.trackInteractionEvent(
                appContext,
                "click.activity_history",
                "activity",
                mapOf(
                    "ui_source" to uiSource
                )
            )
        }
    }

    suspend fun trackClickOnStartActivity(
        uiSource: String,
        profileType: SportActivityUserArgs.ProfileType
    ) {
        withContext(dispatcher) {
            // This when is used as an expression, so it must cover every enum value; adding a
            // ProfileType fails to compile until it gets a wording. For example,
            // FOLLOWING_AND_FOLLOWER is sent as "following and follower".
            val profileTypeWording = when (profileType) {
                SportActivityUserArgs.ProfileType.OWN -> "me"
                SportActivityUserArgs.ProfileType.FOLLOWING -> "following"
                SportActivityUserArgs.ProfileType.FOLLOWER -> "follower"
                SportActivityUserArgs.ProfileType.FOLLOWING_AND_FOLLOWER -> "following and follower"
                SportActivityUserArgs.ProfileType.OTHER -> "other"
            }
            commonTracker.trackInteractionEvent(
                appContext,
                "click.track_activity_profile",
                "activity",
                mapOf(
                    "ui_source" to uiSource,
                    "ui_profile_type" to profileTypeWording
                )
            )
        }
    }
}
