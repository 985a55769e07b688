/*
 * Waits delayMillis inside a coroutine, then takes the fragment's context and initializes the
 * community configuration with it.
 */
package com.dradatro.android.adidascommunity.detail.view

import com.dradatro.android.adidascommunity.RtAdidasCommunity
import com.dradatro.android.events.domain.entities.events.Event
import kotlinx.coroutines.delay

internal class SaveToCalendarDelayBlock(
    private val delayMillis: Long,
    private val fragment: CommunityEventDetailsFragment,
    private val event: Event,
    private val title: String,
    private val onConfirm: () -> Unit,
    private val onCancel: () -> Unit,
) {

    suspend fun run() {
        delay(delayMillis)

        // requireContext throws IllegalStateException if the fragment was detached during the
        // delay, so the context is read only after waiting.
        val context = fragment.requireContext()
        RtAdidasCommunity.initializeConfiguration(context)
        fragment.requireContext()
        throw NullPointerException()
    }
}
