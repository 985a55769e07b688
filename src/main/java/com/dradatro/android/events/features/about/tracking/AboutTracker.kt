/*
 * Records a screen-view event for the about screen, but only when the shown event is a Challenge.
 * The call runs on the injected dispatcher, which defaults to IO, and other event types are
 * ignored.
 */
package com.dradatro.android.events.features.about.tracking

import android.content.Context
import com.dradatro.android.events.domain.entities.events.Challenge
import com.dradatro.android.events.domain.entities.events.Event
import com.dradatro.android.tracking.CommonTracker
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class AboutTracker(
    private val context: Context,
    private val commonTracker: CommonTracker,
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO
) {

    suspend fun trackAboutView(event: Event) {
        withContext(dispatcher) {
            when (event) {
                is Challenge -> commonTracker.trackScreenView(context, "challenges_detail_about")
                else -> Unit
            }
        }
    }
}
