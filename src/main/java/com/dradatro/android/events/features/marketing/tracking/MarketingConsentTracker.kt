/*
 * Sends marketing-consent analytics through the shared tracker, with one method for a consent
 * click and one for viewing the consent screen. Both methods suspend and switch to the IO
 * dispatcher before they call the tracker. The application context is taken once at construction.
 * Input the code does not handle throws IllegalArgumentException inside that dispatcher context.
 */
package com.dradatro.android.events.features.marketing.tracking

import android.app.Application
import android.content.Context
import com.dradatro.android.events.RtEvents
import com.dradatro.android.events.domain.entities.events.Challenge
import com.dradatro.android.events.domain.entities.events.Event
import com.dradatro.android.events.domain.entities.events.RaceEvent
import com.dradatro.android.tracking.CommonTracker
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class MarketingConsentTracker(application: Application, val tracker: CommonTracker) {

    val dispatcher: CoroutineDispatcher = Dispatchers.IO
    /**
     * Only the application context is kept, not the Application itself, and both tracker calls
     * receive it.
     */
    val context: Context = application.applicationContext

    suspend fun trackClickMarketingConsent(event: Event) {
        withContext(dispatcher) {

            // Any package name other than the two listed throws, so nothing is tracked for it.
            val app = when (context.packageName) {
                "com.dradatro.android.results.lite" -> RtEvents.TargetApp.TRAINING
                "com.dradatro.android" -> RtEvents.TargetApp.RUNNING
                else -> throw IllegalArgumentException("App not supported")
            }

            // RUNNING uses "dradatro.challenge"; TRAINING falls to "results.challenge".
            val page = if (app == RtEvents.TargetApp.RUNNING) "dradatro.challenge" else "results.challenge"
            val params = mapOf(
                "ui_event_id" to event.id
            )

            tracker.trackInteractionEvent(context, "click.accept_marketingconsent", page, params)
        }
    }

    suspend fun trackMarketingConsentView(event: Event) {
        withContext(dispatcher) {
            // Only Challenge and RaceEvent map to a screen name; any other Event subtype throws
            // without tracking.
            when (event) {
                is Challenge -> tracker.trackScreenView(context, "challenges_marketing_consent")
                is RaceEvent -> tracker.trackScreenView(context, "races_marketing_consent" )
                else -> throw IllegalArgumentException("Marketing consent only exists for Challenges and RaceEvents")
            }
        }
    }
}
